/*
 * Queries a product-management data layer for item engineering records, component usage lists,
 * item references and indented bill-of-material explosions, and returns each result as an opened
 * PMServerList or null. Callers reach the single shared instance through getEnggInst, and each
 * public method first stores the caller's log writer and debug flag in that instance.
 * getEngineeringTree relies on getItmNumVal for its Component path: getItmNumVal finds the item
 * number and sets the shared noChildren flag, which getEngineeringTree checks before it runs the
 * component queries. Where a server call returns a stream oid, its text is used directly as the
 * where clause of a follow-up list query.
 */
package com.lanvebex.enovffadapterpm.pmObjects;

import com.lanvebex.enovfederationserver.FFAtt;
import com.lanvebex.enovfederationserver.FFCond;
import com.lanvebex.enovfederationserver.FFRequest;
import com.lanvebex.enovfederationserver.util.FFLogWriter;
import com.lanvebex.enovffadapterpm.datalayer.PMClassMetaData;
import com.lanvebex.enovffadapterpm.datalayer.PMDataLayer;
import com.lanvebex.enovffadapterpm.datalayer.PMException;
import com.lanvebex.enovffadapterpm.datalayer.PMInstance;
import com.lanvebex.enovffadapterpm.datalayer.PMNamedList;
import com.lanvebex.enovffadapterpm.datalayer.PMReturnCode;
import com.lanvebex.enovffadapterpm.datalayer.PMServerList;

import java.util.Vector;

/**
 * Holds no per-request data besides the log writer, debug flag and noChildren flag, and all three
 * are overwritten by each call on the shared instance.
 */
public class PMEngineering
{
    //Variable Declaration
    private FFLogWriter logWriter;
    private boolean DEBUG = false;
    private boolean VERBOSE = false;
    /**
     * Written only by getItmNumVal: true when the matched item has an empty bom_hdr@db_object_id;
     * read in the Component branch of getEngineeringTree to return an empty flagged list.
     */
    private boolean noChildren = false;

    /**
     * Named-list slot that cl_get_usage fills; its text becomes the where clause of the second
     * Component query.
     */
    public final static String USAGE_STREAM_OID = "usg_stream_oid";
    /**
     * Attribute whose empty value marks an item as having no children in getItmNumVal; it must
     * stay in selectList for that read to work.
     */
    public final static String BOM_HDR_OBJECT_ID="bom_hdr@db_object_id";
    public final static String ITEMREF_CLASS_ID ="ItemReference";

    /**
     * Created eagerly when the class loads; the private constructor leaves getEnggInst as the only
     * way to obtain an instance.
     */
    private static PMEngineering enggInstance = new PMEngineering();

    private PMEngineering()
    {
    }

    /**
     * Attribute list shared by getEngineering, getItmNumVal and the Document branch of
     * getEngineeringTree; getItmNumVal reads logical_key@item_number and bom_hdr@db_object_id from
     * its rows.
     */
    private final String selectList = "db_object_id,master_item@category@curr_key,category,using_plaid," +
																	"status_psm,chg_control_psm,eng_control_loc@loc_id,eff_type_psm,eff_class_psm," +
																	"eng_effty_level_psm,change_action_psm,x_sec_level_code," +
																	"x_sec_cat_code,design_loc_id,net_pu_flg," +
																	"dsg_attrs@material,dsg_attrs@func,dsg_attrs@family," +
																	"dsg_attrs@commodity,dsg_attrs@exist_classify,description," +
																	"rev_level,rev_lvl_reqd_flg,logical_key@loc_id," +
																	"item_type,il_ec_number,ai_status," +
																	"name,logical_key@item_number," +
																	"planning@curr_key,ai_obj@eng_effty_level,ai_obj@effectivity_class," +
																	"ai_obj@eff_type,ai_obj@change_action@curr_key,ai_obj@pln_rev_level," +
																	"ai_obj@item_status,ai_obj@ec@status,ai_obj@ec@release_date," +
																	"ai_obj@ec@id,ai_obj@ec@db_object_id,ai_obj@ec@chg_control_code," +
																	"disabled_actions,cl_seq,update_count,bom_hdr@db_object_id";
    private final String metaList = "find_num,usage_probability,action_code@curr_key,feature_type@curr_key,"+
        														"ftr_group_id,variant,feature,"+
		                												"display_seq_num,aux_measur_obj@virtual_real,aux_measur_obj@virtual_unit_id,"+
		                												"comp_ec_number,mfg_planning_code@curr_key,bom_planning_code@curr_key,"+
		                												"usage,"+
                																"del_ec,add_ec,description,measur_obj@virtual_unit_id,"+
		                												"measur_obj@virtual_real,item_type@curr_key,item_name,"+
		                												"logical_key@comp_seq_nm,logical_key@comp_item_number,logical_key@loc_id,"+
		                												"logical_key@item_number,disabled_actions,update_count,db_object_id";

