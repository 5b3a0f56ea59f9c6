package com.lanvebex.enovffadapterpm.pmObjects;

import com.lanvebex.enovfederationserver.util.FFLogWriter;
import com.lanvebex.enovffadapterpm.datalayer.PMClassMetaData;
import com.lanvebex.enovffadapterpm.datalayer.PMDataLayer;
import com.lanvebex.enovffadapterpm.datalayer.PMException;
import com.lanvebex.enovffadapterpm.datalayer.PMReturnCode;
import com.lanvebex.enovffadapterpm.datalayer.PMServerList;

public class PMDoc
{
    private FFLogWriter        logWriter = null;

    private boolean            DEBUG   = false;

    private boolean            VERBOSE = false;
    
    private static PMDoc	docInstance = new PMDoc();

    private final String selectList = "doc_revision@doc_number,doc_revision@sheet_num,doc_revision@doc_rev_num,doc_ver_num,"
            + "doc_revision@latest_rev,latest,doc_revision@doc_title,doc_revision@owner@pdi_system_id,"
            + "doc_revision@owner@name,doc_revision@prog_status@curr_key,doc_revision@doc_type@curr_key,"
            + "doc_revision@external_doc,doc_revision@doc_design_loc@loc_id,doc_revision@chg_ctrl,doc_revision@doc_ctrl_num,"
            + "doc_primary_fmt@format,doc_revision@chkd_status,doc_revision@chkd_out_by@name,"
            + "doc_revision@chkd_out_date,doc_revision@expected_in_by,doc_primary_fmt@repository_code,"
            + "doc_primary_fmt@handle,multifile,doc_primary_fmt@control_code@curr_key,db_object_id,"
            + "doc_revision@db_object_id";
    
    private PMDoc() {
    }

    public PMServerList getDoc(PMDataLayer dl, String lahen_lst, String select_stmt[], boolean DEBUG, boolean VERBOSE, FFLogWriter logWriter)
    {
    	this.logWriter = logWriter;
    	this.DEBUG = VERBOSE;
        logWriter.println("Searching for PM Documents Items>>>>");
        
        try
        {
            PMClassMetaData classMet = PMDataLayer.getDefaultDL().getClassMetaData("DocVersion");
            PMServerList pmDocList = new PMServerList(classMet);
            pmDocList.addSelect(selectList);
            
            if (select_stmt != null)
            {
                for (int i = 0, siz =  select_stmt.length; i < siz; i++)
                {
                    logWriter.println("The where statement" + select_stmt[i]);
                    select_stmt[i] = select_stmt[i].replace('*', '%');
                    if ( select_stmt[i].indexOf('%') != -1 )               
                    	pmDocList.addWhere("&LIKE(" + select_stmt[i] +")"+ "%");
                    else
                    	pmDocList.addWhere("&=(" + select_stmt[i] +")");
                }
            }

            pmDocList.addOrderBy("doc_revision@doc_title");
            pmDocList.addOrderBy("doc_revision@doc_rev_num_v");
            pmDocList.addOrderBy("doc_revision@sheet_num");
            PMReturnCode ret = pmDocList.openList().getOverallRC();
            if (ret.getNumber() < 0)
            {
            	logWriter.println("Document query failed with rc = " + ret.getNumber());

                return null;
            }

            logWriter.println("Document query found " + pmDocList.getTotalRowsOnServer()
                + " Documents");
            
            return pmDocList;
        }
        catch (PMException exception)
        {
        	logWriter.println(exception);
        	
        }

        return null;
    }
    
    public static PMDoc getDocInst() {
    	return docInstance;
    }
}
