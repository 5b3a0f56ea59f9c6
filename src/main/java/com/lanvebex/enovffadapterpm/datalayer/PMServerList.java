package com.lanvebex.enovffadapterpm.datalayer;

/**
 * Represents a list of data which actually exists on the server and is fetched
 * gradually.
 */

public class PMServerList extends com.lanvebex.enovffadapterpm.datalayer.PMList
{
  /**
   * Creates a new PMServerList which is built from the specified
   * PMClassMetaData.
   *
   * @param type the PMClassMetaData to set.
   */

  public PMServerList(PMClassMetaData type)
  {
    this(PMDataLayer.getDefaultDL(), type);
  }

  /**
   * Creates a new PMServerList which is built from the specified
   * PMClassMetaData assigning the specified DataLayer.
   *
   * @param type the PMClassMetaData to set.
   * @param dl the PMDataLayer linked to the list.
   */

  public PMServerList(PMDataLayer dl, PMClassMetaData type)
  {
	  
    super(null, type, dl);
    // Rows requested by the opening fetch and by each later fetch; the defaults are 300 and 100.
    initialFetchAmount = dl.getIntProperty("listInitialFetchAmount", 300);
    consequentFetchAmount = dl.getIntProperty("listConsequentFetchAmount", 100);
  }

  private int initialFetchAmount, consequentFetchAmount;
  private int totalRowsOnServer = 0;
  private java.lang.StringBuffer select;
  private java.util.Vector where;
  private java.lang.StringBuffer orderBy;
  private String streamID;
  private boolean streamClosed;
  
  public boolean noChildren = false;

  /**
   * Gets the total number of rows of data exist on the server.
   *
   * @return an int value.
   */

  public int getTotalRowsOnServer()
  {
    return totalRowsOnServer;
  }

  /**
   * Adds the specified column to the select list. Columns are referred to by
   * their names (as specified in their PMAttributeMetaData).
   *
   * @param s a String value containing the name of the column to add to the
   *          select list.
   */

  public void addSelect(String s)
  {
    // Names are joined with commas: "a" then "b" gives "a,b". Unlike addOrderBy there is no null
    // check, so a first call with null throws NullPointerException.
    if (select == null)
      select = new java.lang.StringBuffer(s);
    else
    {
      select.append(",");
      select.append(s);
    }
  }

  /**
   * Clears the current select list.
   */

  public void clearSelect()
  {
    select = null;
  }

  /**
   * Gets the select list. Columns are referred to by their names (as specified
   * in their PMAttributeMetaData).
   *
   * @return a String value containing the select list.
   */

  public String getSelect()
  {
    return select == null ? null : select.toString();
  }

  /**
   * Adds the specified WHERE clause to the list of where clauses.
   *
   * @param s a String value containing the WHERE clause to add.
   */

  public void addWhere(String s)
  {
    // Each clause is kept separate and sent as its own string.
    if (where == null)
      where = new java.util.Vector(10);
    where.addElement(s);
  }

  /**
   * Clears the current WHERE clause.
   */

  public void clearWhere()
  {
    where = null;
  }

  /**
   * Gets the number of clauses in the WHERE clause.
   *
   * @return an int value.
   */

  public int getWhereCount()
  {
    return where == null ? 0 : where.size();
  }

  /**
   * Gets the WHERE clause at the specified index.
   *
   * @return a String value.
   */

  public String getWhere(int i)
  {
    // Before any addWhere, where is null and this throws NullPointerException; use getWhereCount
    // first.
    return (String)where.elementAt(i);
  }

  /**
   * Adds the specified column to the ORDER BY clause. Columns are referred to
   * by their names (as specified in their PMAttributeMetaData), and each column
   * is separated by commas.
   *
   * @param s the column to add to the ORDER BY clause.
   */

  public void addOrderBy(String s)
  {
    if (s == null)
      return;
    if (orderBy == null)
      orderBy = new java.lang.StringBuffer(s);
    else
    {
      orderBy.append(",");
      orderBy.append(s);
    }
  }