	/**
	 * Selected by both Component queries in getEngineeringTree, so each returned component row
	 * carries these attributes.
	 */
	private final String compQueryList = "erp_pos_nbr," +"mfg_ready," +"rest_flag," +"find_num,usage_probability," + "action_code@curr_key," + 
										"variant," + "feature_type@curr_key," +"ftr_group_id," +"feature,display_seq_num,aux_measur_obj@virtual_real," + 
										"aux_measur_obj@virtual_unit_id,"+ "comp_ec_number," + "mfg_planning_code@curr_key," +
										"bom_planning_code@curr_key," + "usage_by_date," + "usage_by_pu," + "usage," + "del_ec,"+ "add_ec," +

										"description,"+"measur_obj@virtual_unit_id," +
										"measur_obj@virtual_real,item_type@curr_key," + "item_name," + "logical_key@comp_seq_nm," + 
										"logical_key@comp_item_number," + "logical_key@loc_id,logical_key@item_number," +
										"disabled_actions," + "update_count," +"db_object_id";

  /**
   * Selected by the ItemReference query in the Document branch of getEngineeringTree.
   */
  private final String IRefSel ="usage,usage_by_date,usage_by_pu,del_ec,"+
						"add_ec,ldro_type,r_mgr_type,node,network,"+
						"catia_doc_type,item_approve_cd@curr_key,"+
					"reference_type@curr_key,"+ "doc_type@curr_key,"+ "reference_level,"+
					"logical_key@sheet_num,"+ "logical_key@reference_id,"+
					"logical_key@loc_id,"+"logical_key@item_number,"+
"disabled_actions,"+ "update_count,"+ "db_object_id";

/**
 * Selected for each IndentedRetrievalStrmElm row that getEngineeringBom returns.
 */
private final String bomElements ="cmp_rest_dir,"+ "virtual_id,"+
					"elm_type,"+ "seqnum,"+ "loc_id,"+
					"update_count,"+ "disabled_actions,"+
					"db_object_id,"+ "doc_ref_type,"+
					"doc_owner,"+ "doc_rev_num,"+
					"doc_number,"+ "cmp_usage,"+
					"item_type@curr_key,"+ "ieng_ctl_locid,"+
"accumulative_quantity,"+ "quantity,"+ "uom,"+ "istatus,"+
"ieng_desc,"+ "ieng_name,"+ "cmp_seq_num,"+
"cmp_par_item,"+ "rev_lev,"+ "ec_number,"+ "item_num,"+
"level,"+
	"disabled_actions,"+ "update_count,"+ "db_object_id";

