package symantec.itools.vcafe.awt;

import java.awt.AWTEvent;
import java.util.Vector;

/**
 * Class EventSpyThread -- class which listens to java <code>AWTEvent</code>s
 * and passes the <code>AWTEvent</code>s along to <code>AWTEventListener</code>s
 * registered to listen to certain types of events.
 * @see AWTEvent
 * @see AWTEventListener
 */
class EventSpyThread extends Thread {
    
    private boolean doDispatch = true;
    private Vector eventBeforeListeners;
    private Vector eventAfterListeners;
    
    /**
     * Constructor <code>EventSpyThread</code> - creates a new <code>EventSpyThread</code>.
     * @param threadName - the name of the thread.
     */
    EventSpyThread(String threadName) {
	super(threadName);
    }
    
    /**
     * Method addAfterListener -- adds a listener for events after dispatching.
     * @param theListener, the <code>AWTEventListener</code> to add.
     * @return the number of listeners dealing with events.
     */
    synchronized public int addAfterListener(AWTEventListener theListener) {
	
	// The list is created on first add, so notify methods must handle null.
	if (eventAfterListeners == null) {
	    eventAfterListeners = new Vector();
	}
	// The same listener can be added twice and is then called twice per event.
	eventAfterListeners.addElement(theListener);
	return eventAfterListeners.size(); // returns number of listeners
    }
    /**
     * Method addBeforeListener -- adds a listener for events before dispatching.
     * @param theListener, the <code>AWTEventListener</code> to add.
     * @return the number of listeners dealing with events.
     */
    synchronized public int addBeforeListener(AWTEventListener theListener) {
	
	if (eventBeforeListeners == null) {
	    eventBeforeListeners = new Vector();
	}
	eventBeforeListeners.addElement(theListener);
	return eventBeforeListeners.size(); // returns number of listeners
    }
    
    /**
     * Method notifyAfterListeners - notifies the <code>AWTEventListener</code>s
     * about an event.
     * @param theEvent The event to notify the listeners of.
     */
    protected void notifyAfterListeners(AWTEvent theEvent) {
	
	Vector listeners;       
	
	synchronized (this) {
	    if (eventAfterListeners == null) {
		return;
	    } else {
		// Listeners are called on a copy, outside the monitor, so a callback may add or remove
		// listeners; such changes apply from the next event.
		listeners = (Vector)eventAfterListeners.clone();
	    }
	}
	for (int i = 0; i < listeners.size(); i++) {
	    ((AWTEventListener) (listeners.elementAt(i))).dispatchedEvent(theEvent);
	}
    }
    
    /**
     * Method notifyBeforeListeners - notifies the <code>AWTEventListener</code>s
     * about an event.
     * @param theEvent The event to notify the listeners of.
     */
    protected void notifyBeforeListeners(AWTEvent theEvent) {
	
	Vector listeners;       
	
	synchronized (this) {
	    if (eventBeforeListeners == null) {
		return;
	    } else {
		listeners = (Vector)eventBeforeListeners.clone();
	    }
	}
	for (int i = 0; i < listeners.size(); i++) {
	    ((AWTEventListener) (listeners.elementAt(i))).dispatchedEvent(theEvent);
	}
    }
    
    /**
     * Method removeAfterListener -- removes a listener for events after dispatching.
     * @param theListener, the <code>AWTEventListener</code> to remove.
     * @return the number of listeners dealing with events.
     */
    synchronized public int removeAfterListener(AWTEventListener theListener) {
	
	// removeElement drops only the first match, so a listener added twice stays registered once.
	eventAfterListeners.removeElement(theListener);
	return eventAfterListeners.size(); // returns number of listeners
    }
    /**
     * Method removeBeforeListener -- removes a listener for events before dispatching.
     * @param theListener, the <code>AWTEventListener</code> to remove.
     * @return the number of listeners dealing with events.
     */
    synchronized public int removeBeforeListener(AWTEventListener theListener) {
	
	eventBeforeListeners.removeElement(theListener);
	return eventBeforeListeners.size(); // returns number of listeners
    }    
    /**
     * Method run -- dispatches events while (<code>doDispatch == true</code>).
     */    
    public void run() {
	
	// doDispatch is checked only between items, so after stopDispatching the thread still waits
	// for one more item.
	while (doDispatch) {
            try {
                EventQueueItem qItem = EventQueue.getNextEventItem();
		
                if (qItem.isAfterEvent()) { //was event posted after event was interpreted?
                    notifyAfterListeners(qItem.getEvent());
                } else {  // was event posted before event was interpreted?
                    notifyBeforeListeners(qItem.getEvent());
                }
	    }
            catch (Throwable t) {
            }
        }
    }
    /**
     * Method stopDispatching - called to stop dispatching events.  Sets
     * <code>doDispatch</code> to false.
     */
    
    public void stopDispatching() {
	
	doDispatch = false;
    }
}
