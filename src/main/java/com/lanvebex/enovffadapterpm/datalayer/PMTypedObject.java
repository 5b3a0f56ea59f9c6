package com.lanvebex.enovffadapterpm.datalayer;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * Abstract base for data-layer objects that carry their class metadata and data layer, and push
 * the enabled state of each action to the widgets registered on them. A new object reports every
 * action disabled until setDisabledActions is called.
 */
public abstract class PMTypedObject extends PMGenericObject
{

  /**
   * Creates a new, empty PMTypedObject based on its class.
   *
   * @param type the PMClassMetaData represented by this object.
   * @param dl the PMDataLayer linked to the object.
   */
  protected PMTypedObject(PMDataLayer dl, PMClassMetaData type)
  {
    this.setDL(dl);
    this.setType(type);
    return;
  }

  /**
     * Creates a new, empty PMTypedObject based on its class.
     *
     * @param type the PMClassMetaData represented by this object
     */

  protected PMTypedObject(PMClassMetaData type)
  {
    // Same as the two-argument constructor, but bound to the process-wide default data layer.
    this.setDL(PMDataLayer.getDefaultDL());
    this.setType(type);
    return;
  }

  /**
   * Get the type of this PMTypedObject.
   *
   * @return PMClassMetaData
   */
  public PMClassMetaData getType()
  {
    return type;
  }

  /**
   * Get the DataLayer this PMTypedObject is related to.
   *
   * @return PMDataLayer
   */
  public PMDataLayer getDL()
  {
    return dl;
  }

  private void updateWidgets()
  {
    if (actionWidgets == null)
      return;

    for (int i = 0; i < actionWidgets.size(); i++)
      updateWidget((PMActionWidgetInterface)actionWidgets.elementAt(i));
  }

  private void updateWidget(PMActionWidgetInterface pmawi)
  {
    pmawi.setEnabled(isEnabledAction(pmawi.getActionCode()));
  }

  /**
   * Lets the object know that all actions are disabled and all widgets
   * should be updated.
   *
   */
  public void disableAllActions()
  {
    // The flag is set before the widgets are refreshed, so every widget reads false from
    // isEnabledAction.
    allActionsDisabled = true;
    disabledActions = null;
    updateWidgets();
  }

  /**
   * Lets the object know which actions are disabled and which are enabled.
   * This causes the widgets that represent actions (buttons & menu items)
   * to update their enabled states.
   *
   * @param s a String containing the hex numbers of the disabled methods.
   */
  public void setDisabledActions(String s)
  {
    // The state is stored before updateWidgets runs, so each widget is refreshed against the new
    // list. A null list with the flag cleared means every action is enabled.
    allActionsDisabled = false;
    disabledActions = s;
    updateWidgets();
  }

  /**
   * Reports whether the specified action is enabled.
   *
   * @param action the String code of the action to check.
   * @return true if the action is enabled, false if the action is disabled.
   */
  public boolean isEnabledAction(String action)
  {
    // Note that this code assumes that this object is of the same
    // class stated by the disabledActions!
    if (allActionsDisabled)
      return false;

    // The method number is turned into lowercase hex with no padding. For example, 26 becomes "1a"
    // and 10 becomes "a". findMethod must resolve the code, and type must be set.
    String method = Integer.toHexString(type.findMethod(action).getNumber());
    // This is a plain substring search of disabledActions with no separator handling. With "1a" in
    // the list, the texts "1" and "a" are also found.
    return disabledActions == null || disabledActions.indexOf(method) < 0;
  }

  /**
   * Push the specified PMActionWidgetInterface onto the actionWidgets vector.
   * Creates the vector if necessary.
   *
   * @param pmawi the PMActionWidgetInterface to add.
   */
  public void addActionWidget(PMActionWidgetInterface pmawi)
  {
    // The vector is created lazily with room for 10, growing 10 at a time.
    if (actionWidgets == null)
      actionWidgets = new java.util.Vector(10, 10);

    actionWidgets.addElement(pmawi);
    // A newly added widget is synced right away, so it matches the current state without waiting
    // for the next update.
    updateWidget(pmawi);
  }

