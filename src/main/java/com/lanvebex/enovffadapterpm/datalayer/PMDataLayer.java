package com.lanvebex.enovffadapterpm.datalayer;

import com.lanvebex.enovffadapterpm.tools.CacheManager;
import com.lanvebex.enovffadapterpm.tools.TextParser;

import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * This class provides an interface to the DataLayer for the program.
 * <p>
 * All calls to the data layer functions must be preceded by a creation of an
 * instance of the class PMDataLayer. If more than one instance is created by
 * the same program, only the first one is returned by {@link #getDefaultDL()}.
 * 
 */
public class PMDataLayer
{

    /** A cache manager for the DataLayer. */
	private CacheManager			cache;
	private PMServerConnection		server;
	private Hashtable				classDefs = new Hashtable( 10 );
	private Hashtable				resourceBundles = new Hashtable( 10 );
	PMApplicationInterface 			application;
	private static  PMDataLayer     defaultDataLayer = null;
	
    /**
     * The first four characters, uppercased, pick the bundle and the rest is the key: "jcli024"
     * gives bundle suffix "JCLI" and key "024". An id shorter than four characters throws
     * StringIndexOutOfBoundsException. A bundle is cached per prefix only after it loads.
     */
    String getErrorMessageText( String msgId )
    {
        String message;

        String rsrcName = msgId.substring( 0, 4 ).toUpperCase();
        String msgName = msgId.substring( 4 );

        ResourceBundle rb = (ResourceBundle) resourceBundles.get( rsrcName );
        if ( rb == null )
        {
			// The application's locale is tried first, on the first message for each prefix.
			Locale locale = application.getLocale();
            String bundleName = "enovia.datalayer.mri.Messages" + rsrcName;
            try
            {
                rb = ResourceBundle.getBundle( bundleName, locale );
                resourceBundles.put( rsrcName, rb );
            }
            catch ( Exception e )
            {
                warning( "Unable to load resource " + bundleName + " for locale " + locale.getDisplayName() );
                // If that didn't work, try the US flavor of English
				try
				{
					// Falls back to en_US; if that also fails, fatal displays the error and
					// terminates the data layer.
					locale = new Locale( "en" , "US");
					rb = ResourceBundle.getBundle( bundleName, locale );
					resourceBundles.put( rsrcName, rb );
				}
				catch (Exception e1)
				{
					fatal( "Unable to load resource " + bundleName + " for locale " + locale.getDisplayName() );
				}
			}
		}

        try
        {
            message = rb.getString( msgName );
        }
        catch ( MissingResourceException mre )
        {
            // A missing key is reported as an error and the method returns null.
            error( "Text for message code " + msgId + " not found." );
            message = null;
        }

        return message;
    }

	/**
	 * Return a reference to the defaultDataLayer created during program initialzation
	 * 
	 * @return a PMDataLayer instance to be used
	 */
    public static PMDataLayer getDefaultDL()
    {
    	// Returns null, after a line on standard output, until a PMDataLayer has been constructed.
    	if (defaultDataLayer != null)
    		return defaultDataLayer;
    	System.out.println("Fatal Error: Application has not created a PMDataLayer instance before using DataLayer functionality!");
    	return null;
    }
        
    /**
     * getIntProperty retrieves an integer property from the properties provided
     * by the application.
     *
     * @param cfg Property name
     * @param dflt Default value of the property
     * @return Value of the property
     */
    public int getIntProperty(String   cfg, int dflt)
    {
    	// The default goes through as a string; a property value that is not an integer throws
    	// NumberFormatException.
    	return Integer.parseInt(application.getProperty( cfg, "" + dflt));
    }
    
    /**
     * getBooleanProperty retrieves a boolean property from the application.
     *
     * @param cfg Property name
     * @param cfgDefault Default value of the property
     * 
     * @return true only if the property value is "true"
     */
    public boolean getBooleanProperty( String cfg, boolean cfgDefault )
    {
		String cfgDefaultString = "" + (cfgDefault ? "true" : "false");
		// Only the exact string "true" counts; "TRUE" or "yes" gives false.
		return application.getProperty( cfg, cfgDefaultString).equals("true");
	}

    /**
     * getStringListProperty retrieves a comma separated string list property.
     *
     * @param cfg Property name
     * @param cfgDefault Default value of the property
     * @return an array of strings representing the values for this property,
     * or null if the property is not set.
     */
    public String[] getStringListProperty( String cfg, String cfgDefault )
    {
        String prop;
        prop = application.getProperty( cfg, cfgDefault);
        // Null only when the application returns null, for example when the property is unset and
        // cfgDefault is null.
        return prop == null ? null : TextParser.tokenate( prop, "," );
    }

    /**
     * returns a property provided by the application
     *
     * @param cfg Property name
     * @param cfgDefault Default value of the property
     * @return Value of the property or application default
     */
    public String getProperty( String cfg, String cfgDefault )
    {
        return application.getProperty( cfg, cfgDefault );
    }

    /**
     * Update a property provided by the application
     *
     * @param cfg Property name
     * @param value Value of the property
     */
    public void setProperty( String cfg, String value )
    {
        application.setProperty( cfg, value );
    }

    /**
     * @see #setProperty( String, String )
     */
    public void setProperty( String cfg, boolean value )
    {
		application.setProperty( cfg, "" + (value ? "true" : "false" ) );
    }

    /**
     * @see #setProperty( String, String )
     */
    public void setProperty( String cfg, int value )
    {
        application.setProperty( cfg, "" + value );
    }

    /** 
     * Constructs a DataLayer object by initializing its parameters
     * with those supplied by the caller.
     * 
     * @param application An instance of an application implementing the PMApplicationInterface.
     **/
    public PMDataLayer( PMApplicationInterface application )
    {
		// The first instance constructed becomes the default; later instances never replace it.
		if (defaultDataLayer == null)
			defaultDataLayer = this;
        // application must be set before the property reads below. server is created last because
        // it is given this instance.
        this.application = application;
        // Defaults: at most 40 cached pages, 20 preferred, multithreading on.
        this.cache = new CacheManager( getIntProperty( "maxCachedPages", 40 ),
									   getIntProperty( "prefCachedPages", 20 ), 
									   application, 
									   getBooleanProperty( "multiThreading", true ) );
		server = new PMServerConnection( this );
    }

	/** Return a reference to the cache manager
	 *
	 * @return reference to the CacheManager instance
	 */
	CacheManager getCacheManager()
	{
		return cache;
	}
	
	/** Return a reference to the server connection
	 *
	 * @return reference to the PMServerConnection instance
	 */
	PMServerConnection getServerConnection()
	{
		return server;
	}

	/** Retrieve class definition metadata
	 *
	 * @param name Short or long symbolic class name
	 * @return reference to a metadata class definition
	 */
    public PMClassMetaData getClassMetaData( String name )
		throws PMException
	{
		// Entries are stored under both the short and the long name returned by the server, so
		// after one fetch either name hits the cache.
		PMClassMetaData classDef = (PMClassMetaData) classDefs.get( name );
		if ( classDef == null )
		{
			PMClassDefCall call = new PMClassDefCall( name, this );
			PMReturnCode rc = call.execute();
			// execute already throws on any nonzero code, so this check only repeats that for
			// negative codes.
			if ( rc.getNumber() < 0 )
				throw new PMException( rc );
        
			classDef = call.getClassDef();
			classDefs.put( classDef.getName(), classDef );
			classDefs.put( classDef.getLongName(), classDef );
		}
		return classDef;
	 }

    /**
     * Retrieves a list of the server configurations from the daemon
     */
    public String[] getServerConfigs() throws PMException
	{
		// Defaults are an empty server name and port 6016.
		server.connectToDaemon( this.getProperty( "server", "" ),
                                this.getIntProperty( "port", 6016 ));
		return server.getServerConfigs();
	}
	
    /**
     * Connects to the daemon and logs on to the server using the logon
     * properties of the application.
     */
    public void logonServer() throws PMException
	{
		// Connects to the daemon again on every logon. serverEnv is a comma separated list, or
		// null when unset.
		server.connectToDaemon(this.getProperty("server",""),this.getIntProperty("port", 6016));
		server.logon( this.getProperty("userName",""),
					  this.getProperty("password",""),
					  this.getProperty("config",""),
					  this.getProperty("clientIP",""),
					  this.getProperty("displayIP",""),
					  this.getProperty("runtimeParams",""),
					  this.getStringListProperty("serverEnv", null));
	}
	
    void warning(String message)
	{
		// Each string helper wraps the text in a return code of -1 and passes it to the matching
		// PMException overload.
		PMReturnCode rc = new PMReturnCode( -1, this );
		rc.addMessage (message);
		warning (new PMException(rc));
	}
	
    void error(String message)
	{
		PMReturnCode rc = new PMReturnCode( -1, this );
		rc.addMessage (message);
		error (new PMException(rc));
	}
	
    void fatal(String message)
	{
		PMReturnCode rc = new PMReturnCode( -1, this );
		rc.addMessage (message);
		fatal (new PMException(rc));
	}
	
    void info(String message)
	{
		PMReturnCode rc = new PMReturnCode( -1, this );
		rc.addMessage (message);
		info (new PMException(rc));
	}
	
    /** 
	 * Display an INFORMATION message to the user.  
	 *
	 * @param e A PMException object containing
	 * reason for the information message.
	 */
    public void info( PMException e)
	{
		application.displayRC (e.rc, PMApplicationInterface.MESSAGE_INFORMATION);
	}

    /** Display a warning message to the user.
	 *
	 * @param e A PMException object containing
	 * reason for warning message.
	 */
    public void warning( PMException e)
	{
		application.displayRC (e.rc, PMApplicationInterface.MESSAGE_WARNING);
	}

    /** 
	 * Display an error message to the user.
	 *
	 * @param e A PMException object containing
	 * reason for the error.
	 */
    public void error( PMException e)
	{
		application.displayRC (e.rc, PMApplicationInterface.MESSAGE_ERROR);
	}
	
    /**
	 * Display a fatal error message to the user, then terminate the DataLayer.
	 *
	 * @param e A PMException object containing
	 * reason for the error.
	 */
    public void fatal( PMException e )
	{
		application.displayRC (e.rc, PMApplicationInterface.MESSAGE_FATALERROR);
		// A fatal message always ends the data layer after it is shown.
		terminate ();
	}
	
	/**
	 * Terminate your DataLayer lifetime in a safe way.  Clear the cache, break
	 * the connection to the server, and terminate the application.
	 */
    public void terminate()
    {
    	// Order: clear the cache, close the server connection, then terminate the application. A
    	// failure to close is shown as fatal, but application.terminate still runs.
    	System.out.println( "Deleting all cached files" );
    	cache.clearCacheContents();
    	
		// break connection to server
		try{
			server.terminateConnection();
		}
		catch (PMException e){
			application.displayRC (e.rc, PMApplicationInterface.MESSAGE_FATALERROR);
		}
    	application.terminate();
    }

	/**
	 * Retrieve a reference to the application currently in use.
	 * 
	 * @return reference to the PMApplicationInterface instance
	 */
    public PMApplicationInterface getApplication()
	{
		return application;
	}

}
