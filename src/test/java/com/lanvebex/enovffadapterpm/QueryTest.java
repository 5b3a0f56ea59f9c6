/*
 * Runs the Query action for each of the eight targets against the StandIn data as the logged-on
 * test user, checking the returned values in order. It also covers wildcard conditions and quoted
 * or accented values. The error cases are a missing output list, an unknown target and an empty
 * result.
 */
package com.lanvebex.enovffadapterpm;

import static org.junit.Assert.assertEquals;

import com.lanvebex.enovfederationserver.FFGroup;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

public class QueryTest {
	static PMManagedConnection mc;

	@BeforeClass
	public static void logOn() throws Exception {
		mc = StandIn.factory("JSMITH").createManagedConnection();
	}

	private static void assertQuery(String target, String condition, String attr, String... expected) throws Exception {
		// db_object_id is always requested as a second output, so each query selects two
		// attributes; the assertion reads only attr.
		FFGroup group = StandIn.run(mc, "Query", target, condition, "-o", attr + ",db_object_id");
		assertEquals(group.getStatusMsg(), 0, group.getStatusCode());
		assertEquals(Arrays.asList(expected), StandIn.values(group, attr));
	}

	@Test
	public void document() throws Exception {
		assertQuery("Document", "doc_revision@doc_number=DOC1*", "doc_revision@doc_rev_num", "A", "B");
	}

	@Test
	public void engineeringChange() throws Exception {
		assertQuery("EngineeringChange", "status@curr_key=REL", "id", "EC100", "EC300");
	}

	@Test
	public void folder() throws Exception {
		assertQuery("Folder", "originator@name=John Smith", "name", "Archive", "Pump project");
	}

	@Test
	public void inbasketOfTheUser() throws Exception {
		// Inbasket is the only target queried with the connection's user, so only that user's
		// items, EC100 and EC300, come back.
		assertQuery("Inbasket", "recip_action=APPROVE", "object_name", "EC100", "EC300");
	}

	@Test
	public void manufacturing() throws Exception {
		assertQuery("Manufacturing", "item_type=ASSY", "logical_key@item_number", "ITM100");
	}

	@Test
	public void requestForEngineeringAction() throws Exception {
		assertQuery("RequestForEngineeringAction", "review_status@curr_key=OPEN", "name", "REA-001", "REA-003");
	}

	@Test
	public void development() throws Exception {
		assertQuery("Development", "item_type=PART", "logical_key@item_number", "ITM111", "ITM120", "ITM140");
	}

	@Test
	public void engineering() throws Exception {
		assertQuery("Engineering", "item_type=PART", "logical_key@item_number", "ITM111", "ITM120");
	}

	@Test
	public void wildcardConditions() throws Exception {
		// The asterisk works at the end, at the start and in the middle of a value, as in ITM1*,
		// *project and EC*0.
		assertQuery("EngineeringChange", "id=EC*0", "id", "EC100", "EC200", "EC300");
		assertQuery("Folder", "name=*project", "name", "Pump project", "Valve project");
		assertQuery("Inbasket", "object_name=EC*", "object_name", "EC100", "EC300");
		assertQuery("Manufacturing", "logical_key@item_number=ITM1*", "logical_key@item_number", "ITM100", "ITM140");
		assertQuery("RequestForEngineeringAction", "name=REA-00*", "name", "REA-001", "REA-002", "REA-003");
		assertQuery("Development", "logical_key@item_number=ITM11*", "logical_key@item_number", "ITM110", "ITM111");
		assertQuery("Engineering", "logical_key@item_number=ITM1*", "logical_key@item_number", "ITM100", "ITM110", "ITM111", "ITM120");
	}

	@Test
	public void valuesWithAQuoteOrAnAccent() throws Exception {
		// Query.reqWhere doubles the quote before the value reaches the server, and the accented
		// name must survive the round trip unchanged.
		assertQuery("Development", "logical_key@item_number=PIPE-6'", "logical_key@item_number", "PIPE-6'");
		assertQuery("Folder", "name=Pompe \u00e0 eau", "name", "Pompe \u00e0 eau");
	}

	@Test
	public void noOutputAttributes() throws Exception {
		// With no -o list there is no select list, so the query must fail with status 1 and add no
		// objects.
		FFGroup group = StandIn.run(mc, "Query", "Document", "doc_revision@doc_number=DOC1*");
		assertEquals(1, group.getStatusCode());
		assertEquals(0, group.getObjects().size());
	}

	@Test
	public void unknownTarget() throws Exception {
		FFGroup group = StandIn.run(mc, "Query", "Widget", "name=x", "-o", "name");
		assertEquals(1, group.getStatusCode());
		// getObjectClass sets "Invalid target." with status 1, and sendToArray keeps that status
		// and puts its prefix in front.
		assertEquals("No results found..Invalid target.", group.getStatusMsg());
	}

	@Test
	public void nothingMatches() throws Exception {
		// No match leaves status 0 until sendToArray turns the null list into status 3, with only
		// the prefix as message.
		FFGroup group = StandIn.run(mc, "Query", "EngineeringChange", "id=EC999", "-o", "id");
		assertEquals(3, group.getStatusCode());
		assertEquals("No results found..", group.getStatusMsg());
	}
}