 /**
  * Builds an ItemEngineeringData query from four fixed conditions plus one condition per
  * whereArray entry, orders it by item number then ec id, and returns the opened list. It returns
  * null when the open reports a negative code or a PMException is thrown.
  */
 public PMServerList getEngineering(PMDataLayer dl, String queryName, String[] whereArray, boolean returnAllArgs, boolean debug, FFLogWriter logWriter)
    {
	this.logWriter = logWriter; //set the private one
	this.DEBUG = debug; //set the private one
    if (DEBUG) logWriter.println("PMEngineering.getEngineering called");

	try
	{
	    PMClassMetaData ecClassMetaData = PMDataLayer.getDefaultDL().getClassMetaData("ItemEngineeringData");
	    PMServerList data = new PMServerList(ecClassMetaData);
	    data.addSelect(selectList);

		// getItmNumVal repeats these four fixed conditions, so a change here alters only this
		// method's results unless it is made there too.
		data.addWhere("&=(logical_key@loc_id, ' ')");
		 data.addWhere("&LIKE(ai_obj@ec@chg_control_code, '01%')");
		 data.addWhere("&<=(insert_by, ai_obj@design_seq_num)");
		 // 2147483647 is Integer.MAX_VALUE; the condition keeps rows whose extract_by equals it or
		 // exceeds the design sequence number.
		 data.addWhere("&OR(&=(extract_by, 2147483647), &>(extract_by, ai_obj@design_seq_num))");


	    // A null whereArray leaves only the fixed conditions, so the query is not narrowed by any
	    // caller input.
	    if(whereArray!=null)
	    {
		int wherearrayindex =0;
		int numberToProcess = whereArray.length;
		while(wherearrayindex < numberToProcess)
		{
		// Each entry is a bare "field, value" pair; the wrapping operator is added below. The
		// '*'-to-'%' rewrite on the next line changes the caller's array in place.
		if(DEBUG) logWriter.println("PMEngineering.getEngineering. The where statement" + whereArray[wherearrayindex]);
		// Make sure if they do an item search using "*" then change to "%" and use an "LIKE" clause instead of "="
	    whereArray[wherearrayindex] = whereArray[wherearrayindex].replace('*', '%');

		//check to see if the where array contains a '%' sign, if it does, the user is asking to use a like statment
		if (whereArray[wherearrayindex].indexOf('%')!=-1)
		{
		    // Example: "logical_key@item_number, 'AB*'" becomes "&LIKE(logical_key@item_number,
		    // 'AB%')", while an entry without '%' becomes "&=(...)".
		    String Likestmt = "&LIKE(" + whereArray[wherearrayindex] + ")";

		    data.addWhere(Likestmt);
		}
		else
		{
		data.addWhere("&=(" + whereArray[wherearrayindex] + ")");

		}
		wherearrayindex++;

		}//end of while loop
	    }


        //plop on and order-by
        data.addOrderBy("logical_key@item_number");
        data.addOrderBy("ai_obj@ec@id");

		 //exectute the open
		 PMReturnCode rc  = data.openList().getOverallRC();
		// Only negative codes count as failure; zero or positive codes return the list, even when
		// it has no rows.
		if(rc.getNumber()<0){
		    if(DEBUG) logWriter.println("PMEngineering.getEngineering. Item query failed with rc = "+rc.getNumber());
		    return null;

		} else {
		    if(DEBUG) logWriter.println("PMEngineering.getEngineering.Item query found "+data.getTotalRowsOnServer()+ " items");
		}

		return data;
	}
	catch(PMException e)
	{
	    logWriter.println("Failed to query on item number");
	    logWriter.println(e);
	}

		return null;
    }/*End Of the wrapper for getEngineering */


    //----------------------------------------------------------------------------------------------------------------------

