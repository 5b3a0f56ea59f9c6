/*
 * Exercises the Download, ExpandObject and FollowLink actions end to end against the in-process
 * StandIn server, running each request through StandIn.run the way the host example does. One
 * managed connection is opened before all tests and shared. Each helper builds an action's
 * argument list, and each test checks the group's status and the attribute values of the returned
 * objects in order.
 */
package com.lanvebex.enovffadapterpm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanvebex.enovfederationserver.FFGroup;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

public class ActionsTest {
	static PMManagedConnection mc;

	@BeforeClass
	public static void logOn() throws Exception {
		mc = StandIn.factory("JSMITH").createManagedConnection();
	}

	/**
	 * Pins the document number, revision, version 1 and sheet 1, and names the file handle of the
	 * primary format to fetch.
	 */
	private static FFGroup download(String number, String revision, String handle) throws Exception {
		return StandIn.run(mc, "Download", "Document", "doc_primary_fmt@handle=" + handle,
				"doc_revision@doc_number=" + number, "doc_revision@doc_rev_num=" + revision, "doc_ver_num=1",
				"doc_revision@sheet_num=1");
	}

	@Test
	public void downloadReturnsTheFileOfTheVersion() throws Exception {
		FFGroup group = download("DOC100", "B", "doc100b1.txt");
		assertEquals(group.getStatusMsg(), 0, group.getStatusCode());
		// The returned data must equal, byte for byte, the shipped vault file of that version.
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/pmdata/vault/doc100b1.txt")), group.getData().getBytes());
	}

	@Test
	public void downloadOfAnUnknownDocumentFails() throws Exception {
		FFGroup group = download("DOC999", "A", "doc999a1.txt");
		assertEquals(1, group.getStatusCode());
		// An unknown document must fail with status 1 and a handled message, not one carrying
		// exception text.
		assertFalse(group.getStatusMsg(), group.getStatusMsg().contains("EXCEPTION"));
	}

	private static FFGroup expand(String... condition) throws Exception {
		// The fixed part of every expansion is the target, the linked type parameter and four
		// output attributes; the condition terms are appended after it.
		List<String> args = new ArrayList<>(Arrays.asList("ExpandObject", "IndentedRetrievalStrmElm", "-p",
				"LinkedObjectType=IndentedRetrievalStrmElm", "-o", "level,item_num,cmp_par_item,accumulative_quantity"));
		args.addAll(Arrays.asList(condition));
		return StandIn.run(mc, args.toArray(new String[0]));
	}

	@Test
	public void expandObjectRunsEachReportType() throws Exception {
		// Five report types, from item and status alone up to an effectivity with product and
		// unit, must all give the same indented tree.
		String[][] reports = { { "itm_str=ITM100", "status=DEV" }, { "itm_str=ITM100", "status=REL" },
				{ "itm_str=ITM100", "status=REL", "ec_number=EC100" },
				{ "itm_str=ITM100", "status=REL", "ec_number=EC100", "date_str=2026-12-01" },
				{ "itm_str=ITM100", "status=REL", "ec_number=EC100", "date_str=2026-12-01", "prod_id=P1", "unit_id=U1" } };
		for (String[] report : reports) {
			FFGroup group = expand(report);
			assertEquals(group.getStatusMsg(), 0, group.getStatusCode());
			// Rows run depth first: ITM100 at level 0 with no parent, then ITM110 and its child
			// ITM111 with quantity 6, then ITM120, and then ITM140 with quantity 2.
			assertEquals(Arrays.asList("0", "1", "2", "1", "1"), StandIn.values(group, "level"));
			assertEquals(Arrays.asList("ITM100", "ITM110", "ITM111", "ITM120", "ITM140"), StandIn.values(group, "item_num"));
			assertEquals(Arrays.asList("", "ITM100", "ITM110", "ITM100", "ITM100"), StandIn.values(group, "cmp_par_item"));
			assertEquals(Arrays.asList("1", "1", "6", "1", "2"), StandIn.values(group, "accumulative_quantity"));
		}
	}

