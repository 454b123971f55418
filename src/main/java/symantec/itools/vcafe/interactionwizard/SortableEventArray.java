package symantec.itools.vcafe.interactionwizard;

import com.lanretro.itools.vcafe.sort.SortableArray;

import symantec.itools.vcafe.visual.SVisualEvent;

/**
 * Makes an array of events sortable by action name.
 */
class SortableEventArray implements SortableArray {
	/**
	 * The same array passed in and returned by getArray, so sorting it also reorders the caller's
	 * array.
	 */
	Object[] array;
	/**
	 * Constructor for the SortableEventArray object
	 */
	public SortableEventArray(Object[] _array) {
		array = _array;
	}
	/**
	 * Gets the array attribute of the SortableEventArray object
	 *
	 * @return 	The array value
	 */
	public Object[] getArray() {
		return array;
	}
	public boolean lessThan(Object o1, Object o2) {
		try {
			SVisualEvent e1 = (SVisualEvent) o1;
			SVisualEvent e2 = (SVisualEvent) o2;
			return e1.getActionName().compareTo(e2.getActionName()) < 0;
		} catch (Exception e) {
			return true;
		}
	}
}
