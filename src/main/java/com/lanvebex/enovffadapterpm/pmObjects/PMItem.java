/*
 * Holds string and short constants for item-related data: class identifiers such as
 * ItemEngineeringData and BomHeader, cl_ command names, field paths whose segments are joined by
 * '@', and comma-joined field lists built from those paths. Every value is a compile-time
 * constant, so javac folds each list into one literal and copies it into any class that reads it;
 * after an edit, those classes must be recompiled or they keep the old text. No field path or
 * command name contains a comma, so splitting any list on ',' yields its entries in declaration
 * order. The class holds no state and no methods, so no call order applies.
 */
package com.lanvebex.enovffadapterpm.pmObjects;

/** This file declares static final variables for Item Data Structures of P/PM
 */

public final class PMItem
{
    /** Constants */
    public static final String CLASS_ID = "ItemEngineeringData";
    /**
     * A field name rather than a command; OPEN_SUBSCRIBES, GET_DEFAULTS_SUBSCRIBES,
     * LIST_GET_DEFAULTS and COMPONENT_OPEN_OBJECT each carry it.
     */
    public static final String INSERT_BY = "insert_by";
    public static final String EXTRACT_BY = "extract_by";
    /**
     * Despite its CL_ prefix this is a field entry, carried by the same four lists as INSERT_BY,
     * whereas none of the cl_ command names below is an entry of any list.
     */
    public static final String CL_SEQ = "cl_seq";
    /**
     * Upper case, unlike the lower-case names around it; String.equals is case-sensitive, so a
     * value such as ecnum would not match it.
     */
    public static final String ECNUM_CONST = "ECNUM";

    /** CL Commands **/
    public static final short ADD = 0;
    /**
     * Short-valued code beside ADD, which is 0; a short widens to int, so it compares with int
     * literals and fits int-valued switch labels without a cast.
     */
    public static final short MODIFY = 1;

    /**
     * Command names start here; each is a single lower-case token with no '@' or ',', and none of
     * them is an entry in any list in this class.
     */
    public static final String CL_OPEN = "cl_open_object";
    public static final String CL_GET_DEFAULTS = "cl_get_defaults";
    public static final String CL_SAVE = "cl_save";
    public static final String CL_DELETE = "cl_delete";
    public static final String CL_REFRESH = "cl_refresh_object";
    public static final String CL_VERIFY_CURRENT = "cl_verify_current";
    public static final String CL_VERIFY_NEXT = "cl_verify_next";
    public static final String CL_GET_USAGE = "cl_get_usage";
    public static final String CL_AUTO_LOCATION_USAGE = "cl_auto_location_usage";
    public static final String CL_DECIDE_COP = "cl_decide_cop";
    public static final String CL_CREATE_ITEM_REFS = "cl_create_item_refs";

    /** Item Master Fields **/
    public static final String MASTER_ITEM_CURR_KEY = "master_item@category@curr_key";

    /**
     * These single-segment names appear in OPEN_LIST_SELECT, DEV_OPEN_LIST_SELECT and
     * LIST_GET_DEFAULTS, but not in OPEN_SUBSCRIBES or GET_DEFAULTS_SUBSCRIBES.
     */
    public static final String EFF_TYPE_PSM = "eff_type_psm";
    public static final String ENG_EFFTY_LEVEL_PSM = "eng_effty_level_psm";
    public static final String CHANGE_ACTION_PSM = "change_action_psm";

    /**
     * The five dsg_attrs@ paths share their first segment; OPEN_LIST_SELECT names them material
     * first, while LIST_GET_DEFAULTS names them in reverse, exist_classify first, so a reader that
     * matches values to names by position cannot assume one order across the two lists.
     */
    public static final String DSG_MATERIAL = "dsg_attrs@material";
    public static final String DSG_FUNC = "dsg_attrs@func";
    public static final String DSG_FAMILY = "dsg_attrs@family";
    public static final String DSG_COMMODITY = "dsg_attrs@commodity";
    public static final String DSG_EXIST_CLASSIFY = "dsg_attrs@exist_classify";
    public static final String AI_TYPE = "ai_type";
    public static final String DSPEC_NUM = "dspec_num";

    /**
     * The ai_obj@ paths from here through AI_EC_CHG_CONTROL_CODE, together with
     * AI_OBJ_EC_RELEASE_DATE, are exactly the eleven entries that OPEN_LIST_SELECT has and
     * DEV_OPEN_LIST_SELECT lacks.
     */
    public static final String AI_ENG_EFFTY_LEVEL = "ai_obj@eng_effty_level";
    public static final String AI_EFFECTIVITY_CLASS = "ai_obj@effectivity_class";
    public static final String AI_EFF_TYPE = "ai_obj@eff_type";
    public static final String AI_CHANGE_CURR_KEY = "ai_obj@change_action@curr_key";
    public static final String AI_PLN_REV_LEVEL = "ai_obj@pln_rev_level";
    public static final String AI_ITEM_STATUS = "ai_obj@item_status";
    /**
     * Three-segment paths under ai_obj@ec@; REFERENCE_LIST_SELECT carries status, id, db_object_id
     * and chg_control_code from this group, but release_date reaches only OPEN_LIST_SELECT and
     * LIST_GET_DEFAULTS.
     */
    public static final String AI_EC_STATUS = "ai_obj@ec@status";
    public static final String AI_EC_ID = "ai_obj@ec@id";
    public static final String AI_EC_DB_OBJ_ID = "ai_obj@ec@db_object_id";
    public static final String AI_EC_CHG_CONTROL_CODE = "ai_obj@ec@chg_control_code";
    /**
     * Its first segment is ai_generic@, not ai_obj@; OPEN_SUBSCRIBES (and so SAVE_SUBSCRIBES) and
     * GET_DEFAULTS_SUBSCRIBES request it, and none of the select lists does.
     */
    public static final String AI_GENERIC_ITEM_NUMBER = "ai_generic@item_number";
    public static final String AI_OBJ_EC_RELEASE_DATE = "ai_obj@ec@release_date";

    /**
     * Nearly every list below includes this entry, mostly at its start or its end, so a change to
     * this one value rewrites all of them at once.
     */
    public static final String DB_OBJECT_ID = "db_object_id";
    /**
     * Together with UPDATE_COUNT this appears in almost every list; COMMENT_DISPLAY is one that
     * carries it without update_count.
     */
    public static final String DISABLED_ACTIONS = "disabled_actions";
    public static final String UPDATE_COUNT = "update_count";
    public static final String DESCRIPTION = "description";
    /**
     * Distinct from ITEM_NUMBER, ITEM_KEY_ITEM_NUMBER, MASTER_ITEM_ITEM_NUMBER and
     * AI_GENERIC_ITEM_NUMBER, which end in the same item_number segment with a different prefix or
     * none; each list picks one of them, so swapping these constants changes which path is asked
     * for.
     */
    public static final String LOGICAL_KEY_ITEM_NUMBER = "logical_key@item_number";
    public static final String NAME = "name";
    public static final String ITEM_TYPE = "item_type";
    public static final String PROJ_ID = "proj_id";
    public static final String CONTRACT_NUMBER = "contract_number";
    public static final String LOT_TRACKING_CODE = "lot_tracking_code";
    public static final String SERIAL_NUM_REQD = "serial_num_reqd";
    public static final String HAZARD_CODE = "hazard_code";
    public static final String SUPERCEDES = "supersedes";
    public static final String SUPERCEDED_BY = "superseded_by";
    public static final String PRECIOUS_METAL = "precious_metal";
    public static final String CATEGORY = "category";
    public static final String ITEM_PLANNING = "planning@curr_key";
    public static final String BRAND = "brand";
    public static final String VIRTUAL_DEFAULT_LAB_DESIGN = "virtual_default_lab_design";
    public static final String EC_AUTO_NUM_PLAID_FLG = "ec_auto_num_plaid_flg";
    /**
     * Also a path, status@curr_key, unlike STATUS_PSM and AI_STATUS, which are single-segment
     * names; OPEN_SUBSCRIBES and GET_DEFAULTS_SUBSCRIBES ask for this one, while OPEN_LIST_SELECT
     * asks for STATUS_PSM instead.
     */
    public static final String STATUS =  "status@curr_key";
    public static final String STATUS_PSM = "status_psm"; 
    /**
     * Ends in virtual_unit_id; unlike the later DISP_QUANT_UOM, LEAD_TIME, QUANTITY and MEASUR_OBJ
     * paths, it has no virtual_real counterpart declared beside it.
     */
    public static final String UNIT_OF_MEASURE =  "unit_of_measure@virtual_unit_id";

    public static final String DESIGN_LOC_ID = "design_loc_id";
    public static final String DESIGN_LOC_NAME = "design_loc_name";
    public static final String REV_LEVEL = "rev_level";
    /**
     * The constant's name and value differ: the value is x_sec_level_code. CLASS_SEC_LEVEL further
     * down is a class identifier and a separate string; SECURITY_LEVEL and SECURITY_CATEGORY sit
     * side by side in most lists that carry either.
     */
    public static final String SECURITY_LEVEL = "x_sec_level_code";
    public static final String SECURITY_CATEGORY = "x_sec_cat_code";
    public static final String CONFIG_COMPLETE = "config_complete";
    public static final String GRAPHICAL_CONTROL = "graphical_control";
    public static final String DISP_MFG_DATA = "disp_mfg_data";
    public static final String DISP_SUPP_DATA = "disp_supp_data";
    public static final String DISP_ROUTING_DATA = "disp_routing_data";
    public static final String DISPLAYED_LOC_ID = "displayed_loc_id";
    /**
     * The two eng_control_loc@ paths split between lists: OPEN_LIST_SELECT and LIST_GET_DEFAULTS
     * ask for the loc_id one, OPEN_SUBSCRIBES and GET_DEFAULTS_SUBSCRIBES for the loc_name one.
     */
    public static final String ENG_CONTROL_LOC_NAME = "eng_control_loc@loc_name";
    public static final String ENG_CONTROL_LOC_ID = "eng_control_loc@loc_id";
    public static final String ITERATION_NAME = "iteration@iteration_name";
    public static final String AI_STATUS = "ai_status";
    public static final String IL_EC_NUMBER = "il_ec_number";
    /**
     * Single-segment ec_ names, unlike the ec@ paths of AFFECTED_ITEM_OPEN_SUBSCRIBES; these four
     * travel together, in this order, in both OPEN_SUBSCRIBES and GET_DEFAULTS_SUBSCRIBES.
     */
    public static final String EC_NAME = "ec_name";
    public static final String EC_DESIGN_LOC = "ec_design_loc";
    public static final String EC_CNTRL_LOC = "ec_cntrl_loc";
    public static final String EC_STAT = "ec_stat";
    public static final String LOGICAL_KEY_LOC_ID = "logical_key@loc_id";
    /**
     * A separate entry from DB_OBJECT_ID, and other paths also end in db_object_id (under
     * bom_hdr@, master_item@ and ai_obj@ec@); code that maps returned values to names must compare
     * whole names, since a prefix or suffix test on db_object_id would match several of them.
     */
    public static final String DB_OBJECT_ID2 = "db_object_id2";
    public static final String BOM_HDR_DB_OBJECT_ID = "bom_hdr@db_object_id";
    public static final String GLOBAL_UPDATE = "global_update";
    public static final String NET_PU_FLG = "net_pu_flg";
    public static final String PROMPT_FOR_PROD = "prompt_for_prod";
    public static final String ASB_IN_FLG = "asb_in_flg";
    public static final String MASTER_ITEM_PLAID_LAB = "master_item@plaid_lab";
    public static final String USING_PLAID = "using_plaid";

