/*
 * Queries PM engineering changes that match caller clauses and returns the open server list. getEC
 * builds a list on the "EngineeringChange" class metadata and selects a fixed set of EC
 * attributes. It converts each clause into an equality or LIKE condition, orders by id and opens
 * the list. The shared instance from getECInst holds the log writer and debug flag set by the
 * latest call.
 */
package com.lanvebex.enovffadapterpm.pmObjects;

import com.lanvebex.enovfederationserver.util.FFLogWriter;
import com.lanvebex.enovffadapterpm.datalayer.PMClassMetaData;
import com.lanvebex.enovffadapterpm.datalayer.PMDataLayer;
import com.lanvebex.enovffadapterpm.datalayer.PMException;
import com.lanvebex.enovffadapterpm.datalayer.PMReturnCode;
import com.lanvebex.enovffadapterpm.datalayer.PMServerList;

public class PMEnggChange
{
    
    private boolean DEBUG = false;
    private boolean VERBOSE = false;
    
    private FFLogWriter logWriter;
    
    /**
     * Created when the class loads. With the constructor private, getECInst hands out only this
     * object.
     */
    private static PMEnggChange ecInstance = new PMEnggChange();
    
    
    private PMEnggChange()
    {
    }
    
    /**
     * The columns fetched for each EC row. The whole comma-separated string goes to addSelect in
     * one call.
     */
    private final String selectList =
    "ec_pre_acc," +
    "x_sec_level_code," +
    "x_sec_cat_code," +
    "db_object_id," +
    "plan_finish_date," +
    "type_code@curr_key," +
    "priority@curr_key," +
    "coordinator@person_identifier," +
    "initiator@person_identifier," +
    "chg_control_code@curr_key," +
    "engr_lab@loc_id," +
    "design_lab@loc_id," +
    "status@curr_key," +
    "desc," +
    "id," +
    "virtual_pre_rel," +
    "virtual_distr," +
    "virtual_netting," +
    "virtual_is_mec," +
    "disabled_actions," +
    "update_count," +
    "db_object_id";
    
    private final String assObjList =
    "x_sec_cat_code," +
    "x_sec_level_code," +
    "disp_quant_uom@virtual_real," +
    "disp_quant_uom@virtual_unit_id," +
    "disposition@curr_key," +
    "eff_date_str," +
    "pln_rev_level," +
    "mfg_ready_flag," +
    "issue_ec_id," +
    "prev_ec_id," +
    "eng_effty_level," +
    "eff_type," +
    "change_action@curr_key," +
    "item_engg_status," +
    "item_status@curr_key," +
    "item_name," +
    "item_number," +
    "ec@id," +
    "disabled_actions," +
    "ec@virtual_pre_rel," +
    "ec@virtual_distr," +
    "ec@virtual_netting," +
    "ec@virtual_is_mec," +
    "update_count," +
    "db_object_id";   
    
    /**
     * Retrieve a list of ECs that match the where clauses provided in
     * whereClauses.
     *
     * @param dl
     * @param queryField
     * @param whereClauses The where clauses to search with
     * @return a PMServerList containing the matching ECs, or null if the
     *         query failed
     */
    public PMServerList getEC(PMDataLayer dl,
    String queryField,
    String[] whereClauses, boolean status, boolean generalDebug, FFLogWriter gLogWriter)
    {
        // These overwrite the values stored by any earlier caller on the shared instance.
        // gLogWriter must be non-null because it is used right away.
        logWriter = gLogWriter;
        DEBUG = generalDebug;
        
        logWriter.println("Searching for PM EnggChange Items>>>>");
        
        PMServerList server_list = null;
        try {
            
            // The metadata is taken from the default data layer; the dl and queryField arguments
            // are not read.
            PMClassMetaData classmeta = PMDataLayer.getDefaultDL().getClassMetaData("EngineeringChange");
            
            server_list = new PMServerList(classmeta);
            
            //select list to get the metadata of the required instance
            server_list.addSelect(selectList);
            
            //where clause
            if (whereClauses != null) {
                int wl = whereClauses.length;
                for (int i=0; i<wl; i++)
                {
                    //replace the globbing '*' with the SQL '%'
                    logWriter.println("The where statement" + whereClauses[i]);
                    // Mutates the caller's array in place, turning every '*' in the clause into
                    // '%'.
                    whereClauses[i] = whereClauses[i].replace('*', '%');
                    
                    // For example, "id, 'EC1*'" becomes "&LIKE(id, 'EC1%')" and "id, 'EC100'"
                    // becomes "&=(id, 'EC100')". All clauses are added, so each one further
                    // narrows the same query.
                    if (whereClauses[i].indexOf('%') != -1)
                    {
                        server_list.addWhere("&LIKE(" +  whereClauses[i] + ")");
                    }
                    else
                    {
                        server_list.addWhere("&=(" +  whereClauses[i] + ")");
                    }
                    
                }
                
            }
            
            // order by
            server_list.addOrderBy("id");
            
            
            // Runs the query on the server. Only the overall return code decides the result.
            PMReturnCode result = server_list.openList().getOverallRC();
            
            // Any code of 0 or above returns the open list, so positive codes are treated as
            // success too.
            if(result.getNumber() >= 0){
                logWriter.println("EC query found " + server_list.getTotalRowsOnServer() + " ECs");
                return server_list;
            }
            
            logWriter.println("EC query failed with rc = " + result.getNumber());
            
        } catch (PMException me) {
            // An exception is logged twice: first a fixed message, then the exception itself.
            logWriter.println("Failed to query on EC number");
            logWriter.println(me);
        }
        // Returned for a negative code or a PMException.
        return null;
        
    }
    
    /**
     * Gets instance of PMEnggChange
     */
    public static PMEnggChange getECInst(){
        // Every caller gets the same object, so concurrent calls share logWriter and DEBUG.
        return ecInstance;
    }
    
    
}
