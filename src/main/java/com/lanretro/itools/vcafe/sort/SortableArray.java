package com.lanretro.itools.vcafe.sort;

/**
 * getArray must return the live storage; QuickSort swaps elements within it.
 */
public interface SortableArray {
	
	/**
	 * Return the array storing the elements to be sorted.
	 */
	public Object[] getArray();

	/**
	 * Like a compareTo(). Return true if obj1 is less than obj2
	 */
	public boolean lessThan(Object obj1, Object obj2);

}