    public static final String MASTER_ITEM_CONTROL = "master_item@control";
    /**
     * Written in camel case, unlike the lower-case, underscore-separated names around it;
     * String.equals is case-sensitive, so the capital P must be kept.
     */
    public static final String SELECTED_PRODUCTS = "selectedProducts";
    public static final String BLACK_LINE = "black_line";
    public static final String ORIG_PROG = "orig_prog";
    public static final String STD_USAGE = "std_usage";
    public static final String REGULATORY_INDICATOR = "regulatory_indicator";
    public static final String CHG_CONTROL_PSM = "chg_control_psm";
    public static final String EFF_CLASS_PSM = "eff_class_psm";
    public static final String REV_LVL_REQD_FLG = "rev_lvl_reqd_flg";
    public static final String DELEC_IN_FLG = "delec_in_flg";
    public static final String MASTER_ITEM_DB_OBJECT_ID = "master_item@db_object_id";
    public static final String ITEM_KEY_ITEM_NUMBER = "item_key@item_number";

    /**
     * Joins its entries into one comma-separated constant; the leftmost operand is a String, so
     * each ',' char is appended as text rather than added as a number. Constants named by simple
     * name in a list must be declared above it, as javac rejects forward references in field
     * initializers. Like the other select lists here, it ends with disabled_actions, update_count
     * and db_object_id.
     */
    public static final String OPEN_LIST_SELECT =
        PMItem.ITEM_PLANNING + ',' +
        PMItem.VIRTUAL_DEFAULT_LAB_DESIGN + ',' +
        PMItem.EC_AUTO_NUM_PLAID_FLG + ',' +
        PMItem.REV_LVL_REQD_FLG + ',' +
        PMItem.MASTER_ITEM_CURR_KEY + ',' +
        PMItem.CATEGORY + ',' +
        PMItem.ENG_CONTROL_LOC_ID + ',' +
        PMItem.USING_PLAID + ',' +
        PMItem.STATUS_PSM + ',' +
        PMItem.CHG_CONTROL_PSM + ',' +
        PMItem.EFF_CLASS_PSM + ',' +
        PMItem.EFF_TYPE_PSM + ',' +
        PMItem.ENG_EFFTY_LEVEL_PSM + ',' +
        PMItem.CHANGE_ACTION_PSM + ',' +
        PMItem.SECURITY_LEVEL + ',' +
        PMItem.SECURITY_CATEGORY + ',' +
        PMItem.DESIGN_LOC_ID + ',' +
        PMItem.NET_PU_FLG + ',' +
        PMItem.DB_OBJECT_ID + ',' +
        PMItem.DSG_MATERIAL + ',' +
        PMItem.DSG_FUNC + ',' +
        PMItem.DSG_FAMILY + ',' +
        PMItem.DSG_COMMODITY + ',' +
        PMItem.DSG_EXIST_CLASSIFY + ',' +
        PMItem.DESCRIPTION + ',' +
        PMItem.REV_LEVEL + ',' +
        PMItem.LOGICAL_KEY_LOC_ID + ',' +
        PMItem.ITEM_TYPE + ',' +
        PMItem.IL_EC_NUMBER + ',' +
        PMItem.AI_STATUS + ',' +
        PMItem.NAME + ',' +
        PMItem.LOGICAL_KEY_ITEM_NUMBER + ',' +
        PMItem.AI_ENG_EFFTY_LEVEL + ',' +
        PMItem.AI_EFFECTIVITY_CLASS + ',' +
        PMItem.AI_EFF_TYPE + ',' +
        PMItem.AI_CHANGE_CURR_KEY + ',' +
        PMItem.AI_PLN_REV_LEVEL+ ',' +
        PMItem.AI_ITEM_STATUS + ',' + 
        PMItem.AI_EC_STATUS + ',' +
        PMItem.AI_OBJ_EC_RELEASE_DATE + ',' +
        PMItem.AI_EC_ID + ',' +
        PMItem.AI_EC_DB_OBJ_ID + ',' +
        PMItem.AI_EC_CHG_CONTROL_CODE + ',' +
        PMItem.DISABLED_ACTIONS + ',' +
        PMItem.UPDATE_COUNT + ',' +
        PMItem.DB_OBJECT_ID;  

    /**
     * Identical to OPEN_LIST_SELECT up to logical_key@item_number, then goes straight to the
     * disabled_actions, update_count, db_object_id tail, leaving out the ai_obj@ block. The two
     * are written out separately rather than derived from one another, so an entry added to the
     * shared part has to be added to both by hand.
     */
    public static final String DEV_OPEN_LIST_SELECT =
        PMItem.ITEM_PLANNING + ',' +
        PMItem.VIRTUAL_DEFAULT_LAB_DESIGN + ',' +
        PMItem.EC_AUTO_NUM_PLAID_FLG + ',' +
        PMItem.REV_LVL_REQD_FLG + ',' +
        PMItem.MASTER_ITEM_CURR_KEY + ',' +
        PMItem.CATEGORY + ',' +
        PMItem.ENG_CONTROL_LOC_ID + ',' +
        PMItem.USING_PLAID + ',' +
        PMItem.STATUS_PSM + ',' +
        PMItem.CHG_CONTROL_PSM + ',' +
        PMItem.EFF_CLASS_PSM + ',' +
        PMItem.EFF_TYPE_PSM + ',' +
        PMItem.ENG_EFFTY_LEVEL_PSM + ',' +
        PMItem.CHANGE_ACTION_PSM + ',' +
        PMItem.SECURITY_LEVEL + ',' +
        PMItem.SECURITY_CATEGORY + ',' +
        PMItem.DESIGN_LOC_ID + ',' +
        PMItem.NET_PU_FLG + ',' +
        PMItem.DB_OBJECT_ID + ',' +
        PMItem.DSG_MATERIAL + ',' +
        PMItem.DSG_FUNC + ',' +
        PMItem.DSG_FAMILY + ',' +
        PMItem.DSG_COMMODITY + ',' +
        PMItem.DSG_EXIST_CLASSIFY + ',' +
        PMItem.DESCRIPTION + ',' +
        PMItem.REV_LEVEL + ',' +
        PMItem.LOGICAL_KEY_LOC_ID + ',' +
        PMItem.ITEM_TYPE + ',' +
        PMItem.IL_EC_NUMBER + ',' +
        PMItem.AI_STATUS + ',' +
        PMItem.NAME + ',' +
        PMItem.LOGICAL_KEY_ITEM_NUMBER + ',' +
        PMItem.DISABLED_ACTIONS + ',' +
        PMItem.UPDATE_COUNT + ',' +
        PMItem.DB_OBJECT_ID;  

    /**
     * Holds the first nine entries shared with REFERENCE_LIST_SELECT plus the common tail; neither
     * reference list has the dsg_attrs@ or _psm fields that the open lists carry.
     */
    public static final String DEV_REFERENCE_LIST_SELECT =
        PMItem.NET_PU_FLG + ',' +
        PMItem.DB_OBJECT_ID + ',' +
        PMItem.DESIGN_LOC_ID + ',' +
        PMItem.LOGICAL_KEY_LOC_ID + ',' +
        PMItem.ITEM_TYPE + ',' +
        PMItem.AI_STATUS + ',' +
        PMItem.IL_EC_NUMBER + ',' +
        PMItem.NAME + ',' +
        PMItem.LOGICAL_KEY_ITEM_NUMBER + ',' +
        PMItem.DISABLED_ACTIONS + ',' +
        PMItem.UPDATE_COUNT + ',' +
        PMItem.DB_OBJECT_ID;  

    /**
     * DEV_REFERENCE_LIST_SELECT plus six ai_obj@ paths after logical_key@item_number. Of
     * OPEN_LIST_SELECT's eleven ai_obj@ entries it leaves out eng_effty_level, effectivity_class,
     * eff_type, change_action@curr_key and ec@release_date, keeping pln_rev_level, item_status and
     * the ec@ status and identifiers.
     */
    public static final String REFERENCE_LIST_SELECT =
        PMItem.NET_PU_FLG + ',' +
        PMItem.DB_OBJECT_ID + ',' +
        PMItem.DESIGN_LOC_ID + ',' +
        PMItem.LOGICAL_KEY_LOC_ID + ',' +
        PMItem.ITEM_TYPE + ',' +
        PMItem.AI_STATUS + ',' +
        PMItem.IL_EC_NUMBER + ',' +
        PMItem.NAME + ',' +
        PMItem.LOGICAL_KEY_ITEM_NUMBER + ',' +
        PMItem.AI_PLN_REV_LEVEL+ ',' +
        PMItem.AI_ITEM_STATUS + ',' + 
        PMItem.AI_EC_STATUS + ',' +
        PMItem.AI_EC_ID + ',' +
        PMItem.AI_EC_DB_OBJ_ID + ',' +
        PMItem.AI_EC_CHG_CONTROL_CODE + ',' +
        PMItem.DISABLED_ACTIONS + ',' +
        PMItem.UPDATE_COUNT + ',' +
        PMItem.DB_OBJECT_ID;  

