/*
 * Runs a query for document versions on the PM data layer and returns the open result list. getDoc
 * builds a server list on the "DocVersion" class metadata and adds a fixed select list. It turns
 * each caller clause into an equality or LIKE condition, sorts by title, revision and sheet, and
 * then opens the list. One shared instance is reached through getDocInst, and each call stores its
 * log writer and debug flag on that instance.
 */
package com.lanvebex.enovffadapterpm.pmObjects;

import com.lanvebex.enovfederationserver.util.FFLogWriter;
import com.lanvebex.enovffadapterpm.datalayer.PMClassMetaData;
import com.lanvebex.enovffadapterpm.datalayer.PMDataLayer;
import com.lanvebex.enovffadapterpm.datalayer.PMException;
import com.lanvebex.enovffadapterpm.datalayer.PMReturnCode;
import com.lanvebex.enovffadapterpm.datalayer.PMServerList;

public class PMDoc
{
    
    private boolean DEBUG = false;
    private boolean VERBOSE = false;
    
    private FFLogWriter logWriter;
    
    private static PMDoc docInstance = new PMDoc();
    
    
    private PMDoc()
    {
    }
    
    /**
     * select list for documents query
     */
    private final String selectList =
    "doc_revision@doc_number," +
    "doc_revision@sheet_num," +
    "doc_revision@doc_rev_num," +
    "doc_ver_num," +
    "doc_revision@latest_rev," +
    "latest," +
    "doc_revision@doc_title," +
    "doc_revision@owner@pdi_system_id," +
    "doc_revision@owner@name," +
    "doc_revision@prog_status@curr_key," +
    "doc_revision@doc_type@curr_key," +
    "doc_revision@external_doc," +
    "doc_revision@doc_design_loc@loc_id," +
    "doc_revision@chg_ctrl," +
    "doc_revision@doc_ctrl_num," +
    "doc_primary_fmt@format," +
    "doc_revision@chkd_status," +
    "doc_revision@chkd_out_by@name," +
    "doc_revision@chkd_out_date," +
    "doc_revision@expected_in_by," +
    "doc_primary_fmt@repository_code," +
    "doc_primary_fmt@handle," +
    "multifile," +
    "doc_primary_fmt@control_code@curr_key," +
    "db_object_id," +
    "doc_revision@db_object_id" ;
    
    
    /**
     * Retrieve a list of documents that match the where clauses provided in
     * whereClauses.
     *
     * @param dl
     * @param queryField
     * @param whereClauses The where clauses to search with
     * @return a PMServerList containing the matching documents, or null
     *         if the query failed
     */
    public PMServerList getDoc(PMDataLayer dl,
    String queryField,
    String[] whereClauses, boolean status, boolean generalDebug, FFLogWriter gLogWriter)
    {
        // These fields live on the one shared instance, so each call replaces the writer and flag
        // left by the previous caller. gLogWriter must be non-null because it is used on the next
        // line.
        logWriter = gLogWriter;
        DEBUG = generalDebug;
        
        logWriter.println("Searching for PM Documents Items>>>>");
        
        PMServerList server_list = null;
        try {
            
            // The metadata comes from the default data layer, not from the dl argument.
            PMClassMetaData classmeta = PMDataLayer.getDefaultDL().getClassMetaData("DocVersion");
            
            server_list = new PMServerList(classmeta);
            
            //select list to fill the required meta data
            server_list.addSelect(selectList);
            
            //where clause
            if (whereClauses != null) {
                int wl = whereClauses.length;
                for (int i=0; i<wl; i++)
                {
                    //replace the globbing '*' with the SQL '%'
                    logWriter.println("The where statement" + whereClauses[i]);
                    // Each clause is rewritten inside the caller's array, so the caller sees the
                    // '*' to '%' change after the call. Every '*' in the clause is replaced, not
                    // only those in the value part.
                    whereClauses[i] = whereClauses[i].replace('*', '%');
                    
                    // A clause "doc_revision@doc_number, 'AB*'" becomes
                    // "&LIKE(doc_revision@doc_number, 'AB%')", while "doc_revision@doc_number,
                    // 'AB12'" becomes "&=(doc_revision@doc_number, 'AB12')". A '%' the caller
                    // already wrote also selects LIKE. All clauses are added to the same list.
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
            server_list.addOrderBy("doc_revision@doc_title");
            // Sorting uses doc_rev_num_v, not the doc_rev_num column that is selected.
            server_list.addOrderBy("doc_revision@doc_rev_num_v");
            server_list.addOrderBy("doc_revision@sheet_num");
            
            // openList runs the query on the server, and only the overall return code is checked.
            PMReturnCode result = server_list.openList().getOverallRC();
            
            // Zero and positive codes both count as success and return the open list. A negative
            // code falls through to be logged, and the method then returns null.
            if(result.getNumber() >= 0){
                logWriter.println("Document query found " + server_list.getTotalRowsOnServer() + " Documents");
                return server_list;
            }
            
            logWriter.println("Document query failed with rc = " + result.getNumber());
            
        } catch (PMException me) {
            logWriter.println(me);
        }
        // Reached on a negative return code or a PMException, so callers must handle null.
        return null;
        
    }
    
    
    /**
     * Gets instance of PMDoc
     */
    public static PMDoc getDocInst(){
        // Created eagerly when the class loads, so every caller shares this object and its
        // logWriter and DEBUG fields.
        return docInstance;
    }
    
    
}
