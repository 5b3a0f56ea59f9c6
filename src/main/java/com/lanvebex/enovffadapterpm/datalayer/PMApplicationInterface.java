package com.lanvebex.enovffadapterpm.datalayer;

import com.lanvebex.enovffadapterpm.tools.CacheStorageInterface;

import java.util.Locale;

/**
 * An application must implement this interface in order to access the services
 * provided by the DataLayer. The interface PMApplicationInterface provides an
 * avenue for the data layer to call back into the user interface to display
 * messages, and a central set of routines for saving properties that are shared
 * among all the application classes referencing the data layer.
 *
 */
public interface PMApplicationInterface extends CacheStorageInterface
{
	
	/**
	 * Severity levels accepted by displayRC and displayErrorMessage. The values rise with
	 * seriousness, from 0 for information to 3 for a fatal error.
	 */
	static final public int MESSAGE_INFORMATION = 0;
	static final public int MESSAGE_WARNING     = 1;
	static final public int MESSAGE_ERROR       = 2;
	/**
	 * Highest defined level. No value above 3 is declared, so other integers fall outside the
	 * documented range of severity arguments.
	 */
	static final public int MESSAGE_FATALERROR  = 3;
    
    /**
     * Return a return code to the user interface for subsequent display. The
     * routine is normally called only by the {@link PMDataLayer} interface, or
     * indirectly by the other methods of the same interface.
     *
     * @param rc PMReturnCode to be displayed
     * @param severity One of these values: {@link #MESSAGE_INFORMATION},
     * {@link #MESSAGE_WARNING},{@link #MESSAGE_ERROR} or
     * {@link #MESSAGE_FATALERROR}.
     */
    void displayRC(PMReturnCode rc, int severity);

    /**
     * Display an error message in the UI. Similar to displayRC, except that
     * text has been provided by the caller.
     *
     * @param messageText String containing message
     * @param severity One of these values: {@link #MESSAGE_INFORMATION},
     * {@link #MESSAGE_WARNING},{@link #MESSAGE_ERROR} or
     * {@link #MESSAGE_FATALERROR}.
     */
    void displayErrorMessage(String messageText, int severity);

    /**
     * Terminate is called at the end of processing. The interface is responsible
     * for either exiting the application, or terminating the page-level activity
     * that created the DataLayer interface.
     */
    void terminate();

    /**
     * Indicate the locale used to look up message texts in the current user
     * session.
     *
     * @return the locale of the current user session
     */
    Locale getLocale();

    /**
     * Return a property string. The program is free to update these values
     * with {@link #setProperty} methods during the course of execution.
     *
     * @param name Property name
     * @param dflt Default value of the property
     * @return Retrieved string
     */
    String getProperty(String name, String dflt);

    /**
     * Set a property string. The DataLayer will call this routine to update a
     * property with a new value during the course of execution. The UI is free
     * to store these updates in any way it wishes.
     *
     * @param name Property string
     * @param value Value string
     */
    void setProperty(String name, String value);

    /**
     * Return a string obtained from an external source
     *
     * @param callName name of external call
     * @param callData data provided to external call
     * @return string returned by external call
     */
    public String getExternal(String callName, String callData);

}
