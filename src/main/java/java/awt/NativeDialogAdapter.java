package java.awt;

public class NativeDialogAdapter {
    EventDispatchThread dispatchThread;

    public NativeDialogAdapter() {
    }

    public void finalize() {
	stopProxy();
    }

    // Start the proxy to allow repaints, layouts to occur while a
    // modal dialog is being shown.

    public void startProxy() {
	if (Thread.currentThread() instanceof EventDispatchThread) {
	    // Create a dispatch thread to process events while a modal
	    // dialog is shown
	    dispatchThread = new EventDispatchThread("AWT-Dispatch-Proxy",
						     Toolkit.getEventQueue());
	    dispatchThread.start();
	}
    }

    // Stop the dispatcher
    public void stopProxy() {
	if (dispatchThread != null) {
	    dispatchThread.stopDispatching();
	}
	dispatchThread = null;
    }
}