    /**
     * The largest item list in this class; SAVE_SUBSCRIBES is assigned this same constant, so any
     * entry added or removed here changes that list too. It ends with rev_lvl_reqd_flg and has no
     * trailing comma, so a new last entry needs a ',' placed before it; without one two names
     * fuse, e.g. orig_progrev_lvl_reqd_flg.
     */
    public static final String OPEN_SUBSCRIBES =
        PMItem.AI_PLN_REV_LEVEL+ ',' +		
        PMItem.DB_OBJECT_ID + ',' +
        PMItem.IL_EC_NUMBER + ',' +
        PMItem.LOGICAL_KEY_ITEM_NUMBER + ',' +
        PMItem.LOGICAL_KEY_LOC_ID + ',' +
        PMItem.REV_LEVEL + ',' +
        PMItem.UPDATE_COUNT + ',' +
        PMItem.DISABLED_ACTIONS + ',' +	
        PMItem.DESCRIPTION + ',' +
        PMItem.NAME + ',' +
        PMItem.ITEM_TYPE + ',' +
        PMItem.PRECIOUS_METAL + ',' +
        PMItem.CATEGORY + ',' +
        PMItem.ITEM_PLANNING + ',' +
        PMItem.STATUS + ',' +
        PMItem.UNIT_OF_MEASURE + ',' +
        PMItem.DESIGN_LOC_ID+ ',' +
        PMItem.DESIGN_LOC_NAME + ',' +		
        PMItem.PROJ_ID + ',' + 
        PMItem.CONTRACT_NUMBER + ',' +
        PMItem.LOT_TRACKING_CODE + ',' +
        PMItem.SERIAL_NUM_REQD + ',' +
        PMItem.HAZARD_CODE + ',' +
        PMItem.SUPERCEDES + ',' +
        PMItem.SUPERCEDED_BY + ',' +
        PMItem.AI_GENERIC_ITEM_NUMBER + ',' +	
        PMItem.ITERATION_NAME + ',' +	
        PMItem.CONFIG_COMPLETE+ ',' +		
        PMItem.SECURITY_LEVEL+ ',' + 
        PMItem.SECURITY_CATEGORY+ ','+ 		
        PMItem.GRAPHICAL_CONTROL + ','+
        PMItem.DISP_MFG_DATA + ',' +
        PMItem.DISP_SUPP_DATA + ',' +
        PMItem.DISP_ROUTING_DATA + ',' +
        PMItem.STD_USAGE + ',' +
        PMItem.REGULATORY_INDICATOR + ',' + 
        PMItem.BLACK_LINE + ',' +					
        PMItem.DISPLAYED_LOC_ID + ',' +	
        PMItem.ENG_CONTROL_LOC_NAME + ',' +	
        PMItem.AI_STATUS + ',' +
        PMItem.EC_NAME + ',' + 		
        PMItem.EC_DESIGN_LOC + ',' +
        PMItem.EC_CNTRL_LOC + ',' +
        PMItem.EC_STAT+ ',' +
        PMItem.DB_OBJECT_ID2+ ',' +
        PMItem.INSERT_BY+ ',' +
        PMItem.BOM_HDR_DB_OBJECT_ID+ ',' +
        PMItem.CL_SEQ + ',' +
        PMItem.GLOBAL_UPDATE + ',' +
        PMItem.NET_PU_FLG + ',' +    
        PMItem.DELEC_IN_FLG + ',' +
        PMItem.PROMPT_FOR_PROD + ',' +
        PMItem.ASB_IN_FLG + ',' +
        PMItem.MASTER_ITEM_DB_OBJECT_ID + ',' +
        PMItem.MASTER_ITEM_PLAID_LAB + ',' +
        PMItem.ORIG_PROG + ',' +
		PMItem.REV_LVL_REQD_FLG;

    /**
     * Class identifiers such as this one use capitalised words, like CLASS_ID, and are not entries
     * of any field list; they are separate strings from the x_sec_ field names in SECURITY_LEVEL
     * and SECURITY_CATEGORY.
     */
    public static final String CLASS_SEC_LEVEL = "SecurityLevel";
    public static final String CLASS_SEC_CAT = "SecurityCategory";

    /** Same fields as OPEN_SUBSCRIBES **/
    public static final String SAVE_SUBSCRIBES = OPEN_SUBSCRIBES;

    /**
     * Overlaps OPEN_SUBSCRIBES heavily but in another order: it lacks ai_obj@pln_rev_level and
     * orig_prog, adds brand, and ends with ai_obj@eff_type, ec_auto_num_plaid_flg,
     * virtual_default_lab_design and using_plaid, none of which OPEN_SUBSCRIBES carries.
     */
    public static final String GET_DEFAULTS_SUBSCRIBES =
        DB_OBJECT_ID + ',' +
        DISABLED_ACTIONS + ',' +
        UPDATE_COUNT + ',' +
        LOGICAL_KEY_ITEM_NUMBER+ ',' +	 
        NAME + ',' +
        DISPLAYED_LOC_ID + ',' + 
        ENG_CONTROL_LOC_NAME+ ',' + 
        AI_STATUS + ',' +
        IL_EC_NUMBER + ',' +
        EC_NAME + ',' + 		
        EC_DESIGN_LOC + ',' +
        EC_CNTRL_LOC + ',' +
        EC_STAT + ',' +
        PMItem.SECURITY_LEVEL+ ',' + 
		PMItem.SECURITY_CATEGORY+ ','+
        DESCRIPTION + ',' +
        ITEM_TYPE + ',' + 
        PRECIOUS_METAL + ',' +
        CATEGORY + ',' + 
        ITEM_PLANNING + ',' +
        STATUS + ',' +
        UNIT_OF_MEASURE + ',' +
        DESIGN_LOC_ID + ',' +
        DESIGN_LOC_NAME + ',' +
        PROJ_ID + ',' +
        CONTRACT_NUMBER + ',' +
        REV_LEVEL + ',' +
        LOT_TRACKING_CODE + ',' +
        SERIAL_NUM_REQD + ',' +
        HAZARD_CODE + ',' +
        SUPERCEDES + ',' +
        SUPERCEDED_BY + ',' +
        PMItem.AI_GENERIC_ITEM_NUMBER + ',' +	 
        PMItem.ITERATION_NAME + ',' +	
        PMItem.CONFIG_COMPLETE+ ',' +
        PMItem.GRAPHICAL_CONTROL + ',' + 
        PMItem.STD_USAGE + ',' +
        PMItem.REGULATORY_INDICATOR + ',' + 
        PMItem.BLACK_LINE + ',' 	+
        PMItem.DISP_MFG_DATA+ ',' +
        PMItem.DISP_SUPP_DATA+ ',' +
        PMItem.DISP_ROUTING_DATA+ ',' +
        PMItem.BRAND+ ',' +
        PMItem.LOGICAL_KEY_LOC_ID + ',' + 
        PMItem.DB_OBJECT_ID2+ ',' + 
        PMItem.INSERT_BY + ',' +
        PMItem.BOM_HDR_DB_OBJECT_ID+ ',' +
        PMItem.CL_SEQ + ',' +
        PMItem.GLOBAL_UPDATE + ',' +
        PMItem.NET_PU_FLG + ',' +    
        PMItem.DELEC_IN_FLG + ',' + 
        PMItem.PROMPT_FOR_PROD + ',' +
        PMItem.ASB_IN_FLG + ',' +
        PMItem.MASTER_ITEM_DB_OBJECT_ID + ',' +
        PMItem.MASTER_ITEM_PLAID_LAB + ',' + 
        PMItem.REV_LVL_REQD_FLG +',' +
        PMItem.AI_EFF_TYPE + ',' +
        PMItem.EC_AUTO_NUM_PLAID_FLG + ',' +
        PMItem.VIRTUAL_DEFAULT_LAB_DESIGN + ',' + 
        PMItem.USING_PLAID; 

    /**
     * A shorter item list that mixes entries of OPEN_LIST_SELECT (the _psm names, dsg_attrs@
     * paths, location ids and ai_obj@ec@release_date) with entries found in the subscribe lists
     * but not in OPEN_LIST_SELECT, such as insert_by, bom_hdr@db_object_id, cl_seq and
     * global_update.
     */
    public static final String LIST_GET_DEFAULTS =
        DB_OBJECT_ID + ',' +
        DISABLED_ACTIONS+ ',' +		
        UPDATE_COUNT + ',' +
        LOGICAL_KEY_ITEM_NUMBER+ ',' + 
        NAME + ',' +
        AI_STATUS + ',' + 
        IL_EC_NUMBER + ','+ 
        AI_OBJ_EC_RELEASE_DATE + ',' +
        ITEM_TYPE + ',' +
        CATEGORY + ',' + 
        ITEM_PLANNING + ',' +
        CHANGE_ACTION_PSM+ ',' +
        EFF_TYPE_PSM + ','+ 
        EFF_CLASS_PSM + ',' + 
        ENG_EFFTY_LEVEL_PSM + ',' +
        DESIGN_LOC_ID+ ',' +  
        ENG_CONTROL_LOC_ID + ',' + 
        LOGICAL_KEY_LOC_ID + ',' + 
        REV_LEVEL + ',' + 
        DESCRIPTION + ',' + 
        DSG_EXIST_CLASSIFY+ ','+
		DSG_COMMODITY + ',' + 
        DSG_FAMILY + ',' +
        DSG_FUNC+ ',' +
        DSG_MATERIAL+ ',' +
        PMItem.SECURITY_LEVEL+ ',' + 
        PMItem.SECURITY_CATEGORY + ',' + 
        PMItem.INSERT_BY + ',' +
        PMItem.BOM_HDR_DB_OBJECT_ID + ',' +
        PMItem.CL_SEQ + ',' +
        PMItem.GLOBAL_UPDATE + ',' +
        PMItem.USING_PLAID;

    /* constants for affected items*/
    public static final String AFFECTED_ITEM_CLASS_ID =  "AffectedItem";