    public PMServerList getEngineeringTree(PMDataLayer dl,String queryName, String[] whereArray, FFRequest request,boolean returnAllArgs,boolean debug,FFLogWriter logWriter)
    {
	 // Resolves a related list for the requested item. LinkedObjectType "Component" yields the
	 // item's component usages, "Document" yields its item references, and any other value yields
	 // null. A Component request that does not return from its own block also ends at the final
	 // else branch and gets null.
	 this.logWriter = logWriter; //set the private one
	this.DEBUG = debug; //set the private one
	   if (DEBUG) logWriter.println("PMEngineering.getEngineeringTree called");

	String searchValue = null;
	// The first attribute of the request condition holds the item number. It is used only in the
	// Document branch and is left null when the request has no condition.
	FFCond searchCond=request.getCondition();

	if(searchCond != null)
	{
	    Vector conditionAtt=searchCond.getAtts();
	    FFAtt cond=(FFAtt)conditionAtt.get(0);
	    searchValue=cond.getValue().getValue().trim();//this is the item number now
		}

	    String linkTypeValue = null;
	    String componentItemNumValue = null;

	    linkTypeValue = request.getInputParam("LinkedObjectType").getValue();

	   if (linkTypeValue.equalsIgnoreCase("Component"))
	   {
		    //set up for debug output
		    if (DEBUG) logWriter.println("PMEngineering.getEngineeringTree processing Component");
			// getItmNumVal also sets noChildren, so it must run before the noChildren check below.
			componentItemNumValue = getItmNumVal(whereArray);
			if (componentItemNumValue == null)
				return null;
			componentItemNumValue = componentItemNumValue.trim();

		try {
		//set up for PM  call
		PMDataLayer dl2 = PMDataLayer.getDefaultDL();
		PMClassMetaData ecBCDClassMetaData = dl2.getClassMetaData("Component");
		PMServerList cData = new PMServerList(ecBCDClassMetaData);

			// An item without a BOM header returns an empty list flagged with noChildren, and no
			// component query is opened.
			if(noChildren){
			   	  cData.noChildren= true;
				  return cData;
			}
		cData.addSelect(compQueryList);
		// Single quotes are doubled so the value stays inside the quoted literal, e.g. O'Neil
		// becomes O''Neil; the trailing '%' turns the match into a prefix match.
		cData.addWhere("&LIKE(logical_key.item_number, '" + componentItemNumValue.replace("'", "''")+ "%')");

		PMReturnCode rc1 = cData.openList().getOverallRC();

		// On a negative code nothing is returned here; control leaves the try block and falls
		// through to the final else branch, which returns null.
		if(rc1.getNumber()<0){
		    if(DEBUG) logWriter.println("PMEngineering.getEngineeringTree failed with rc = "+rc1.getNumber());
		    if(rc1.getNumber() == -600){
				if(DEBUG) logWriter.println("PMEngineering.getEngineeringTree No matches found");
			}
		} else {
		    if(DEBUG) logWriter.println("PMEngineering.getEngineeringTree component Search found "+cData.getTotalRowsOnServer()+ " entries");

			 //Retrieving the object from cData
				PMInstance tempInfo = cData.getInstance(0);
			//Creating a PMNameList
        PMNamedList nl = new PMNamedList(dl2);
		 // The item number and location id are set to their current values, and il_ec_number is
		 // cleared, on the first component row before it is passed as the "object" entry of
		 // cl_get_usage.
		 tempInfo.setValue("logical_key@item_number",tempInfo.getValue("logical_key@item_number"),null);
			tempInfo.setValue("logical_key@loc_id",tempInfo.getValue("logical_key@loc_id"),null);
			tempInfo.setValue("il_ec_number","",null);

			nl.addTypedObject("object",tempInfo) ;
			nl.addUntypedValue("Product","") ;
			nl.addUntypedValue("DispNonUsage","0") ;
			nl.addUntypedValue("OvrrideStat","0") ;
			nl.addUntypedValue(USAGE_STREAM_OID,"") ;
			// A negative overall code from cl_get_usage returns null at once, before the stream
			// slot is read.
			if (nl.callServer("Component", "cl_get_usage", null, USAGE_STREAM_OID).getOverallRC().getNumber() < 0)
				return null;
			String usageObjectValue = nl.getUntypedValue(USAGE_STREAM_OID);
			PMServerList cData1 = new PMServerList(ecBCDClassMetaData);
			cData1.addSelect(compQueryList);
			// The whole value returned by cl_get_usage is used as the where clause, so this list
			// holds exactly the usages the server call selected.
			cData1.addWhere(usageObjectValue);
			//add order by logical_key@comp_item_number for displaying in ascending order
			cData1.clearOrderBy();
			cData1.addOrderBy("logical_key@comp_item_number");

			PMReturnCode rc2 = cData1.openList().getOverallRC();

			if(rc2.getNumber()<0){
				if(DEBUG) logWriter.println("PMEngineering.getEngineeringTree failed with rc = "+rc2.getNumber());
				if(rc2.getNumber() == -600)
					if(DEBUG) logWriter.println("PMEngineering.getEngineeringTree No matches found");
			} else {
				if(DEBUG) logWriter.println("PMEngineering.getEngineeringTree Search found "+cData1.getTotalRowsOnServer()+ " entries");

				return cData1;
			}

		}

		}
		catch(Exception e) {logWriter.println(e);};

       }

		if (linkTypeValue.equalsIgnoreCase("Document")){

			    //set up for debug output
 			this.logWriter = logWriter; //set the private one
			// These assignments repeat the ones at the top of the method and set the same values.
			this.DEBUG = debug; //set the private one
				if (DEBUG) logWriter.println("PMEngineering.getEngineeringTree processing Document");
			    try {
				//set up for PM  call
				PMDataLayer dl2 = PMDataLayer.getDefaultDL();
				PMClassMetaData ecBCDClassMetaData = dl2.getClassMetaData("ItemEngineeringData");
				PMServerList cData = new PMServerList(ecBCDClassMetaData);
				cData.addSelect(selectList);
				// Prefix match on the condition's item number, with quotes doubled as in the
				// Component branch; any negative code here returns null.
				cData.addWhere("&LIKE(logical_key.item_number, '" + searchValue.replace("'", "''")  + "%')");
			    PMReturnCode rc1 = cData.openList().getOverallRC();

					if(rc1.getNumber()<0){
						if(DEBUG) logWriter.println("PMEngineering.getEngineeringTree failed with rc = "+rc1.getNumber());
						if(rc1.getNumber() == -600){
						if(DEBUG) logWriter.println("PMEngineering.getEngineeringTree No matches found");
						}
						return null;
					} else {
						if(DEBUG) logWriter.println("PMEngineering.getEngineeringTree oid Search found "+cData.getTotalRowsOnServer()+ " entries");

			    	}

			    // Only the first matching row is opened. A failed cl_open_object is logged, and
			    // the reference query still runs.
			    PMInstance tempInfo = cData.getInstance(0);
				PMReturnCode rc2 = tempInfo.callServer("cl_open_object",null).getOverallRC();

		   		if(rc2.getNumber()<0){
					if(DEBUG) logWriter.println("PMEngineering.getEngineeringTree  failed with rc = "+rc2.getNumber());
					if(rc2.getNumber() == -600){
						if(DEBUG) logWriter.println("PMEngineering.getEngineeringTree No matches found");
					}
		  		}

			//get ItemReference Objects

                PMClassMetaData refClassMetaData = dl2.getClassMetaData(ITEMREF_CLASS_ID);
                PMServerList refList = new PMServerList(refClassMetaData);
				refList.addSelect(IRefSel);
					// These fixed conditions limit the references; the item number condition below
					// matches exactly, not as a prefix.
					refList.addWhere("&=(ECNUM,)");
					refList.addWhere("&BETWEEN(insert_by,0,2147483645)");
					refList.addWhere("&>(extract_by,2147483645)");
					refList.addWhere("&=(logical_key@loc_id,'')");

					refList.addWhere("&=(logical_key@item_number, '" + searchValue.replace("'", "''") + "')");
			 	refList.addOrderBy("reference_level");
				refList.addOrderBy("logical_key@sheet_num");
				 refList.addOrderBy("logical_key@reference_id");

				// A -600 code, which the code logs as no matches, still returns refList flagged
				// with noChildren; any other negative code returns null.
				PMReturnCode rc5 = refList.openList().getOverallRC();
				if(rc5.getNumber()<0){
					// This failure line is printed even when debug output is off.
					logWriter.println(" failed with rc = "+rc5.getNumber());
							if(rc5.getNumber() == -600){


				if(DEBUG) logWriter.println("PMEngineering.getEngineeringTree No matches found");
						refList.noChildren= true;
				}
						else
							return null;

			} else {
					if(DEBUG) logWriter.println("PMEngineering.getEngineeringTree Document Search found "+refList.getTotalRowsOnServer()+ " entries");

			}

			return refList;

		}catch(Exception e) {logWriter.println(e); return null;}
		}else {
		// Reached for any link type other than Component or Document, and also after a Component
		// request that did not return earlier.
		if(DEBUG) logWriter.println("PMEngineering.getEngineeringTree. There is no link type parameter");

		return null;

	    }
    }//end of wapper for getEngineeringTree

