package symantec.itools.vcafe.awt;

import java.awt.*;

public class NativeDialogAdapter {
    Thread dispatchThread;
    volatile boolean dispatching;

    public NativeDialogAdapter() {
    }

    public void finalize() {
	stopProxy();
    }

    // Start the proxy to allow repaints, layouts to occur while a
    // modal dialog is being shown.

    public void startProxy() {
	// Only a call made on the event dispatch thread starts a proxy. Called on any other thread,
	// nothing starts and stopProxy has nothing to stop.
	if (java.awt.EventQueue.isDispatchThread()) {
	    // Create a dispatch thread to process events while a modal
	    // dialog is shown
	    dispatching = true;
	    dispatchThread = new Thread("AWT-Dispatch-Proxy") {
		public void run() {
		    java.awt.EventQueue queue = Toolkit.getDefaultToolkit().getSystemEventQueue();
		    // The flag is volatile so that the proxy sees stopProxy's false. The interrupt wakes
		    // the thread from a waiting getNextEvent so it can read the flag again.
		    while (dispatching) {
			try {
			    AWTEvent e = queue.getNextEvent();
			    if (e instanceof ActiveEvent)
				((ActiveEvent) e).dispatch();
			    else if (e.getSource() instanceof Component)
				((Component) e.getSource()).dispatchEvent(e);
			} catch (InterruptedException ex) {
			}
		    }
		}
	    };
	    dispatchThread.start();
	}
    }

    // Stop the dispatcher
    public void stopProxy() {
	if (dispatchThread != null) {
	    dispatching = false;
	    dispatchThread.interrupt();
	}
	dispatchThread = null;
    }
}