	@Test
	public void expandObjectStopsAtTheStructureLevel() throws Exception {
		// structure_level=1 drops the only level-2 row, ITM111.
		FFGroup group = expand("itm_str=ITM100", "status=DEV", "structure_level=1");
		assertEquals(Arrays.asList("ITM100", "ITM110", "ITM120", "ITM140"), StandIn.values(group, "item_num"));
	}

	@Test
	public void expandObjectRejectsInvalidRequests() throws Exception {
		// A condition without a status is rejected, and so is a DEV status combined with an
		// engineering change number.
		FFGroup group = expand("itm_str=ITM100");
		assertEquals(1, group.getStatusCode());
		assertTrue(group.getStatusMsg(), group.getStatusMsg().contains("must contain an itm_str and status"));
		group = expand("itm_str=ITM100", "status=DEV", "ec_number=EC100");
		assertEquals(1, group.getStatusCode());
		assertTrue(group.getStatusMsg(), group.getStatusMsg().contains("invalid BOM Type requested"));
	}

	private static FFGroup followLink(String target, String item, String linked, String outputs) throws Exception {
		return StandIn.run(mc, "FollowLink", target, "logical_key@item_number=" + item, "-p", "LinkedObjectType=" + linked,
				"-o", outputs);
	}

	@Test
	public void followLinkToComponents() throws Exception {
		for (String target : new String[] { "Development", "Engineering" }) {
			FFGroup group = followLink(target, "ITM100", "Component", "logical_key@comp_item_number,usage");
			assertEquals(group.getStatusMsg(), 0, group.getStatusCode());
			assertEquals(Arrays.asList("ITM110", "ITM120", "ITM140"), StandIn.values(group, "logical_key@comp_item_number"));
			assertEquals(Arrays.asList("1", "1", "2"), StandIn.values(group, "usage"));
			// A wildcard item number, here ITM10*, must give the same three components as ITM100.
			group = followLink(target, "ITM10*", "Component", "logical_key@comp_item_number");
			assertEquals(Arrays.asList("ITM110", "ITM120", "ITM140"), StandIn.values(group, "logical_key@comp_item_number"));
		}
	}

	@Test
	public void followLinkToDocuments() throws Exception {
		for (String target : new String[] { "Development", "Engineering" }) {
			FFGroup group = followLink(target, "ITM100", "Document", "logical_key@reference_id");
			assertEquals(group.getStatusMsg(), 0, group.getStatusCode());
			assertEquals(Arrays.asList("DOC100", "DOC200"), StandIn.values(group, "logical_key@reference_id"));
			// An item number containing a single quote must still match, and it links only DOC200.
			group = followLink(target, "PIPE-6'", "Document", "logical_key@reference_id");
			assertEquals(Arrays.asList("DOC200"), StandIn.values(group, "logical_key@reference_id"));
		}
	}

	@Test
	public void followLinkOfAnItemWithoutBom() throws Exception {
		for (String target : new String[] { "Development", "Engineering" }) {
			FFGroup group = followLink(target, "ITM120", "Component", "logical_key@comp_item_number");
			// An item that exists but has no BOM gives no objects and an explanatory message
			// rather than an error.
			assertEquals(0, group.getObjects().size());
			assertTrue(group.getStatusMsg(), group.getStatusMsg().startsWith("There are no children for this object"));
		}
	}

	@Test
	public void followLinkOfAnUnknownItem() throws Exception {
		for (String target : new String[] { "Development", "Engineering" }) {
			FFGroup group = followLink(target, "ITM999", "Component", "logical_key@comp_item_number");
			// An unknown item yields status 3 with the bare "No results found.." message.
			assertEquals(3, group.getStatusCode());
			assertEquals("No results found..", group.getStatusMsg());
		}
	}

	@Test
	public void followLinkOfAWrongTarget() throws Exception {
		// Folder cannot follow a Component link, so the request fails with status 1.
		FFGroup group = followLink("Folder", "ITM100", "Component", "logical_key@comp_item_number");
		assertEquals(1, group.getStatusCode());
		assertTrue(group.getStatusMsg(), group.getStatusMsg().endsWith("Invalid target and Linked Object Type."));
	}
}
