package symantec.itools.vcafe.beanhelp;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.Hashtable;

/**
 * The drawing surfaces the IDE hands to Java by an int handle (in the IDE, a
 * device context). The IDE attaches a Graphics2D under its handle before it
 * asks ConvertToVPO.paintValueHelper to paint on it, and detaches it after.
 * Takes the place of the Symantec VM's sun.awt.windows.SymantecWGraphics.
 */
public class HostGraphics
{
	/**
	 * Keyed by the boxed handle. Attaching again under the same handle replaces the surface
	 * attached before.
	 */
	private static Hashtable surfaces = new Hashtable();

	public static void attach(int handle, Graphics2D g)
	{
		surfaces.put(new Integer(handle), g);
	}

	public static void detach(int handle)
	{
		surfaces.remove(new Integer(handle));
	}

	/**
	 * Returns a new Graphics on the surface attached under the handle
	 * (to be disposed by the caller), or null if none is attached.
	 */
	public static Graphics open(int handle)
	{
		Graphics2D g = (Graphics2D)surfaces.get(new Integer(handle));
		// This is a copy from create, so the caller's dispose leaves the attached surface usable.
		return g == null ? null : g.create();
	}
}
