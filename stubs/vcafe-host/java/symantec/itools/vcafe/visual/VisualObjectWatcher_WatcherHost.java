/*
 * Stand-in for the Visual Cafe IDE host (stubs/vcafe-host), Java side: the
 * natives of VisualObjectWatcher.Watcher (convention in vcafehost/Jni.java):
 * which form objects each watcher watches (null: all), so that changes to
 * an object are told to the watchers of it (watchers(vo)).
 */
package symantec.itools.vcafe.visual;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import com.lanretro.itools.vcafe.openapi.VisualObject;

class VisualObjectWatcher_WatcherHost
{
	static final Object ALL = new Object();
	static Hashtable watched = new Hashtable();   // Watcher -> Vector of objects

	static Vector of(VisualObjectWatcher.Watcher self)
	{
		Vector v = (Vector) watched.get(self);
		if (v == null)
			watched.put(self, v = new Vector());
		return v;
	}

	static void nRelease(VisualObjectWatcher.Watcher self)
	{
		watched.remove(self);
	}

	static void nStartWatching(VisualObjectWatcher.Watcher self, VisualObject vo, boolean theDefault)
	{
		of(self).addElement(vo != null ? (Object) vo : ALL);
	}

	static void nStopWatching(VisualObjectWatcher.Watcher self, VisualObject vo)
	{
		of(self).removeElement(vo != null ? (Object) vo : ALL);
	}

	static void nStopWatchingAll(VisualObjectWatcher.Watcher self)
	{
		of(self).removeAllElements();
	}

	// The watchers to tell about a change of the object.
	static Vector watchers(VisualObject vo)
	{
		Vector r = new Vector();
		for (Enumeration e = watched.keys(); e.hasMoreElements();)
		{
			Object w = e.nextElement();
			Vector v = (Vector) watched.get(w);
			if (v.contains(vo) || v.contains(ALL))
				r.addElement(w);
		}
		return r;
	}
}
