/*
 * Tracks which SourceFileListeners want notice of which source files, keeping one Watcher record
 * per listener in a shared static list. Each Watcher holds either specific files or a watch-all
 * flag, with a null file meaning all. The broadcast methods walk a snapshot of the list and call
 * the matching listener method for every watcher that covers the file. A listener exception is
 * printed and skipped so later listeners still run. A Watcher calls the native nAddListener when
 * it goes from watching nothing to watching something, and nRemoveListener when it becomes empty
 * again.
 */
package symantec.itools.vcafe.visual;

import com.lanretro.itools.vcafe.openapi.SourceFile;
import com.lanretro.itools.vcafe.openapi.SourceFileListener;

import java.util.Enumeration;
import java.util.Vector;

final class SourceFileWatcher implements InternalDebugFlags {

	/**
	 * New watchers are inserted at the front, so broadcasts reach the most recently registered
	 * listener first.
	 */
	private static Vector watchers = new Vector(5);

	static void broadcastAboutToSaveSourceFile(SourceFile file) {
		// Clone watcher list in case the handlers add/remove watchers.
		Enumeration e = ((Vector) watchers.clone()).elements();
		while (e.hasMoreElements()) {
			Watcher w = (Watcher) e.nextElement();
			if (w.isWatching(file)) {
				// Only Exception is caught here; an Error thrown by a listener still ends the
				// broadcast.
				try {
					w.listener.aboutToSaveSourceFile(file);
				} catch (Exception ex) {
					System.err.println("Exception occured while calling aboutToSaveSourceFile : " + ex);
					ex.printStackTrace(System.err);
					System.err.println();
				}
			}
		}
	}

	static void broadcastDoneSavingSourceFile(SourceFile file) {
		// Clone watcher list in case the handlers add/remove watchers.
		Enumeration e = ((Vector) watchers.clone()).elements();
		while (e.hasMoreElements()) {
			Watcher w = (Watcher) e.nextElement();
			if (w.isWatching(file)) {
				try {
					w.listener.doneSavingSourceFile(file);
				} catch (Exception ex) {
					System.err.println("Exception occured while calling doneSavingSourceFile : " + ex);
					ex.printStackTrace(System.err);
					System.err.println();
				}
			}
		}
	}

	static void broadcastSourceFileChangeUndone(SourceFile file) {
		// Clone watcher list in case the handlers add/remove watchers.
		Enumeration e = ((Vector) watchers.clone()).elements();
		while (e.hasMoreElements()) {
			Watcher w = (Watcher) e.nextElement();
			if (w.isWatching(file)) {
				try {
					w.listener.sourceFileChangeUndone(file);
				} catch (Exception ex) {
					System.err.println("Exception occured while calling sourceFileChangeUndone : " + ex);
					ex.printStackTrace(System.err);
					System.err.println();
				}
			}
		}
	}

	static void broadcastSourceFileChanged(SourceFile file, int attr) {
		// Clone watcher list in case the handlers add/remove watchers.
		Enumeration e = ((Vector) watchers.clone()).elements();
		while (e.hasMoreElements()) {
			Watcher w = (Watcher) e.nextElement();
			if (w.isWatching(file)) {
				try {
					w.listener.sourceFileChanged(file, attr);
				} catch (Exception ex) {
					System.err.println("Exception occured while calling sourceFileChanged : " + ex);
					ex.printStackTrace(System.err);
					System.err.println();
				}
			}
		}
	}

	static void broadcastSourceFileReverted(SourceFile file) {
		// Clone watcher list in case the handlers add/remove watchers.
		Enumeration e = ((Vector) watchers.clone()).elements();
		while (e.hasMoreElements()) {
			Watcher w = (Watcher) e.nextElement();
			if (w.isWatching(file)) {
				try {
					w.listener.sourceFileReverted(file);
				} catch (Exception ex) {
					System.err.println("Exception occured while calling sourceFileReverted : " + ex);
					ex.printStackTrace(System.err);
					System.err.println();
				}
			}
		}
	}

	static void debug() {
	}

	private static Watcher getWatcher(SourceFileListener slistener) {
		Enumeration e = watchers.elements();
		while (e.hasMoreElements()) {
			Watcher w = (Watcher) e.nextElement();
			// Listeners are matched by reference, not equals; null means the listener has no
			// record yet.
			if (w.listener == slistener) {
				return w;
			}
		}
		return null;
	}

	/* Add/remove me as a listener for interesting events */
	private static native void nAddListener();
	private static native void nRemoveListener();

	public static void startWatching(SourceFile file,
										 SourceFileListener slistener) {
		// Reusing the existing record keeps exactly one Watcher per listener, so each file is
		// added to the same set.
		Watcher w = getWatcher(slistener);
		if (w == null) {
			w = new Watcher(slistener);
			watchers.insertElementAt(w, 0);
		}
		w.startWatching(file);
	}

	public static void startWatchingAll(SourceFileListener slistener) {
		startWatching(null, slistener);
	}

	public static void stopWatching(SourceFile file,
										SourceFileListener slistener) {
		Watcher w = getWatcher(slistener);
		if (w != null) {
			w.stopWatching(file);
			// A watcher left with neither files nor watch-all is dropped, so later broadcasts skip
			// it and a later start creates a fresh record.
			if (!w.isWatchingAny()) {
				watchers.removeElement(w);
			}
		}
	}

	public static void stopWatchingAll(SourceFileListener slistener) {
		stopWatching(null, slistener);
	}

	static class Watcher {

		Vector watchedFiles;
		boolean watchingAll;
		SourceFileListener listener;

		Watcher(SourceFileListener listener) {
			this.listener = listener;
			watchedFiles = new Vector(3);
			watchingAll = false;
		}

		void debug(String notes) {
		}

		boolean isWatching(SourceFile file) {
			// When watchingAll is set, any file matches; otherwise membership uses
			// Vector.contains, which compares by equals.
			if (watchingAll || watchedFiles.contains(file)) {
				return true;
			} else {
				return false;
			}
		}

		boolean isWatchingAny() {
			if (watchingAll || watchedFiles.size() > 0) {
				return true;
			} else {
				return false;
			}
		}

		synchronized void startWatching(SourceFile file) {
			// Capturing the state before the change makes the native call happen only on the
			// idle-to-active transition. For example, startWatching(f) on a fresh watcher calls
			// nAddListener, but a following startWatching(g) does not. Repeating f adds no
			// duplicate.
			boolean any = isWatchingAny();
			if (file == null) {
				watchingAll = true;
			} else if (!watchedFiles.contains(file)) {
				watchedFiles.addElement(file);
			}
			// If this is the first listener/file add me as a listener
			if (!any) {
				synchronized( InternalLock.LOCK ) {
					nAddListener();
				}
			}
		}

		void stopWatching(SourceFile file) {
			// A null file clears both watch-all and every specific file. Removing one file while
			// watchingAll is set leaves the watcher covering all files.
			if (file == null) {
				watchingAll = false;
				watchedFiles.removeAllElements();
			} else {
				watchedFiles.removeElement(file);
			}
			// If that was the last listener/file remove me as a listener
			if (!isWatchingAny()) {
				synchronized( InternalLock.LOCK ) {
					nRemoveListener();
				}
			}
		}
	}
}
