/*
 * Builds and opens a PM server-list query on the "ItemEngineeringData" class of the default data
 * layer. One shared instance is reached through getMfgInst. Each getMfg call stores the log writer
 * and debug flag on it, adds the select columns, turns each caller clause into a LIKE or equality
 * filter, then adds fixed join filters and two sort keys before opening the list.
 */
package com.lanvebex.enovffadapterpm.pmObjects;

import com.lanvebex.enovfederationserver.util.FFLogWriter;
import com.lanvebex.enovffadapterpm.datalayer.PMClassMetaData;
import com.lanvebex.enovffadapterpm.datalayer.PMDataLayer;
import com.lanvebex.enovffadapterpm.datalayer.PMException;
import com.lanvebex.enovffadapterpm.datalayer.PMReturnCode;
import com.lanvebex.enovffadapterpm.datalayer.PMServerList;

public class PMManufacturing
{
  /**
   * Replaced on every getMfg call, so the shared instance holds whichever writer was passed last.
   */
  private FFLogWriter logWriter;
  private boolean DEBUG = false;
  private boolean VERBOSE = false;

  /**
   * Columns requested for each row, handed to addSelect as one comma-separated string.
   */
  private final String selectList =
      "db_object_id,master_item@category@curr_key,"
      + "category,using_plaid,status_psm,chg_control_psm,eng_control_loc@loc_id,"
      + "eff_type_psm,eff_class_psm,eng_effty_level_psm,change_action_psm,x_sec_level_code,"
      + "x_sec_cat_code,design_loc_id,net_pu_flg,dsg_attrs@material,dsg_attrs@func,"
      + "dsg_attrs@family,dsg_attrs@commodity,dsg_attrs@exist_classify,description,"
      + "rev_level,rev_lvl_reqd_flg,logical_key@loc_id,item_type,il_ec_number,ai_status,"
      + "name,logical_key@item_number,lai_obj@ai@eng_effty_level,lai_obj@effectivity_class,"
      + "lai_obj@act_eff_type,lai_obj@ai@change_action.curr_key,lai_obj@act_rev_level,"
      + "lai_obj@item_status,lai_obj@ec@id,lai_obj@ec@db_object_id,"
      + "lai_obj@ec@chg_control_code,disabled_actions,planning@curr_key,status_psm,"
      + "chg_control_psm,virtual_default_lab_design,ec_auto_num_plaid_flg,cl_seq,"
      + "update_count";

  private final String metaList =
      "find_num,usage_probability,action_code@curr_key,feature_type@curr_key,"
      + "ftr_group_id,variant,feature,display_seq_num,aux_measur_obj@virtual_real,"
      + "aux_measur_obj@virtual_unit_id,comp_ec_number,mfg_planning_code@curr_key,"
      + "bom_planning_code@curr_key,usage,del_ec,add_ec,description,measur_obj@virtual_unit_id,"
      + "measur_obj@virtual_real,item_type@curr_key,item_name,logical_key@comp_seq_nm,"
      + "logical_key@comp_item_number,logical_key@loc_id,logical_key@item_number,"
      + "disabled_actions,update_count,db_object_id";

  /**
   * Private constructor
   */
  private PMManufacturing()
  {
  }

  /**
   * Created when the class loads; with the private constructor, getMfgInst is the only way to
   * reach an instance.
   */
  private static PMManufacturing mfgInstance = new PMManufacturing();

  /**
   * Queries PM for manufacturing items on the "ItemEngineeringData" class
   * of the default data layer.
   *
   * @param wheres     an array of where statements; '*' is replaced by '%' in place
   * @param detail     sets the DEBUG flag
   * @param logWriter  the log writer to use
   *
   * @return the opened PMServerList, or null if the query failed
   */
  public PMServerList getMfg(PMDataLayer datalayer,
                             String objectType,
                             String[] wheres,
                             boolean table,
                             boolean detail,
                             FFLogWriter logWriter)
  {
    // Set the Logwriter
    this.logWriter = logWriter;
    // Set the DEBUG mode
    DEBUG = detail;
    logWriter.println("Searching for PM Manufacturing Items>>>>");

    try
    {
      PMClassMetaData metaData = PMDataLayer.getDefaultDL().getClassMetaData("ItemEngineeringData");
      PMServerList serverList = new PMServerList(metaData);

      serverList.addSelect(selectList);
      if (wheres != null)
      {
        for (int i = 0, len = wheres.length; i < len; i++)
        {
          logWriter.println("The where statement" + wheres[i]);
          // The caller's array element is rewritten, so the caller sees '%' afterwards. For
          // example, AB* becomes AB% and is wrapped as &LIKE(AB%), while AB12 becomes &=(AB12). A
          // clause that already holds '%' also takes the LIKE branch.
          wheres[i] = wheres[i].replace('*', '%');

          if (wheres[i].indexOf('%') != -1)
          {
            serverList.addWhere("&LIKE(" + wheres[i] + ")");
          }
          else
          {
            serverList.addWhere("&=(" + wheres[i] + ")");
          }
        }
      }


      // Add joins
      serverList.addWhere("&<=(insert_by, lai_obj@mfg_seq_num)");
      // With the previous filter, this keeps rows whose insert_by is at most lai_obj@mfg_seq_num
      // and whose extract_by is either 2147483647 (Integer.MAX_VALUE) or greater than that
      // sequence number.
      serverList.addWhere("&OR(&=(extract_by, 2147483647), &>(extract_by, lai_obj@mfg_seq_num))");
      // Ties each row's logical_key location to the location reached through lai_obj.
      serverList.addWhere("&=(logical_key@loc_id, lai_obj@loc@loc_id)");

      // Add sorting
      serverList.addOrderBy("logical_key@item_number");
      // Rows are sorted by item number first, then by lai_obj@ec@id within the same item number.
      serverList.addOrderBy("lai_obj@ec@id");

      // Only the overall return code is checked: a negative number counts as failure, and zero or
      // above counts as success.
      PMReturnCode rc = serverList.openList().getOverallRC();
      if (rc.getNumber() >= 0)
      {
        logWriter.println("PMMfg query found " + serverList.getTotalRowsOnServer() + " items");
        return serverList;
      }
      logWriter.println("PMMfg query failed with rc = " + rc.getNumber());
    }
    catch (PMException ex)
    {
      logWriter.println("Failed to query on item number");
      logWriter.println(ex);
    }
    // Reached on a negative return code or a PMException, so callers must check for null before
    // using the list.
    return null;
  }

  public static PMManufacturing getMfgInst()
  {
    return mfgInstance;
  }
}
