package symantec.tools.debug;

import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import com.sun.jdi.AbsentInformationException;
import com.sun.jdi.LocalVariable;
import com.sun.jdi.Location;
import com.sun.jdi.ObjectReference;
import com.sun.jdi.StackFrame;

/**
 * A frame of a stopped thread (a JDI StackFrame). It is valid until the
 * program goes on.
 */
public class RemoteStackFrame {
	StackFrame frame;

	RemoteStackFrame(StackFrame frame) {
		this.frame = frame;
	}

	public int getLineNumber() {
		return frame.location().lineNumber();
	}

	/** The last line of the frame's method. */
	public int getLastLineNumber() throws Exception {
		// Starts from the current line, so the result is never below it.
		int last = getLineNumber();
		List lines = frame.location().method().allLineLocations();
		for (int i = 0; i < lines.size(); i++)
			last = Math.max(last, ((Location)lines.get(i)).lineNumber());
		return last;
	}

	public String getMethodName() {
		return frame.location().method().name();
	}

	public String getClassName() {
		return frame.location().declaringType().name();
	}

	public String getSourceFileName() {
		try {
			return frame.location().sourceName();
		} catch (AbsentInformationException e) {
			// A class without source information gives an empty name.
			return "";
		}
	}

	/** Names of the visible local variables, and "this" in an instance method. */
	public String[] getVariableNames() throws Exception {
		Vector v = new Vector();
		// thisObject is null in static and native methods.
		if (frame.thisObject() != null)
			v.addElement("this");
		// Without local variable information this throws, so the whole call fails.
		List vars = frame.visibleVariables();
		for (int i = 0; i < vars.size(); i++)
			v.addElement(((LocalVariable)vars.get(i)).name());
		String names[] = new String[v.size()];
		v.copyInto(names);
		return names;
	}

	/**
	 * Value of a variable or a field of it: "name", "this", "name.field.field".
	 * A first name that is no local is a field of this or a static of the class.
	 * Null if a name is not found.
	 */
	public RemoteValue getValue(String expr) throws Exception {
		// Names are split on dots; empty or all-dot text gives null.
		StringTokenizer st = new StringTokenizer(expr.trim(), ".");
		if (!st.hasMoreTokens())
			return null;
		String name = st.nextToken().trim();
		RemoteValue rv;
		ObjectReference self = frame.thisObject();
		if (name.equals("this")) {
			rv = RemoteValue.make(self);
		} else {
			LocalVariable lv = null;
			try {
				// Without variable tables the name cannot be a local and is tried as a field
				// instead.
				lv = frame.visibleVariableByName(name);
			} catch (AbsentInformationException e) {
			}
			if (lv != null) {
				rv = RemoteValue.make(frame.getValue(lv));
			} else if (self != null) {
				rv = new RemoteObject(self).getFieldValue(name);
			} else {
				com.sun.jdi.Field f = frame.location().declaringType().fieldByName(name);
				rv = (f == null || !f.isStatic()) ? null :
					RemoteValue.make(frame.location().declaringType().getValue(f));
			}
		}
		while (rv != null && st.hasMoreTokens()) {
			// A primitive or null value has no fields, so a further name gives null.
			if (!(rv instanceof RemoteObject))
				return null;
			rv = ((RemoteObject)rv).getFieldValue(st.nextToken().trim());
		}
		return rv;
	}
}
