package com.lanvebex.enovffadapterpm.pmObjects;

import com.lanvebex.enovfederationserver.util.FFLogWriter;
import com.lanvebex.enovffadapterpm.datalayer.PMClassMetaData;
import com.lanvebex.enovffadapterpm.datalayer.PMDataLayer;
import com.lanvebex.enovffadapterpm.datalayer.PMException;
import com.lanvebex.enovffadapterpm.datalayer.PMReturnCode;
import com.lanvebex.enovffadapterpm.datalayer.PMServerList;

public class PMEnggChange
{
    private FFLogWriter        logWriter    = null;

    private boolean            DEBUG = false;

    private boolean            VERBOSE = false;
    
  
    
    private static PMEnggChange	ecInstance = new PMEnggChange();

	// Attributes for EngChange class
    private final String selectList = "ec_pre_acc,x_sec_level_code,x_sec_cat_code,"
            + "db_object_id,plan_finish_date,type_code@curr_key,priority@curr_key,"
            + "coordinator@person_identifier,initiator@person_identifier,chg_control_code@curr_key,"
            + "engr_lab@loc_id,design_lab@loc_id,status@curr_key,desc,id,"
            + "virtual_pre_rel,virtual_distr,virtual_netting,virtual_is_mec,"
            + "disabled_actions,update_count,db_object_id";

    private final String   assObjList  = "x_sec_cat_code,x_sec_level_code,"
        + "disp_quant_uom@virtual_real,disp_quant_uom@virtual_unit_id,disposition@curr_key,"
        + "eff_date_str,pln_rev_level,mfg_ready_flag,issue_ec_id,prev_ec_id,"
        + "eng_effty_level,eff_type,change_action@curr_key,item_engg_status,"
        + "item_status@curr_key,item_name,item_number,ec@id,disabled_actions,ec@virtual_pre_rel,"
        + "ec@virtual_distr,ec@virtual_netting,ec@virtual_is_mec,update_count,db_object_id";
    
    private PMEnggChange() {
    }

    public PMServerList getEC(PMDataLayer dl, String lahen_lst, String select_stmt[], boolean DEBUG, boolean VERBOSE, FFLogWriter logWriter)
    {
    	this.logWriter = logWriter;
    	this.DEBUG = VERBOSE;
        logWriter.println("Searching for PM EnggChange Items>>>>");
        try
        {
            PMClassMetaData classMet = PMDataLayer.getDefaultDL().getClassMetaData("EngineeringChange");

            PMServerList pmECList = new PMServerList(classMet);
            pmECList.addSelect( selectList );

            if (select_stmt != null)
            {
                for (int i = 0, siz =  select_stmt.length; i < siz; i++)
                {
                    logWriter.println("The where statement" + select_stmt[i]);
                    select_stmt[i] = select_stmt[i].replace('*', '%');
                    if ( select_stmt[i].indexOf('%') != -1 )               
                        pmECList.addWhere("&LIKE(" + select_stmt[i] +")"+ "%");
                    else
                        pmECList.addWhere("&=(" + select_stmt[i] +")");
                }
            }

            pmECList.addOrderBy("id");
            PMReturnCode ret = pmECList.openList().getOverallRC();
            if (ret.getNumber() < 0)
            {
            	logWriter.println("EC query failed with rc = " + ret.getNumber());

                return null;
            }

            logWriter.println("EC query found " + pmECList.getTotalRowsOnServer()
	              +" ECs");

            return pmECList;
        }
        catch (PMException exception)
        {
            logWriter.println("Failed to query on EC number");
            logWriter.println(exception);
        }

        return null;
    }

    public static PMEnggChange getECInst() {
    	return ecInstance;
    }
}
