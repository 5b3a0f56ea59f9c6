/*
 * Looks up engineering items on the PM data layer and expands an item into its children for a
 * federation request. getDevelopment runs a filtered ItemEngineeringData search, and getItmVal
 * runs the same search and returns the first item number. getDevelopmentTree branches on the
 * LinkedObjectType input parameter. For Component it resolves the item through getItmVal, asks the
 * server's cl_get_usage for a where clause and runs it as a second Component search. For Document
 * it finds the item and then lists its ItemReference rows. All callers share one instance, so the
 * debug flag, log writer and noChildren flag persist between calls: getItmVal sets noChildren and
 * getDevelopmentTree reads it straight after.
 */
package com.lanvebex.enovffadapterpm.pmObjects;

import com.lanvebex.enovfederationserver.FFAtt;
import com.lanvebex.enovfederationserver.FFCond;
import com.lanvebex.enovfederationserver.FFRequest;
import com.lanvebex.enovfederationserver.util.FFLogWriter;
import com.lanvebex.enovffadapterpm.datalayer.PMClassMetaData;
import com.lanvebex.enovffadapterpm.datalayer.PMDataLayer;
import com.lanvebex.enovffadapterpm.datalayer.PMInstance;
import com.lanvebex.enovffadapterpm.datalayer.PMNamedList;
import com.lanvebex.enovffadapterpm.datalayer.PMReturnCode;
import com.lanvebex.enovffadapterpm.datalayer.PMServerList;

import java.util.Vector;

/**
 * Only one instance exists, created eagerly and handed out by getDevInst, so the mutable fields
 * below are shared by every caller.
 */
public class PMDevelopment {
   /**
    * Overwritten from pmDebug on each public call; getItmVal reads it instead of taking a
    * parameter.
    */
   private boolean DEBUG = false;
    private boolean VERBOSE = false;
    /**
     * Set by both public methods before use; getItmVal prints to it unconditionally, so it must be
     * set before getItmVal runs.
     */
    private FFLogWriter logWriter;

/**
 * Written by getItmVal from the item's BOM header id and read by the Component branch of
 * getDevelopmentTree; it is only reset when getItmVal's search succeeds or the Component branch
 * runs to its end.
 */
private boolean noChildren = false;
	 public final static String BOM_HDR_OBJECT_ID = "bom_hdr@db_object_id";
    public final static String DB_OBJECT_ID = "db_object_id";
    /**
     * Named-list slot that cl_get_usage fills; its value is then used verbatim as a where clause.
     */
    public final static String USAGE_STREAM_OID = "usg_stream_oid";
	 	 public final static String DISP_NON_USAGE = "DispNonUsage";
    public final static String COMPONENT_CLASS_ID = "Component";
    public final static String ITEMREF_CLASS_ID = "ItemReference";

