package symantec.itools.vcafe.awt;

import java.awt.AWTEvent;
import java.awt.Toolkit;

/**
 * Class EventQueue -- this class takes events coming into java and places
 * them in a queue to be passed on the listeners on another thread than
 * all the AWTEvent enqueuers.
 * @see AWTEvent
 */

public final class EventQueue {
    
    static private Object lock = new Object();
    static private EventQueueItem queue = null;
    static private int numbefore = 0;
    static private int numafter = 0;
    static private EventSpyThread eventSpyThread;
    static private int threadInitNumber = 0;

    /**
     * static initializer to fire up a thread.
     */
    static {
	// The first call to nextThreadNum returns 0, so the thread is named "VCafe-EventSpyQueue-0".
	String eventName = "VCafe-EventSpyQueue-"+nextThreadNum();
	// The spy thread is assigned and started before the hook is pushed, so the add and remove
	// methods find it set and queued items already have a consumer.
	eventSpyThread = new EventSpyThread(eventName);
	eventSpyThread.start();
	Toolkit.getDefaultToolkit().getSystemEventQueue().push(new VCafeEventHook());
    }
    
    /**
     * Static class, pushed on the system event queue, that places events
     * on the queue before and after it dispatches them.
     */
    static class VCafeEventHook extends java.awt.EventQueue {
	/**
	 * Before and after items bracket the real dispatch; if super.dispatchEvent throws, no after
	 * item is posted for that event.
	 */
	protected void dispatchEvent(AWTEvent e) {
	    beforeEvent(e);
	    super.dispatchEvent(e);
	    afterEvent(e);
	}

	// implementation of SymantecEventHook interface.
	// When other interesting hooks arrive to the code,
	// they should be added to this list.
	
	/**
	 * Method afterEvent -- called by the event hook just after
	 * the event was dispatched.
	 * @param e - the event that has just been dispatched
	 */
	public void afterEvent(AWTEvent e) {
	    postAfterEvent(e);
	}
    
	/**
	 * Method beforeEvent -- called by the event hook just after
	 * the event was created.
	 * @param e - the event that has just been created
	 */
	public void beforeEvent(AWTEvent e) {
	    postBeforeEvent(e);
	}
    }
    
    /**
     * Method addAWTEventAfterListener
     * adds a listener to the list of all listeners.
     * Used to specify an interest in an AWTEvent.
     * @param theListener - the listener to add to list
     * 
     */
    static public void addAWTEventAfterListener(AWTEventListener theListener) {
	
	// numafter mirrors the after-listener count under the queue lock, so postAfterEvent can skip
	// queuing when no one listens.
	synchronized(lock) {
	    numafter = eventSpyThread.addAfterListener(theListener);
	}
    }
    
    /**
     * Method addAWTEventBeforeListener
     * adds a listener to the list of all listeners.
     * Used to specify an interest in an AWTEvent.
     * @param theListener - the listener to add to list
     * 
     */
    static public void addAWTEventBeforeListener(AWTEventListener theListener) {
	
	synchronized(lock) {
	    numbefore = eventSpyThread.addBeforeListener(theListener);
	}
    }
    
    /**
     * Method: getNextEventItem
     * gets the next queue event item, waiting until one is available.
     * 
     */
    static public EventQueueItem getNextEventItem() throws InterruptedException {
	EventQueueItem retval;
	
	synchronized(lock) {
	    // The loop re-checks after each wakeup because another consumer may have taken the item
	    // first.
	    while (queue == null) {
		lock.wait();
	    }
	    retval = queue;
	    // The returned item's own next field is left as it was.
	    queue = queue.next;
	}
	return retval;
    }
    
    /**
     * Method: nextThreadNum()
     * gets the next thread number.  This is useful so we can give thread
     * instances unique names.  It is a synchronized routine to ensure
     * thread safety.
     */
    private static synchronized int nextThreadNum() {
	return threadInitNumber++;
    }
    
    /**
     * Method: peekEventItem
     * permits the caller to see the next event item that will be returned,
     * without actually changing the data structures.
     */
    static public EventQueueItem peekEventItem() {
	EventQueueItem retval;
	
	synchronized(lock) {
	    // Returns null when the queue is empty; the head stays in the queue.
	    retval = queue;
	}
	return retval;
    }

    /**
     * Method:  postAfterEvent - called by VCafeEventHook().
     * posts an AWTEvent to the queue for dispatching later.  The
     * queue item is a boolean indicating whether or not the event
     * is a before event of an after event.  It is done to simplify the handling of 
     * the events.
     */
    static public void postAfterEvent(AWTEvent theEvent) {
	
	synchronized(lock) {
	    // Events are dropped, not queued, while no after listener is registered.
	    if (numafter != 0) {
		EventQueueItem qItem = new EventQueueItem(theEvent, true);
		
		// Only a post into an empty queue notifies, because a waiting consumer can exist only
		// then.
		if (queue == null) {
		    queue = qItem;
		    lock.notifyAll();   // wake up thread if waiting
		} else {
		    // The queue is a singly linked list with no tail pointer, so each append walks every
		    // pending item.
		    EventQueueItem last = queue;
		    while (last.next != null) {
			last = last.next;
		    }
		    last.next = qItem;
		}
	    }
	}
    }
	
    /**
     * Method:  postBeforeEvent - called by VCafeEventHook().
     * posts an AWTEvent to the queue for dispatching later.  The
     * queue item is a boolean indicating whether or not the event
     * is a before event of an after event.  It is done to simplify the handling of 
     * the events.
     */
    static public void postBeforeEvent(AWTEvent theEvent)
    {
	synchronized(lock) {
	    // Events are dropped, not queued, while no before listener is registered.
	    if (numbefore != 0) {
		EventQueueItem qItem = new EventQueueItem(theEvent, false);
		
		if (queue == null) {
		    queue = qItem;
		    lock.notifyAll();   // wake up thread if waiting
		} else {
		    EventQueueItem last = queue;
		    while (last.next != null) {
			last = last.next;
		    }
		    last.next = qItem;
		}
	    }
	}
    }
    
    /**
     * Method removeAWTEventAfterListener
     * removes a listener from the list of all listeners.
     * Used when a listener no longer wants notification of an AWTEvent.
     * @param theListener - the listener to remove from list
     * 
     */
    static public void removeAWTEventAfterListener(AWTEventListener theListener) {
	
	synchronized(lock) {
	    numafter = eventSpyThread.removeAfterListener(theListener);
	}
    }
    
    /**
     * Method removeAWTEventBeforeListener
     * removes a listener from the list of all listeners.
     * Used when a listener no longer wants notification of an AWTEvent.
     * @param theListener - the listener to remove from list
     * 
     */
    static public void removeAWTEventBeforeListener(AWTEventListener theListener) {
	
	synchronized(lock) {
	    numbefore = eventSpyThread.removeBeforeListener(theListener);
	}
    }
    
}
