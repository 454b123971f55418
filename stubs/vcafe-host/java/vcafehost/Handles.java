/*
 * Stand-in for the Visual Cafe IDE host (stubs/vcafe-host), Java side: the
 * table behind the int handles that the IDE hands to the Java classes in place
 * of its native addresses (the convention is told in Jni.java). 0 is no handle.
 */
package vcafehost;

import java.util.Vector;

public class Handles
{
	private static Vector objects = new Vector();

	static
	{
		objects.addElement(null);
	}

	public static synchronized int put(Object o)
	{
		objects.addElement(o);
		return objects.size() - 1;
	}

	public static synchronized Object get(int handle)
	{
		return objects.elementAt(handle);
	}
}
