/*
 * Tests RangeSet through its public operations. Each test builds a set with add, delete, split or
 * shift calls, lists the members with the members helper, and compares them with the expected
 * integers. One test instead captures what RangeSet.main prints.
 */
package com.lanvebex.enovffadapterpm.tools;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;

import org.junit.Test;

public class RangeSetTest {
	/**
	 * Lists the members in the order elements() gives them, so each assertion also checks that
	 * order.
	 */
	private static List<Object> members(RangeSet rs) {
		List<Object> members = new ArrayList<>();
		for (Enumeration e = rs.elements(); e.hasMoreElements();) {
			members.add(e.nextElement());
		}
		return members;
	}

	@Test
	public void mainPrintsItsRangeOperations() {
		PrintStream stdout = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// System.out goes to a buffer and is restored in the finally block, so a failing main
		// cannot leave later tests printing into the buffer.
		System.setOut(new PrintStream(out, true));
		try {
			RangeSet.main(new String[0]);
		} finally {
			System.setOut(stdout);
		}
		// Carriage returns are dropped so the split on the dashed line also works where println
		// ends lines with \r\n.
		String[] sets = out.toString().replace("\r", "").split("-------------------\n");
		assertEquals(7, sets.length);
		assertEquals("(1, 5)\n(7, 10)\n", sets[1].substring(0, sets[1].indexOf('-')));
		assertEquals("(0, 3)\n(14, 16)\n", sets[5].substring(0, sets[5].indexOf('-')));
		assertEquals("(5, 5)\n(8, 9)\n(11, 12)\n", sets[6].substring(0, sets[6].indexOf('-')));
	}

	@Test(timeout = 10000)
	public void addMergesOverlappingRanges() {
		RangeSet rs = new RangeSet();
		// Ranges are (start, count). 10,5 covers 10..14 and 13,5 covers 13..17, so they merge into
		// 10..17. A count of 0 is expected to add nothing, which gives 9 members.
		rs.addRange(10, 5);
		rs.addRange(13, 5);
		rs.addIndex(2);
		rs.addRange(30, 0);
		assertEquals(Arrays.asList(2, 10, 11, 12, 13, 14, 15, 16, 17), members(rs));
		assertEquals(9, rs.getNumIntegers());
	}

	@Test
	public void deleteCutsRanges() {
		RangeSet rs = new RangeSet();
		rs.addRange(1, 10);
		// delRange(4, 3) should remove 4..6 from 1..10, and delIndex(9) should remove 9.
		rs.delRange(4, 3);
		rs.delIndex(9);
		assertEquals(Arrays.asList(1, 2, 3, 7, 8, 10), members(rs));
	}

	@Test
	public void splitKeepsTheLowerPart() {
		RangeSet rs = new RangeSet();
		rs.addRange(0, 3);
		rs.addRange(5, 3);
		// The range 5..7 is cut at 6: 5 stays in rs and 6..7 go to the returned set.
		RangeSet upper = rs.split(6);
		assertEquals(Arrays.asList(0, 1, 2, 5), members(rs));
		assertEquals(Arrays.asList(6, 7), members(upper));
	}

	@Test
	public void shiftInsertsSpace() {
		RangeSet rs = new RangeSet();
		rs.addRange(0, 3);
		rs.addRange(5, 3);
		// Members 6 and 7 are expected to move up by two, to 8 and 9, while 0..2 and 5 stay where
		// they are.
		rs.shift(2, 6);
		assertEquals(Arrays.asList(0, 1, 2, 5, 8, 9), members(rs));
	}
}
