package symantec.itools.vcafe.visual;

import com.lanretro.itools.vcafe.openapi.ActiveVisualObjectListener;
import com.lanretro.itools.vcafe.openapi.VisualObject;

import java.util.Enumeration;
import java.util.Vector;

///////////////////////////////////////////////////////////////////////////////
//
//	<p>
//	A utility class for watching the Active VisualObject</br>
//	To register a listener:</br>
//	<code>ActiveVisualObjectWatcher.startWatching(listObj);</code></br>
//	To deregister:</br>
//	<code>ActiveVisualObjectWatcher.stopWatching(listObj);</code></p>
//
///////////////////////////////////////////////////////////////////////////////
final class ActiveVisualObjectWatcher implements InternalDebugFlags {
	
	//
	// Fields
	//
	private static Vector	listeners	= new Vector(5);

	
	/**
	 *	Description: broadcast an event indicating that the active VisualObject has changed
	 *	@param: VisualObject the newly activated object.  Maybe null.
	 */
	static void broadcastActiveVisualObjectChanged (VisualObject vo) {
		// Iterates over a copy so a listener may call startWatching or stopWatching from its
		// handler without disturbing this loop.
		Enumeration enumeration = ((Vector)listeners.clone()).elements();
		while (enumeration.hasMoreElements()) {
			ActiveVisualObjectListener listener = (ActiveVisualObjectListener) enumeration.nextElement();
			// An exception from one listener is printed, and the remaining listeners are still
			// notified.
			try {
				listener.activeVisualObjectChanged(vo);
			}
			catch (Exception e) {
				System.err.println("Exception occured while calling activeVisualObjectChanged : " + e);
				e.printStackTrace(System.err);
				System.err.println();
			}
		}
	}
	

	static void debug () {
	}
	

	/**
	 *	Description: native method 
	 */
	private static native void nAddListener ();
	

	/**
	 *	Description: native method
	 */
	private static native void nRemoveListener ();


	/**
	 *	Description: register a ActiveVisualObjectListener to receive notification when the active VisualObject is changed
	 *	@param: ActiveVisualObjectListener the listener object to receive the event indicating that the currently active VisualObject has changed
	 */
	public static void startWatching (ActiveVisualObjectListener listener) {
		// A listener already registered is ignored, so nAddListener runs once per distinct
		// listener and each nRemoveListener in stopWatching balances one of them.
		if (! listeners.contains(listener)) {
			// New listeners go to the front, so the most recently registered one is notified
			// first.
			listeners.insertElementAt(listener, 0);
			synchronized (symantec.itools.vcafe.visual.InternalLock.LOCK) {
				nAddListener();
			}
		}
	}
	

	/**
	 *	Description: unregister a ActiveVisualObjectListener
	 *	@param: ActiveVisualObjectListener unregister the listener object
	 */
	public static void stopWatching (ActiveVisualObjectListener listener) {
		if (listeners.contains(listener)) {
			listeners.removeElement(listener);
			synchronized (symantec.itools.vcafe.visual.InternalLock.LOCK) {
				nRemoveListener();
			}
		}
	}
}
