package com.lanvebex.enovffadapterpm.datalayer;

/**
 * PMDriverPanelInterface represents a panel that displays bound attributes
 * of an object. It is implemented differently for each DataLayer provider.
 * 
 */
public interface PMDriverPanelInterface

        extends PMWidgetInterface
{

}
