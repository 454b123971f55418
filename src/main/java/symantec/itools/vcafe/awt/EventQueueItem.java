package symantec.itools.vcafe.awt;

import java.awt.AWTEvent;

/**
 * Class EventQueueItem -- class that makes up an item in the EventQueue.
 * @see EventQueue
 */
class EventQueueItem{
    
    AWTEvent event;
    boolean bAfter;
    /**
     * Stays null until another item is appended behind this one.
     */
    EventQueueItem next = null;
    
    /**
     * Constructor:  EventQueueItem - constructs the event queue element.
     * @param event - the <code>AWTEvent</code> in the queue element.
     * @param bAfter - tells whether the <code>AWTEvent</code> was posted before the
     * <code>AWTEvent</code> was interpreted, or after the <code>AWTEvent</code>
     * was interpreted.
     */
    EventQueueItem(AWTEvent event, boolean bAfter) {
	
	this.event = event;
	this.bAfter = bAfter;
    }
    
    /**
     * Method:  getEvent - returns the event.
     * @return event.
     */
    AWTEvent getEvent() {
	return event;
    }
    /**
     * Method:  <code>isAfterEvent</code> - returns <code>true</code> if
     * the event was posted after the <code>AWTEvent</code> was interpreted.  Returns
     * <code>false</code> if the <code>AWTEvent</code> was posted before the
     * <code>AWTEvent</code> interpreted
     *
     * @return the boolean return value
     */
    boolean isAfterEvent() {
	return bAfter;
    }
}
