package symantec.tools.debug;

import com.sun.jdi.ArrayReference;
import com.sun.jdi.ObjectReference;
import com.sun.jdi.StringReference;
import com.sun.jdi.ThreadGroupReference;
import com.sun.jdi.ThreadReference;
import com.sun.jdi.Value;

/**
 * A value in the program being debugged (a JDI Value; null for null).
 */
public class RemoteValue {
	Value value;

	RemoteValue(Value value) {
		this.value = value;
	}

	/**
	 * Most specific wrapper first: thread and thread group references are also ObjectReferences,
	 * so they must be tested before it.
	 */
	static RemoteValue make(Value v) {
		if (v instanceof ThreadReference)
			return new RemoteThread((ThreadReference)v);
		if (v instanceof ThreadGroupReference)
			return new RemoteThreadGroup((ThreadGroupReference)v);
		if (v instanceof ObjectReference)
			return new RemoteObject((ObjectReference)v);
		return new RemoteValue(v);
	}

	/** The name of the value's type. */
	public String typeName() {
		// A null value has no type and is named "null".
		return (value == null) ? "null" : value.type().name();
	}

	/** The value as the user reads it. */
	public String description() {
		if (value == null)
			return "null";
		if (value instanceof StringReference)
			return "\"" + ((StringReference)value).value() + "\"";
		if (value instanceof ArrayReference) {
			String t = typeName();
			// An array shows its outer element type and its length: an int[][] of length 3 gives
			// int[3].
			return t.substring(0, t.indexOf('[') + 1) + ((ArrayReference)value).length() + "]";
		}
		return value.toString();
	}
}
