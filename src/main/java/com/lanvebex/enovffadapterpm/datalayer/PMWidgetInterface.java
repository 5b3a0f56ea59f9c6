package com.lanvebex.enovffadapterpm.datalayer;

/* Interface PMWidgetInterface */

public interface PMWidgetInterface

{

    /**

     * Return the PMDriverPanelInterface in which the widget is built.

     *

     * @return the PMDriver which the widget is a component of.

     */

  PMDriverPanelInterface getDriverPanel();

}

// end of interface PMWidgetInterface
