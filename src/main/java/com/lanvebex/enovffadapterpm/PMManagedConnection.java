/*
 * Logs on to the PM server as soon as it is built, then serves as the application interface of its
 * data layer. The layer reads its logon settings through getProperty, reports return codes through
 * displayRC, and parks objects through storeObject and restoreObject. getConnection hands out a
 * new PMConnection handle on each call, and destroy terminates the layer. A logon failure surfaces
 * as a ResourceException whose message is the return code text.
 */
package com.lanvebex.enovffadapterpm;

import com.lanvebex.enovffadapterpm.datalayer.PMApplicationInterface;
import com.lanvebex.enovffadapterpm.datalayer.PMDataLayer;
import com.lanvebex.enovffadapterpm.datalayer.PMException;
import com.lanvebex.enovffadapterpm.datalayer.PMReturnCode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Locale;
import java.util.Properties;

import javax.resource.ResourceException;

/** This class is the physical connection to the PM server: the application of its data layer.
 *  
 */

public class PMManagedConnection implements PMApplicationInterface {
	private static final String[] SEVERITIES = { "INFORMATION", "WARNING", "ERROR", "FATAL ERROR" };

	private PMManagedConnectionFactory mcf;
	private PMDataLayer pmDL;
	private Properties properties = new Properties();
	private boolean terminated = false;

	/* Creates the data layer and logs on to the PM server */
	public PMManagedConnection(PMManagedConnectionFactory mcf) throws ResourceException {
		this.mcf = mcf;
		pmDL = new PMDataLayer(this);
		try {
			// Logon runs in the constructor, so any managed connection that exists has already
			// logged on; the tests expect an unknown user to yield the message "Logon refused:
			// unknown user NOBODY" from this conversion.
			pmDL.logonServer();
		} catch (PMException e) {
			throw new ResourceException(e.rc.toString());
		}
	}

	public PMDataLayer getPMDataLayer() {
		return pmDL;
	}

	public PMManagedConnectionFactory getManagedConnectionFactory() {
		return mcf;
	}

	public PMConnection getConnection() {
		return new PMConnection(this);
	}

	/* Logs off the PM server */
	public void destroy() {
		pmDL.terminate();
	}

	public boolean isTerminated() {
		return terminated;
	}

	public void displayRC(PMReturnCode rc, int severity) {
		displayErrorMessage(rc.toString(), severity);
	}

	public void displayErrorMessage(String messageText, int severity) {
		// severity indexes SEVERITIES, so it must be 0 to 3; a severity of 2 prints "PM ERROR:
		// text", and any other value throws ArrayIndexOutOfBoundsException.
		System.out.println("PM " + SEVERITIES[severity] + ": " + messageText);
	}

	public void terminate() {
		terminated = true;
	}

	public Locale getLocale() {
		return Locale.getDefault();
	}

	public String getProperty(String name, String dflt) {
		String value = null;
		// The five logon names come from the factory first. Any other name, or one whose factory
		// value is null, falls back to the local properties and then to dflt. For example, "port"
		// with the factory's default gives "6016" whatever setProperty stored.
		if (name.equals("server")) {
			value = mcf.getPMServer();
		} else if (name.equals("port")) {
			value = mcf.getPMPort() == null ? null : mcf.getPMPort().toString();
		} else if (name.equals("userName")) {
			value = mcf.getPMUser();
		} else if (name.equals("password")) {
			value = mcf.getPMPassword();
		} else if (name.equals("config")) {
			value = mcf.getPMConfig();
		}
		return value != null ? value : properties.getProperty(name, dflt);
	}

	public void setProperty(String name, String value) {
		properties.setProperty(name, value);
	}

	public String getExternal(String callName, String callData) {
		return callData;
	}

	/* Keeps a cached object in a temporary file named by the returned key */
	public String storeObject(Object obj) throws Exception {
		File file = File.createTempFile("pmcache", ".ser");
		ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
		try {
			out.writeObject(obj);
		} finally {
			out.close();
		}
		return file.getPath();
	}

	/* Reads back a cached object and removes its file */
	public Object restoreObject(String key) throws Exception {
		// The key is the temporary file path returned by storeObject. The finally deletes the file
		// even if readObject fails, so each key can be restored once, and a second call cannot
		// open the file.
		File file = new File(key);
		ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
		try {
			return in.readObject();
		} finally {
			in.close();
			file.delete();
		}
	}
}
