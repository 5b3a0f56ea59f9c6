package com.lanvebex.enovffadapterpm.pmObjects;

import com.lanvebex.enovfederationserver.util.FFLogWriter;
import com.lanvebex.enovffadapterpm.datalayer.PMClassMetaData;
import com.lanvebex.enovffadapterpm.datalayer.PMDataLayer;
import com.lanvebex.enovffadapterpm.datalayer.PMException;
import com.lanvebex.enovffadapterpm.datalayer.PMReturnCode;
import com.lanvebex.enovffadapterpm.datalayer.PMServerList;

public class PMManufacturing
{
    private FFLogWriter logWriter = null;

    private boolean DEBUG = false;
    private boolean VERBOSE = false;

    // select list attributes from ItemEngineeringData class
    private final String   selectList  = "db_object_id,master_item@category@curr_key,category,using_plaid,"
        + "status_psm,chg_control_psm,eng_control_loc@loc_id,eff_type_psm,eff_class_psm,eng_effty_level_psm,"
        + "change_action_psm,x_sec_level_code,x_sec_cat_code,design_loc_id,net_pu_flg,dsg_attrs@material,"
        + "dsg_attrs@func,dsg_attrs@family,dsg_attrs@commodity,dsg_attrs@exist_classify,description,rev_level,"
        + "rev_lvl_reqd_flg,logical_key@loc_id,item_type,il_ec_number,ai_status,name,logical_key@item_number,"
        + "lai_obj@ai@eng_effty_level,lai_obj@effectivity_class,lai_obj@act_eff_type,lai_obj@ai@change_action.curr_key,"
        + "lai_obj@act_rev_level,lai_obj@item_status,lai_obj@ec@id,lai_obj@ec@db_object_id,lai_obj@ec@chg_control_code,"
        + "disabled_actions,planning@curr_key,status_psm,chg_control_psm,virtual_default_lab_design,"
        + "ec_auto_num_plaid_flg,cl_seq,update_count";
    
    private final String metaList = "find_num,usage_probability,action_code@curr_key,feature_type@curr_key,ftr_group_id,"
        + "variant,feature,display_seq_num,aux_measur_obj@virtual_real,aux_measur_obj@virtual_unit_id,comp_ec_number,"
        + "mfg_planning_code@curr_key,bom_planning_code@curr_key,usage,del_ec,add_ec,description,measur_obj@virtual_unit_id,"
        + "measur_obj@virtual_real,item_type@curr_key,item_name,logical_key@comp_seq_nm,logical_key@comp_item_number,"
        + "logical_key@loc_id,logical_key@item_number,disabled_actions,update_count,db_object_id";
    
    private PMManufacturing() {
    }
    
    private static PMManufacturing	mfgInstance = new PMManufacturing();

    public PMServerList getMfg(PMDataLayer dl, String lahen_lst, String select_stmt[], boolean DEBUG, boolean VERBOSE, FFLogWriter logWriter)
    {
    	this.logWriter = logWriter;
    	this.DEBUG = VERBOSE;
    	logWriter.println("Searching for PM Manufacturing Items>>>>");
        try
        {
            PMClassMetaData classMet   = PMDataLayer.getDefaultDL().getClassMetaData( "ItemEngineeringData" );
            PMServerList    pmMfgList = new PMServerList( classMet );
            pmMfgList.addSelect( selectList );

            if ( select_stmt != null )
            {
                for ( int i = 0, siz = select_stmt.length; i < siz; i++ )
                {
                	logWriter.println( "The where statement" + select_stmt[i] );
                    select_stmt[ i ] = select_stmt[i].replace('*', '%');
                    if ( select_stmt[ i ].indexOf( '%' ) != -1 )
                        pmMfgList.addWhere( "&LIKE(" + select_stmt[i] + ")" + "%" );
                    else
                        pmMfgList.addWhere( "&=(" + select_stmt[i] + ")" );
                }
            }

            pmMfgList.addWhere("&<=(insert_by, lai_obj@mfg_seq_num)");
            pmMfgList.addWhere("&OR(&=(extract_by, 2147483647), &>(extract_by, lai_obj@mfg_seq_num))");
            pmMfgList.addWhere("&=(logical_key@loc_id, lai_obj@loc@loc_id)");
            
            pmMfgList.addOrderBy( "logical_key@item_number" );
            pmMfgList.addOrderBy( "lai_obj@ec@id" );

            PMReturnCode ret = pmMfgList.openList().getOverallRC();

            if ( ret.getNumber() < 0 )
            {
            	logWriter.println( "PMMfg query failed with rc = " + ret.getNumber() );

                return null;
            }

            logWriter.println( "PMMfg query found "
                + pmMfgList.getTotalRowsOnServer() + " items" );

            return pmMfgList;
        }
        catch ( PMException exception )
        {
        	logWriter.println( "Failed to query on item number" );
        	logWriter.println( exception );
        }

        return null;
    }
    
    public static PMManufacturing getMfgInst() {
    	return mfgInstance;
    }
}
