package com.lanvebex.enovffadapterpm;

import com.lanvebex.enovfederationserver.FFAtt;
import com.lanvebex.enovfederationserver.FFGroup;
import com.lanvebex.enovfederationserver.FFObject;
import com.lanvebex.enovfederationserver.util.FFLogWriter;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import pmexample.HostExample;
import pmstandin.PMServerStandIn;

/** Starts the PM server stand-in in-process on a free port with the shipped data. */
class StandIn {
	static PMServerStandIn server;
	static File vault;

	/** The adapter's settings for the stand-in, with the given user. */
	static PMManagedConnectionFactory factory(String user) throws IOException {
		// Started once and kept in static fields, so every test in this JVM shares one server, its
		// data and one vault folder.
		if (server == null) {
			// Port 0 lets the system pick a free daemon port, and getPort reports the one chosen.
			// The data path is relative to the working directory.
			server = new PMServerStandIn(new File("stubs/pmdata"), 0);
			server.start();
			vault = Files.createTempDirectory("pmvault").toFile();
		}
		Properties settings = new Properties();
		settings.setProperty("PMServer", "localhost");
		settings.setProperty("PMPort", "" + server.getPort());
		settings.setProperty("PMUser", user);
		settings.setProperty("PMPassword", "secret");
		settings.setProperty("PMConfig", "PMPROD");
		settings.setProperty("PMDCMClient", "localhost");
		settings.setProperty("PMVaultPath", vault.getPath());
		return HostExample.factory(settings);
	}

	/** Runs an action as the host example does. */
	static FFGroup run(PMManagedConnection mc, String... args) throws Exception {
		return HostExample.process(mc, args, true, new FFLogWriter(new File(vault, "PMConnector.log").getPath()));
	}

	/** The values of an attribute in the objects of a reply. */
	static List<String> values(FFGroup group, String attr) {
		List<String> values = new ArrayList<>();
		for (Object o : group.getObjects()) {
			for (Object a : ((FFObject) o).getAtts()) {
				if (((FFAtt) a).getName().equals(attr)) {
					// Only the first value of each matching attribute is taken, in the order of
					// the reply's objects.
					values.add(((FFAtt) a).getValue().getValue());
				}
			}
		}
		return values;
	}
}
