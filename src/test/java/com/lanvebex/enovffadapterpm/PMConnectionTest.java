/*
 * Checks logon and logoff of managed connections against the StandIn server and the errors a
 * failed logon turns into. It also reads a server list directly through the data layer, using a
 * where clause and an ordering.
 */
package com.lanvebex.enovffadapterpm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lanvebex.enovffadapterpm.datalayer.PMDataLayer;
import com.lanvebex.enovffadapterpm.datalayer.PMException;
import com.lanvebex.enovffadapterpm.datalayer.PMServerList;

import java.net.ServerSocket;
import java.util.Arrays;

import javax.resource.ResourceException;

import org.junit.BeforeClass;
import org.junit.Test;

public class PMConnectionTest {
	static PMManagedConnection mc;

	@BeforeClass
	public static void logOn() throws Exception {
		mc = StandIn.factory("JSMITH").createManagedConnection();
	}

	@Test
	public void logOnAndOff() throws Exception {
		// A second user's connection is used so that destroying it leaves the shared one logged
		// on; after destroy, the data layer must refuse calls with a PMException.
		PMManagedConnection other = StandIn.factory("MJONES").createManagedConnection();
		other.getPMDataLayer().getClassMetaData("Folder");
		other.destroy();
		assertTrue(other.isTerminated());
		try {
			other.getPMDataLayer().getClassMetaData("Component");
			fail("logged off");
		} catch (PMException e) {
			assertEquals("Not connected to the PM server", e.rc.toString());
		}
	}

	@Test
	public void serverConfigs() throws Exception {
		// A new PMDataLayer over the shared connection lists the two configurations in this order.
		assertEquals(Arrays.asList("PMPROD", "PMTEST"), Arrays.asList(new PMDataLayer(mc).getServerConfigs()));
	}

	@Test
	public void unknownUser() throws Exception {
		try {
			StandIn.factory("NOBODY").createManagedConnection();
			fail("unknown user logged on");
		} catch (ResourceException e) {
			assertEquals("Logon refused: unknown user NOBODY", e.getMessage());
		}
	}

	@Test
	public void unreachableServer() throws Exception {
		PMManagedConnectionFactory mcf = StandIn.factory("JSMITH");
		// Binding port 0 picks a free port, and closing the socket at the end of the try leaves
		// nothing listening there, so the logon must fail.
		try (ServerSocket free = new ServerSocket(0)) {
			mcf.setPMPort(free.getLocalPort());
		}
		try {
			mcf.createManagedConnection();
			fail("connected to a closed port");
		} catch (ResourceException e) {
			assertTrue(e.getMessage(), e.getMessage().startsWith("Cannot connect to the PM daemon on host localhost port " + mcf.getPMPort()));
		}
	}

	@Test
	public void listWhereClause() throws Exception {
		PMServerList list = new PMServerList(mc.getPMDataLayer().getClassMetaData("Folder"));
		list.addSelect("name,originator@name");
		list.addWhere("&=(originator.name, 'John Smith')");
		list.addOrderBy("&DESC(name)");
		// Rows come back ordered by name descending, so of this user's two folders "Pump project"
		// precedes "Archive".
		assertEquals(0, list.openList().getOverallRC().getNumber());
		assertEquals(2, list.getSize());
		assertEquals("Pump project", list.getAttrValue(0, "name"));
		assertEquals("Archive", list.getAttrValue(1, "name"));
		assertEquals("John Smith", list.getAttrValue(1, "originator@name"));
	}
}
