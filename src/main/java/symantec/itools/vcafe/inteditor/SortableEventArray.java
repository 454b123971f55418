/*
 * Lets a sorter working through SortableArray order SVisualEvent objects by their
 * getExpandedDescription text, compared with String.compareTo; the array passed in is kept itself
 * rather than copied.
 */
package symantec.itools.vcafe.inteditor;

import com.lanretro.itools.vcafe.sort.SortableArray;

import symantec.itools.vcafe.visual.SVisualEvent;

class SortableEventArray implements SortableArray {
    // The array to sort
    Object[] array;

    public SortableEventArray(Object[] arr) {
	array = arr;
    }

    public Object[] getArray() {
	return array;
    }

    public boolean lessThan(Object i, Object j) {
	try {
	    SVisualEvent evt1 = (SVisualEvent)i;
	    SVisualEvent evt2 = (SVisualEvent)j;
	    String name1 = evt1.getExpandedDescription();
	    String name2 = evt2.getExpandedDescription();

	    if (name1.compareTo(name2) < 0)
		return true;
	    else
		return false;
	} catch (Exception e) {
	}

	// A failed cast or a failed description lookup also answers true.
	return true;
    }
}
