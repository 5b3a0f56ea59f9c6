/*
 * Lists the in-basket entries that belong to one PM user. getInBasket first calls getOwnerObjid,
 * which runs a separate Inbasket query with a prefix match on the owner's system user id and reads
 * owner@db_object_id from the first row. That id then restricts the main query, which also applies
 * the caller's clauses. The main query orders by viewed_status and then by date and time received,
 * newest first, and is returned open. Both methods log through the logWriter field that
 * getInBasket assigns, so getOwnerObjid relies on it having been set first.
 */
package com.lanvebex.enovffadapterpm.pmObjects;

import com.lanvebex.enovfederationserver.util.FFLogWriter;
import com.lanvebex.enovffadapterpm.datalayer.PMClassMetaData;
import com.lanvebex.enovffadapterpm.datalayer.PMDataLayer;
import com.lanvebex.enovffadapterpm.datalayer.PMInstance;
import com.lanvebex.enovffadapterpm.datalayer.PMReturnCode;
import com.lanvebex.enovffadapterpm.datalayer.PMServerList;

/**
 * Class to support queries on PM inprogress items (inbasket contents)
 *
 * @see com.lanvebex.enovfederationserver.util.FFLogWriter
 */
public class PMInBasket
{
    
    private boolean DEBUG = false;
    private boolean VERBOSE = false;
    private String PMUser = null;
    
    private FFLogWriter logWriter;
    
    private static PMInBasket inbInstance = new PMInBasket();
    /**
     * Used as the select list by both the owner lookup and the main query, so both return the same
     * columns, including owner@db_object_id.
     */
    private String selectstr = "object_name," +
    "display_object_type," +
    "obj_sent_description," +
    "recip_action," +
    "date_recvd," +
    "time_recvd," +
    "orig_person_name," +
    "obj_sent_db_object_id," +
    "viewed_status," +
    "originator@system_id," +
    "owner@db_object_id," +
    "shared_by@db_object_id," +
    "orig_first_name," +
    "orig_last_name,"+
    "db_object_id";
    /**
     * The attribute getOwnerObjid reads from the first lookup row.
     */
    public static final String OWNER_DB_OBJECT_ID = "owner@db_object_id";

    
    
    /** Creates a new instance of PMInBasket */
    private PMInBasket()
    {
    }
    
    /**
     * Retrieves a PMServer list containing inbasket entries that match
     * the given constraints
     */
    public PMServerList getInBasket(PMDataLayer dl,
    String queryField,
    String userId, String[] whereClauses, boolean status, boolean generalDebug, FFLogWriter gLogWriter)
    {
        // These are stored on the shared instance before getOwnerObjid runs, because that method
        // logs through logWriter.
        logWriter = gLogWriter;
        DEBUG = generalDebug;
        
        logWriter.println("Searching for PM inbasket Items>>>>");
        
        PMServerList server_list = null;
        String ownerObjid = null;
        
        try {
            
            // The metadata comes from the default data layer, not from the dl argument.
            PMClassMetaData classmeta = PMDataLayer.getDefaultDL().getClassMetaData("Inbasket");
            //first query to get inbasket owner objectid
            server_list = new PMServerList(classmeta);
            // A second, separate list on the same metadata keeps the lookup's select, where and
            // order settings out of server_list.
            ownerObjid = getOwnerObjid(new PMServerList(classmeta),userId);          
            
            //select list to get the metadata of the required instance
            server_list.addSelect(selectstr);
            
            // With an owner id of X this adds "&=(owner.db_object_id, 'X')", so only that owner's
            // entries are returned.
            server_list.addWhere("&=(owner.db_object_id, '"+ownerObjid+"')");
            
            //where clause
            if (whereClauses != null) {
                int wl = whereClauses.length;
                for (int i=0; i<wl; i++)
                {
                    //replace the globbing '*' with the SQL '%'
                    logWriter.println("The where statement" + whereClauses[i]);
                    // Rewrites the caller's array in place, changing every '*' to '%'.
                    whereClauses[i] = whereClauses[i].replace('*', '%');
                    
                    // A clause that now holds '%' becomes an &LIKE condition; otherwise it becomes
                    // &=. Each condition is added on top of the owner condition.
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
            //order by viewed_status, date & time received
            server_list.addOrderBy("viewed_status");
            // Within each viewed_status group, later dates come first. Inside one date, later
            // times come first.
            server_list.addOrderBy("&DESC(date_recvd)");
            server_list.addOrderBy("&DESC(time_recvd)");

            // Zero or positive codes return the open list.
            PMReturnCode result = server_list.openList().getOverallRC();            
            if(result.getNumber() >= 0){
                logWriter.println(" Search found " + server_list.getTotalRowsOnServer() + " entries");
                return server_list;
            }
            
            logWriter.println(" failed with rc = " + result.getNumber());
            // -600 gets an extra "No matches found" line, but like any other negative code it ends
            // with a null return.
            if(result.getNumber() == -600) {
                logWriter.println("No matches found");
            }

        } catch (Exception me) {
            logWriter.println(me);
        }
        // Reached on a negative code or on any Exception, which is caught broadly here.
        return null;
    }
    
    /**
     * Gets instance of PMInBasket
     */
    public static PMInBasket getInBasketInst(){
        // Returns the instance created at class load, shared by all callers.
        return inbInstance;
    }
    
    /**
     * Retrieves the owner object id for the inbasket
     */
    public String getOwnerObjid(PMServerList server_list, String userId)
    {
        
        // Called by getInBasket with a fresh list. It fills that list with its own select, where
        // and order settings.
        try {         
            
            //select list to get the metadata of the required instance
            server_list.addSelect(selectstr);         
            
            // A userId of "abc" becomes "&LIKE(owner@user_id@system_id, 'abc%')", so any system id
            // starting with that text matches.
            server_list.addWhere("&LIKE(owner@user_id@system_id, '"+userId+"%')");
            
            //order by viewed_status
            server_list.addOrderBy("viewed_status");
           
            // The query runs here. Its return code decides whether row 0 is read.
            PMReturnCode result = server_list.openList().getOverallRC();
            
            if(result.getNumber() >= 0){
                
                logWriter.println(" 2nd Search found " + server_list.getTotalRowsOnServer() + " entries");
                
                // Only the first row is read. Its owner id is taken as the owner for the whole
                // in-basket.
                PMInstance inst = server_list.getInstance(0);
                String objid = inst.getValue(OWNER_DB_OBJECT_ID);                  
                
                return objid;           
               
            }
            
            logWriter.println(" failed with rc = " + result.getNumber());
            if(result.getNumber() == -600) {
                logWriter.println("No matches found");
                
            }
            

        } catch (Exception me) {
            logWriter.println(me);
        }
        // Null comes back for a negative return code or any exception, and getInBasket then uses
        // that value in its owner condition.
        return null;
        
    }
    
    
}
