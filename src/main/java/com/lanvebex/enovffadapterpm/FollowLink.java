/*
 * Follows a link from a Development or Engineering object and returns the linked rows as response
 * objects. process reads the LinkedObjectType and LinkType input parameters. reqSelect collects
 * the linked type's output attribute names into strArr and a comma-separated select list, and
 * reqWhere turns each condition attribute into a quoted "name,'value'" entry. getObjectClass hands
 * the data layer, select list and where entries to the Development or Engineering tree retrieval
 * chosen by the target. sendToArray then copies each returned row into an object of the linked
 * type, reading strArr, so reqSelect must run earlier in the same process call.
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
import com.lanvebex.enovffadapterpm.datalayer.PMServerList;
import com.lanvebex.enovffadapterpm.pmObjects.PMDevelopment;
import com.lanvebex.enovffadapterpm.pmObjects.PMEngineering;

import java.util.Vector;

import javax.resource.ResourceException;
import javax.resource.cci.Interaction;

/** This class handles the Follow Link related calls.
 *  
 */

public class FollowLink implements actionObject {
	private String linkType=null;
	/**
	 * Set in process from the request; sendToArray uses it as the type name for each returned
	 * object.
	 */
	private String linkedObjectType=null;
	private boolean DEBUG = false; 
	private boolean VERBOSE= false; 
	private String pmUser = null;

	/**
	 * Filled by reqSelect with the output attribute names; sendToArray reads it to decide which
	 * columns to copy from each row and in what order.
	 */
	private String[] strArr;
	private static String LOGFILE = new String("C:\\temp\\PMConnector.log");
    private FFLogWriter logWriter = new FFLogWriter(LOGFILE);

	public void process(Interaction interaction, 
						FFRequest request, FFGroup group,
						boolean verbose, boolean debug,
						FFLogWriter logWriter) throws ResourceException {

		// Set default status codes
		group.setStatusCode("0");

		request.getAction();
		String target = request.getTarget();
		// Looked up with the target as context, as is LinkType on the next line.
		linkedObjectType = request.getInputParamValue("LinkedObjectType",target);	
		linkType = request.getInputParamValue("LinkType",target);							

		request.toLDAP();
		String app = request.getApp();
		
		this.logWriter = logWriter;
		this.DEBUG = debug;
		
		if (debug) {
			logWriter.println("FollowLink.process for PM called");
		}

		if (debug) {
			String s = request.toText();
			logWriter.println("FollowLink.process for PM processing : " + s);
		}
		
		// The select list and where entries are built here and forwarded through getObjectClass to
		// the tree retrieval.
		String pmSelect = reqSelect(request);
		String[] pmWhereValues = reqWhere(request);

		PMConnection conn = (PMConnection) interaction.getConnection();
		PMManagedConnection pmMgdConn = conn.getManagedConnection();
		PMDataLayer pmDL = pmMgdConn.getPMDataLayer();
		PMManagedConnectionFactory pmMgdConnFactory =  pmMgdConn.getManagedConnectionFactory();
		pmUser = pmMgdConnFactory.getPMUser();
		PMServerList servObj = getObjectClass(target, pmDL, pmSelect, pmWhereValues, pmUser, request, group, verbose, debug, logWriter);
		// Called even after getObjectClass returned null, so that sendToArray can add the
		// no-results status.
		sendToArray(servObj, group, app, linkedObjectType, request);
    }

	/**
	 * Builds the comma-separated select list from the output attributes of the
	 * linked object type and remembers the attribute names in strArr.
	 * Returns null if there are no output attributes.
	 */
	private String reqSelect(FFRequest request){
		if (DEBUG) {
			logWriter.println("FollowLink.reqSelect for PM called");
		}
		
		StringBuffer sbSelectList = new StringBuffer();
		String select = null;		

		if (DEBUG) {
			logWriter.println("FollowLink.reqSelect calling getOutputAtts");
		}
			
		// The output attributes belong to the linked object type, which is the type of the objects
		// sendToArray builds.
		Vector recs = request.getOutputAtts(request.getInputParam("LinkedObjectType").getValue() );
		if (!recs.isEmpty()){
			if (DEBUG) {
				logWriter.println("FollowLink.reqSelect found values for getOutputAtts");
			}
			int count = recs.size();
			this.strArr= new String[count];
			
			// Output names part_no and rev give the select list "part_no,rev" and strArr {part_no,
			// rev}; the comma is skipped after the last name.
			for(int j=0;j<count;j++){
				FFAtt att = (FFAtt)recs.get(j);
				String attName=att.getName();				
				this.strArr[j]=attName;
				if (DEBUG) {
					logWriter.println("FollowLink.reqSelect select list : " + attName);
				}
					
				//Now create an equivalent select statement
				sbSelectList.append(attName);
				if (j!=count-1){
					sbSelectList.append(",");
				}
			}
			select=sbSelectList.toString();
			if (DEBUG) {
				logWriter.println("FollowLink.reqSelect for PM returning ");
			}
			return select;
		}else{
			return null;
		}
	}

