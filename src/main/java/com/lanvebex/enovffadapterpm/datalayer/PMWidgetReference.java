/*
 * Keeps a singly linked chain of widget references in which each node holds one widget. The static
 * helpers take the current head, which is null for an empty chain, and return the new head.
 * Widgets are matched by reference identity.
 */
package com.lanvebex.enovffadapterpm.datalayer;

import com.lanvebex.enovffadapterpm.tools.LinkedList;

/* Class PMWidgetReference */

/**

 * Used by PMGenericObject to keep all the objects' widgets (other than the

 * PMFormWidgets) in a list (a Linked List).

 */



class PMWidgetReference extends LinkedList

{

  public PMWidgetInterface widget;



  public PMWidgetReference(PMWidgetInterface pmw)

  {

    widget = pmw;

    next = null;

  }



  public static PMWidgetReference append(PMWidgetReference pmwr, PMWidgetInterface pmw)

  {

    PMWidgetReference newRef = new PMWidgetReference(pmw);



    return pmwr == null

      ? newRef

      : (PMWidgetReference)pmwr.append(newRef,true);

  }



  public static PMWidgetReference addIfAbsent(PMWidgetReference pmwr, PMWidgetInterface pmw)

  {

    // hasWidget walks the chain recursively, so a widget already present leaves the chain
    // unchanged.
    return pmwr != null && pmwr.hasWidget(pmw)

      ? pmwr

      : PMWidgetReference.append(pmwr,pmw);

  }



  public static PMWidgetReference delete(PMWidgetReference pme1, PMWidgetInterface pmw)

  {

    // The probe node carries the widget that equals compares; a null head gives null.
    PMWidgetReference pme2 = new PMWidgetReference(pmw);



    return pme1 == null

      ? null

      : (PMWidgetReference)pme1.delete(pme2);

  }



  public boolean hasWidget(PMWidgetInterface pmw)

  {

    return widget == pmw

      ? true

      : next != null

      ? getNext().hasWidget(pmw)

      : false;

  }



  public PMWidgetReference getNext()

  {

    return (PMWidgetReference)next;

  }



  /**
   * This overloads Object.equals rather than overriding it; an argument of another LinkedList type
   * throws ClassCastException.
   */
  public boolean equals(LinkedList pmwr)

  {

    return ((PMWidgetReference)pmwr).widget == widget;

  }

}

// end of class PMWidgetReference
