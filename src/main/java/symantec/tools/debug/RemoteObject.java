package symantec.tools.debug;

import com.sun.jdi.Field;
import com.sun.jdi.ObjectReference;

/**
 * An object in the program being debugged (a JDI ObjectReference).
 */
public class RemoteObject extends RemoteValue {

	RemoteObject(ObjectReference o) {
		super(o);
	}

	/** The value of the named field, or null if there is no such field. */
	public RemoteValue getFieldValue(String name) {
		ObjectReference o = (ObjectReference)value;
		Field f = o.referenceType().fieldByName(name);
		// Null when the object's type has no field of that name.
		return (f == null) ? null : make(o.getValue(f));
	}

	/** The same object in the debugged VM. */
	public boolean equals(Object o) {
		// Equal when both wrap equal ObjectReferences; hashCode follows the same value, so they
		// work as hash keys.
		return (o instanceof RemoteObject) && value.equals(((RemoteObject)o).value);
	}

	public int hashCode() {
		return value.hashCode();
	}
}
