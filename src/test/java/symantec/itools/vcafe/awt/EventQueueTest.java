/*
 * Registers an after-dispatch spy on the VCafe EventQueue, posts a Runnable through the standard
 * AWT queue, and waits up to ten seconds for the spy to report that InvocationEvent. The report
 * holds the dispatching thread's name and whether the Runnable had already run. The expected text
 * therefore shows that the event went through a thread named VCafe-EventSpyQueue-0 and that the
 * after-listener was called once the event had been dispatched.
 */
package symantec.itools.vcafe.awt;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.AWTEvent;
import java.awt.event.InvocationEvent;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class EventQueueTest {
	@Test
	void dispatchedEventsReachTheSpyAfterTheyRan() throws Exception {
		final boolean[] ran = { false };
		// The blocking queue hands the report from the dispatching thread to the test thread,
		// whose poll waits for it.
		final BlockingQueue<String> seen = new ArrayBlockingQueue<String>(100);
		final Runnable target = new Runnable() {
			public void run() {
				ran[0] = true;
			}
		};
		AWTEventListener spy = new AWTEventListener() {
			public void dispatchedEvent(AWTEvent e) {
				// Other events reach the spy too; only the InvocationEvent whose parameter string
				// contains the target's toString is reported.
				if (e instanceof InvocationEvent && e.paramString().contains(target.toString()))
					seen.add(Thread.currentThread().getName() + " ran=" + ran[0]);
			}
		};
		EventQueue.addAWTEventAfterListener(spy);
		try {
			java.awt.EventQueue.invokeLater(target);
			assertEquals("VCafe-EventSpyQueue-0 ran=true", seen.poll(10, TimeUnit.SECONDS));
		} finally {
			// Removed in finally so the spy does not stay registered after the test.
			EventQueue.removeAWTEventAfterListener(spy);
		}
	}
}
