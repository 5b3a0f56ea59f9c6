/*
 * Tests PMList on its own, with no server query: row references after a delete, placement of a
 * partial instance's values, and the state left by reset.
 */
package com.lanvebex.enovffadapterpm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.lanvebex.enovffadapterpm.datalayer.PMDataLayer;
import com.lanvebex.enovffadapterpm.datalayer.PMInstance;
import com.lanvebex.enovffadapterpm.datalayer.PMList;
import com.lanvebex.enovffadapterpm.datalayer.PMListReference;

import org.junit.BeforeClass;
import org.junit.Test;

public class PMListTest {
	static PMDataLayer dl;

	@BeforeClass
	public static void logOn() throws Exception {
		dl = StandIn.factory("JSMITH").createManagedConnection().getPMDataLayer();
	}

	@Test
	public void referenceGivesTheLogicalIndexAfterADelete() {
		PMList list = new PMList(new String[] { "name" }, null, dl);
		for (String name : new String[] { "a", "b", "c" }) {
			list.appendRow(new String[] { name });
		}
		PMListReference ref = list.getBlankReference();
		// The reference holds row 2, "c"; deleting row 0 shifts it to logical index 1.
		ref.addRow(2);
		list.delete(0);
		assertEquals(1, ref.getFirstLogicalIndex());
	}

	@Test
	public void forcedCollapseKeepsEachValueInItsColumn() {
		PMList list = new PMList(new String[] { "a", "b", "c" }, null, dl);
		PMInstance inst = new PMInstance(dl, null);
		inst.setValue("a", "1", null);
		inst.setValue("c", "3", null);
		// The instance has no value for b; the forced collapse must still put "3" under c and
		// leave b null.
		list.appendRow(inst, PMList.FORCE_COLLAPSE);
		assertEquals("3", list.getAttrValue(0, "c"));
		assertNull(list.getAttrValue(0, "b"));
	}

	@Test
	public void resetDropsTheHeaderAndDisablesAllActions() {
		PMList list = new PMList(new String[] { "a" }, null, dl);
		list.reset();
		assertNull(list.getHeader());
		assertFalse(list.isEnabledAction("cl_open_list"));
		// Removing the widgets after reset must not throw.
		list.removeAllActionWidgets();
	}
}