	/**
	 * Builds one "name,'value'" entry per condition attribute.
	 * Returns null if the request has no condition or on error.
	 */
	private String[] reqWhere(FFRequest request){
		if (DEBUG) {
			logWriter.println("FollowLink.reqWhere for PM called");
		}
		
		try{
			StringBuffer sb = new StringBuffer(); 
			String[] strReqAttArr=null;
			
			FFCond cond = request.getCondition();
			if(cond != null){
				cond.getType(); 
				Vector conds = cond.getConds();   
				Vector recs = cond.getAtts();   
				conds.size();
				// One entry is produced per top-level condition attribute, in the order the
				// condition holds them.
				int count = recs.size();
				strReqAttArr = new String[count];
				for(int j=0;j<count;j++){
					FFAtt att =(FFAtt) recs.get(j);
					String attName=att.getName();
					sb.append(attName);
					FFValue ffv = att.getValue(); 
					String value = ffv.getValue();		
					sb.append(","); 
					sb.append("'");
					// Each single quote in the value is doubled so it cannot end the quoted text
					// early: O'Neil becomes 'O''Neil', giving the entry "name,'O''Neil'".
					sb.append(value.replace("'", "''"));
					sb.append("'");
					String strReqAtt = sb.toString();	
					// Clearing the reused buffer keeps each entry separate from the previous one.
					sb.delete(0,sb.length());
					strReqAttArr[j]=strReqAtt;
				}
				if (DEBUG) {
					for (int i=0; i<strReqAttArr.length; i++) {
						logWriter.println("FollowLink.reqWhere for PM returning : " + strReqAttArr[i] );
					}
				}
				return strReqAttArr;
			} else {
				logWriter.println("No Conditions found on the where clause"); 
				return null;
			}
		}catch(Exception e){
			// An exception, such as an attribute without a value, is logged and turns the whole
			// result into null.
			logWriter.println(e);
			return null;
		}
	}

	// Get rows from PM into the FFObject
	public void sendToArray(PMServerList servObj, FFGroup group, String app, String target, FFRequest request) {
		if (DEBUG) {
			logWriter.println("FollowLink.sendToArray called");
		}
		
		try{
			// A null list comes from an unknown target in getObjectClass or from a retrieval that
			// returned nothing.
			if(servObj==null){
				// Code 3 replaces only the default 0, so an earlier error code stays and its
				// message follows the "No results found.." prefix.
				if (group.getStatusCode()==0) {
					group.setStatusCode("3");
				}
				group.setStatusMsg("No results found.." + group.getStatusMsg());
				if (DEBUG) {
					String grp = group.toText();
					logWriter.println("FollowLink.sendToArray response : " + grp);
				}
				return;
			}else if(servObj.noChildren==true){
				group.setStatusMsg("There are no children for this object .." + group.getStatusMsg());
				return;
			}
			
			int strArrLgt=strArr.length;
			// Only logged; the loop is bounded by getSize, the number of rows actually returned.
			int count = servObj.getTotalRowsOnServer();
			int results = servObj.getSize();
			if (DEBUG) {
				logWriter.println("FollowLink.sendToArray found =" + count + "returning back=" + results + " rows");
			}
				
			FFObject ffo = null; 
			for (int i = 0; i < results; i++) {
				ffo = new FFObject(target);
				ffo.setApp(app);
	
				for (int j = 0; j < strArrLgt; j++) {
					FFAtt att = new FFAtt(strArr[j]);
					// The column is found by the trimmed attribute name, while the response
					// attribute keeps the untrimmed name.
					String pmval = servObj.getInstance(i).getValue(strArr[j].trim());
					att.addValue(new FFValue(pmval));
					ffo.addAtt(att);
				}
				group.addObject(ffo);
			}
			if (DEBUG) {
				logWriter.println("FollowLink.sendToArray returning");
			}
							
		}catch(Exception e){
			// Any exception while building objects sets status 1 and keeps the objects already
			// added.
			logWriter.println(e);
			group.setStatusCode("1");
			group.setStatusMsg("Failed to return the results: " + e);
		}
	}

	/**
	 * Retrieves the Development or Engineering tree for the given target;
	 * for any other target sets an error status and returns null.
	 */
	private PMServerList getObjectClass(String target, PMDataLayer pmDL, String sql, String[] where, String user, 
	                                    FFRequest request, FFGroup group, boolean verbose, boolean debug, FFLogWriter logWriter) {
		
		if (debug) {
			logWriter.println("FollowLink.getObjectClass called");
		}
		
		// The target alone, compared case-insensitively, chooses which tree retrieval runs.
		if (target.equalsIgnoreCase("Development")){
			if (debug) {
				logWriter.println("FollowLink.getObjectClass retrieving Development object");
			}
			// The Development retrieval receives the data layer, select list, where entries and
			// request.
			PMServerList servers = PMDevelopment.getDevInst().getDevelopmentTree(pmDL, sql, where, request, verbose, debug, logWriter);
			return servers;
		}else if(target.equalsIgnoreCase("Engineering")){
			if (debug) {
				logWriter.println("FollowLink.getObjectClass retrieving Engineering object");
			}
			// The Engineering retrieval gets the same inputs as the Development branch.
			PMServerList servers = PMEngineering.getEnggInst().getEngineeringTree(pmDL, sql, where, request, verbose, debug, logWriter);
			return servers;
		}else{
			// For any other target this error status is set before sendToArray runs, and
			// sendToArray keeps the code 1.
			group.setStatusCode("1");
			group.setStatusMsg("Invalid target and Linked Object Type.");
			logWriter.println("FollowLink.getObjectClass>> No objects found,returning null");
			return null;
		}		
	}
}
