package symantec.tools.debug;

import com.sun.jdi.ThreadGroupReference;

/**
 * A thread group in the program being debugged (a JDI ThreadGroupReference).
 */
public class RemoteThreadGroup extends RemoteObject {

	/**
	 * Made by RemoteValue.make for each ThreadGroupReference, so callers can tell groups from
	 * other objects.
	 */
	RemoteThreadGroup(ThreadGroupReference g) {
		super(g);
	}
}