    // Initialize singleton instance
    private static PMDevelopment devInstance = new PMDevelopment();

/**
     * constructor - does nothing
     */
    private PMDevelopment() {}


/**
 * Returns the opened list, or null when the open reports a negative code or anything throws; the
 * dl, suffix and earlyOut arguments play no part.
 */
public PMServerList getDevelopment(PMDataLayer dl, String suffix, String[] where, 
                                      boolean earlyOut, boolean pmDebug, FFLogWriter out) 
{
    logWriter = out;
   DEBUG = pmDebug;
 if (DEBUG)
   {
	  	 out.println("PMDevelopment.getDevelopment for PM called");
   }
     String className = "ItemEngineeringData";
    try
    {
		 // The query always runs on the default data layer.
		 PMDataLayer pmDL = PMDataLayer.getDefaultDL();

      PMClassMetaData   cmd = pmDL.getClassMetaData(className);
      PMServerList      list = new PMServerList(cmd);  

		list.addSelect("db_object_id,master_item@category@curr_key,category,using_plaid,status_psm,chg_control_psm,eff_type_psm,eff_class_psm,eng_effty_level_psm,eng_control_loc@loc_id,change_action_psm,x_sec_level_code,x_sec_cat_code,design_loc_id,net_pu_flg,dsg_attrs@material,dsg_attrs@func,dsg_attrs@family,dsg_attrs@commodity,dsg_attrs@exist_classify,description,rev_level,rev_lvl_reqd_flg,logical_key@loc_id,item_type,il_ec_number,planning@curr_key,ai_status,name,logical_key@item_number,disabled_actions,cl_seq,update_count,bom_hdr@db_object_id" );
               
        // Restricts every search to items whose master control value starts with 1.
        list.addWhere ( "&LIKE(master_item@control, '1%')" );

if(where != null)
				{
				   for(int i=0,iEnd=where.length;i<iEnd;i++)
				 			  {
				  			  out.println("The where statement"+where[i]);
				 			  // '*' wildcards become '%' and switch the clause to LIKE
				 			  where[i] = where[i].replace('*','%');
				  			  // Each entry is pasted in as the clause's argument list; for example
				  			  // "item_number, 'AB*'" becomes "&LIKE(item_number, 'AB%')", while
				  			  // "item_number, 'AB1'" becomes "&=(item_number, 'AB1')". The
				  			  // caller's array is rewritten in place.
				  			  if(where[i].indexOf('%')!=-1)
							  	{
				  					list.addWhere( "&LIKE(" +
                                    where[i]+
                                    ")" );
							     }
							 else
							    {
				  				list.addWhere( "&=(" +
                                    where[i]+")");
							     }
			   			  }
				 }
        list.addOrderBy("logical_key@item_number");

        // Only the overall return code is checked; negative means failure, and -600 is the code
        // reported as no matches.
        PMReturnCode openRC = list.openList().getOverallRC();
        if (openRC.getNumber() < 0)
        {
if (pmDebug)
{
         out.println("PMDevelopment.getDevelopment failed with rc = "+openRC.getNumber());
}
        if(openRC.getNumber()==-600)
	       out.println("PMDevelopment.getDevelopment No matches found");
          return null;
        }
	if (pmDebug)
	{
 		out.println("PMDevelopment.getDevelopment Search found "+
                            list.getTotalRowsOnServer()+
                            " entries");
	}
		return list;
    }
    catch(Exception e)
    {
     // Exceptions are logged and turned into a null result rather than rethrown.
     out.println(e);
    return null;
    }

}
/**
     * get the single instance of the Development object from which
     * all other methods must be accessed
     *
     * @return Development instance
     */
public static PMDevelopment getDevInst()
    {
        return devInstance;
    }

/**
 * list of ItemEngineeringData attributes to select, in order
 */
private final String selectList =
 "db_object_id,master_item@category@curr_key,category,using_plaid,status_psm,chg_control_psm,eff_type_psm,eff_class_psm,eng_effty_level_psm,eng_control_loc@loc_id,change_action_psm,x_sec_level_code,x_sec_cat_code,design_loc_id,net_pu_flg,dsg_attrs@material,dsg_attrs@func,dsg_attrs@family,dsg_attrs@commodity,dsg_attrs@exist_classify,description,rev_level,rev_lvl_reqd_flg,logical_key@loc_id,item_type,il_ec_number,planning@curr_key,ai_status,name,logical_key@item_number,disabled_actions,cl_seq,update_count,bom_hdr@db_object_id";

    private final String metaList =
      "erp_pos_nbr,mfg_ready,rest_flag,find_num,usage_probability,action_code@curr_key,variant,feature_type@curr_key,ftr_group_id,feature,display_seq_num,aux_measur_obj@virtual_real,aux_measur_obj@virtual_unit_id,comp_ec_number,mfg_planning_code@curr_key,bom_planning_code@curr_key,usage,del_ec,add_ec,description,measur_obj@virtual_unit_id,measur_obj@virtual_real,item_type@curr_key,item_name,logical_key@comp_seq_nm,logical_key@comp_item_number,mitm_exist_flg,logical_key@loc_id,logical_key@item_number,disabled_actions,update_count,db_object_id";