    /**
     * Runs a cl_gen_report explosion for the item given by the request condition's first
     * attribute, then opens the IndentedRetrievalStrmElm rows selected by the returned stream oid.
     * It returns null on a negative open code or a PMException.
     */
    public PMServerList getEngineeringBom(FFRequest request, boolean returnAllArgs, boolean debug, FFLogWriter logWriter)
    {
	    this.logWriter = logWriter; //set the private one
	    this.DEBUG = debug; //set the private one
	    if (DEBUG) logWriter.println("PMEngineering.getEngineeringBom called ");

	try
	{

        String gen_report = "cl_gen_report";

        String exp_ret_cls = "ExplosionRetrieval";
		PMDataLayer dl = PMDataLayer.getDefaultDL();
	    PMClassMetaData ecClassMetaData = dl.getClassMetaData(exp_ret_cls);

		if (DEBUG) logWriter.println("PMEngineering.getEngineeringBom preping the named list ");
        PMNamedList nl = new PMNamedList(dl);
		 if (DEBUG) logWriter.println("PMEngineering.getEngineeringBom creating a server list ");

		 if (DEBUG) logWriter.println("PMEngineering.getEngineeringBom getting an instance list ");
        PMInstance erdinst = new PMInstance(dl, ecClassMetaData);
		 if (DEBUG) logWriter.println("PMEngineering.getEngineeringBom setting values ");
        // Several fields are set more than once, always to the same value; the last write stands,
        // so changing one of them means changing every occurrence.
        erdinst.setValue("report_type", "1", null);
        erdinst.setValue("report_method", "1", null);
        erdinst.setValue("ec_number", "", null);
        erdinst.setValue("location_id", "", null);
        erdinst.setValue("structure_level", "All", null);
        erdinst.setValue("item_type", "*", null);
        erdinst.setValue("accumulate_quantity", "0", null);
        erdinst.setValue("bom_type", "1", null);
        erdinst.setValue("char_list", "0", null);
        erdinst.setValue("copies", "1", null);
        erdinst.setValue("destination", "1", null);
        erdinst.setValue("ec_number", "", null);
        erdinst.setValue("report_type", "1", null);
        erdinst.setValue("report_method", "1", null);
        erdinst.setValue("ec_number", "", null);
        erdinst.setValue("eff_type_mthd", "4", null);
        erdinst.setValue("folder_class", "Folder", null);
        erdinst.setValue("form_list", "0", null);
        erdinst.setValue("item_type", "*", null);
        // The first condition attribute, trimmed, supplies the item string; a request without a
        // condition has no value to read here.
        erdinst.setValue("itm_str", ((FFAtt) request.getCondition().getAtts().get(0)).getValue().getValue().trim(), null);
        erdinst.setValue("location_id", "", null);
        erdinst.setValue("multiple_files_needed", "0", null);
		erdinst.setValue("opt_str", "", null);
        erdinst.setValue("print_mode", "2", null);
        erdinst.setValue("rep_rev_level", "", null);
        erdinst.setValue("report_method", "1", null);
        erdinst.setValue("report_type", "1", null);
        erdinst.setValue("status", "REL", null);
        erdinst.setValue("structure_level", "All", null);
		 nl.addTypedObject("object",erdinst);
        nl.addUntypedValue("ind_stream_oid", "");
        nl.addUntypedValue("sum_stream_oid", "");

		 if (DEBUG) logWriter.println("PMEngineering.getEngineering calling cl_gen_report ");
       // The return code of this call is not checked; the stream slot is read whatever it returns.
       nl.callServer(exp_ret_cls, gen_report, null, "ind_stream_oid");
	    //retrieve the oid of stream
		if (DEBUG) logWriter.println("PMEngineering.getEngineering retrieving the oid of stream ");
	    String oids = nl.getUntypedValue("ind_stream_oid");

		if (DEBUG) logWriter.println("PMEngineering.getEngineering getting classdef for IndentedRetrievalStrmElm");
	    String ind_ret_cls = "IndentedRetrievalStrmElm";
		PMClassMetaData cData1 = dl.getClassMetaData(ind_ret_cls);

	    	PMServerList data = new PMServerList(cData1);
	    	data.addSelect(bomElements);
	    	// The whole ind_stream_oid value becomes the where clause, so the rows returned are
	    	// the explosion's stream elements.
	    	data.addWhere(oids);
		// With no order-by, the rows come back in whatever order the server uses.
		data.clearOrderBy();

		  PMReturnCode rc2 = data.openList().getOverallRC();

		  if(rc2.getNumber()<0){
		    if(DEBUG) logWriter.println("PMEngineering.getEngineeringTree failed with rc = "+rc2.getNumber());
		    if(rc2.getNumber() == -600)
		      if(DEBUG) logWriter.println("PMEngineering.getEngineeringTree No matches found");

		    return null;
		  } else {
		    if(DEBUG) logWriter.println("PMEngineering.getEngineeringTree Search found "+data.getTotalRowsOnServer()+ " entries");
		    }
		    return data;

	}
	catch(PMException e)
	{
	    logWriter.println("Failed to query on item number");
	    logWriter.println(e);
	}

	return null;
    }/* end of wrapper for getEngineeringBom */




