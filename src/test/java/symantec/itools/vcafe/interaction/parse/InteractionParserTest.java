package symantec.itools.vcafe.interaction.parse;

import static org.junit.jupiter.api.Assertions.*;

import com.lanretro.itools.vcafe.openapi.VisualCafe;

import java.awt.EventQueue;
import java.lang.reflect.Constructor;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import symantec.itools.vcafe.interaction.Interaction;
import symantec.itools.vcafe.interaction.MethodCall;
import symantec.itools.vcafe.interaction.TextExpression;
import symantec.itools.vcafe.visual.PVisualCafe;
import symantec.itools.vcafe.visual.PVisualObject;
import symantec.itools.vcafe.visual.PVisualProject;

// An interaction on a form's root object (the project's Frame1.java), its
// method generated into the form's source through performInteraction, is
// read back from that source by InteractionParser once the model forgot it.
class InteractionParserTest {
	// Waits for what is queued on the IDE's main UI thread (code generation, parsing).
	static void drain(PVisualCafe ide) throws Exception {
		java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
		ide.runInMainUIThread(done::countDown);
		assertTrue(done.await(20, java.util.concurrent.TimeUnit.SECONDS));
	}

	@Test
	void formSourceParsesBackIntoItsInteraction() throws Exception {
		System.loadLibrary("javagate");
		PVisualCafe ide = (PVisualCafe) VisualCafe.getVisualCafe();
		if (ide == null) {
			Constructor c = PVisualCafe.class.getDeclaredConstructor();
			c.setAccessible(true);
			ide = (PVisualCafe) c.newInstance();
		}
		new InteractionParser().init(); // as the start sequence registers it (JavaPlugInManager)
		Path dir = Files.createTempDirectory("vcafe-ip");
		Path source = dir.resolve("Frame1.java");
		Files.write(source, "package forms;\n\npublic class Frame1 extends java.awt.Frame\n{\n}\n".getBytes());
		PVisualProject vp = (PVisualProject) ide.openProject(dir.toString());
		assertTrue(vp.getBuildManager().rebuildAll(false));
		PVisualObject root = (PVisualObject) ide.createVisualObjectByName("java.awt.Frame");
		vp.getObjectLibrary().addObject(root, null, null);
		vp.initializeInteractions();
		EventQueue.invokeAndWait(() -> {
			Interaction in = vp.makeExternalInteraction(vp.makeNewAction(root, root.getEvent("windowClosing")));
			TextExpression dispose = new TextExpression();
			dispose.setText("dispose()");
			dispose.setIsAction(true);
			in.getAction(0).replaceExpression(in.getAction(0).getExpression(0), dispose);
			vp.commit(in);
		});
		drain(ide);
		String text = new String(Files.readAllBytes(source));
		assertTrue(text.contains("Frame1_windowClosing_Interaction1(event);"), text);
		assertTrue(text.contains("void Frame1_windowClosing_Interaction1(java.awt.event.WindowEvent event)"), text);

		EventQueue.invokeAndWait(() -> vp.deleteInteraction(vp.makeExternalInteraction(((Interaction) vp.getInteractions().nextElement()).getAction(0)), false));
		assertFalse(vp.getInteractions().hasMoreElements());
		InteractionParser.parse(root.getProjectFile());
		drain(ide);
		Interaction read = (Interaction) vp.getInteractions().nextElement();
		assertSame(root, read.getTrigger().getVisualObject());
		assertEquals("windowClosing", read.getTrigger().getEvent().getActionName());
		assertEquals(1, read.getAction(0).getOrdinal()); // from the call Frame1_windowClosing_Interaction1(event)
		assertEquals("dispose", ((MethodCall) read.getAction(0).getFirstIsAction()).getMethod().getName());
	}
}
