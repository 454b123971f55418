/*
 * Checks that while the AWT event thread is blocked inside an invokeAndWait task, a
 * NativeDialogAdapter proxy started from that thread still dispatches newly posted events, and
 * that its dispatch thread ends after stopProxy. The task starts the proxy, posts a Runnable, then
 * waits on a latch that only that Runnable counts down. The wait returns true only if the event
 * ran on another thread while the event thread waited.
 */
package symantec.itools.vcafe.awt;

import static org.junit.jupiter.api.Assertions.*;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class NativeDialogAdapterTest {
	@Test
	void eventsRunWhileTheAwtThreadBlocks() throws Exception {
		final NativeDialogAdapter adapter = new NativeDialogAdapter();
		final Thread[] pump = new Thread[1];
		final boolean[] ranWhileBlocked = { false };
		java.awt.EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				adapter.startProxy();
				// The dispatch thread is captured while the proxy runs, so it can be joined after
				// the task returns.
				pump[0] = adapter.dispatchThread;
				final CountDownLatch ran = new CountDownLatch(1);
				java.awt.EventQueue.invokeLater(new Runnable() {
					public void run() {
						ran.countDown();
					}
				});
				try {
					// blocks as a native modal dialog would
					ranWhileBlocked[0] = ran.await(10, TimeUnit.SECONDS);
				} catch (InterruptedException e) {
				}
				// Stopped before the task returns; the join below then gives the proxy's thread up
				// to five seconds to end.
				adapter.stopProxy();
			}
		});
		assertTrue(ranWhileBlocked[0]);
		pump[0].join(5000);
		assertFalse(pump[0].isAlive());
	}
}
