/*
 * Registers VisualObjectListeners for changes to visual objects, keeping one Watcher per listener
 * in a static list. Each Watcher records the objects it watches and mirrors every add or remove to
 * a native call made under InternalLock.LOCK. The native side reports events back through the tell
 * helpers, which pass them on to that watcher's listener. When a Watcher has nothing left to
 * watch, it is taken off the list and released.
 */
package symantec.itools.vcafe.visual;

import com.lanretro.itools.vcafe.openapi.VisualObject;
import com.lanretro.itools.vcafe.openapi.VisualObjectListener;

import java.util.Enumeration;
import java.util.Vector;

final class VisualObjectWatcher implements InternalDebugFlags {

	private static Vector watchers = new Vector(5);

	static void debug() {
	}

	private static Watcher getWatcher(VisualObjectListener vlistener) {
		Enumeration e = watchers.elements();
		while (e.hasMoreElements()) {
			Watcher w = (Watcher) e.nextElement();
			if (w.listener == vlistener) {
				return w;
			}
		}
		return null;
	}

	static void startWatching(VisualObject vo, boolean theDefault,
						   	 VisualObjectListener listener) {
		// A null listener is silently ignored, so no Watcher is ever created without a listener.
		if (listener == null)
			return;
		Watcher w = getWatcher(listener);
		if (w == null) {
			w = new Watcher(listener);
			watchers.insertElementAt(w, 0);
		}
		// A new Watcher goes to the front of the list, and its first object triggers the native
		// start.
		w.startWatching(vo, theDefault);
	}

	static void stopWatching(VisualObject vo,
							 VisualObjectListener listener) {
		Watcher w = getWatcher(listener);
		if (w != null) {
			w.stopWatching(vo);
			if (!w.isWatchingAny()) {
				// Release clears the object list, frees the native side and nulls the listener, so
				// a released Watcher must not be used again. A tell call on it would throw a
				// NullPointerException.
				watchers.removeElement(w);
				w.release();
			}
		}
	}

	static void stopWatchingAll(VisualObjectListener listener) {
		Watcher w = getWatcher(listener);
		if (w != null) {
			// The native stop-all and the release both run even if the watcher had no objects
			// recorded.
			w.stopWatchingAll();
			watchers.removeElement(w);
			w.release();
		}
	}

	/*
		Helper methods to allow native side to fire events.
	*/
	
	static void tellChildAdded(Watcher w, VisualObject parent, VisualObject child) {
		w.listener.childAdded(parent, child);
	}
	
	static void tellChildDeleted(Watcher w, VisualObject parent, VisualObject child) {
		w.listener.childDeleted(parent, child);
	}
	
	static void tellDescriptionChanged(Watcher w, VisualObject vo) {
		w.listener.descriptionChanged(vo);	
	}
	
	static void tellObjectAdded(Watcher w, VisualObject child) {
		w.listener.objectAdded(child);
	}
	
	static void tellObjectDeleted(Watcher w, VisualObject o) {
		w.listener.objectDeleted(o);
	}
	
	static void tellObjectRemoved(Watcher w, VisualObject o) {
		w.listener.objectRemoved(o);
	}
	
	static void tellObjectReplaced(Watcher w, VisualObject oldChild, VisualObject newChild) {
		w.listener.objectReplaced(oldChild, newChild);
	}
	
	static void tellPropertyAddedDeleted(Watcher w, VisualObject obj) {
		w.listener.propertyAddedDeleted(obj);
	}
	
	static void tellPropertyChanged(Watcher w, VisualObject vo, short changelabel) {
		w.listener.propertyChanged(vo, changelabel);
	}

	static class Watcher {
	
		private int pVOW;
		Vector watchedObjects;
		VisualObjectListener listener;

		Watcher(VisualObjectListener listener) {
			this.listener = listener;
			watchedObjects = new Vector(3);
		}

		void debug(String notes) {
		}

		public void finalize() throws Throwable {
			// Releasing here also frees the native side for a Watcher that is collected without an
			// explicit stop.
			this.release();
			super.finalize();
		}

		boolean isWatchingAny() {
			if (watchedObjects.size() > 0) {
				return true;
			} else {
				return false;
			}
		}

		/* Add/remove me as a listener for interesting events */
		private native void nRelease();
		private native void nStartWatching(VisualObject vo, boolean theDefault);
		private native void nStopWatching(VisualObject vo);
		private native void nStopWatchingAll();

		void release() {
			watchedObjects.removeAllElements();
			nRelease();
			listener = null;
		}

		synchronized void startWatching(VisualObject vo, boolean theDefault) {
			// A repeated start returns before the native call, so the native side sees each object
			// once, and the later theDefault value is dropped.
			if (!watchedObjects.contains(vo)) {
				watchedObjects.addElement(vo);
			} else {
				return; // already marked as watching
			}
			synchronized( InternalLock.LOCK ) {
				nStartWatching(vo, theDefault);			
			}
		}

		void stopWatching(VisualObject vo) {
			// An object that was never recorded returns without any native call.
			if (watchedObjects.contains(vo)) {
				watchedObjects.removeElement(vo);
			} else {
				return; // already marked as not existing
			}

			synchronized( InternalLock.LOCK ) {
				nStopWatching(vo);
			}
		}
		
		void stopWatchingAll() {
			watchedObjects.removeAllElements();

			synchronized( InternalLock.LOCK ) {
				nStopWatchingAll();
			}
		}
	}
}
