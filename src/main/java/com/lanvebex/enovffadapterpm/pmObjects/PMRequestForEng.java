package com.lanvebex.enovffadapterpm.pmObjects;

import com.lanvebex.enovfederationserver.util.FFLogWriter;
import com.lanvebex.enovffadapterpm.datalayer.PMClassMetaData;
import com.lanvebex.enovffadapterpm.datalayer.PMDataLayer;
import com.lanvebex.enovffadapterpm.datalayer.PMException;
import com.lanvebex.enovffadapterpm.datalayer.PMReturnCode;
import com.lanvebex.enovffadapterpm.datalayer.PMServerList;

/**
 * Class where we query against the "RequestForEngineeringAction" Class
 */
public class PMRequestForEng
{
  // Logwriter instance
  private FFLogWriter logWriter;
  private boolean DEBUG = false;
  private boolean VERBOSE = false;

  /**
   * Created when the class loads; getREAInst always returns this object, so each getREA call
   * replaces its logWriter and DEBUG.
   */
  private static PMRequestForEng reaInstance = new PMRequestForEng();

  /**
   * Private constructor
   */
  private PMRequestForEng()
  {
  }

  private final String selectList =
      "name,description,db_object_id,version,"
      + "originator@name,originator@user_id@system_id,"
      + "review_status@curr_key,priority@curr_key,type_code@curr_key,submit_date";

  /**
   * Queries PM for Request for Engineering Action on the default data layer.
   *
   * @param wheres     an array of where statements; '*' is replaced by '%' in place
   * @param detail     sets the DEBUG flag
   * @param logWriter  the log writer to use
   *
   * @return the opened PMServerList, or null if the query failed
   */
  public PMServerList getREA(PMDataLayer datalayer,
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
    logWriter.println("Searching for PM R.E.A Items>>>>");

    try
    {
      // The datalayer, objectType and table arguments are not read; the query always uses the
      // default data layer.
      PMClassMetaData metaData = PMDataLayer.getDefaultDL().getClassMetaData("RequestForEngineeringAction");
      PMServerList serverList = new PMServerList(metaData);

      serverList.addSelect(selectList);
      if (wheres != null)
      {
        for (int i = 0, len = wheres.length; i < len; i++)
        {
          logWriter.println("The where statement" + wheres[i]);
          // Rewrites the caller's array. A clause holding '*' or '%' becomes "&LIKE(...)", any
          // other "&=(...)"; for example "name, R*" becomes "&LIKE(name, R%)".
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

      // Add sorting
      serverList.addOrderBy("name");

      PMReturnCode rc = serverList.openList().getOverallRC();

      // Zero or more is success; a negative code or a PMException makes the method return null.
      if (rc.getNumber() >= 0)
      {
        logWriter.println("REA query found " + serverList.getTotalRowsOnServer() + " REA's");
        return serverList;
      }
      logWriter.println("REA query failed with rc = " + rc.getNumber());
    }
    catch (PMException ex)
    {
      logWriter.println(ex);
    }
    return null;
  }

  public static PMRequestForEng getREAInst()
  {
    return reaInstance;
  }

}
