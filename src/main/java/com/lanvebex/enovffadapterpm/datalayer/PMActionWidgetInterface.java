package com.lanvebex.enovffadapterpm.datalayer;

/**
 * PMActionWidgetInterface is a platform neutral super-interface that represents
 * all the action widgets in the application: buttons, menus and menu items.
 * <p>
 * Implementors of the interface must derive from the concrete widget classes
 * used by the application.
 */
public interface PMActionWidgetInterface extends PMWidgetInterface
{
    /**
     * Each implementing widget supplies its own action code.
     */
    public abstract String getActionCode();

    /**
     * Called on buttons, menus and menu items alike.
     */
    public abstract void setEnabled(boolean enabled);

}
