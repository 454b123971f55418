package symantec.itools.vcafe.awt;

import java.awt.AWTEvent;

/**
 * Interface AWTEventListener.
 */
public interface AWTEventListener {
    
    /**
     * dispatchedEvent -- called when an event first comes into VJ's java code. It's
     * the method that a single listener must implement.
     * @param theEvent the event that has just entered java code
     * @see EventQueue
     */
    public void dispatchedEvent(AWTEvent theEvent);
    
}
