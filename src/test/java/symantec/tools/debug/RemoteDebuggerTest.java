package symantec.tools.debug;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Vector;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import symantec.tools.javac.ErrorConsumer;
import symantec.tools.javac.Main;

/**
 * The engine under DebugKernel (DebugMain and Bridge need the host's
 * VEDbgBridge library to load), on a program the test writes and compiles.
 */
@Timeout(60)
class RemoteDebuggerTest {

	static class Events implements DebuggerCallback {
		LinkedBlockingQueue<Object[]> queue = new LinkedBlockingQueue<>();
		Vector<String> console = new Vector<>();

		public void printToConsole(String s) { console.add(s); }
		public void breakpointEvent(RemoteThread t) { queue.add(new Object[] { "breakpoint", t }); }
		public void stepEvent(RemoteThread t) { queue.add(new Object[] { "step", t }); }
		public void exceptionEvent(RemoteThread t, String s) { queue.add(new Object[] { "exception " + s, t }); }
		public void threadDeathEvent(RemoteThread t) { }
		public void quitEvent() { queue.add(new Object[] { "quit", null }); }

		RemoteThread next(String kind) throws Exception {
			Object e[] = queue.poll(30, TimeUnit.SECONDS);
			assertNotNull(e, "no event, wanted " + kind);
			assertEquals(kind, e[0]);
			return (RemoteThread)e[1];
		}
	}

	static RemoteDebugger launch(Path dir, Events events, String src, String cls, int line) throws Exception {
		Path file = dir.resolve(cls + ".java");
		Files.writeString(file, src);
		class Sink extends java.io.ByteArrayOutputStream implements ErrorConsumer {
			public void pushError(String f, int l, int c, String code, String text, String detail) {
				fail(text);
			}
		}
		assertTrue(new Main(new Sink(), "javac").compile(new String[] { "-g", "-d", dir.toString(), file.toString() }));

		// the debuggee runs on the debugger's class path
		String cp = System.getProperty("java.class.path");
		System.setProperty("java.class.path", dir.toString());
		try {
			RemoteDebugger rd = new RemoteDebugger(null, null, events, false);
			if (line > 0)
				rd.setBreakpoint(file.toString(), line, null);
			rd.run(new String[] { cls, "arg" }, true);
			return rd;
		} finally {
			System.setProperty("java.class.path", cp);
		}
	}

	@Test
	void breakpointStackVariablesStepAndEnd(@TempDir Path dir) throws Exception {
		Events events = new Events();
		RemoteDebugger rd = launch(dir, events,
			"public class Hello {\n" +
			"  public static void main(String[] args) {\n" +
			"    int n = 6;\n" +
			"    int sq = n * 7;\n" +
			"    System.out.println(\"sq=\" + sq + \" \" + args[0]);\n" +
			"  }\n" +
			"}\n", "Hello", 4);
		assertTrue(rd.getProcessId() > 0);

		rd.cont();
		assertEquals(3, events.next("breakpoint").dumpStack()[0].getLineNumber());	// start of main
		rd.cont();
		RemoteThread t = events.next("breakpoint");
		RemoteStackFrame f = t.dumpStack()[0];
		assertEquals(4, f.getLineNumber());
		assertEquals("Hello", f.getClassName());
		assertEquals("main", f.getMethodName());
		assertEquals("Hello.java", f.getSourceFileName());
		assertEquals("6", f.getValue("n").description());
		assertEquals("java.lang.String[1]", f.getValue("args").description());

		t.step(true);
		t = events.next("step");
		f = t.getCurrentFrame();
		assertEquals(5, f.getLineNumber());
		assertEquals("42", f.getValue("sq").description());

		rd.cont();
		events.next("quit");
		assertTrue(events.console.contains("sq=42 arg"), events.console.toString());
	}

	@Test
	void classWithoutMainIsRefused(@TempDir Path dir) throws Exception {
		assertThrows(NoSuchMethodException.class, () ->
			launch(dir, new Events(), "public class NoMain { }\n", "NoMain", 0));
	}
}
