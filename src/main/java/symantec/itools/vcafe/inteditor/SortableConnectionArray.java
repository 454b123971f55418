/*
 * Holds PConnection objects copied out of a Vector so that a sorter working through SortableArray
 * can order them by their getExpandedHuman text, compared with String.compareTo.
 */
package symantec.itools.vcafe.inteditor;

import com.lanretro.itools.vcafe.sort.SortableArray;

import java.util.Vector;

import symantec.itools.vcafe.visual.PConnection;

class SortableConnectionArray implements SortableArray {
    // The array to sort
    PConnection[] array;
    
    public SortableConnectionArray(Vector vec) {
	array = new PConnection[vec.size()];
	vec.copyInto(array);
    }
    
    public Object[] getArray() {
	return array;
    }
    
    public boolean lessThan(Object i, Object j) {
	try {
	    PConnection o1 = (PConnection)i;
	    PConnection o2 = (PConnection)j;
	    String name1 = o1.getExpandedHuman();
	    String name2 = o2.getExpandedHuman();
	    
	    if (name1.compareTo(name2) < 0)
		return true;
	    else
		return false;
	} catch (Exception e) {
	}
	
	// This line is reached only when a cast or a name lookup throws, and such a pair is then
	// treated as less-than.
	return true;
    }
}
