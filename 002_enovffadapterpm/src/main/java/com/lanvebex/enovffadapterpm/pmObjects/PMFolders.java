package com.lanvebex.enovffadapterpm.pmObjects;

import com.lanvebex.enovfederationserver.util.FFLogWriter;
import com.lanvebex.enovffadapterpm.datalayer.PMClassMetaData;
import com.lanvebex.enovffadapterpm.datalayer.PMDataLayer;
import com.lanvebex.enovffadapterpm.datalayer.PMException;
import com.lanvebex.enovffadapterpm.datalayer.PMReturnCode;
import com.lanvebex.enovffadapterpm.datalayer.PMServerList;

public class PMFolders
{
    private FFLogWriter        logWriter    = null;
    private boolean            DEBUG = false;
    private boolean            VERBOSE = false;
	public static PMFolders folInstance = new PMFolders();

    // Folders select list
    private final String selectList = "name,originator@name,date_last_changed," +
            "status_value,disabled_actions,update_count,originator@user_id@system_id," +
            "db_object_id";
    
    private PMFolders() {
    }

    public PMServerList getFolder(PMDataLayer dl, String lahen_lst, String select_stmt[], boolean DEBUG, boolean VERBOSE, FFLogWriter logWriter)
    {
    	this.logWriter = logWriter;
    	this.DEBUG = VERBOSE;
        logWriter.println("Searching for PM Folders Items>>>>");
        try
        {
            PMClassMetaData classMet = PMDataLayer.getDefaultDL().getClassMetaData("Folder");
            PMServerList pmFolList = new PMServerList(classMet);
            pmFolList.addSelect( selectList );

            if (select_stmt != null)
            {
                for (int i = 0, siz =  select_stmt.length; i < siz; i++)
                {
                    logWriter.println("The where statement" + select_stmt[i]);
                    select_stmt[i] = select_stmt[i].replace('*', '%');
                    if ( select_stmt[i].indexOf('%') != -1 )               
                        pmFolList.addWhere("&LIKE(" + select_stmt[i] +")"+ "%");
                    else
                        pmFolList.addWhere("&=(" + select_stmt[i] +")");
                }
            }

            pmFolList.addOrderBy("name");
            pmFolList.addOrderBy("originator.last_name");
            PMReturnCode ret = pmFolList.openList().getOverallRC();
            if (ret.getNumber() < 0)
            {
            	logWriter.println("PMFolder query failed with rc = " + ret.getNumber());

                return null;
            }

            logWriter.println("Query found query found " + pmFolList.getTotalRowsOnServer()
	              +"Folder's found");
            return pmFolList;
        }
        catch (PMException exception)
        {
        	logWriter.println(exception);
        }
        return null;
    }
    
    public static PMFolders getFolderInst() {
    	return folInstance;
    }
}
