package symantec.itools.vcafe.interaction.parse;

import static org.junit.jupiter.api.Assertions.*;

import com.lanretro.itools.vcafe.openapi.VisualCafe;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import symantec.itools.vcafe.interaction.Interaction;
import symantec.itools.vcafe.interaction.MethodCall;
import symantec.itools.vcafe.visual.PVisualCafe;
import symantec.itools.vcafe.visual.PVisualProject;

// A project holding the sample form (Frame1.java, one interaction in its
// source) opens as the IDE opens it: the host makes the form's objects,
// InteractionParser (registered as the start sequence registers it) reads
// the interaction back from the source.
public class InteractionParserTest {
	// A new project folder holding the sample form.
	public static Path sampleForm() throws Exception {
		Path dir = Files.createTempDirectory("vcafe-form");
		// The form must be on the test class path; without it the stream is null and the copy
		// fails.
		try (InputStream in = InteractionParserTest.class.getResourceAsStream("/sampleform/Frame1.java")) {
			Files.copy(in, dir.resolve("Frame1.java"));
		}
		return dir;
	}

	// The IDE root and the registered parser, as NativeRun makes them.
	public static PVisualCafe ide() throws Exception {
		System.loadLibrary("javagate");
		// Each call makes a new IDE root, whether or not one already exists.
		Constructor c = PVisualCafe.class.getDeclaredConstructor();
		c.setAccessible(true);
		PVisualCafe ide = (PVisualCafe) c.newInstance();
		// The parser is registered after the root exists, as at start-up.
		new InteractionParser().init();
		return ide;
	}

	// A typed command, run as NativeRun's command loop runs it.
	public static void command(String line) throws Exception {
		// javagateHost is in the default package and command is private and static, so it is found
		// by name and invoked with no receiver.
		java.lang.reflect.Method command = Class.forName("javagateHost").getDeclaredMethod("command", String.class);
		command.setAccessible(true);
		command.invoke(null, line);
	}

	// Waits for what is queued on the IDE's main UI thread (parsing, code generation).
	public static void drain(PVisualCafe ide) throws Exception {
		java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
		// The latch is queued behind the work already queued, so once it counts down that work has
		// run.
		ide.runInMainUIThread(done::countDown);
		// The wait gives up after 20 seconds, so a stuck UI thread fails the test instead of
		// hanging it.
		assertTrue(done.await(20, java.util.concurrent.TimeUnit.SECONDS));
	}

	@Test
	void formSourceParsesBackIntoItsInteraction() throws Exception {
		PVisualCafe ide = ide();
		PVisualProject vp = (PVisualProject) ide.openProject(sampleForm().toString());
		// Parsing the form source is queued, so the interactions are read only after the queue is
		// drained.
		drain(ide);
		Interaction read = (Interaction) vp.getInteractions().nextElement();
		assertEquals("Frame1", read.getTrigger().getVisualObject().getName());
		assertEquals("windowClosing", read.getTrigger().getEvent().getActionName());
		assertEquals(1, read.getAction(0).getOrdinal()); // from the call Frame1_windowClosing_Interaction1(event)
		assertEquals("dispose", ((MethodCall) read.getAction(0).getFirstIsAction()).getMethod().getName());
	}
}
