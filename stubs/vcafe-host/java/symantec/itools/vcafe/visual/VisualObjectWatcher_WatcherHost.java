/*
 * Stand-in for the Visual Cafe IDE host (stubs/vcafe-host), Java side: the
 * natives of VisualObjectWatcher.Watcher (convention in vcafehost/Jni.java):
 * which form objects each watcher watches (null: all), so that changes to
 * an object are told to the watchers of it (watchers(vo)), and to those that
 * watch one of its parents with all events (getAll), a child added to or
 * deleted from an object to the watchers of that parent.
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
	static Hashtable all = new Hashtable();       // Watcher -> Vector of objects watched with getAll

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
		all.remove(self);
	}

	static void nStartWatching(VisualObjectWatcher.Watcher self, VisualObject vo, boolean theDefault)
	{
		of(self).addElement(vo != null ? (Object) vo : ALL);
		if (theDefault && vo != null)
		{
			if (all.get(self) == null)
				all.put(self, new Vector());
			((Vector) all.get(self)).addElement(vo);
		}
	}

	static void nStopWatching(VisualObjectWatcher.Watcher self, VisualObject vo)
	{
		of(self).removeElement(vo != null ? (Object) vo : ALL);
		if (all.get(self) != null)
			((Vector) all.get(self)).removeElement(vo);
	}

	static void nStopWatchingAll(VisualObjectWatcher.Watcher self)
	{
		of(self).removeAllElements();
		all.remove(self);
	}

	// The watchers to tell about a change of the object.
	static Vector watchers(VisualObject vo)
	{
		Vector r = new Vector();
		for (Enumeration e = watched.keys(); e.hasMoreElements();)
		{
			Object w = e.nextElement();
			Vector v = (Vector) watched.get(w);
			Vector parents = (Vector) all.get(w);
			boolean below = false;
			for (Object p = PVisualObjectHost.parent(vo); parents != null && p != null && !below; p = PVisualObjectHost.parent((VisualObject) p))
				below = parents.contains(p);
			if (v.contains(vo) || v.contains(ALL) || below)
				r.addElement(w);
		}
		return r;
	}

	static void childAdded(VisualObject parent, VisualObject child)
	{
		Vector w = watchers(parent);
		for (int i = 0; i < w.size(); i++)
			VisualObjectWatcher.tellChildAdded((VisualObjectWatcher.Watcher) w.elementAt(i), parent, child);
	}

	static void childDeleted(VisualObject parent, VisualObject child)
	{
		Vector w = watchers(parent);
		for (int i = 0; i < w.size(); i++)
			VisualObjectWatcher.tellChildDeleted((VisualObjectWatcher.Watcher) w.elementAt(i), parent, child);
	}
}
