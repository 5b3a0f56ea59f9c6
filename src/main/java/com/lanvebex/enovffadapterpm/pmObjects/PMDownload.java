/*
 * Extracts one document version from PM into a directory on a given node and reports failure
 * through an FFGroup status. Callers first set the public doc_number, doc_revision_number,
 * doc_version_number and sheet_number fields on the shared instance from getDocInst, and then call
 * getDoc. getDoc fills a "DocVersion" instance with that position and asks the server for extract
 * defaults. It then adds the target node and directory and sends the instance in a named list to
 * cl_extract_doc. Both server steps run while holding the default data layer's monitor.
 */
package com.lanvebex.enovffadapterpm.pmObjects;

import com.lanvebex.enovfederationserver.FFGroup;
import com.lanvebex.enovfederationserver.util.FFLogWriter;
import com.lanvebex.enovffadapterpm.datalayer.PMClassMetaData;
import com.lanvebex.enovffadapterpm.datalayer.PMDataLayer;
import com.lanvebex.enovffadapterpm.datalayer.PMException;
import com.lanvebex.enovffadapterpm.datalayer.PMInstance;
import com.lanvebex.enovffadapterpm.datalayer.PMNamedList;
import com.lanvebex.enovffadapterpm.datalayer.PMReturnCode;
import com.lanvebex.enovffadapterpm.datalayer.PMReturnPackage;

/**
 *
 * @see com.lanvebex.enovfederationserver.FFGroup
 * @see com.lanvebex.enovfederationserver.util.FFLogWriter
 */
public class PMDownload
{
    private PMInstance doc;
    private boolean DEBUG = false;
    private boolean VERBOSE = false;
    
    private FFLogWriter logWriter;
    
    // positional data of a document
    public String doc_number;
    /**
     * getDoc reads these to pick the version to extract. They must be set before each call, and
     * because they sit on the shared instance they keep their values until the next caller
     * overwrites them.
     */
    public String doc_revision_number;
    public String doc_version_number;
    public String sheet_number;
    
    // create instance
    private static PMDownload downloadInstance = new PMDownload();
    
    
    private PMDownload()
    {
    }
    
    /**
     * Extracts a given document from PM
     *
     * @param group
     * @param source_node
     * @param source_dir
     * @param status
     * @param generalDebug
     * @param gLogWriter
     */
    public void getDoc(FFGroup group, String source_node, String source_dir, boolean status, boolean generalDebug, FFLogWriter gLogWriter)
    {
        // This logging uses gLogWriter before the fields are assigned. Every debug check in this
        // method tests the generalDebug parameter.
        if (generalDebug)
            gLogWriter.println("PMDownload.getDoc called.");
        
        
        logWriter = gLogWriter;
        DEBUG = generalDebug;
        
        
        try {
            
            PMDataLayer dl = PMDataLayer.getDefaultDL();
            // Locking the default data layer keeps these server calls from interleaving with other
            // code that synchronizes on the same object.
            synchronized (dl) {
                
                PMClassMetaData classmeta = dl.getClassMetaData("DocVersion");
                // Built fresh on each call, so no attribute values carry over from an earlier
                // extract.
                PMInstance doc = new PMInstance(classmeta);
                doc.setValue("db_object_id", "", null);
                doc.setValue("doc_revision@doc_number", doc_number, null);
                doc.setValue("doc_revision@doc_rev_num", doc_revision_number, null);
                doc.setValue("doc_ver_num", doc_version_number, null);
                doc.setValue("doc_revision@sheet_num", sheet_number, null);
                
                if (generalDebug)
                    gLogWriter.println("PMDownload.getDoc making call to PM ; doc_num, rev, ver, sheet : "
                    + doc_number + ", " + doc_revision_number + ", "
                    + doc_version_number + ", " + sheet_number);
                
                // configure doc version
                PMReturnPackage retpak1 = doc.callServer("cl_extract_dflts", null);
                PMReturnCode rc = retpak1.getOverallRC();
                int rcnum = rc.getNumber();
                
                if (generalDebug)
                    gLogWriter.println("PMDownload.getDoc rc from cl_extract_dflts : " + rcnum);
                
                // cl_extract_dflts must return exactly 0. Any other code, positive or negative,
                // sets status "1" with the code and its text, and the method returns before any
                // extraction.
                if (rcnum != 0) {
                    group.setStatusCode("1");
                    group.setStatusMsg("Failed to extract doc with rc = "
                    + rcnum + " : " + rc);
                    return;
                }
                
                //now execute extract_doc
                
                // setup for the call to cl_extract_doc
                
                doc.setValue("doc_primary_fmt@nct_inst@node", source_node, null);
                
                // Set after cl_extract_dflts has filled the instance, so these caller values are
                // the ones sent to cl_extract_doc.
                doc.setValue("doc_primary_fmt@directory", source_dir, null);
                
                // extract the file from PM
                PMNamedList nl = new PMNamedList();
                // The named list carries the prepared instance under "object" and an untyped
                // server_init value of "1". It is sent to the "DocVersion" class's cl_extract_doc
                // method.
                nl.addTypedObject("object", doc);
                
                nl.addUntypedValue("server_init", "1");
                
                
                PMReturnPackage retpak = nl.callServer("DocVersion", "cl_extract_doc", null, null);
                
                rcnum = retpak.getOverallRC().getNumber();
                
                if (generalDebug)
                    gLogWriter.println("PMDownload.getDoc rc from cl_extract_doc : " + rcnum);
                
                // Unlike the first step, this step accepts both 0 and -101. Any other code sets
                // status "1". On success the group status is not written, so it keeps its earlier
                // value.
                if ((rcnum != 0) && (rcnum != -101)) {
                    group.setStatusCode("1");
                    group.setStatusMsg("Failed to get extract doc with rc = "
                    + rcnum + "Ensure avnjwdcm is running on your client." );
                }
                
                if (generalDebug)
                    gLogWriter.println("PMDownload.getDoc exit .");
                
                
            }
            
        } catch (PMException e) {
            // A PMException from either server step sets the same status code "1" with a general
            // message and logs the failure.
            group.setStatusCode("1");
            group.setStatusMsg("Failed to extract PM document. Ensure avnjwdcm is running on your client.");
            gLogWriter.println("Failed to extract PM document");
            
        }
        
    }
    
    /**
     * Returns the single instance created at class load. Callers share its positional fields and
     * its log writer.
     */
    public static PMDownload getDocInst(){
        return downloadInstance;
    }
    
    
}
