package com.lanvebex.enovffadapterpm;

import javax.resource.ResourceException;

/** This class holds the settings of the PM adapter and creates its managed connections.
 *  
 */

public class PMManagedConnectionFactory {
	private String PMServer;
	/**
	 * The port is 6016 unless set. Setting it to null makes getProperty("port") fall back to the
	 * stored properties.
	 */
	private Integer PMPort = Integer.valueOf(6016);
	private String PMUser;
	private String PMPassword;
	private String PMConfig;
	private String PMDCMClient;
	private String PMVaultPath;

	/* Creates a connection to the PM server, logged on with these settings */
	public PMManagedConnection createManagedConnection() throws ResourceException {
		// Every call creates a new data layer and logs on again. It throws if logon fails.
		return new PMManagedConnection(this);
	}

	public String getPMServer() {
		return PMServer;
	}

	public void setPMServer(String PMServer) {
		this.PMServer = PMServer;
	}

	public Integer getPMPort() {
		return PMPort;
	}

	public void setPMPort(Integer PMPort) {
		this.PMPort = PMPort;
	}

	public String getPMUser() {
		return PMUser;
	}

	public void setPMUser(String PMUser) {
		this.PMUser = PMUser;
	}

	public String getPMPassword() {
		return PMPassword;
	}

	public void setPMPassword(String PMPassword) {
		this.PMPassword = PMPassword;
	}

	public String getPMConfig() {
		return PMConfig;
	}

	public void setPMConfig(String PMConfig) {
		this.PMConfig = PMConfig;
	}

	/* The client node documents are extracted to */
	public String getPMDCMClient() {
		return PMDCMClient;
	}

	public void setPMDCMClient(String PMDCMClient) {
		this.PMDCMClient = PMDCMClient;
	}

	/* The local directory extracted documents land in */
	public String getPMVaultPath() {
		return PMVaultPath;
	}

	public void setPMVaultPath(String PMVaultPath) {
		this.PMVaultPath = PMVaultPath;
	}
}