       private final String compList =
        "action_code@curr_key,add_ec,allow_create,asb_in_flg,aux_measur_obj@virtual_real,aux_measur_obj@virtual_unit_id,bom_planning_code@curr_key,cl_seq,cmp_seq_num,comp_ec_number,comp_usage@curr_key,db_object_id,del_ec,description,design_loc_id,disabled_actions,disp_mpc,disp_op_data,display_order,display_seq_num,ec_is_prel,enabled_actions,erp_pos_nbr,feature,feature_type@curr_key,find_num,ftr_group_id,global_update,i_sec_cat_code,i_sec_level_code,il_action,il_ec_number,insert_by,item_name,item_type@curr_key,logical_key@comp_item_number,logical_key@comp_seq_nm,logical_key@item_number,logical_key@loc_id,measur_obj@virtual_real,measur_obj@virtual_unit_id,mfg_planning_code@curr_key,mfg_ready,mitm_exist_flg,plaid_product_id,plaid_product_str,ref_des,report_action,rest_flag,saved_batch_jobname,update_count,usage,usage_by_date,usage_by_pu,usage_probability,using_plaid,variant,x_sec_cat_code,x_sec_level_code";
      /**
       * Lists the same names the Component branch puts into the named list it sends to
       * cl_get_usage.
       */
      public final static String COMP_GET_USAGE =
             "object@logical_key@item_number,object@logical_key@loc_id,object@il_ec_num,Product,DispNonUsage,OvrrideStat,usg_stream_oid";
	/**
	 * Selection used by both Component searches in getDevelopmentTree.
	 */
	private final String compQueryList = "erp_pos_nbr,mfg_ready,rest_flag,find_num,usage_probability,action_code@curr_key,variant,feature_type@curr_key,ftr_group_id,feature,display_seq_num,aux_measur_obj@virtual_real,aux_measur_obj@virtual_unit_id,comp_ec_number,mfg_planning_code@curr_key,bom_planning_code@curr_key,usage_by_date,usage_by_pu,usage,del_ec,add_ec,description,measur_obj@virtual_unit_id,measur_obj@virtual_real,item_type@curr_key,item_name,logical_key@comp_seq_nm,logical_key@comp_item_number,logical_key@loc_id,logical_key@item_number,disabled_actions,update_count,db_object_id";

