package symantec.itools.vcafe.interactionwizard;

import com.lanretro.itools.vcafe.sort.SortableArray;

import symantec.itools.vcafe.visual.SVisualEvent;

/**
 * Makes an array of events sortable by event set, then by action name.
 */
class SortableGroupedEventArray implements SortableArray {
	/**
	 * The same array passed in and returned by getArray, so sorting it also reorders the caller's
	 * array.
	 */
	Object[] array;
	/**
	 * Constructor for the SortableGroupedEventArray object
	 */
	public SortableGroupedEventArray(Object[] _array) {
		array = _array;
	}
	/**
	 * Gets the array attribute of the SortableGroupedEventArray object
	 *
	 * @return The array value
	 */
	public Object[] getArray() {
		return array;
	}
	public boolean lessThan(Object o1, Object o2) {
		try {
			SVisualEvent e1 = (SVisualEvent) o1;
			SVisualEvent e2 = (SVisualEvent) o2;
			// Events are ordered by event set name first; action name breaks ties only within the
			// same set.
			int result = e1.getEventSetName().compareTo(e2.getEventSetName());
			if (result == 0)
				return e1.getActionName().compareTo(e2.getActionName()) < 0;
			else
				return result < 0;
		} catch (Exception e) {
			return true;
		}
	}
}
