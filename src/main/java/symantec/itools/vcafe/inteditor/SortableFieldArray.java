/*
 * Lets a sorter working through SortableArray order DTField objects by getName, compared with
 * String.compareTo; the objects come either as a copy of a Vector's contents or as a passed array
 * that is kept as is.
 */
package symantec.itools.vcafe.inteditor;

import com.lanretro.itools.vcafe.openapi.dtreflect.DTField;
import com.lanretro.itools.vcafe.sort.SortableArray;

import java.util.Vector;

class SortableFieldArray implements SortableArray {
    // The array to sort
    Object[] array;

    public SortableFieldArray(Vector vec) {
	array = new Object[vec.size()];
	vec.copyInto(array);
    }

    public SortableFieldArray(Object[] arr) {
	array = arr;
    }

    public Object[] getArray() {
	return array;
    }

    public boolean lessThan(Object i, Object j) {
	try {
	    DTField o1 = (DTField)i;
	    DTField o2 = (DTField)j;
	    String name1 = o1.getName();
	    String name2 = o2.getName();

	    if (name1.compareTo(name2) < 0)
		return true;
	    else
		return false;
	} catch (Exception e) {
	}

	// Any exception from a cast or from getName makes the pair count as less-than.
	return true;
    }
}
