/*
 * Checks that LinkedList.append, given false as its second argument, replaces an item equal to the
 * new one instead of adding a duplicate.
 */
package com.lanvebex.enovffadapterpm.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class LinkedListTest {
	static class Item extends LinkedList {
		final int key;
		final String value;

		Item(int key, String value) {
			this.key = key;
			this.value = value;
		}

		/**
		 * Items are equal when their keys match, so Item(2, "c") matches Item(2, "b") and takes
		 * its place, leaving the list a then c.
		 */
		protected boolean equals(LinkedList other) {
			return ((Item) other).key == key;
		}
	}

	@Test
	public void appendWithoutDuplicatesReplacesTheMatchingItem() {
		Item list = (Item) new Item(1, "a").append(new Item(2, "b"), false);
		list = (Item) list.append(new Item(2, "c"), false);
		assertEquals("a", list.value);
		assertEquals("c", ((Item) list.next).value);
		assertNull(list.next.next);
	}
}