    /** Fields **/
    public static final String EC_ID = "ec@id";
    /**
     * Two-segment ec@ paths, separate strings from the single-segment EC_NAME, EC_STAT and the
     * others above; all four ec@virtual_ entries travel together in AFFECTED_ITEM_OPEN_SUBSCRIBES.
     */
    public static final String EC_VIRTUAL_IS_MEC = "ec@virtual_is_mec";
    public static final String EC_VIRTUAL_NETTING = "ec@virtual_netting";
    public static final String EC_VIRTUAL_DISTR = "ec@virtual_distr";
    public static final String EC_VIRTUAL_PRE_REL = "ec@virtual_pre_rel";
    /**
     * Prefixing ai_obj@ to this value gives exactly AI_CHANGE_CURR_KEY's value,
     * ai_obj@change_action@curr_key; ENG_EFFTY_LEVEL, EFF_TYPE, PLN_REV_LEVEL and
     * EFFECTIVITY_CLASS below relate to their AI_ counterparts in the same way.
     */
    public static final String CHANGE_ACTION_CURR_KEY = "change_action@curr_key";
    public static final String PREV_REV_LEVEL = "prev_rev_level";
    public static final String ENG_EFFTY_LEVEL = "eng_effty_level";
    public static final String EFF_TYPE = "eff_type";
    /**
     * The value is issue_ec_id, with underscores, a different string from ISSUE_EC_ID's
     * issue_ec@id further down; AFFECTED_ITEM_OPEN_SUBSCRIBES uses this one, the location-usage
     * lists the other.
     */
    public static final String ISS_EC_ID = "issue_ec_id";
    public static final String PREV_EC_ID =   "prev_ec_id";
    public static final String DISPOSITION_CURR_KEY = "disposition@curr_key";
    /**
     * The unit id and the real value of disp_quant_uom are separate entries;
     * AFFECTED_ITEM_OPEN_SUBSCRIBES names them one after the other.
     */
    public static final String DISP_QUANT_UOM_VIRTUAL_UNIT_ID = "disp_quant_uom@virtual_unit_id";
    public static final String DISP_QUANT_UOM_VIRTUAL_REAL = "disp_quant_uom@virtual_real";

    public static final String PLN_REV_LEVEL = "pln_rev_level";

    public static final String EFF_DATE_STR = "eff_date_str";
    /**
     * The value is mfg_ready_flag, a different string from MFG_READY's mfg_ready used by the
     * component lists.
     */
    public static final String MFG_READY_FLAG = "mfg_ready_flag";
    /**
     * Bare item_number with no logical_key@ prefix; AFFECTED_ITEM_OPEN_SUBSCRIBES and
     * PU_EFFECTIVITY_SELECT use this form.
     */
    public static final String ITEM_NUMBER = "item_number";	  

    /** pm areas **/
    public static final String ITEM_ENGG_STATUS = "item_engg_status" ;
    public static final String EFFECTIVITY_CLASS= "effectivity_class"; 

    /**
     * Built from names without the ai_obj@ prefix: eng_effty_level, eff_type,
     * change_action@curr_key and pln_rev_level here are the paths OPEN_LIST_SELECT asks for under
     * ai_obj@, and the item is named by plain item_number. It opens with db_object_id and ends
     * with mfg_ready_flag rather than the usual three-entry tail.
     */
    public static final  String AFFECTED_ITEM_OPEN_SUBSCRIBES = 
        DB_OBJECT_ID + ',' +
        EC_ID + ',' +
        ITEM_NUMBER + ',' +
        UPDATE_COUNT + ',' +
        EC_VIRTUAL_IS_MEC + ',' +  
        EC_VIRTUAL_NETTING+ ',' +
        EC_VIRTUAL_DISTR+ ',' +
        EC_VIRTUAL_PRE_REL+ ',' +
        EFF_TYPE+ ',' +
        CHANGE_ACTION_CURR_KEY+ ',' +		
        DISABLED_ACTIONS+ ',' +
        PMItem.SECURITY_LEVEL+ ',' + 
        PMItem.SECURITY_CATEGORY+ ','+
        ENG_EFFTY_LEVEL+ ',' +
        ISS_EC_ID+ ',' +
        PREV_EC_ID+ ',' +
        DISPOSITION_CURR_KEY+ ',' + 
        DISP_QUANT_UOM_VIRTUAL_UNIT_ID+ ',' +
        DISP_QUANT_UOM_VIRTUAL_REAL+ ',' +
        PLN_REV_LEVEL+ ',' +
        EFF_DATE_STR+ ',' +
        MFG_READY_FLAG;

    /** BomHeader Fields **/
    public static final String BOM_HEADER_CLASS_ID="BomHeader";

    /** CL Commands **/
    public static final String CL_DELETE_BOM = "cl_delete_bom";

    /** Fields **/
    public static final String BATCH_SIZE  = "batch_size";
    public static final String INSTALL_CODE_CURR_KEY = "install_code@curr_key";
    public static final String COMPLETE_CODE = "complete_code";  
    /**
     * revision_level is a different string from REV_LEVEL's rev_level; the three BomHeader lists
     * use this one.
     */
    public static final String REVISION_LEVEL = "revision_level";  

    /**
     * The BomHeader open, defaults and refresh lists below hold the same eleven entries and differ
     * only in order, so keeping them in step means editing all three.
     */
    public static final String BOM_HEADER_OPEN_SUBSCRIBES = 
        DB_OBJECT_ID + ',' +
        IL_EC_NUMBER + ',' +
        LOGICAL_KEY_ITEM_NUMBER + ',' +
        LOGICAL_KEY_LOC_ID + ',' +
        UPDATE_COUNT + ',' + 
        DISABLED_ACTIONS+ ',' +
        DESCRIPTION + ',' +
        REVISION_LEVEL + ',' +
        BATCH_SIZE + ',' +
        INSTALL_CODE_CURR_KEY + ',' +
        COMPLETE_CODE ;  

    /**
     * Differs from BOM_HEADER_OPEN_SUBSCRIBES only by swapping disabled_actions and update_count.
     * Like most lists named DEFAULTS here, it opens with db_object_id, il_ec_number, the logical
     * keys, disabled_actions and update_count before the class's own fields.
     */
    public static final String BOM_HEADER_GET_DEFAULTS = 
        DB_OBJECT_ID + ',' +
        IL_EC_NUMBER + ',' +
        LOGICAL_KEY_ITEM_NUMBER+ ',' + 
        LOGICAL_KEY_LOC_ID  + ',' +
        DISABLED_ACTIONS + ',' +
        UPDATE_COUNT + ',' + 
        DESCRIPTION + ',' + 	
        REVISION_LEVEL + ',' +
        BATCH_SIZE + ',' +
        INSTALL_CODE_CURR_KEY + ',' +
        COMPLETE_CODE ;  

    /**
     * The same eleven entries again, here sorted alphabetically by value, from batch_size to
     * update_count.
     */
    public static final String BOM_HEADER_REFRESH_SUBSRIBES=  
        BATCH_SIZE + ',' +
        COMPLETE_CODE + ',' +
        DB_OBJECT_ID + ',' + 
        DESCRIPTION + ',' +
        DISABLED_ACTIONS + ',' +
        IL_EC_NUMBER + ',' +
        INSTALL_CODE_CURR_KEY + ',' +
        LOGICAL_KEY_ITEM_NUMBER + ',' +
        LOGICAL_KEY_LOC_ID + ',' +
        REVISION_LEVEL + ',' +
        UPDATE_COUNT;

    /** ItemAssociationData Fields **/
    public static final String ASSOC_CLASS_ID="ItemAssociationData";

    /** Fields  **/
    public static final String ALIAS_DISP_CD_KEY = "alias_disp_cd@curr_key";
    public static final String ALIAS_DESC = "alias_desc";
    public static final String ALIAS_TYPE_KEY = "alias_type@curr_key";
    public static final String LOGICAL_KEY_ALIAS = "logical_key@alias";

    /**
     * Holds the association fields and logical keys but, unlike ASSOC_SAVE_SUBSCRIBES and
     * ASSOC_DATA_GET_DEFAULTS, not il_ec_number; apart from that the three lists share one set of
     * entries.
     */
    public static final String ASSOC_DATA_SELECT = 
        ALIAS_DISP_CD_KEY + ',' +
        ALIAS_DESC + ',' +
        ALIAS_TYPE_KEY + ',' +
        LOGICAL_KEY_ALIAS + ',' +
        LOGICAL_KEY_LOC_ID + ',' +
        LOGICAL_KEY_ITEM_NUMBER + ',' +
        DISABLED_ACTIONS + ',' +
        UPDATE_COUNT + ',' + 
        PMItem.DB_OBJECT_ID;

    /**
     * Sorted alphabetically by value, from alias_desc to update_count; ASSOC_DATA_GET_DEFAULTS
     * names the same ten entries in another order.
     */
    public static final String ASSOC_SAVE_SUBSCRIBES = 
        ALIAS_DESC + ',' +
        ALIAS_DISP_CD_KEY + ',' +
        ALIAS_TYPE_KEY + ',' +
        PMItem.DB_OBJECT_ID + ',' +
        PMItem.DISABLED_ACTIONS + ',' +
        PMItem.IL_EC_NUMBER + ',' +
        LOGICAL_KEY_ALIAS + ',' +
        LOGICAL_KEY_ITEM_NUMBER + ',' +
        LOGICAL_KEY_LOC_ID + ',' +
        PMItem.UPDATE_COUNT;

    /**
     * After the shared header, the four alias entries come in the reverse of ASSOC_DATA_SELECT's
     * order, logical_key@alias first.
     */
    public static final String ASSOC_DATA_GET_DEFAULTS = 
        DB_OBJECT_ID+ ',' +
        IL_EC_NUMBER + ',' +
        LOGICAL_KEY_ITEM_NUMBER + ',' +
        LOGICAL_KEY_LOC_ID + ',' +
        DISABLED_ACTIONS + ',' +
        UPDATE_COUNT + ',' + 
        LOGICAL_KEY_ALIAS + ',' +
        ALIAS_TYPE_KEY + ',' +
        ALIAS_DESC + ',' +
        ALIAS_DISP_CD_KEY ;

    /** ItemResponsibility Fields  **/
    public static final String RESPONSIBILITY_CLASS_ID="ItemResponsibility";

    /**
     * The responsibility location and type are logical_key@ paths, while int_full_name is
     * single-segment; the responsibility lists request int_full_name together with these two keys.
     */
    public static final String RESP_LOC_ID = "logical_key@resp_loc_id";
    public static final String RESP_TYPE = "logical_key@resp_type";
    public static final String RESP_PERSON = "resp_person";
    public static final String RESP_PERSON_LAST_NAME = "resp_person@last_name";
    public static final String INT_FULL_NAME = "int_full_name";

