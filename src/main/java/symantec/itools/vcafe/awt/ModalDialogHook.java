package symantec.itools.vcafe.awt;

import sun.awt.windows.SymantecModalHook;

/* 	Allows the java function Dialog or FileDialog to run a modal loop
 	directly.
 */

public class ModalDialogHook implements sun.awt.windows.SymantecModalHook {

	static Thread hookedThread = null;
	int inLoop; 
	boolean notify = false;

	public ModalDialogHook () {
		// Only the first instance records its thread and registers; later instances are neither
		// registered nor bound to a thread.
		if (hookedThread == null) { // first one in is the thread
			hookedThread = Thread.currentThread();
			sun.awt.windows.SymantecModalHook.Manager.registerHook(this );
		}
	}
	
	public SymantecModalHook createInstance() {
	    return new ModalDialogHook();
	}

	// Only forwards a change of state; repeated disables or enables are ignored.
	public synchronized void enableWindow(boolean value) {
		// notify is true while the main window is disabled.
		if (value == false && notify == false) {
			notify = true;
		} else if (value == true && notify == true) {
			notify = false;
		} else {
			return;
		}
		try {
			enableMainWindow(value);
		} catch (Throwable b) {}		
	}
	
	public native void enableMainWindow(boolean value);
	
	public boolean endModalLoop() {
		if (inLoop()) {
			try {
				breakLoop();
			} catch (Throwable b) {}
			// The loop count drops even when breakLoop throws.
			exitLoop();
			return true;
		}
		return false;
	}
	
	public native void breakLoop();
		
	synchronized void exitLoop() {
		if (inLoop > 0) {
			inLoop--;
		}
		
	}
		
	public native void loop();
		
	synchronized boolean inLoop() {
		if (inLoop <= 0) {
			return false;
		}
		return true;
	}

	synchronized boolean loopOrWait() {
		// Only the hooked thread raises the loop count; another thread gets true only while a loop
		// is already open.
		if (hookedThread == Thread.currentThread()) {
			// this is what we want. Increment special in loop
			inLoop++;
		}
		if (inLoop <= 0) {
			return false;
		}
		return true;

	}
	
	public boolean runModalLoop() {
		if (loopOrWait()) {
			try {
				loop();
			} catch (Throwable b) {}
			// Returns true even if loop threw.
			return true;
		}
		return false;
	}

}
