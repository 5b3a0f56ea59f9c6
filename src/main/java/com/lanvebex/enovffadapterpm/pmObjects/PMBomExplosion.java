package com.lanvebex.enovffadapterpm.pmObjects;

import com.lanvebex.enovfederationserver.FFAtt;
import com.lanvebex.enovfederationserver.FFCond;
import com.lanvebex.enovfederationserver.FFGroup;
import com.lanvebex.enovfederationserver.FFParam;
import com.lanvebex.enovfederationserver.FFRequest;
import com.lanvebex.enovfederationserver.util.FFLogWriter;
import com.lanvebex.enovffadapterpm.datalayer.PMClassMetaData;
import com.lanvebex.enovffadapterpm.datalayer.PMDataLayer;
import com.lanvebex.enovffadapterpm.datalayer.PMException;
import com.lanvebex.enovffadapterpm.datalayer.PMInstance;
import com.lanvebex.enovffadapterpm.datalayer.PMNamedList;
import com.lanvebex.enovffadapterpm.datalayer.PMReturnCode;
import com.lanvebex.enovffadapterpm.datalayer.PMServerList;

import java.util.Vector;

/**
 * This class contains all of the PM specific data and methods to retrieve a BOM explosion from PM.
 */
public class PMBomExplosion {
    /**
     * These fields hold per-call state on the single shared instance. Overlapping calls to getBom
     * would overwrite each other's parameters.
     */
    private FFLogWriter logWriter;
    private boolean DEBUG = false;
    private boolean VERBOSE = false;
    //Parameters for the BOM Explosion Report
    private boolean noChildren = false;
    private String report_type = "1";
    private String report_method = "1";
    private String ec_number = "";
    private String location_id = "";
    private String structure_level;
    private String item_type = "*";
    private String accumulate_quantity = "0";
    private String bom_type = "1";
    private String char_list = "0";
    private String copies = "1";
    private String destination = "1";
    private String eff_type_mthd = "4";
    private String folder_class = "Folder";
    private String form_list = "0";
    private String itm_str;
    private String opt_str = "";
    private String print_mode = "2";
    private String rep_rev_level = "";
    private String status = "";
    private String date_str = "";
    private String prod_id = "";
    private String unit_id = "";
    // Flag to enumerate the type of bom explosion requested
    private int reportType;


    private PMServerList bomList;
    /**
     * The instance is created eagerly when the class loads. getInst always returns this same
     * object.
     */
    private static PMBomExplosion bomExplosion = new PMBomExplosion();

    // Keep the class from being instantiated by another class.
    private PMBomExplosion() {
    }

    // Attribute list of the stream elements; not referenced by the code.
    private final String bomElements = "cmp_rest_dir,virtual_id,elm_type,seqnum,loc_id,update_count," +
            "disabled_actions,db_object_id,doc_ref_type,doc_owner,doc_rev_num,doc_number,cmp_usage," +
            "item_type@curr_key,ieng_ctl_locid,accumulative_quantity,quantity,uom,istatus,ieng_desc," +
            "ieng_name,cmp_seq_num,cmp_par_item,rev_lev,ec_number,item_num,level,disabled_actions," +
            "update_count,db_object_id";