    public static final String ITEM_RESP_SELECT =   
        RESP_LOC_ID + ',' +
        RESP_TYPE + ',' +				
        INT_FULL_NAME + ',' +
        LOGICAL_KEY_LOC_ID + ',' +
        LOGICAL_KEY_ITEM_NUMBER + ',' +
        DISABLED_ACTIONS + ',' +
        UPDATE_COUNT + ',' + 
        PMItem.DB_OBJECT_ID;

    /**
     * Carries ITEM_RESP_SELECT's entries plus il_ec_number, with the three responsibility fields
     * after the shared header in the reverse of the select list's order.
     */
    public static final String ITEM_RESP_DEFAULTS =   
        DB_OBJECT_ID + ',' +
        IL_EC_NUMBER + ',' +
        LOGICAL_KEY_ITEM_NUMBER + ',' +
        LOGICAL_KEY_LOC_ID + ',' +
        DISABLED_ACTIONS + ',' +
        UPDATE_COUNT + ',' + 
        INT_FULL_NAME + ',' +
        RESP_TYPE + ',' + 
        RESP_LOC_ID;

    /** ItemCommentHeader Fields **/
    public static final String COMMENTS_HEADER_CLASS_ID="ItemCommentHeader";

    /** ItemComment Fields **/
    public static final String COMMENTS_CLASS_ID="ItemComment";

    /**
     * Held as the string "2", not a number, so compare it with equals; == against a string built
     * or read at run time can be false even when the text matches. BOM_COMMENT_KEY below is "1" on
     * the same terms.
     */
    public static final String ITEM_COMMENT_KEY="2";
    public static final String BOM_COMMENT_KEY="1";

    /**
     * A three-segment logical key; every comment list except EXIT_DISPLAY and COMMENT_DISPLAY
     * includes it.
     */
    public static final String LOGICAL_KEY_COMMENT_TYPE_KEY = "logical_key@comment_type@curr_key";
    public static final String COMMENT_OID = "comment_oid";
    public static final String OK2_CHANGE = "ok2_change";
    /**
     * cmt_text appears only in EXIT_DISPLAY and COMMENT_DISPLAY, not in the open, defaults, oid or
     * save comment lists.
     */
    public static final String COMMENT_CMT_TEXT = "cmt_text";

    /**
     * Requested only by COMMENT_DISPLAY.
     */
    public static final String CHECK_OUT_USER = "check_out_user";

    /** CL Commands **/
    public static final String CL_GET_CMT_OID = "cl_get_cmt_oid";
    public static final String CL_EXIT_DISPLAY = "cl_exit_display";
    public static final String CL_DISPLAY = "cl_display";

    /**
     * The same nine entries as COMMENT_OPEN_SUBSCRIBES and COMMENT_SAVE_SUBSCRIBES in a different
     * order; COMMENT_GET_DEFAULTS is that set without comment_oid and ok2_change.
     */
    public static final String COMMENT_GET_OID = 
        DB_OBJECT_ID + ',' +
        DISABLED_ACTIONS + ',' +
        IL_EC_NUMBER + ',' +
        LOGICAL_KEY_COMMENT_TYPE_KEY + ',' +
        LOGICAL_KEY_ITEM_NUMBER + ',' +
        LOGICAL_KEY_LOC_ID + ',' +
        UPDATE_COUNT + ',' + 
        COMMENT_OID + ',' + 
        OK2_CHANGE;

    public static final String COMMENT_OPEN_SUBSCRIBES = 
        DB_OBJECT_ID + ',' +
        IL_EC_NUMBER + ',' +
        LOGICAL_KEY_COMMENT_TYPE_KEY + ',' +
        LOGICAL_KEY_ITEM_NUMBER + ',' +
        LOGICAL_KEY_LOC_ID + ',' +
        COMMENT_OID + ',' +
        OK2_CHANGE + ',' +
        UPDATE_COUNT + ',' + 
        DISABLED_ACTIONS;

    public static final String COMMENT_GET_DEFAULTS = 
        DB_OBJECT_ID + ',' +
        IL_EC_NUMBER + ',' +
        LOGICAL_KEY_COMMENT_TYPE_KEY + ',' +
        LOGICAL_KEY_ITEM_NUMBER + ',' +
        LOGICAL_KEY_LOC_ID + ','+
        DISABLED_ACTIONS + ',' +
        UPDATE_COUNT;

    /**
     * Sorted alphabetically by value, from comment_oid to update_count.
     */
    public static final String COMMENT_SAVE_SUBSCRIBES = 
        COMMENT_OID + ',' +
        DB_OBJECT_ID + ',' +
        DISABLED_ACTIONS + ',' +
        IL_EC_NUMBER + ',' +
        LOGICAL_KEY_COMMENT_TYPE_KEY + ',' +
        LOGICAL_KEY_ITEM_NUMBER + ',' +
        LOGICAL_KEY_LOC_ID + ','+
        OK2_CHANGE + ',' +
        UPDATE_COUNT;

    /** Exit Display  **/
    public static final String EXIT_DISPLAY = 
        COMMENT_CMT_TEXT + ',' +
        DB_OBJECT_ID + ',' +
        DISABLED_ACTIONS + ',' +
        UPDATE_COUNT;

    /** Cl_Display **/
    public static final String COMMENT_DISPLAY = 
        DB_OBJECT_ID + ',' +
        DISABLED_ACTIONS + ',' +
        CHECK_OUT_USER + ',' +
        COMMENT_CMT_TEXT;

    /** ItemReference Fields **/
    public static final String ITEM_REFERENCE_CLASS_ID="ItemReference";

    /** DocRev fields referenced from ItemReference class */
    public static final String DOC_REVISION_CLASS_ID = "DocRevision";

    /*Get usage  CL Commands*/
    public static final String CL_PROMPT = "cl_prompt";

    /*get usage  Fields*/
    public static final String DISP_NON_USAGE = "DispNonUsage";
    /**
     * This value and its neighbours DispNonUsage and Product use capitalised words like the class
     * identifiers, yet REF_GET_USAGE lists them beside lower-case field names; equals is
     * case-sensitive, so the capitals must be kept.
     */
    public static final String OVRRIDESTAT = "OvrrideStat";
    public static final String PRODUCT = "Product";
    /**
     * usg_stream_oid is a different string from STREAM_OID's stream_oid; REF_GET_USAGE ends with
     * it and COMPONENT_GET_USAGE consists of it alone.
     */
    public static final String USG_STREAM_OID = "usg_stream_oid";
    /**
     * Bare usage, shared by the reference-document lists and the component lists; USAGE_BY_PU,
     * USAGE_BY_DATE and USAGE_PROBABILITY are separate entries that start with the same text, so a
     * prefix test on usage would match all four.
     */
    public static final String USAGE = "usage";
    /**
     * Also an entry of the component lists, where DEL_EC accompanies it.
     */
    public static final String ADD_EC = "add_ec";
    public static final String LDRO_TYPE = "ldro_type";
    public static final String R_MGR_TYPE = "r_mgr_type";
    public static final String NODE = "node";
    public static final String NETWORK = "network";

    /*get docments  Fields*/
    public static final String CATIA_DOC_TYPE = "catia_doc_type";
    public static final String ITEM_APPROVE_CD_KEY = "item_approve_cd@curr_key";
    public static final String REFERENCE_TYPE_KEY = "reference_type@curr_key";
    public static final String DOC_TYPE_KEY = "doc_type@curr_key";
    public static final String REFERENCE_LEVEL = "reference_level";
    /**
     * logical_key@sheet_num is a different string from LOGICAL_KEY_SHT_NUM's logical_key@sht_num
     * used by the component-document lists, and from plain sheet_num below.
     */
    public static final String LOGICAL_KEY_SHEET_NUM = "logical_key@sheet_num";
    public static final String LOGICAL_KEY_REFERENCE_ID = "logical_key@reference_id";
    public static final String DOC_REV_NUM="doc_rev_num";
    public static final String SHEET_NUM="sheet_num";
    public static final String STREAM_OID = "stream_oid";

    /**
     * Mixes the capitalised usage names with the item's logical keys and il_ec_number and ends
     * with usg_stream_oid; it has none of disabled_actions, update_count or db_object_id.
     */
    public static final String REF_GET_USAGE = 
        DISP_NON_USAGE + ',' +
        OVRRIDESTAT + ',' +
        PRODUCT + ',' +	
        LOGICAL_KEY_ITEM_NUMBER + ',' +
        LOGICAL_KEY_LOC_ID + ',' +
        IL_EC_NUMBER + ',' +
        USG_STREAM_OID;

    /**
     * The first thirteen entries are the reference fields from usage to logical_key@reference_id;
     * REF_GET_DEFAULTS names the same thirteen after its header in exactly the reverse order.
     */
    public static final String REF_DOC_SELECT =
        USAGE + ',' +
        ADD_EC + ',' +
        LDRO_TYPE + ',' + 
        R_MGR_TYPE + ',' +
        NODE + ',' +
        NETWORK + ',' +
        CATIA_DOC_TYPE + ',' + 
        ITEM_APPROVE_CD_KEY + ',' + 
        REFERENCE_TYPE_KEY + ',' +
        DOC_TYPE_KEY + ',' +
        REFERENCE_LEVEL + ',' +
        LOGICAL_KEY_SHEET_NUM + ',' +
        LOGICAL_KEY_REFERENCE_ID + ',' +
        LOGICAL_KEY_LOC_ID + ',' +
        LOGICAL_KEY_ITEM_NUMBER + ',' +
        DISABLED_ACTIONS + ',' +
        UPDATE_COUNT + ',' +
        DB_OBJECT_ID;

    /**
     * After the shared header of db_object_id, il_ec_number, the two logical keys,
     * disabled_actions and update_count, the reference fields run from logical_key@reference_id
     * back to usage; the blank lines inside the expression do not change its value.
     */
    public static final String REF_GET_DEFAULTS = 
        DB_OBJECT_ID + ',' +
        IL_EC_NUMBER + ',' +
        LOGICAL_KEY_ITEM_NUMBER + ',' +
        LOGICAL_KEY_LOC_ID + ',' +

        DISABLED_ACTIONS + ',' +
        UPDATE_COUNT + ',' +
		