 /**
  * Selection for the ItemReference rows returned by the Document branch.
  */
 private final String IRefSel =
     "usage,usage_by_date,usage_by_pu,del_ec,add_ec,ldro_type,r_mgr_type,node,network,catia_doc_type,item_approve_cd@curr_key,reference_type@curr_key,doc_type@curr_key,reference_level,logical_key@sheet_num,logical_key@reference_id,logical_key@loc_id,logical_key@item_number,disabled_actions,update_count,db_object_id";

/**
 * Returns a Component or ItemReference list, or null on any failure; a Component result may be an
 * unopened list flagged noChildren.
 */
public PMServerList getDevelopmentTree(PMDataLayer dl, String suffix, String[] where, FFRequest request, 
                                      boolean earlyOut, boolean pmDebug, FFLogWriter out) 
{
String linkTypeValue = null;


    logWriter = out;
   DEBUG = pmDebug;
 if (DEBUG)
   {
	  	 out.println("PMEngineering.getDevelopmentTree called");
   }

 FFCond fc = request.getCondition();
String itmnum = null;
 // the item number comes from the first attribute of the request condition
 if (fc != null)
    {
       Vector atts = fc.getAtts();
	// An empty attribute vector throws here, outside any try, so the exception leaves the method.
	FFAtt fatt = (FFAtt) atts.get(0);

itmnum = fatt.getValue().getValue().trim();
}

String usgstream = null;

// Only Component and Document are handled; any other value reaches the final else and yields null.
linkTypeValue = request.getInputParam("LinkedObjectType").getValue();
if (pmDebug)
{
out.println("Got It!!! Value is" + linkTypeValue);
}

if(linkTypeValue.equalsIgnoreCase(COMPONENT_CLASS_ID))
{
if (pmDebug)
{
out.println("PMEngineering.getDevelopmentTree processing Component");
}
	// Replaces the condition value with the first matching item number, and this call also sets
	// noChildren.
	itmnum = getItmVal(where);
	if (itmnum == null)
		return null;
	itmnum = itmnum.trim();
	try
    {
		 PMDataLayer pmDL = PMDataLayer.getDefaultDL();

      PMClassMetaData   cmd = pmDL.getClassMetaData(COMPONENT_CLASS_ID);
      PMServerList      list = new PMServerList(cmd);  
// an item without BOM header has no children
if (noChildren)
{
	 // The empty, unopened list is returned with its flag set, so the caller gets a result without
	 // a server search.
	 list.noChildren = true;
  return list;
}
list.addSelect ( compQueryList );

	 // Single quotes are doubled so the value stays inside the literal; for example O'Neil gives
	 // "&LIKE(logical_key.item_number, 'O''Neil%')".
	 list.addWhere("&LIKE(logical_key.item_number, '"+itmnum.replace("'", "''")+"%')");

        PMReturnCode openRC = list.openList().getOverallRC();
		if (openRC.getNumber() < 0)
        {
out.println(" failed with rc = "+openRC.getNumber());
			if(openRC.getNumber()==-600)
				out.println("No matches found");
				
        }
		else
		{
			if (pmDebug)
			{
			out.println("PMEngineering.getDevelopmentTree found "+
                            list.getTotalRowsOnServer()+
                            " entries");
			}
			// Only the first matching component is used to ask for usages.
			PMInstance pm = list.getInstance(0);

		 PMNamedList pml = new PMNamedList(pmDL);

								  // Key fields are set back to their own values and the EC number
								  // is blanked before the instance goes to the server.
								  pm.setValue(
								  "logical_key@item_number", 
								  pm.getValue("logical_key@item_number"), 
								  null);
								  pm.setValue(
								  "logical_key@loc_id", 
								  pm.getValue("logical_key@loc_id"), 
								  null);
			pm.setValue("il_ec_number","", null);

			pml.addTypedObject("object",pm);

			// Fixed inputs to cl_get_usage; the usage slot starts empty and is filled by the call.
			pml.addUntypedValue("Product","");
			pml.addUntypedValue(DISP_NON_USAGE,"0");
			pml.addUntypedValue("OvrrideStat","0");
			pml.addUntypedValue(USAGE_STREAM_OID,"");

			 // the server returns the where clause selecting the usages
			 if (pml.callServer("Component","cl_get_usage",
			  null, USAGE_STREAM_OID).getOverallRC().getNumber() < 0)
				 return null;
			
			usgstream = pml.getUntypedValue(USAGE_STREAM_OID);

		       PMServerList    list1      = new PMServerList(cmd);  
				list1.addSelect(compQueryList); 

				 // The server-built clause is the only filter on this second search.
				 list1.addWhere(usgstream);
				list1.clearOrderBy();
				list1.addOrderBy("logical_key@comp_item_number");

				PMReturnCode openRC1 = list1.openList().getOverallRC();
				if (openRC1.getNumber() < 0)
				{
					out.println(" failed with rc = "+openRC1.getNumber());
					if(openRC1.getNumber()==-600)
						out.println("No matches found");
				}
				else
				{
					if (pmDebug)
					{
					out.println("PMEngineering.getDevelopmentTree found "+
										list1.getTotalRowsOnServer()+
										" entries");
					}
					// Success returns here, so the reset below runs only after a failed open.
					return list1;
				}

}
// When either Component open fails, control drops past the Document test into the final else, so
// the result is null.
noChildren = false;
}
    catch(Exception e)
    {
     out.println(e);
    }
}

if(linkTypeValue.equalsIgnoreCase("Document"))
{
	this.logWriter = out;
 DEBUG = pmDebug;
 if (DEBUG)
   {
	  	 out.println("PMEngineering.getDevelopmentTree processing Document");
   }
    try
    {
		 PMDataLayer pmDL = PMDataLayer.getDefaultDL();

      PMClassMetaData   cmd = pmDL.getClassMetaData("ItemEngineeringData");
      PMServerList      list = new PMServerList(cmd);  

		list.addSelect("db_object_id,master_item@category@curr_key,category,using_plaid,status_psm,chg_control_psm,eff_type_psm,eff_class_psm,eng_effty_level_psm,eng_control_loc@loc_id,change_action_psm,x_sec_level_code,x_sec_cat_code,design_loc_id,net_pu_flg,dsg_attrs@material,dsg_attrs@func,dsg_attrs@family,dsg_attrs@commodity,dsg_attrs@exist_classify,description,rev_level,rev_lvl_reqd_flg,logical_key@loc_id,item_type,il_ec_number,planning@curr_key,ai_status,name,logical_key@item_number,disabled_actions,cl_seq,update_count,bom_hdr@db_object_id" );
               
			list.addWhere ( "&LIKE(master_item@control, '1%')" );
	 // If the request had no condition, itmnum is still null, the replace throws, and the catch
	 // returns null.
	 list.addWhere("&LIKE(logical_key.item_number, '"+itmnum.replace("'", "''")+"%')");

        PMReturnCode openRC = list.openList().getOverallRC();
		if (openRC.getNumber() < 0)
        {
			out.println(" failed with rc = "+openRC.getNumber());
			if(openRC.getNumber()==-600)
				out.println("No matches found");
			return null;
		}
		else
		{

			out.println(" oid Search found "+list.getTotalRowsOnServer()+" entries");

			PMInstance pm = list.getInstance(0);

        // Opens the first matching item on the server; a failure is only logged, and the reference
        // search still runs.
        PMReturnCode openRC1 = pm.callServer("cl_open_object",null).getOverallRC();
        if (openRC1.getNumber() < 0)
        {
if (pmDebug)
{
         out.println("PMEngineering.getDevelopmentTree "+
                           " failed with rc = "+openRC1.getNumber());
}
        if(openRC1.getNumber()==-600)
		        if (pmDebug)
                {
	               out.println("PMEngineering.getDevelopmentTree No matches found");
	            }
        }

		 PMClassMetaData   cmd1 = pmDL.getClassMetaData(ITEMREF_CLASS_ID);
		 PMServerList      list1 = new PMServerList(cmd1);  

		  list1.addSelect(IRefSel); 

		 // References are filtered by an empty ECNUM, an insert_by range of 0 to 2147483645, an
		 // extract_by above 2147483645, an empty location and an exact item number.
		 list1.addWhere("&=(ECNUM,)");

					 list1.addWhere("&BETWEEN(insert_by,0,2147483645)");

					 list1.addWhere("&>(extract_by,2147483645)");

					list1.addWhere("&=(logical_key@loc_id,'')");
				
					list1.addWhere("&=(logical_key@item_number, '"+itmnum.replace("'", "''")+"')");				
					// Sorted by reference level, then sheet number, then reference id.
					list1.addOrderBy("reference_level");
					list1.addOrderBy("logical_key@sheet_num");
					list1.addOrderBy("logical_key@reference_id");

         PMReturnCode openRC2 = list1.openList().getOverallRC();
        if (openRC2.getNumber() < 0)
        {
           	     out.println(" failed with rc = "+openRC2.getNumber());
			// No matches is not treated as an error: the unopened list is flagged noChildren and
			// returned below, while other failures return null.
			if(openRC2.getNumber()==-600)
				{
					out.println("No matches found");
					list1.noChildren = true;
				}
			else
				return null;

        }
		else
        {
            if (pmDebug)
            {
           	     out.println("PMEngineering.getDevelopmentTree Document Search found "+
                               list1.getTotalRowsOnServer()+
                               " entries");

			}
			return list1;
		}


	return list1; 
    }
    }
    catch(Exception e)
    {
     out.println(e);
    return null;
    }

}
	else
	{
		// Reached for any other link type and after a failed Component lookup.
		if (pmDebug)
		{
			out.println("PMEngineering.getDevelopmentTree : There is no link object type parameter" );
		}
		return null;
	}
}

/**
 * Returns the first matching item number, or null when the search fails or throws; it also reopens
 * that item and records in noChildren whether it has a BOM header.
 */
public String getItmVal(String[] where)
    {
    String itemVal = null;
     String className = "ItemEngineeringData";
    try
    {
		 PMDataLayer pmDL = PMDataLayer.getDefaultDL();
  if (DEBUG)
   {
	  	 logWriter.println("PMEngineering.getItmVal called");
   }
      PMClassMetaData   cmd = pmDL.getClassMetaData(className);
      PMServerList      elist = new PMServerList(cmd);  


     elist.addSelect("db_object_id,master_item@category@curr_key,category,using_plaid,status_psm,chg_control_psm,eff_type_psm,eff_class_psm,eng_effty_level_psm,eng_control_loc@loc_id,change_action_psm,x_sec_level_code,x_sec_cat_code,design_loc_id,net_pu_flg,dsg_attrs@material,dsg_attrs@func,dsg_attrs@family,dsg_attrs@commodity,dsg_attrs@exist_classify,description,rev_level,rev_lvl_reqd_flg,logical_key@loc_id,item_type,il_ec_number,planning@curr_key,ai_status,name,logical_key@item_number,disabled_actions,cl_seq,update_count,bom_hdr@db_object_id" );
               
			   elist.addWhere ( "&LIKE(master_item@control, '1%')" );
if(where != null)
				{
				   for(int i=0,iEnd=where.length;i<iEnd;i++)
				 			  {
 			  				  // The where loop has the same wildcard and LIKE or equals handling
 			  				  // as getDevelopment, and it also rewrites the caller's array.
 			  				  logWriter.println("The where statement"+where[i]);
				 			  where[i] = where[i].replace('*','%');
				  			  if(where[i].indexOf('%')!=-1)
							  	{
				  					elist.addWhere( "&LIKE(" +
                                    where[i]+
                                    ")" );
							     }
							 else
							    {
				  				elist.addWhere( "&=(" +
                                    where[i]+")");
							     }
				 	}

				 	   
				 }
        elist.addOrderBy("logical_key@item_number");

        PMReturnCode openRC = elist.openList().getOverallRC();
        if (openRC.getNumber() < 0)
        {
			if (DEBUG)
			{
			logWriter.println("PMEngineering.getItmVal failed with rc = "+openRC.getNumber());
			}
			if(openRC.getNumber()==-600)
				if (DEBUG)
				{
				logWriter.println("PMEngineering.getItmVal No matches found");
				}
        }
		
		else
		{
		
			if (DEBUG)
			{
			logWriter.println("PMEngineering.getItmVal oid Search found "+
                            elist.getTotalRowsOnServer()+
                            " entries");
			}

			// With several matches only the first in item-number order counts.
			PMInstance pm = elist.getInstance(0);

				itemVal = pm.getValue("logical_key@item_number");

        // The result of this open is only logged; it does not change the returned item number.
        PMReturnCode openRC1 = pm.callServer("cl_open_object",null).getOverallRC();
        if (openRC1.getNumber() < 0)
        {
			if (DEBUG)
			{
         logWriter.println("PMEngineering.getItmVal failed with rc = "+openRC1.getNumber());
			}
        if(openRC1.getNumber()==-600)
			if (DEBUG)
			{
	            logWriter.println("PMEngineering.getItmVal No matches found");
	        }
        }

				// an empty BOM header marks an item without children
				int len1 = pm.getValue("bom_hdr@db_object_id").length();
				noChildren = false;
				// For example an empty bom_hdr@db_object_id gives length 0 and sets noChildren to
				// true, and any id leaves it false.
				if(len1 ==0)
				{
					noChildren = true;
				}

     }
			 
    }
    catch(Exception e)
    {
     	logWriter.println(e);
    	
    }

    // Stays null if the open failed or an exception came before the item number was read.
    return itemVal ;
  }			   			  
}