    /**
     * This method is the one externally called to run the BOM explosion and return a
     * PMServerList object of results.
     *
     * @param request   The request contains the Group/Condition/Attribute which contain details of what items we are looking for.
     * @param group     The group that receives the status code and message when the explosion fails
     * @param verbose   This flag is not used
     * @param debug     This flag turns on debugging output
     * @param logWriter The writer the debugging output is sent to.
     * @return A PMServerList object containing the results of the BOM Explosion, or null on failure.
     */
    public PMServerList getBom(FFRequest request, FFGroup group, boolean verbose, boolean debug, FFLogWriter logWriter) {
        // Initalize the class globals based upon the incoming parameters.
        this.logWriter = logWriter;
        // The verbose argument is not read. Only debug controls logging.
        DEBUG = debug;
        if (DEBUG) logWriter.println("PMBomExplosion.getBom called ");

        // processRequest resets the request-derived fields and, on rejection, has already written
        // status code "1" and a message to group.
        if (processRequest(request, group)) {
            try {
                PMDataLayer dataLayer = PMDataLayer.getDefaultDL();

                PMClassMetaData explosionMetaData = dataLayer.getClassMetaData("ExplosionRetrieval");

                if (DEBUG) logWriter.println("PMBomExplosion.getBom preping the named list ");
                PMNamedList masterNamedList = new PMNamedList(dataLayer);
                if (DEBUG) logWriter.println("PMBomExplosion.getBom getting an instance list ");
                PMInstance explosionInstance = new PMInstance(dataLayer, explosionMetaData);
                // Retrieve all of the properties for the explosion instance.
                populateExplosionInst(explosionInstance);
                // Prepare the PMNamedList object
                masterNamedList.addTypedObject("object", explosionInstance);
                // Both stream oids start empty. cl_gen_report is told to return ind_stream_oid,
                // which is read back below.
                masterNamedList.addUntypedValue("ind_stream_oid", "");
                masterNamedList.addUntypedValue("sum_stream_oid", "");
                // Run the BOM Explosion
                if (DEBUG) logWriter.println("PMBomExplosion.getBom calling cl_gen_report ");
                masterNamedList.callServer("ExplosionRetrieval", "cl_gen_report", null, "ind_stream_oid");
                if (DEBUG) logWriter.println("PMBomExplosion.getBom retrieving the oid of stream ");
                // The value the server returns here is passed whole to addWhere, so it serves as
                // the selection condition for the stream elements.
                String oidOfStreamElement = masterNamedList.getUntypedValue("ind_stream_oid");

                //Now that we have the oid of the stream element, fetch the server list of these results
                if (DEBUG) logWriter.println("PMBomExplosion.getBom getting classdef for IndentedRetrievalStrmElm");
                PMClassMetaData streamElementMetaData = dataLayer.getClassMetaData("IndentedRetrievalStrmElm");
                bomList = new PMServerList(streamElementMetaData);

                String engBomElements = "cmp_rest_dir,virtual_id,elm_type,seqnum,loc_id,update_count," +
                        "disabled_actions,db_object_id,doc_ref_type,doc_owner,doc_rev_num,doc_number,cmp_usage," +
                        "item_type@curr_key,ieng_ctl_locid,accumulative_quantity,quantity,uom,istatus,ieng_desc," +
                        "ieng_name,cmp_seq_num,cmp_par_item,rev_lev,ec_number,item_num,level,disabled_actions," +
                        "update_count,db_object_id";
                bomList.addSelect(engBomElements);
                bomList.addWhere(oidOfStreamElement);
                // No ordering is added, so rows come back in the order the server produces.
                bomList.clearOrderBy();

                PMReturnCode rc = bomList.openList().getOverallRC();

                // A non-negative code is success. A negative code yields null with status code
                // "2", while a PMException yields status code "1". The value -600 is only logged,
                // as no matches.
                if (rc.getNumber() >= 0) {
                    if (DEBUG)
                        logWriter.println("PMBomExplosion.getBom good results " + bomList.getTotalRowsOnServer() + " entries");
                } else {
                    bomList = null;
                    group.setStatusCode("2");
                    group.setStatusMsg("PMBomExplosion.getBom bad results : " + rc.getNumber());
                    if (DEBUG)
                        logWriter.println("PMBomExplosion.getBom failed with rc = " + rc.getNumber());
                    // Log the error
                    if (rc.getNumber() == -600) {
                        if (DEBUG) logWriter.println("PMBomExplosion.getBom No matches found");
                    }
                }
            } catch (PMException e) {
                logWriter.println("PMBomExplosion.getBom Failed PM Bom Explosion : ");
                logWriter.println(e);
                bomList = null;
                group.setStatusCode("1");
                group.setStatusMsg("PMBomExplosion.getBom exception : " + e);
            }
        } else {
            bomList = null;  // no results if the incoming request was invalid
        }

        return (bomList);
    }