		LOGICAL_KEY_REFERENCE_ID + ',' + 
		LOGICAL_KEY_SHEET_NUM + ',' + 
		REFERENCE_LEVEL + ',' + 
		DOC_TYPE_KEY + ',' + 
		REFERENCE_TYPE_KEY + ',' + 
		ITEM_APPROVE_CD_KEY + ',' + 
		CATIA_DOC_TYPE + ',' + 
		NETWORK + ',' + 
		NODE + ',' + 
		R_MGR_TYPE + ',' + 
		LDRO_TYPE + ',' + 
		ADD_EC + ',' + 
		USAGE;

    /* Constants for ItemSupplier */
    public static final String ITEM_SUPPLIER_CLASS_ID="ItemSupplier";

    /** Fields **/
    public static final String SOURCE_QUANTITY = "source_quantity";
    public static final String PREFERRED = "preferred";
    public static final String LOGICAL_KEY_SUPPLIER = "logical_key@supplier";
    public static final String LOGICAL_KEY_INTERNAL_LOC = "logical_key@internal_loc";
    public static final String SUPPLIER_TYPE_KEY = "supplier_type@curr_key";
    public static final String LOGICAL_KEY_PRT_NO = "logical_key@supplier_prt_no";
    public static final String MATERIALIZE_ON_EXPORT = "materialize_on_export";

    /**
     * Carries four logical_key@ paths (item_number, supplier, internal_loc and supplier_prt_no)
     * and no il_ec_number, and ends with the common disabled_actions, update_count, db_object_id
     * tail.
     */
    public static final String SUPPLIER_SELECT = 	
        LOGICAL_KEY_ITEM_NUMBER + ',' +
        SOURCE_QUANTITY + ',' +
        PREFERRED + ',' +
        LOGICAL_KEY_SUPPLIER + ',' +
        LOGICAL_KEY_INTERNAL_LOC + ',' +

        SUPPLIER_TYPE_KEY + ',' +
        LOGICAL_KEY_PRT_NO + ',' +
        MATERIALIZE_ON_EXPORT + ',' +

        DISABLED_ACTIONS + ',' +
        UPDATE_COUNT + ',' +
        DB_OBJECT_ID;

    /* ItemLocationUsage */
    public static final String LOCATION_USAGE_CLASS_ID =  "ItemLocationUsage";

    /* Fields */
    public static final String TERMINATE_EC_ID = "terminate_ec@id";
    /**
     * issue_ec@id is a two-segment path, not the underscore form issue_ec_id held by ISS_EC_ID;
     * both location-usage lists use it together with terminate_ec@id.
     */
    public static final String ISSUE_EC_ID = "issue_ec@id";
    public static final String USG_DIST_OPT = "usg_dist_opt";
    public static final String USE_TYPE = "use_type";
    /**
     * The location-usage lists ask for plain using_loc, not USING_LOC_ID's using_loc@loc_id path.
     */
    public static final String USING_LOC = "using_loc";
    public static final String USING_LOC_ID = "using_loc@loc_id";
    /**
     * The location-usage lists name the item by master_item@item_number instead of
     * logical_key@item_number, and neither carries il_ec_number or logical_key@loc_id.
     */
    public static final String MASTER_ITEM_ITEM_NUMBER = "master_item@item_number";

    public static final String LOCATION_USAGE_SELECT= 
        TERMINATE_EC_ID + ',' +
        ISSUE_EC_ID + ',' +
        USG_DIST_OPT + ',' +
        USE_TYPE + ',' +
        USING_LOC + ',' +
        MASTER_ITEM_ITEM_NUMBER + ',' +
        DISABLED_ACTIONS + ',' +
        UPDATE_COUNT + ',' +
        DB_OBJECT_ID;

    /**
     * Opens with db_object_id and master_item@item_number, then disabled_actions and update_count,
     * and ends with the five usage fields in the reverse of LOCATION_USAGE_SELECT's order.
     */
    public static final String LOCATION_USAGE_GET_DEFAULTS= 
        DB_OBJECT_ID + ',' +
        MASTER_ITEM_ITEM_NUMBER + ',' +
        DISABLED_ACTIONS + ',' +
        UPDATE_COUNT + ',' +
        USING_LOC + ',' +
        USE_TYPE + ',' +
        USG_DIST_OPT + ',' +
        ISSUE_EC_ID + ',' +
        TERMINATE_EC_ID;

    /* Constants for ItemPUEffectivity */
    public static final String ITEM_PU_EFFECTIVITY_CLASS_ID =  "ItemEffectivity";

    /* Fields */
    public static final String DESC = "desc";
    /**
     * The value is ec_id, a different string from EC_ID's ec@id; likewise DESC is desc, not
     * description, and LOC_ID is loc_id, not logical_key@loc_id. PU_EFFECTIVITY_SELECT uses these
     * short forms.
     */
    public static final String ECID = "ec_id";
    public static final String EFF_VIEW = "eff_view";
    /**
     * cut_out and cut_in each come as a unit and a date entry; PU_EFFECTIVITY_SELECT lists both
     * dates before both units, out before in.
     */
    public static final String CUT_OUT_UNIT = "cut_out_unit";
    public static final String CUT_IN_UNIT = "cut_in_unit";
    public static final String PROD_ID = "prod_id";
    public static final String LOC_ID = "loc_id";
    public static final String CUT_IN_DATE = "cut_in_date";
    public static final String CUT_OUT_DATE = "cut_out_date";

    /**
     * Built only from single-segment names, with no '@' path in it; it names the item by plain
     * item_number and has no il_ec_number.
     */
    public static final String PU_EFFECTIVITY_SELECT = 
        DESC + ',' +
        ECID + ',' +
        EFF_VIEW + ',' +
        CUT_OUT_DATE + ',' +
        CUT_IN_DATE + ',' +
        CUT_OUT_UNIT + ',' +
        CUT_IN_UNIT + ',' +
        PROD_ID + ',' +
        LOC_ID + ',' +
        ITEM_NUMBER + ',' +
        DISABLED_ACTIONS + ',' +
        UPDATE_COUNT + ',' + 
        DB_OBJECT_ID;

    /* Constants for Component */
    public static final String COMPONENT_CLASS_ID =  "Component";

    public static final String SUBSTITUTE_ITEM_CLASS_ID = "ComponentSubstituteItem";
    public static final String OPTIONAL_ITEM_CLASS_ID = "ComponentOptionalItem";
    /**
     * Its value is BomManufacturingComponent; callers receive this string regardless of the
     * constant's name.
     */
    public static final String OPERATION_DATA_CLASS_ID = "BomManufacturingComponent";
    public static final String DOCUMENT_COMPONENT_RELATION_CLASS_ID = "DocumentComponentRelation";
    public static final String BOM_RESTRUCTURE_CLASS_ID="BomRestructure";

    public static final String ERP_POS_NBR = "erp_pos_nbr";
    /**
     * mfg_ready, distinct from the mfg_ready_flag held by MFG_READY_FLAG.
     */
    public static final String MFG_READY = "mfg_ready";
    public static final String REST_FLAG = "rest_flag";
    public static final String FIND_NUM = "find_num";
    public static final String USAGE_PROBABILITY = "usage_probability";

    /**
     * Requested only by COMPONENT_OPEN_OBJECT, as are REF_DES, DISP_OP_DATA, DISP_MPC and
     * ENABLED_ACTIONS.
     */
    public static final String COMP_USAGE_CURR_KEY = "comp_usage@curr_key";
    public static final String ACTION_CODE_CURR_KEY = "action_code@curr_key"; 
    public static final String VARIANT = "variant";
    public static final String FEATURE_TYPE_CURR_KEY = "feature_type@curr_key";
    public static final String FTR_GROUP_ID = "ftr_group_id";
    public static final String FEATURE = "feature";
    public static final String DISPLAY_SEQ_NUM = "display_seq_num";
    /**
     * The aux_measur_obj@ and measur_obj@ paths each split a value into a virtual_real entry and a
     * virtual_unit_id entry; the component lists request both halves of each pair.
     */
    public static final String AUX_MEASUR_OBJ_VIRTUAL_REAL = "aux_measur_obj@virtual_real";
    public static final String AUX_MEASUR_OBJ_VIRTUAL_UNIT_ID = "aux_measur_obj@virtual_unit_id";
    public static final String COMP_EC_NUMBER = "comp_ec_number";	
    public static final String MFG_PLANNING_CODE_CURR_KEY = "mfg_planning_code@curr_key";
    public static final String BOM_PLANNING_CODE_CURR_KEY = "bom_planning_code@curr_key";
    public static final String DEL_EC = "del_ec"; 
    public static final String MEASUR_OBJ_VIRTUAL_UNIT_ID = "measur_obj@virtual_unit_id";	
    public static final String MEASUR_OBJ_VIRTUAL_REAL = "measur_obj@virtual_real";
    /**
     * item_type@curr_key is a path, different from ITEM_TYPE's bare item_type used in the item
     * lists; ITEM_NAME's item_name likewise differs from NAME's name.
     */
    public static final String ITEM_TYPE_CURR_KEY= "item_type@curr_key";
    public static final String ITEM_NAME = "item_name";
    /**
     * These two logical keys, with logical_key@loc_id and logical_key@item_number, form the four
     * keys shared by the component, substitute, optional, operation-data, component-document and
     * restructure lists.
     */
    public static final String LOGICAL_KEY_COMP_SEQ_NM = "logical_key@comp_seq_nm";
    public static final String LOGICAL_KEY_COMP_ITEM_NUMBER = "logical_key@comp_item_number";	
    public static final String REF_DES = "ref_des";

    public static final String DISP_OP_DATA = "disp_op_data";
    public static final String DISP_MPC = "disp_mpc";
    /**
     * COMPONENT_OPEN_OBJECT requests both enabled_actions and disabled_actions; they are separate
     * entries.
     */
    public static final String ENABLED_ACTIONS = "enabled_actions";
    public static final String USAGE_BY_PU = "usage_by_pu";
    public static final String USAGE_BY_DATE = "usage_by_date";
    public static final String ALLOW_CREATE = "allow_create";