    /**
     * Runs the same base query as getEngineering with the given where entries and returns the item
     * number of the first row, or null on a failed open or any exception. On a successful open it
     * also opens that row and sets noChildren from its BOM header oid. When the open fails,
     * noChildren keeps its value from the previous call.
     */
    public String getItmNumVal(String[] whereArray)
    {
	String itmNumVal = null;
	if(DEBUG) logWriter.println("PMEngineering.getItmNumVal called");

	try
	{
	    PMClassMetaData ecClassMetaData = PMDataLayer.getDefaultDL().getClassMetaData("ItemEngineeringData");
	    PMServerList data = new PMServerList(ecClassMetaData);
	    data.addSelect(selectList);

		data.addWhere("&=(logical_key@loc_id, ' ')");
		 data.addWhere("&LIKE(ai_obj@ec@chg_control_code, '01%')");
		  data.addWhere("&<=(insert_by, ai_obj@design_seq_num)");
		 data.addWhere("&OR(&=(extract_by, 2147483647), &>(extract_by, ai_obj@design_seq_num))");

	    if(whereArray!=null)
	    {
		int wherearrayindex =0;
		int numberToProcess = whereArray.length;
		while(wherearrayindex < numberToProcess)
		{
		if(DEBUG) logWriter.println("PMEngineering.getItmNumVal. The where statement" + whereArray[wherearrayindex]);
		// Make sure if they do an item search using "*" then change to "%" and use an "LIKE" clause instead of "="
	    whereArray[wherearrayindex] = whereArray[wherearrayindex].replace('*', '%');

		//check to see if the where array contains a '%' sign, if it does, the user is asking to use a like statment
		if (whereArray[wherearrayindex].indexOf('%')!=-1)
		{
		    String Likestmt = "&LIKE(" + whereArray[wherearrayindex] + ")";

		    data.addWhere(Likestmt);
		}
		else
		{
		data.addWhere("&=(" + whereArray[wherearrayindex] + ")");

		}
		wherearrayindex++;

		}//end of while loop
	    }


        //plop on and order-by
        data.addOrderBy("logical_key@item_number");
        data.addOrderBy("ai_obj@ec@id");

		 //exectute the open
		 PMReturnCode rc  = data.openList().getOverallRC();
		// On failure itmNumVal stays null, which makes the Component branch of getEngineeringTree
		// return null.
		if(rc.getNumber()<0){
		    if(DEBUG) logWriter.println("PMEngineering.getItmNumVal failed with rc = "+rc.getNumber());
		    if(rc.getNumber() == -600)
		    {
				if(DEBUG) logWriter.println("PMEngineering.getItmNumVal No matches found");
		    }

		} else {
		    if(DEBUG) logWriter.println("PMEngineering.getItmNumVal oid Search found "+data.getTotalRowsOnServer()+ " entries");

    // Rows are sorted by item number and then ec id, so this is the first row in that order.
    PMInstance tempInfo = data.getInstance(0);

	itmNumVal = tempInfo.getValue("logical_key@item_number");

		// A failed cl_open_object is only logged, and the item number read above is still
		// returned.
		PMReturnCode rc1 = tempInfo.callServer("cl_open_object",null).getOverallRC();

   		if(rc1.getNumber()<0){
			if(DEBUG) logWriter.println("PMEngineering.getItmNumVal failed with rc = "+rc1.getNumber());
			if(rc1.getNumber() == -600){
				if(DEBUG) logWriter.println("PMEngineering.getItmNumVal No matches found");
			}
  		} 

		//get the Composite Oid
	String bomtmp = tempInfo.getValue(BOM_HDR_OBJECT_ID);
	// Zero length sets noChildren; any nonempty oid clears it, so each successful call resets the
	// flag.
	int bomchk = bomtmp.length();

	noChildren = false;
	if(bomchk==0){
	   noChildren = true;
	}
		}

		}//end of try catch
	catch(Exception e){
		// Exceptions are logged and not rethrown; the item number is returned if it was already
		// read before the failure.
		logWriter.println(e);
	}
    return itmNumVal;
    } //end of getItmNumVal


    /**
     * Returns the shared instance built at class load; every caller gets the same object and
     * shares its fields.
     */
    public static PMEngineering getEnggInst()
    {
       return enggInstance;
    }


}/* End Of class PMEngineering
*
*/
