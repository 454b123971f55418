package symantec.tools.vedbg.debug;

//
// Implements synchronous notification from callback event handlers to
// blocked Java Debug proxy method.
//

public class EventListener implements KernelConstants, Runnable {

    /**
     * Two-stage handoff. Notify only sets eventPending under eventLock, and the listener thread
     * turns that into returnPending under waitLock. Several Notify calls before the listener wakes
     * give one return carrying the last status.
     */
    static Object eventLock = new Object();
    static Object waitLock = new Object();
    static int returnStatus;
    static boolean eventPending;
    static boolean returnPending;

	/**
	 * Each instance starts another listener thread.
	 */
	EventListener() {

        Thread thread = new Thread(this);
        thread.start();
	}

    public void run()
    {
        for(;;) {

            // wait for an event notification
		    synchronized (eventLock) {
                try {
                    while (!eventPending)
                        eventLock.wait();
                    eventPending = false;
                }
                catch(InterruptedException e) {
                }
            }

            // wake the caller blocked in WaitForReturnFromGo
            synchronized (waitLock) {
                returnPending = true;
                waitLock.notify();
            }
        }
    }

    public static int
    WaitForReturnFromGo()
    {
		synchronized (waitLock) {
                try {
                    // a return that came while no go waited is stale
                    returnPending = false;
                    while (!returnPending)
                        waitLock.wait();
                }
                catch(InterruptedException e) {
                }
		}

        // a status of -1 is reported as terminated
        if (returnStatus == -1)
            returnStatus = DBG_N_Terminated;

        return returnStatus;
    }

    public static void
    Notify(int status)
    {
        // Written outside both locks.
        returnStatus = status;

        // signal the listener thread
        synchronized (eventLock) {
            eventPending = true;
            eventLock.notify();
        }
    }
}