    /**
     * Has no il_ec_number, unlike the component defaults and open-object lists; the tabs between
     * item_type@curr_key and its ',' are source whitespace and do not reach the value.
     */
    public static final String COMPONENT_SELECT = 
        ERP_POS_NBR + ',' +
        MFG_READY + ',' +	
        REST_FLAG + ',' +
        FIND_NUM + ',' +
        USAGE_PROBABILITY + ',' +	
        ACTION_CODE_CURR_KEY + ',' +	 
        VARIANT + ',' +
        FEATURE_TYPE_CURR_KEY + ',' +	 
        FTR_GROUP_ID + ',' +
        FEATURE + ',' +
        DISPLAY_SEQ_NUM + ',' +
        AUX_MEASUR_OBJ_VIRTUAL_REAL + ',' +
        AUX_MEASUR_OBJ_VIRTUAL_UNIT_ID + ',' +
        COMP_EC_NUMBER + ',' +
        MFG_PLANNING_CODE_CURR_KEY +',' +            	
        BOM_PLANNING_CODE_CURR_KEY + ',' +		
        USAGE_BY_DATE + ',' +		
        USAGE_BY_PU + ',' +		
        USAGE + ',' +
        DEL_EC + ',' +
        ADD_EC + ',' +
        DESCRIPTION + ',' +
        MEASUR_OBJ_VIRTUAL_UNIT_ID + ',' +
        MEASUR_OBJ_VIRTUAL_REAL + ',' + 
        ITEM_TYPE_CURR_KEY +			',' +
        ITEM_NAME + ',' +
        LOGICAL_KEY_COMP_SEQ_NM + ',' +
        LOGICAL_KEY_COMP_ITEM_NUMBER +',' + 
        LOGICAL_KEY_LOC_ID + ',' +
        LOGICAL_KEY_ITEM_NUMBER + ',' +
        DISABLED_ACTIONS + ',' +
        UPDATE_COUNT + ',' +
        DB_OBJECT_ID;

    /**
     * A list of one entry, so it contains no comma at all; it equals the last entry of
     * REF_GET_USAGE.
     */
    public static final String COMPONENT_GET_USAGE= 
        USG_STREAM_OID;

    /**
     * After the shared header, its component fields run in exactly the reverse of
     * COMPONENT_SELECT's order, from logical_key@comp_item_number back to erp_pos_nbr, followed by
     * using_plaid and allow_create. The COMPONENT_OPEN_OBJECT list that follows is alphabetical by
     * value from action_code@curr_key to variant, then adds entries that neither this list nor
     * COMPONENT_SELECT carries, from comp_usage@curr_key to asb_in_flg.
     */
    public static final String COMPONENT_GET_DEFAULTS_SUBSCRIBES =
        DB_OBJECT_ID + ',' +
        IL_EC_NUMBER + ',' +
        LOGICAL_KEY_ITEM_NUMBER + ',' +
        LOGICAL_KEY_LOC_ID + ','+
        DISABLED_ACTIONS + ','+
        UPDATE_COUNT + ',' +
        LOGICAL_KEY_COMP_ITEM_NUMBER + ',' +
        LOGICAL_KEY_COMP_SEQ_NM + ',' +
        ITEM_NAME + ',' +
        ITEM_TYPE_CURR_KEY+ ',' +
        MEASUR_OBJ_VIRTUAL_REAL + ','+ 

        MEASUR_OBJ_VIRTUAL_UNIT_ID + ',' +
        DESCRIPTION + ',' +
        ADD_EC + ',' +
        DEL_EC + ',' +
        USAGE + ',' +
        USAGE_BY_PU + ',' +
        USAGE_BY_DATE + ',' +
        BOM_PLANNING_CODE_CURR_KEY + ',' +
        MFG_PLANNING_CODE_CURR_KEY + ',' +
        COMP_EC_NUMBER + ',' +
        AUX_MEASUR_OBJ_VIRTUAL_UNIT_ID + ',' +
        AUX_MEASUR_OBJ_VIRTUAL_REAL + ',' +
        DISPLAY_SEQ_NUM + ',' +
        FEATURE + ',' +
        FTR_GROUP_ID + ',' +
        FEATURE_TYPE_CURR_KEY + ',' +
        VARIANT + ',' +
        ACTION_CODE_CURR_KEY + ',' +
        USAGE_PROBABILITY  + ',' +
        FIND_NUM + ',' +
        PMItem.REST_FLAG + ',' +
        MFG_READY + ',' +
        ERP_POS_NBR + ',' +
        PMItem.USING_PLAID + ',' +
        PMItem.ALLOW_CREATE;

    /* open object */
    public static final String COMPONENT_OPEN_OBJECT = 
        ACTION_CODE_CURR_KEY + ',' +
        ADD_EC+ ',' +
        AUX_MEASUR_OBJ_VIRTUAL_REAL + ',' +
        AUX_MEASUR_OBJ_VIRTUAL_UNIT_ID + ',' +	
        BOM_PLANNING_CODE_CURR_KEY + ',' +			
        COMP_EC_NUMBER + ',' +
        DB_OBJECT_ID + ',' +
        DEL_EC + ',' +
        DESCRIPTION + ',' +
        DISABLED_ACTIONS + ','+
        DISPLAY_SEQ_NUM+ ',' +
        ERP_POS_NBR+ ',' +
        FEATURE + ',' +
        FEATURE_TYPE_CURR_KEY + ',' +
        FIND_NUM+ ',' +
        FTR_GROUP_ID + ',' +
        IL_EC_NUMBER + ',' +
        ITEM_NAME + ',' +
        ITEM_TYPE_CURR_KEY + ',' +
        LOGICAL_KEY_COMP_ITEM_NUMBER + ',' +
        LOGICAL_KEY_COMP_SEQ_NM + ',' +
        LOGICAL_KEY_ITEM_NUMBER + ',' +
        LOGICAL_KEY_LOC_ID + ',' +
        MEASUR_OBJ_VIRTUAL_REAL + ',' +
        MEASUR_OBJ_VIRTUAL_UNIT_ID + ',' +
        MFG_PLANNING_CODE_CURR_KEY + ',' +
        MFG_READY + ',' +
        REST_FLAG + ',' +
        UPDATE_COUNT + ',' +
        USAGE + ',' +
        USAGE_BY_DATE + ',' +
        USAGE_BY_PU + ',' +
        USAGE_PROBABILITY + ',' +
        VARIANT + ',' +
        COMP_USAGE_CURR_KEY + ',' + 
        REF_DES + ',' + 
        SECURITY_LEVEL + ',' + 
        SECURITY_CATEGORY + ','+
        PMItem.DISP_OP_DATA + ',' + 
        PMItem.DISP_MPC + ',' +
        PMItem.ENABLED_ACTIONS+ ',' +
        PMItem.INSERT_BY + ',' +
	    PMItem.CL_SEQ + ',' +
		PMItem.ASB_IN_FLG;
		

    /** Constants for ComponentSubstituteItem **/
    public static final String SUBST_ITEM_NUM="subst_item_num";
    public static final String LOGICAL_KEY_SUBST_LOCATION="logical_key@subst_location";

    /**
     * Despite the SELECTS ending, it follows the defaults layout: db_object_id, il_ec_number, the
     * four component logical keys, disabled_actions and update_count, then subst_item_num and
     * logical_key@subst_location.
     */
    public static final String SUBST_DEFAULT_SELECTS = 
            DB_OBJECT_ID + ',' +
            IL_EC_NUMBER + ',' +
            LOGICAL_KEY_COMP_ITEM_NUMBER + ',' +
            LOGICAL_KEY_COMP_SEQ_NM + ',' +
			LOGICAL_KEY_ITEM_NUMBER + ','+
            LOGICAL_KEY_LOC_ID + ','+
            DISABLED_ACTIONS + ','+
            UPDATE_COUNT + ',' +
            SUBST_ITEM_NUM + ',' +
            LOGICAL_KEY_SUBST_LOCATION;

    /**
     * The same entries as SUBST_DEFAULT_SELECTS plus x_sec_cat_code, in another order and ending
     * with the common tail.
     */
    public static final String SUBST_ITEM_SELECTS = 
            SUBST_ITEM_NUM + ',' +
            IL_EC_NUMBER + ',' +
            LOGICAL_KEY_SUBST_LOCATION + ',' +
            LOGICAL_KEY_COMP_SEQ_NM + ',' +
            LOGICAL_KEY_COMP_ITEM_NUMBER + ',' +
            LOGICAL_KEY_LOC_ID + ',' +
            LOGICAL_KEY_ITEM_NUMBER + ',' +
            PMItem.SECURITY_CATEGORY+ ',' + 
            DISABLED_ACTIONS + ',' +
            UPDATE_COUNT + ',' +
            DB_OBJECT_ID;

    /* ComponentOptionalItem fields */
    public static final String LOGICAL_KEY_OPT_ITEM = "logical_key@opt_item";
    public static final String PREFERENCE_IND = "preference_ind";
    /**
     * cmp_seq_num differs from LOGICAL_KEY_COMP_SEQ_NM's logical_key@comp_seq_nm; the
     * optional-item, operation-data and component-document select lists ask for both, while their
     * defaults lists carry only the logical key.
     */
    public static final String CMP_SEQ_NUM = "cmp_seq_num";

    public static final String OPTIONAL_ITEM_SELECTS = 
        PREFERENCE_IND + ',' +
        CMP_SEQ_NUM + ',' +
        IL_EC_NUMBER + ',' +
        LOGICAL_KEY_OPT_ITEM + ',' +
        LOGICAL_KEY_COMP_SEQ_NM + ',' +
        LOGICAL_KEY_COMP_ITEM_NUMBER + ',' +
        LOGICAL_KEY_LOC_ID + ',' +
        LOGICAL_KEY_ITEM_NUMBER + ','+
        DISABLED_ACTIONS + ','+
        UPDATE_COUNT + ',' +
        DB_OBJECT_ID; 

    /**
     * Carries every entry of OPTIONAL_ITEM_SELECTS except cmp_seq_num, with logical_key@opt_item
     * and preference_ind placed after the shared header.
     */
    public static final String OPTIONAL_DEFAULT_SELECTS = 
        DB_OBJECT_ID + ',' +
        IL_EC_NUMBER + ',' +
        LOGICAL_KEY_COMP_ITEM_NUMBER + ',' +
        LOGICAL_KEY_COMP_SEQ_NM + ',' +
		LOGICAL_KEY_ITEM_NUMBER + ','+
        LOGICAL_KEY_LOC_ID + ','+
        DISABLED_ACTIONS + ','+
        UPDATE_COUNT + ',' +
        LOGICAL_KEY_OPT_ITEM + ','+
        PREFERENCE_IND;


