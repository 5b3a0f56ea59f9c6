/*
 * Name-to-object store through which parameter extraction reads and adds call parameters;
 * PMNamedList, PMMessageContext and PMRenameShield fill this role.
 */
package com.lanvebex.enovffadapterpm.datalayer;

import java.util.Enumeration;

interface PMNamingContextInterface {

  public void addObject(String name, PMGenericObject object);

  public PMGenericObject getObject(String name);

  public void removeObject(String name);

  public void removeAllObjects();

  public Enumeration elements();

  public Enumeration keys();

  public int size();

}
