/*
 * Queries PM folders matching caller clauses and returns the open server list. getFolder works on
 * the "Folder" class metadata, selects name, originator, change date and status columns, and turns
 * each clause into an equality or LIKE condition. It orders by folder name and then by originator
 * and opens the list. The single instance is reached through getFolderInst or the public
 * folInstance field.
 */
package com.lanvebex.enovffadapterpm.pmObjects;

import com.lanvebex.enovfederationserver.util.FFLogWriter;
import com.lanvebex.enovffadapterpm.datalayer.PMClassMetaData;
import com.lanvebex.enovffadapterpm.datalayer.PMDataLayer;
import com.lanvebex.enovffadapterpm.datalayer.PMException;
import com.lanvebex.enovffadapterpm.datalayer.PMReturnCode;
import com.lanvebex.enovffadapterpm.datalayer.PMServerList;

public class PMFolders
{
    
    private boolean DEBUG = false;
    private boolean VERBOSE = false;
    
    private FFLogWriter logWriter;
    
    /**
     * Public and also returned by getFolderInst, so both routes give the same object.
     */
    public static PMFolders folInstance = new PMFolders();
    
    
    private PMFolders()
    {
    }
    
    private final String selectList =
    "name," +
    "originator@name," +
    "date_last_changed," +
    "status_value," +
    "disabled_actions," +
    "update_count," +
    "originator@user_id@system_id," +
    "db_object_id";
    
    
    /**
     * Retrieves folder details
     */
    public PMServerList getFolder(PMDataLayer dl,
    String queryField,
    String[] whereClauses, boolean status, boolean generalDebug, FFLogWriter gLogWriter)
    {
        // These overwrite the values stored by the previous call on the shared instance.
        // gLogWriter must be non-null.
        logWriter = gLogWriter;
        DEBUG = generalDebug;
        
        logWriter.println("Searching for PM Folders Items>>>>");
        
        PMServerList server_list = null;
        try {
            
            // The default data layer is used instead of the dl argument.
            PMClassMetaData classmeta = PMDataLayer.getDefaultDL().getClassMetaData("Folder");
            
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
                    // Changes the caller's array in place: every '*' becomes '%'.
                    whereClauses[i] = whereClauses[i].replace('*', '%');
                    
                    // For example, "name, 'Proj*'" becomes "&LIKE(name, 'Proj%')", while "name,
                    // 'Proj1'" becomes "&=(name, 'Proj1')".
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
            server_list.addOrderBy("name");
            // Folders with the same name are then ordered by their originator's last name.
            server_list.addOrderBy("originator.last_name");
            
            PMReturnCode result = server_list.openList().getOverallRC();
            
            // Any return code of 0 or above returns the open list. A negative code is logged, and
            // the method returns null.
            if(result.getNumber() >= 0){
                logWriter.println("Query found query found " + server_list.getTotalRowsOnServer() + "Folder's found");
                return server_list;
            }
            
            logWriter.println("PMFolder query failed with rc = " + result.getNumber());
        } catch (PMException me) {
            logWriter.println(me);
        }
        // Reached on a negative return code or a PMException.
        return null;
        
    }
    
    /**
     * Gets instance of PMFolders
     */
    public static PMFolders getFolderInst(){
        return folInstance;
    }
   
    
}