    /** Operation Data **/
    public static final String WCTR_NUMBER = "wctr_number"; 
    public static final String DEPT_NUM  = "dept_num"; 
    /**
     * lead_time@ and quantity@ each come as a virtual_unit_id and virtual_real pair;
     * OPERATION_DATA_SELECTS lists the unit first, OPERATION_DATA_DEFAULTS the real value first.
     */
    public static final String LEAD_TIME_VIRTUAL_UNIT_ID  = "lead_time@virtual_unit_id"; 
    public static final String LEAD_TIME_VIRTUAL_REAL  = "lead_time@virtual_real"; 
    public static final String QUANTITY_VIRTUAL_UNIT_ID  = "quantity@virtual_unit_id"; 
    public static final String QUANTITY_VIRTUAL_REAL  = "quantity@virtual_real"; 
    /**
     * rout_id and oper_id are logical keys added on top of the four component keys in both
     * operation-data lists.
     */
    public static final String LOGICAL_KEY_OPER_ID  = "logical_key@oper_id"; 
    public static final String LOGICAL_KEY_ROUT_ID  = "logical_key@rout_id"; 
    public static final String SCRAP_FACTOR  = "scrap_factor"; 

    /**
     * OPERATION_DATA_DEFAULTS carries the same entries except cmp_seq_num, in a different order.
     */
    public static final String OPERATION_DATA_SELECTS = 
        SCRAP_FACTOR + ','+
        LEAD_TIME_VIRTUAL_UNIT_ID + ','+
        LEAD_TIME_VIRTUAL_REAL + ','+
        DEPT_NUM + ','+
        QUANTITY_VIRTUAL_UNIT_ID + ','+
        QUANTITY_VIRTUAL_REAL + ','+
        CMP_SEQ_NUM + ','+
        IL_EC_NUMBER + ','+
        LOGICAL_KEY_OPER_ID + ','+
        LOGICAL_KEY_ROUT_ID + ','+
        LOGICAL_KEY_COMP_SEQ_NM + ','+
        LOGICAL_KEY_COMP_ITEM_NUMBER + ','+
        LOGICAL_KEY_LOC_ID + ','+
        LOGICAL_KEY_ITEM_NUMBER + ','+ 
        DISABLED_ACTIONS + ','+
        UPDATE_COUNT + ','+
        DB_OBJECT_ID;

    public static final String OPERATION_DATA_DEFAULTS = 
        DB_OBJECT_ID + ','+
        IL_EC_NUMBER + ','+
        LOGICAL_KEY_COMP_ITEM_NUMBER + ','+
        LOGICAL_KEY_COMP_SEQ_NM + ','+
		LOGICAL_KEY_ITEM_NUMBER + ','+
        LOGICAL_KEY_LOC_ID + ','+
        DISABLED_ACTIONS + ','+
        UPDATE_COUNT + ','+
        LOGICAL_KEY_ROUT_ID + ','+
        LOGICAL_KEY_OPER_ID + ','+
        QUANTITY_VIRTUAL_REAL + ','+			
        QUANTITY_VIRTUAL_UNIT_ID + ','+
        DEPT_NUM + ','+
        SCRAP_FACTOR + ','+
        LEAD_TIME_VIRTUAL_REAL + ','+
        LEAD_TIME_VIRTUAL_UNIT_ID;

    /** DocRevision Fields for ComponentDocument  **/
    public static final String DOC_NUMBER = "doc_number";

    public static final String TMP_DOC_REV_EXPECTED_IN_BY = "tmp_doc_rev@expected_in_by";
    public static final String TMP_DOC_REV_CHKD_OUT_DATE = "tmp_doc_rev@chkd_out_date";
    /**
     * Both this path and the next run through tmp_doc_rev@ and end in pdi_system_id, so only their
     * middle segment, owner or chkd_out_by, tells them apart.
     */
    public static final String TMP_DOC_REV_OWNER_PDI_SYSTEM_ID = "tmp_doc_rev@owner@pdi_system_id";		
    public static final String TMP_DOC_REV_CHKD_OUT_BY_PDI_SYSTEM_ID = "tmp_doc_rev@chkd_out_by@pdi_system_id";
    public static final String TMP_DOC_REV_CHKD_STATUS = "tmp_doc_rev@chkd_status";
    public static final String TMP_DOC_REV_EXTERNAL_DOC = "tmp_doc_rev@external_doc";
    public static final String TMP_DOC_REV_DOC_TYPE_CURR_KEY = "tmp_doc_rev@doc_type@curr_key";
    public static final String TMP_DOC_REV_PROG_STATUS_CURR_KEY = "tmp_doc_rev@prog_status@curr_key";
    public static final String TMP_DOC_REV_DOC_CTRL_NUM = "tmp_doc_rev@doc_ctrl_num";
    /**
     * Also three segments: tmp_doc_rev@primary_config@doc_ver_num.
     */
    public static final String TMP_DOC_REV_PRIMARY_CONFIG_DOC_VER_NUM = "tmp_doc_rev@primary_config@doc_ver_num";
    public static final String TMP_DOC_REV_DOC_TITLE = "tmp_doc_rev@doc_title";
    /**
     * logical_key@sht_num uses the short sht form, unlike LOGICAL_KEY_SHEET_NUM's
     * logical_key@sheet_num; the component-document lists use these three keys on top of the four
     * component keys.
     */
    public static final String LOGICAL_KEY_SHT_NUM = "logical_key@sht_num";
    public static final String LOGICAL_KEY_REV_NUM = "logical_key@rev_num";
    public static final String LOGICAL_KEY_DOC_NUM = "logical_key@doc_num";

    /**
     * Opens with the eleven tmp_doc_rev@ paths, then cmp_seq_num, il_ec_number and seven logical
     * keys, and ends with the common tail.
     */
    public static final String COMPONENT_DOCUMENT_SELECTS = 
        TMP_DOC_REV_EXPECTED_IN_BY + ','+
        TMP_DOC_REV_CHKD_OUT_DATE + ','+
        TMP_DOC_REV_OWNER_PDI_SYSTEM_ID + ','+
        TMP_DOC_REV_CHKD_OUT_BY_PDI_SYSTEM_ID + ','+
        TMP_DOC_REV_CHKD_STATUS + ','+
        TMP_DOC_REV_EXTERNAL_DOC + ','+
        TMP_DOC_REV_DOC_TYPE_CURR_KEY + ','+
        TMP_DOC_REV_PROG_STATUS_CURR_KEY + ','+
        TMP_DOC_REV_DOC_CTRL_NUM + ','+
        TMP_DOC_REV_PRIMARY_CONFIG_DOC_VER_NUM + ','+
        TMP_DOC_REV_DOC_TITLE + ','+
        CMP_SEQ_NUM + ','+
        IL_EC_NUMBER + ','+
        LOGICAL_KEY_SHT_NUM + ','+
        LOGICAL_KEY_REV_NUM + ','+
        LOGICAL_KEY_DOC_NUM + ','+
        LOGICAL_KEY_COMP_SEQ_NM + ','+
        LOGICAL_KEY_COMP_ITEM_NUMBER + ','+
        LOGICAL_KEY_LOC_ID + ','+
        LOGICAL_KEY_ITEM_NUMBER + ','+
        DISABLED_ACTIONS + ','+
        UPDATE_COUNT + ','+
        DB_OBJECT_ID;

    /**
     * The first entry, db_object_id, sits on the declaration line itself; the rest are the select
     * list's entries except cmp_seq_num, with the document keys ordered doc, sheet, revision and
     * the tmp_doc_rev@ paths after them.
     */
    public static final String COMPONENT_DOCUMENT_DEFAULTS = DB_OBJECT_ID + ','+
        IL_EC_NUMBER + ','+
        LOGICAL_KEY_COMP_ITEM_NUMBER + ','+
        LOGICAL_KEY_COMP_SEQ_NM + ','+
        LOGICAL_KEY_ITEM_NUMBER+ ','+
        LOGICAL_KEY_LOC_ID + ','+
        DISABLED_ACTIONS + ','+
        UPDATE_COUNT + ','+
        LOGICAL_KEY_DOC_NUM + ','+
        LOGICAL_KEY_SHT_NUM + ','+
        LOGICAL_KEY_REV_NUM + ','+
        TMP_DOC_REV_PRIMARY_CONFIG_DOC_VER_NUM + ','+
        TMP_DOC_REV_DOC_CTRL_NUM + ','+
        TMP_DOC_REV_DOC_TITLE + ','+
        TMP_DOC_REV_PROG_STATUS_CURR_KEY + ','+
        TMP_DOC_REV_DOC_TYPE_CURR_KEY + ','+
        TMP_DOC_REV_EXTERNAL_DOC + ','+
        TMP_DOC_REV_CHKD_STATUS + ','+
        TMP_DOC_REV_CHKD_OUT_BY_PDI_SYSTEM_ID + ','+
        TMP_DOC_REV_OWNER_PDI_SYSTEM_ID + ','+
        TMP_DOC_REV_CHKD_OUT_DATE + ','+
        TMP_DOC_REV_EXPECTED_IN_BY;

	/** BOM_RESTRUCTURE Fields **/	
	public static final String LOGICAL_KEY_TO_FROM_ITM = "logical_key@to_from_itm";
	/**
	 * to_from is a separate entry from the logical_key@to_from_itm key, and both appear in
	 * BOM_RESTRUCTURE_SELECTS.
	 */
	public static final String TO_FROM = "to_from";

	/**
	 * The four component logical keys plus logical_key@to_from_itm and to_from, with no
	 * il_ec_number, ending with the common disabled_actions, update_count, db_object_id tail.
	 */
	public static final String BOM_RESTRUCTURE_SELECTS = 
		LOGICAL_KEY_TO_FROM_ITM+ ',' +
		TO_FROM+ ',' +
		LOGICAL_KEY_COMP_SEQ_NM+ ',' +
		LOGICAL_KEY_COMP_ITEM_NUMBER+ ',' +
		LOGICAL_KEY_LOC_ID+ ',' +
		LOGICAL_KEY_ITEM_NUMBER+ ',' +
		DISABLED_ACTIONS+ ',' +
		UPDATE_COUNT+ ',' +
		DB_OBJECT_ID;
}