    /*
    * This method takes the request parameters supplied and sets the properties of the PM Explosion Instance
    * */
    private void populateExplosionInst(PMInstance explosionInstance) {
        if (DEBUG) logWriter.println("PMBomExplosion.populateExplosionInst called ");
        // These nineteen properties are always sent. date_str is sent only for report type 4, and
        // prod_id and unit_id only for type 5.
        explosionInstance.setValue("report_type", report_type, null);
        explosionInstance.setValue("report_method", report_method, null);
        explosionInstance.setValue("ec_number", ec_number, null);
        explosionInstance.setValue("location_id", location_id, null);
        explosionInstance.setValue("structure_level", structure_level, null);
        explosionInstance.setValue("item_type", item_type, null);
        explosionInstance.setValue("accumulate_quantity", accumulate_quantity, null);
        explosionInstance.setValue("bom_type", bom_type, null);
        explosionInstance.setValue("char_list", char_list, null);
        explosionInstance.setValue("copies", copies, null);
        explosionInstance.setValue("destination", destination, null);
        explosionInstance.setValue("eff_type_mthd", eff_type_mthd, null);
        explosionInstance.setValue("folder_class", folder_class, null);
        explosionInstance.setValue("form_list", form_list, null);
        explosionInstance.setValue("itm_str", itm_str, null);
        explosionInstance.setValue("opt_str", opt_str, null);
        explosionInstance.setValue("print_mode", print_mode, null);
        explosionInstance.setValue("rep_rev_level", rep_rev_level, null);
        explosionInstance.setValue("status", status, null);

        if (reportType == 1)
            if (DEBUG) logWriter.println("PMBomExplosion.populateExplosionInst requesting reportType 1 ");
        if (reportType == 2)
            if (DEBUG) logWriter.println("PMBomExplosion.populateExplosionInst requesting reportType 2 ");
        if (reportType == 3)
            if (DEBUG) logWriter.println("PMBomExplosion.populateExplosionInst requesting reportType 3 ");
        if (reportType == 4) {
            if (DEBUG) logWriter.println("PMBomExplosion.populateExplosionInst requesting reportType 4 ");
            explosionInstance.setValue("date_str", date_str, null);
        }
        if (reportType == 5) {
            if (DEBUG) logWriter.println("PMBomExplosion.populateExplosionInst requesting reportType 5 ");
            explosionInstance.setValue("prod_id", prod_id, null);
            explosionInstance.setValue("unit_id", unit_id, null);
        }
    }


