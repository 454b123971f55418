/*
 * Holds VisualProperty objects copied out of a Vector into a typed array, so that a sorter working
 * through SortableArray can order them by getSetterName, compared with String.compareTo.
 */
package symantec.itools.vcafe.inteditor;

import com.lanretro.itools.vcafe.openapi.VisualProperty;
import com.lanretro.itools.vcafe.sort.SortableArray;

import java.util.Vector;

class SortablePropertyArray implements SortableArray {
    // The array to sort
    VisualProperty[] array;

    public SortablePropertyArray(Vector vec) {
	array = new VisualProperty[vec.size()];
	vec.copyInto(array);
    }

    public Object[] getArray() {
	return array;
    }

    public boolean lessThan(Object i, Object j) {
	try {
	    VisualProperty o1 = (VisualProperty)i;
	    VisualProperty o2 = (VisualProperty)j;
	    String name1 = o1.getSetterName();
	    String name2 = o2.getSetterName();

	    if (name1.compareTo(name2) < 0)
		return true;
	    else
		return false;
	} catch (Exception e) {
	}

	// A failed cast or a failed setter-name lookup makes the pair count as less-than.
	return true;
    }
}
