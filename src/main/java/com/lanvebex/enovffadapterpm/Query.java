/*
 * Answers a query request for one PM object type. process turns the request's output attributes
 * into a comma-separated select list and its condition into quoted name/value entries. It then
 * dispatches by target to the matching PM object query and copies each returned row into an
 * FFObject added to the group. reqSelect saves the attribute names in strArr, which sendToArray
 * reads later, so both must run in this order within one process call. Errors are reported through
 * the group's status rather than thrown: 1 for a bad condition, unknown target or copy failure,
 * and 3 when no list comes back.
 */
package com.lanvebex.enovffadapterpm;

import com.lanvebex.enovfederationserver.FFAtt;
import com.lanvebex.enovfederationserver.FFCond;
import com.lanvebex.enovfederationserver.FFGroup;
import com.lanvebex.enovfederationserver.FFObject;
import com.lanvebex.enovfederationserver.FFRequest;
import com.lanvebex.enovfederationserver.FFValue;
import com.lanvebex.enovfederationserver.util.FFLogWriter;
import com.lanvebex.enovffadapterbase.jca.actionObject;
import com.lanvebex.enovffadapterpm.datalayer.PMDataLayer;
import com.lanvebex.enovffadapterpm.datalayer.PMInstance;
import com.lanvebex.enovffadapterpm.datalayer.PMServerList;
import com.lanvebex.enovffadapterpm.pmObjects.PMDevelopment;
import com.lanvebex.enovffadapterpm.pmObjects.PMDoc;
import com.lanvebex.enovffadapterpm.pmObjects.PMEngineering;
import com.lanvebex.enovffadapterpm.pmObjects.PMEnggChange;
import com.lanvebex.enovffadapterpm.pmObjects.PMFolders;
import com.lanvebex.enovffadapterpm.pmObjects.PMInBasket;
import com.lanvebex.enovffadapterpm.pmObjects.PMManufacturing;
import com.lanvebex.enovffadapterpm.pmObjects.PMRequestForEng;

import java.util.Vector;

import javax.resource.ResourceException;
import javax.resource.cci.Interaction;

/** This class handles the query requests.
 *  
 */

public class Query implements actionObject {
	/**
	 * Set from the debug flag on each process call; the helpers write their trace lines only when
	 * it is true.
	 */
	private boolean DEBUG = false; 

	/**
	 * Output attribute names from the last reqSelect, in request order; null when the request had
	 * none.
	 */
	private String[] strArr;
	private FFLogWriter logWriter;

	public void process(Interaction interaction, 
						FFRequest request, FFGroup group,
						boolean verbose, boolean debug,
						FFLogWriter logWriter) throws ResourceException {

		// Set default status codes
		group.setStatusCode("0");

		String target = request.getTarget();
		String app = request.getApp();
		
		// The helpers read these fields, so they must be set before reqSelect runs; reqWhere logs
		// through logWriter even when debug is off.
		this.logWriter = logWriter;
		this.DEBUG = debug;
		
		if (debug) {
			logWriter.println("Query.process for PM called");
		}

		if (debug) {
			String s = request.toText();
			logWriter.println("Query.process for PM processing : " + s);
		}
		
		String pmSelect = reqSelect(request);
		String[] pmWhereValues = reqWhere(request, group);
		// Only reqWhere can set a status by this point; a missing condition leaves it at 0, and
		// the query goes on with a null where list.
		if (group.getStatusCode() != 0) {
			return;
		}

		// This cast fails unless the interaction came from PMConnection.createInteraction.
		PMConnection conn = (PMConnection) interaction.getConnection();
		PMManagedConnection pmMgdConn = conn.getManagedConnection();
		PMDataLayer pmDL = pmMgdConn.getPMDataLayer();
		String pmUser = pmMgdConn.getManagedConnectionFactory().getPMUser();
		// A null list means either an unknown target or no list from the object query; sendToArray
		// turns it into the "No results found.." status.
		PMServerList servObj = getObjectClass(target, pmDL, pmSelect, pmWhereValues, pmUser, group, verbose, debug, logWriter);
		sendToArray(servObj, group, app, target);
    }

	/**
	 * Builds the comma-separated select list from the output attributes of the
	 * target and remembers the attribute names in strArr.
	 * Returns null if there are no output attributes.
	 */
	private String reqSelect(FFRequest request){
		if (DEBUG) {
			logWriter.println("Query.reqSelect for PM called");
		}
		
		StringBuffer sbSelectList = new StringBuffer();

		if (DEBUG) {
			logWriter.println("Query.reqSelect calling getOutputAtts");
		}
			
		Vector recs = request.getOutputAtts(request.getTarget());
		if (!recs.isEmpty()){
			if (DEBUG) {
				logWriter.println("Query.reqSelect found values for getOutputAtts");
			}
			int count = recs.size();
			this.strArr= new String[count];
			
			// Example: outputs name and db_object_id give "name,db_object_id", with no trailing
			// comma because the comma is skipped after the last index.
			for(int j=0;j<count;j++){
				FFAtt att = (FFAtt)recs.get(j);
				String attName=att.getName();				
				this.strArr[j]=attName;
				if (DEBUG) {
					logWriter.println("Query.reqSelect select list : " + attName);
				}
					
				//Now create an equivalent select statement
				sbSelectList.append(attName);
				if (j!=count-1){
					sbSelectList.append(",");
				}
			}
			if (DEBUG) {
				logWriter.println("Query.reqSelect for PM returning ");
			}
			return sbSelectList.toString();
		}else{
			this.strArr = null;
			return null;
		}
	}

