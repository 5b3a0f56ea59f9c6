package com.lanvebex.enovffadapterpm.pmObjects;

import com.lanvebex.enovfederationserver.util.FFLogWriter;
import com.lanvebex.enovffadapterpm.datalayer.PMClassMetaData;
import com.lanvebex.enovffadapterpm.datalayer.PMDataLayer;
import com.lanvebex.enovffadapterpm.datalayer.PMException;
import com.lanvebex.enovffadapterpm.datalayer.PMReturnCode;
import com.lanvebex.enovffadapterpm.datalayer.PMServerList;

public class PMRequestForEng
{
    private FFLogWriter        logWriter    = null;

    private boolean            DEBUG = false;

    private boolean            VERBOSE = false;

    private static PMRequestForEng reaInstance = new PMRequestForEng();
    
    private final String selectList = "name,description,db_object_id,version,originator@name,"
    		+ "originator@user_id@system_id,review_status@curr_key,priority@curr_key,type_code@curr_key,submit_date";
    
    private PMRequestForEng() {
    }

    public PMServerList getREA(PMDataLayer dl, String lahen_lst, String select_stmt[], boolean DEBUG, boolean VERBOSE, FFLogWriter logWriter)
    {
    	this.logWriter = logWriter;
    	this.DEBUG = VERBOSE;
        logWriter.println("Searching for PM R.E.A Items>>>>");
        try
        {
            PMClassMetaData classMet = PMDataLayer.getDefaultDL().getClassMetaData("RequestForEngineeringAction");
            PMServerList pmREAList = new PMServerList(classMet);
            pmREAList.addSelect(selectList);

            if (select_stmt != null)
            {
                for (int i = 0, siz =  select_stmt.length; i < siz; i++)
                {
                    logWriter.println("The where statement" + select_stmt[i]);
                    select_stmt[i] = select_stmt[i].replace('*', '%');
                    if ( select_stmt[i].indexOf('%') != -1 )               
                        pmREAList.addWhere("&LIKE(" + select_stmt[i] +")"+ "%");
                    else
                        pmREAList.addWhere("&=(" + select_stmt[i] +")");
                }
            }

            pmREAList.addOrderBy("name");
            
            PMReturnCode ret = pmREAList.openList().getOverallRC();
            if (ret.getNumber() < 0)
            {
                logWriter.println("REA query failed with rc = " + ret.getNumber());
                return null;
            }

            logWriter.println("REA query found " + pmREAList.getTotalRowsOnServer() +" REA's");
            return pmREAList;
        }
        catch (PMException exception)
        {
            logWriter.println(exception);
        }
        return null;
    }
    
    public static PMRequestForEng getREAInst() {
    	return reaInstance;
    }
}