  /**
   * Removes the specified PMActionWidgetInterface from the vector. If this is
   * the last one, then destroy the vector.
   *
   * @param pmawi the PMActionWidgetInterface to remove.
   */
  public void removeActionWidget(PMActionWidgetInterface pmawi)
  {
    if (actionWidgets == null)
      return;

    // removeElement drops only the first equal entry. A widget added twice stays registered once.
    actionWidgets.removeElement(pmawi);
    // The vector is dropped when it empties, so updateWidgets returns early until another widget
    // is added.
    if (actionWidgets.size() == 0)
      actionWidgets = null;
  }

  /**
   * Removes all PMActionWidgetInterfaces from the vector.
   *
   */
  public void removeAllActionWidgets()
  {
    if (actionWidgets == null)
      return;

    actionWidgets.removeAllElements();
    actionWidgets = null;
  }

  /**
   * Set the type of this PMTypedObject.
   *
   * @param type a PMClassMetaData.
   */
  void setType(PMClassMetaData type)
  {
    this.type = type;
  }

  /**
   * Set the DataLayer this PMTypedObject is related to.
   *
   * @param dl a PMDataLayer.
   */
  void setDL(PMDataLayer dl)
  {
    this.dl = dl;
  }

  /**
   * Subscription events get merged.
   *
   * @param entry the PMAPIEntry making the subscriptions.
   * @param previousSubscribes a String containing the previous subscriptions.
   * @param toRemove a java.util.Hashtable containing the subscriptions to
   *					remove.
   * @return a String containing the new set of subscriptions.
   */
  protected static String mergeSubscribes(PMAPIEntry entry,
                                  String previousSubscribes, Hashtable toRemove)
  {
    // The result is comma-separated with no spaces. toRemove must be non-null whenever
    // previousSubscribes or the entry's subscribes are non-null. If both are null, the result is
    // the empty string.
    StringBuffer strNewSubscribes = new StringBuffer();
    String[] theseSubscribes = entry.getSubscribes();
    if (previousSubscribes != null)
    {
      // Both comma and space are delimiters, so "a, b" yields "a" and "b", and empty tokens are
      // skipped.
      java.util.StringTokenizer st = new StringTokenizer(previousSubscribes, ", ");
      while (st.hasMoreTokens())
      {
        String s = st.nextToken();

        if (toRemove.get(s) == null)
        {
          if (strNewSubscribes.length() > 0)
            strNewSubscribes.append(",");
          strNewSubscribes.append(s);
        }
      }
    }

    // These lists are small, so plain string searches are used instead of
    // building a Hashtable from the array.

    if (theseSubscribes != null)
    {
      for (int i = 0; i < theseSubscribes.length; i++)
      {
        String s = theseSubscribes[i];

        // An entry already present in previousSubscribes is skipped. The test is a substring
        // search, so "a" is skipped when the previous string holds "ab".
        if ((toRemove.get(s) == null) && ((previousSubscribes == null) ||
                                      (previousSubscribes.indexOf(s) < 0)))
        {
          if (strNewSubscribes.length() > 0)
            strNewSubscribes.append(",");
          strNewSubscribes.append(s);
        }
      }

      // Every key of toRemove is appended after the kept and new subscriptions, but only when the
      // entry has a subscribes array. Example: previous "a, b", toRemove {b}, entry {"c","a"}
      // gives "a,c,b". Hashtable key order is unspecified. Keys must be Strings or the cast
      // throws.
      Enumeration e = toRemove.keys();
      while (e.hasMoreElements())
      {
        if (strNewSubscribes.length() > 0)
          strNewSubscribes.append(",");
        strNewSubscribes.append((String)e.nextElement());
      }
    }
    return strNewSubscribes.toString();
  }

  private boolean allActionsDisabled = true;
  private String disabledActions = null;
  private PMClassMetaData type = null;
  private java.util.Vector actionWidgets = null;
}

// end of class PMTypedObject