	/**
	 * Builds one "name,'value'" entry per condition attribute.
	 * Returns null if the request has no condition; on error sets an error status and returns null.
	 */
	private String[] reqWhere(FFRequest request, FFGroup group){
		if (DEBUG) {
			logWriter.println("Query.reqWhere for PM called");
		}
		
		try{
			FFCond cond = request.getCondition();
			if(cond != null){
				Vector recs = cond.getAtts();   
				String[] strReqAttArr = new String[recs.size()];
				for(int j=0;j<strReqAttArr.length;j++){
					FFAtt att =(FFAtt) recs.get(j);
					// Single quotes in the value are doubled before it is wrapped in quotes, so
					// PIPE-6' becomes the entry logical_key@item_number,'PIPE-6'''. A condition
					// attribute without a value throws here and ends in status 1.
					strReqAttArr[j] = att.getName() + ",'" + att.getValue().getValue().replace("'", "''") + "'";
				}
				if (DEBUG) {
					for (int i=0; i<strReqAttArr.length; i++) {
						logWriter.println("Query.reqWhere for PM returning : " + strReqAttArr[i] );
					}
				}
				return strReqAttArr;
			} else {
				logWriter.println("No Conditions found on the where clause"); 
				return null;
			}
		}catch(Exception e){
			logWriter.println(e);
			group.setStatusCode("1");
			group.setStatusMsg("Invalid condition: " + e);
			return null;
		}
	}

	// Get rows from PM into the FFObject
	public void sendToArray(PMServerList servObj, FFGroup group, String app, String target) {
		if (DEBUG) {
			logWriter.println("Query.sendToArray called");
		}
		
		try{
			if(servObj==null){
				// An earlier error status is kept, and only its message gets the prefix: an
				// unknown target reads "No results found..Invalid target." with status 1, while an
				// empty result becomes status 3.
				if (group.getStatusCode()==0) {
					group.setStatusCode("3");
				}
				group.setStatusMsg("No results found.." + group.getStatusMsg());
				if (DEBUG) {
					String grp = group.toText();
					logWriter.println("Query.sendToArray response : " + grp);
				}
				return;
			}
			
			// strArr is null when the request had no output attributes; reading its length then
			// throws, and the catch sets status 1.
			int strArrLgt=strArr.length;
			// count, the server's total, is only logged; results, the number of rows actually held
			// in the list, bounds the loop.
			int count = servObj.getTotalRowsOnServer();
			int results = servObj.getSize();
			if (DEBUG) {
				logWriter.println("Query.sendToArray found =" + count + "returning back=" + results + " rows");
			}
				
			for (int i = 0; i < results; i++) {
				FFObject ffo = new FFObject(target);
				ffo.setApp(app);
				PMInstance inst = servObj.getInstance(i);
				for (int j = 0; j < strArrLgt; j++) {
					FFAtt att = new FFAtt(strArr[j]);
					// The attribute keeps the name as requested, while the row lookup uses the
					// trimmed name.
					att.addValue(new FFValue(inst.getValue(strArr[j].trim())));
					ffo.addAtt(att);
				}
				group.addObject(ffo);
			}
			if (DEBUG) {
				logWriter.println("Query.sendToArray returning");
			}
							
		}catch(Exception e){
			logWriter.println(e);
			group.setStatusCode("1");
			group.setStatusMsg("Failed to return the results: " + e);
		}
	}

	/**
	 * Runs the PM query of the target; for any other target sets an error
	 * status and returns null.
	 */
	private PMServerList getObjectClass(String target, PMDataLayer pmDL, String sql, String[] where, String user, 
	                                    FFGroup group, boolean verbose, boolean debug, FFLogWriter logWriter) {
		
		if (debug) {
			logWriter.println("Query.getObjectClass called for " + target);
		}
		
		// Targets match case-insensitively; only the Inbasket query also receives the factory's
		// user name.
		if (target.equalsIgnoreCase("Document")){
			return PMDoc.getDocInst().getDoc(pmDL, sql, where, verbose, debug, logWriter);
		}else if(target.equalsIgnoreCase("EngineeringChange")){
			return PMEnggChange.getECInst().getEC(pmDL, sql, where, verbose, debug, logWriter);
		}else if(target.equalsIgnoreCase("Folder")){
			return PMFolders.getFolderInst().getFolder(pmDL, sql, where, verbose, debug, logWriter);
		}else if(target.equalsIgnoreCase("Inbasket")){
			return PMInBasket.getInBasketInst().getInBasket(pmDL, sql, user, where, verbose, debug, logWriter);
		}else if(target.equalsIgnoreCase("Manufacturing")){
			return PMManufacturing.getMfgInst().getMfg(pmDL, sql, where, verbose, debug, logWriter);
		}else if(target.equalsIgnoreCase("RequestForEngineeringAction")){
			return PMRequestForEng.getREAInst().getREA(pmDL, sql, where, verbose, debug, logWriter);
		}else if(target.equalsIgnoreCase("Development")){
			return PMDevelopment.getDevInst().getDevelopment(pmDL, sql, where, verbose, debug, logWriter);
		}else if(target.equalsIgnoreCase("Engineering")){
			return PMEngineering.getEnggInst().getEngineering(pmDL, sql, where, verbose, debug, logWriter);
		}else{
			group.setStatusCode("1");
			group.setStatusMsg("Invalid target.");
			logWriter.println("Query.getObjectClass>> No objects found,returning null");
			return null;
		}		
	}
}