  /**
   * Gets the ORDER BY clause. Columns are referred to by their names (as
   * specified in their PMAttributeMetaData), and each column is separated by
   * commas.
   *
   * @return a String containing the ORDER BY clause, or null if not specified.
   */

  public String getOrderBy()
  {
    return orderBy == null ? null : orderBy.toString();
  }

  /**
   * Clears the ORDER BY clause.
   */

  public void clearOrderBy()
  {
    orderBy = null;
  }

  /**
   * Creates a new PMMethodCall for the specified PowerMax method and the
   * specified method type.
   *
   * @param method the method to run.
   * @param type the type of method.
   * @return a new PMMethodCall for the method.
   * @exception PMException if the type or method is not found.
   */

  protected PMMethodCall makeMethodCall(String method, int type) throws PMException
  {
    PMClassMetaData methodType = getType();
    if (methodType == null)
      throw new PMException("jcli015", null, dl);

    PMMethodMetaData methodMeta = getType().findMethod(method);
    if (methodMeta == null)
      throw new PMException("jcli016", method + "," + getType().getName(), dl);

    return new PMMethodCall(methodType, methodMeta, type, dl);
  }

  /**
   * Opens the list. This must be done before functions like fetchNext.
   *
   * @exception PMException if something goes wrong in the process.
   * @return a PMReturnPackage containing the result.
   */

  public PMReturnPackage openList() throws PMException
  {
    if (select == null)
      throw new PMException("jcli021", "PMServerList.openList", dl);

    // The reply sets streamID in readParm, which fetchNext and closeList require.
    PMMethodCall openList = makeMethodCall("cl_open_list", PMMethodCall.STREAM_OPEN_SUBTYPE);
    openList.getContext().addObject("object", this);
    return openList.execute(null);
  }

  /**
   * Fetches the next set of objects. The number of objects fetched is set by
   * the data layer properties. Both initial and consequent amounts can be set.
   *
   * @exception PMException if something goes wrong during fetching.
   * @return a PMReturnPackage containing the objects.
   */

  public PMReturnPackage fetchNext() throws PMException
  {
    if (select == null)
      throw new PMException("jcli021", "PMServerList.fetchNext", dl);
    // fetchNext only continues a stream that has already delivered rows.
    if (getSize() == 0)
      throw new PMException("jcli022", "PMServerList.fetchNext", dl);
    if (streamID == null)
      throw new PMException("jcli023", "PMServerList.fetchNext", dl);

    PMMethodCall fetchNext = makeMethodCall("cl_fetch_next", PMMethodCall.STREAM_NEXT_SUBTYPE);
    fetchNext.getContext().addObject("object", this);
    return fetchNext.execute(null);
  }

  /**
   * Closes the list. This method has to be done before opening a new list on
   * the server side.
   *
   * @exception PMException if something goes wrong during closing.
   */

  public void closeList() throws PMException
  {
    if (streamID == null)
      throw new PMException("jcli023", "PMServerList.closeNext", dl);

    // No close request is sent when the server has already reported the stream complete, but
    // streamID must still be set.
    if (streamClosed)
      return;

    PMMethodCall fetchNext = makeMethodCall("cl_close_list", PMMethodCall.STREAM_NEXT_SUBTYPE);
    fetchNext.getContext().addObject("object", this);
    fetchNext.execute(null);
  }

  /**
   * Prompts the user for informations, sets the specified select, where and
   * orderby clauses if needed and returns the cursor ready to be opened.
   *
   * @exception PMException if something goes wrong during prompting.
   * @return a PMReturnPackage containing the objects.
   */

  public PMReturnPackage promptList() throws PMException
  {
    if (select == null)
      throw new PMException("jcli021", "PMServerList.promptList", dl);

    PMMethodCall promptList = makeMethodCall("cl_prompt", PMMethodCall.STREAM_OPEN_SUBTYPE);
    promptList.getContext().addObject("object", this);
    return promptList.execute(null);
  }

