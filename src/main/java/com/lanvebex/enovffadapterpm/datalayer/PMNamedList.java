/*
 * A caller-side set of named parameters that also drives remote calls. callServer looks up the
 * class and method metadata from the data layer and builds a CALL-subtype PMMethodCall. Its
 * context pulls the parameters from this list, or from a PMRenameShield over it when callName is
 * given, and the call then executes with ifDirty. With no callName, default untyped parameters the
 * call creates are added to this list as well.
 */
package com.lanvebex.enovffadapterpm.datalayer;

import java.util.Enumeration;
import java.util.Hashtable;

public class PMNamedList implements PMNamingContextInterface {

  private Hashtable table = new Hashtable(10);

  private PMDataLayer dataLayer;

  public PMNamedList() {
    dataLayer = PMDataLayer.getDefaultDL();
  }

  public PMNamedList(PMDataLayer dataLayer) {
    this.dataLayer = dataLayer;
  }

  public void addTypedObject(String name, PMTypedObject object) {
    addObject(name, object);
  }

  /**
   * Untyped values are wrapped in a PMAtomic bound to this list's data layer.
   */
  public void addUntypedValue(String name, String value) {
    PMAtomic obj = new PMAtomic(dataLayer);
    obj.setValue(value);
    addObject(name, obj);
  }

  public PMInstance getInstance(String name) {
    return (PMInstance) getObject(name);
  }

  public PMList getList(String name) {
    return (PMList) getObject(name);
  }

  public PMServerList getServerList(String name) {
    return (PMServerList) getObject(name);
  }

  /**
   * The cast throws ClassCastException when the name holds another object type, and the call
   * throws NullPointerException when the name is absent.
   */
  public String getUntypedValue(String name) {
    // May want exception catching for binding to non-
    // untyped atomic. Can always ask: getObject(x)  
    return ((PMAtomic) getObject(name)).getValue();
  }

  public void addObject(String name, PMGenericObject object) {
    if (table == null)
      table = new Hashtable(10);
    table.put(name, object);
  }

  public PMGenericObject getObject(String name) {
    if (table == null)
      return null;
    return (PMGenericObject) table.get(name);
  }

  public void removeObject(String name) {
    table.remove(name);
  }

  public void removeAllObjects() {
    table.clear();
  }

  public Enumeration elements() {
    return table.elements();
  }

  public Enumeration keys() {
    return table.keys();
  }

  public int size() {
    return table.size();
  }
  
  // Remote procedure call handler
  public PMReturnPackage callServer(String className, String methodName, String callName, 
    String ifDirty) throws PMException {
    PMClassMetaData cmd = dataLayer.getClassMetaData(className);
    PMMethodMetaData mmd = cmd.findMethod(methodName);
    PMMethodCall call = new PMMethodCall(cmd, mmd, PMMethodCall.METHOD_CALL_SUBTYPE,
        dataLayer);
    PMNamingContextInterface nci;
    if (callName == null)
        nci = this;
    else
        nci = new PMRenameShield(this, callName);
    call.getContext().extractMessageParms(nci);
    return call.execute(ifDirty);
  }

}
