/*
 * Checks QuickSort on a string array sorted in place through SortableArray. It also checks
 * PartialOrder on three elements, first under a chain of precedences and then under a cycle.
 */
package com.lanretro.itools.vcafe.sort;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class SortTest {
	@Test
	void quickSortSortsInPlace() {
		final String[] names = { "pear", "apple", "fig", "kiwi", "banana" };
		QuickSort.sort(new SortableArray() {
			public Object[] getArray() {
				return names;
			}
			public boolean lessThan(Object a, Object b) {
				return ((String) a).compareTo((String) b) < 0;
			}
		});
		assertArrayEquals(new String[] { "apple", "banana", "fig", "kiwi", "pear" }, names);
	}

	@Test
	void partialOrderPutsPredecessorsFirstAndDropsCycles() {
		Object[] abc = { "a", "b", "c" };
		PartialOrder.Precedes[] order = { new PartialOrder.Precedes(2, 0), new PartialOrder.Precedes(0, 1) };
		// Precedes(2,0) puts c before a and Precedes(0,1) puts a before b, which gives c, a, b.
		assertArrayEquals(new Object[] { "c", "a", "b" }, PartialOrder.sort(abc, order));
		PartialOrder.Precedes[] cycle = { new PartialOrder.Precedes(0, 1), new PartialOrder.Precedes(1, 0) };
		// a and b each precede the other, so both are dropped and only c is left.
		assertArrayEquals(new Object[] { "c" }, PartialOrder.sort(abc, cycle));
	}
}