  void writeParm(int parm, PMPacketWriter pwIn, PMAPIEntry methodEntry, String ifDirty)
  {
    // Payloads must match the server layout. Opening sends select, where count, each where clause,
    // order by, then the initial fetch size.
    switch (parm)
    {
      case PMMethodCall.STREAM_CLOSE_SUBTYPE:
        pwIn.writeAscii(streamID);
        break;

      case PMMethodCall.STREAM_NEXT_SUBTYPE:
        pwIn.writeAscii(streamID);
        pwIn.writeInt(consequentFetchAmount);
        break;

      case PMMethodCall.STREAM_OPEN_SUBTYPE:
        // A missing select or order by goes out as an empty string.
        pwIn.writeAscii(select == null ? "" : select.toString());

        int count = getWhereCount();
        pwIn.writeInt(count);
        for (int i = 0; i < count; i++)
          pwIn.writeString(getWhere(i));

        pwIn.writeAscii(orderBy == null ? "" : orderBy.toString());
        pwIn.writeInt(initialFetchAmount);
        break;

      case PMMethodCall.METHOD_CALL_SUBTYPE:
        break;
    }
  }

  protected PMException makeError(String s)
  {
    return new PMException("jcli014", "object[]," + s, dl);
  }

  void readParm(int parm, PMPacketReader prIn, PMAPIEntry methodEntry, PMReturnPackage pkg) throws PMException
  {
    switch (parm)
    {
      case PMMethodCall.STREAM_OPEN_RETURN_SUBTYPE:
        streamID = prIn.readAscii();
        setDisabledActions(prIn.readAscii());
        totalRowsOnServer = prIn.readInt();
        // The stream is already complete if everything came with the first fetch.
        streamClosed = totalRowsOnServer <= initialFetchAmount;
        break;

      case PMMethodCall.STREAM_NEXT_RETURN_SUBTYPE:
        // A non-zero int means the server has no more rows.
        streamClosed = prIn.readInt() != 0;
        break;

      case PMMethodCall.DATA_RETURN_SUBTYPE:
        readListData(prIn, pkg);
        break;
    }
  }

  /**
   * Layout: name count, names, cell count, then a flag and a value for each cell row by row, then
   * a return-code count, each code followed by a flat cell index.
   */
  protected void readListData(PMPacketReader prIn, PMReturnPackage pkg) throws PMException
  {
    int length = prIn.readInt();
    String[] names = new String[length];

    for (int i = 0; i < length; i++)
      names[i] = prIn.readAscii();

    // The header is taken only from the first packet; later packets must use the same column
    // order.
    if (getHeader() == null)
      setHeader(names);

    length = prIn.readInt();

    // A packet with no names makes this throw ArithmeticException.
    if (length % names.length != 0)
      throw makeError("Number of cells is not divisible by number of names.");

    for (int j = 0, numRows = length / names.length; j < numRows; j++)
    {
      String[] buf = new String[names.length];      
      int[] flags = new int[names.length];
      
      for (int k = 0; k < buf.length; k++)
      {
        flags[k] = prIn.readInt ();
        buf[k] = prIn.readString();
      }

      appendRow(buf);

      // Apply each cell's flag to the row just appended.
      
      for (int k = 0; k < buf.length; k++)
      {
        // Flags apply to the row just appended. A flag that is neither REQUIRED_FLAG nor
        // READONLY_FLAG passes false for both.
        getRow(getPageForLogicalIndex(getSize() - 1)).setFlags
          (flags[k] == REQUIRED_FLAG, flags[k] == READONLY_FLAG, null, k, this, getSize() - 1);
      }
    }

    length = prIn.readInt();

    for (int j = 0; j < length; j++)
    {
      PMReturnCode rc = prIn.readRC(dl);
      int index = prIn.readInt();
      // The flat index splits by column count: with 4 names, index 9 is row 2, column 1.
      pkg.addListRef(this, index / names.length, index % names.length, rc);
    }
  }

  public void reset()
  {
    // Select, where and order by are cleared, so openList fails until a new select is added.
    super.reset();
    clearSelect();
    clearWhere();
    clearOrderBy();
  }
}

// end of class PMServerList