    private boolean processRequest(FFRequest request, FFGroup group) {
        if (DEBUG) logWriter.println("PMBomExplosion.processRequest called ");
        boolean validRequest = true;
        // Set the defaults
        status = "";
        // These fields persist on the singleton between calls, so they are cleared first.
        // report_method, eff_type_mthd and reportType are not cleared, because every accepted
        // request overwrites them.
        itm_str = "";
        structure_level = "";
        ec_number = "";
        date_str = "";
        prod_id = "";
        unit_id = "";
        // Extracting the Attributes/Parameters
        FFCond ffCondition = request.getCondition();
        // A request with no condition is rejected with status code "1".
        if (ffCondition != null) {
            Vector v = ffCondition.getAtts();
            int numAtts = v.size();
            for (int i = 0; i < numAtts; i++) {
                FFAtt ffAtt = (FFAtt) v.get(i);
                String ffAttName = ffAtt.getName();
                // Attribute names match case-insensitively. A later attribute with the same name
                // overwrites an earlier one.
                if (ffAttName.compareToIgnoreCase("status") == 0) {
                    status = (ffAtt.getValue()).getValue();
                    if (DEBUG) logWriter.println("PMBomExplosion.processRequest setting status =  " + status);
                }
                if (ffAttName.compareToIgnoreCase("itm_str") == 0) {
                    itm_str = (ffAtt.getValue()).getValue();
                    if (DEBUG) logWriter.println("PMBomExplosion.processRequest setting itm_str =  " + itm_str);
                }

                // Get the details of the input parameter
                FFParam param = request.getInputParam("Level");
                String paramValue = null;
                if (param == null) {
                    paramValue = "";
                } else {
                    paramValue = param.getValue();
                }

                // Get the level as input parameter first otherwise the attribute.
                if (paramValue.length() != 0)
                    structure_level = paramValue;
                else if (ffAttName.compareToIgnoreCase("structure_level") == 0) {
                    structure_level = (ffAtt.getValue()).getValue();
                    if (DEBUG)
                        logWriter.println("PMBomExplosion.processRequest setting structure_level =  " + structure_level);
                }
                if (ffAttName.compareToIgnoreCase("ec_number") == 0) {
                    ec_number = (ffAtt.getValue()).getValue();
                    if (DEBUG) logWriter.println("PMBomExplosion.processRequest setting ec_number =  " + ec_number);
                }
                // For "REL" Report 4 : date_str is required
                if (ffAttName.compareToIgnoreCase("date_str") == 0) {
                    date_str = (ffAtt.getValue()).getValue();
                    if (DEBUG) logWriter.println("PMBomExplosion.processRequest setting date_str =  " + date_str);
                }
                // For "REL" Report 5 : prod_id is required
                if (ffAttName.compareToIgnoreCase("prod_id") == 0) {
                    prod_id = (ffAtt.getValue()).getValue();
                    if (DEBUG) logWriter.println("PMBomExplosion.processRequest setting prod_id =  " + prod_id);
                }
                // For "REL" Report 5 : unit_id is required
                if (ffAttName.compareToIgnoreCase("unit_id") == 0) {
                    unit_id = (ffAtt.getValue()).getValue();
                    if (DEBUG) logWriter.println("PMBomExplosion.processRequest setting unit_id =  " + unit_id);
                }
            }

            //Determine the type of Report Requested.
            if (DEBUG)
                logWriter.println("PMBomExplosion.processRequest length of : itm_str,status,ec_number,date_str,prod_id,unit_id : " +
                        itm_str.length() + "," + status.length() + "," + ec_number.length() + "," + date_str.length() + "," + prod_id.length() + "," + unit_id.length());
            // itm_str and status must both be non-empty. Every other attribute is optional, but
            // its presence selects the report type.
            if (itm_str.length() != 0 && status.length() != 0) {
                // Check the values of the properties for determining the type of report to be run
                int reportTypeDetected = 0;
                // DEV : Report 1 is invoked with ENG Bom ID only
                if ((status.compareToIgnoreCase("DEV") == 0) && (ec_number.length() == 0) && (date_str.length() == 0) && (prod_id.length() == 0) && (unit_id.length() == 0)) {
                    report_method = "1";
                    eff_type_mthd = "4";
                    reportType = 1;
                    reportTypeDetected++;
                    if (DEBUG) logWriter.println("PMBomExplosion.processRequest DEV Bom Explosion ");
                }
                // REL : Report 2 is invoked with ENG Bom ID only
                if ((status.compareToIgnoreCase("REL") == 0) && (ec_number.length() == 0) && (date_str.length() == 0) && (prod_id.length() == 0) && (unit_id.length() == 0)) {
                    report_method = "1";
                    eff_type_mthd = "4";
                    reportType = 2;
                    reportTypeDetected++;
                    if (DEBUG) logWriter.println("PMBomExplosion.processRequest ENG Bom Explosion ");
                }
                // REL : Report 3 is invoked when ec_number is also known along with ENG ID
                if ((status.compareToIgnoreCase("REL") == 0) && (ec_number.length() != 0) && (date_str.length() == 0) && (prod_id.length() == 0) && (unit_id.length() == 0)) {
                    report_method = "3";
                    eff_type_mthd = "4";
                    reportType = 3;
                    reportTypeDetected++;
                    if (DEBUG) logWriter.println("PMBomExplosion.processRequest ENG Bom Explosion given EC");
                }
                // REL : Report 4 is invoked when ec_number and date_str are also known along with ENG ID
                if ((status.compareToIgnoreCase("REL") == 0) && (ec_number.length() != 0) && (date_str.length() != 0) && (prod_id.length() == 0) && (unit_id.length() == 0)) {
                    report_method = "2";
                    eff_type_mthd = "4";
                    reportType = 4;
                    reportTypeDetected++;
                    if (DEBUG) logWriter.println("PMBomExplosion.processRequest ENG Bom Explosion given EC and Date");
                }
                // REL : Report 5 is invoked when ec_number,date_str,prod_id,unit_id are also known along with ENG ID
                if ((status.compareToIgnoreCase("REL") == 0) && (ec_number.length() != 0) && (date_str.length() != 0) && (prod_id.length() != 0) && (unit_id.length() != 0)) {
                    report_method = "2";
                    eff_type_mthd = "6";
                    reportType = 5;
                    reportTypeDetected++;
                    if (DEBUG) logWriter.println("PMBomExplosion.processRequest ENG Bom Explosion given EC, Date, Product and Unit");
                }
                // Exactly one type of report must be detected. If not then we have invalid/unexpected settings.
                if (reportTypeDetected != 1) {
                    validRequest = false;
                    group.setStatusCode("1");
                    group.setStatusMsg("PMBomExplosion.processRequest : invalid BOM Type requested.");
                    if (DEBUG) logWriter.println("PMBomExplosion.processRequest : invalid BOM Type requested.");
                }
            } else {
                group.setStatusCode("1");
                group.setStatusMsg("PMBomExplosion.processRequest : ffRequest must contain an itm_str and status ");
                if (DEBUG)
                    logWriter.println("PMBomExplosion.processRequest : ffRequest must contain an itm_str and status ");
                validRequest = false;
            }
        } else {
            group.setStatusCode("1");
            group.setStatusMsg("PMBomExplosion.processRequest : invalid ffCondition");
            if (DEBUG) logWriter.println("PMBomExplosion.processRequest : invalid ffCondition ");
            validRequest = false;
        }
        return (validRequest);
    }

    // Return the only instance of this class to the catching method.
    public static PMBomExplosion getInst() {
        return (bomExplosion);
    }
}
