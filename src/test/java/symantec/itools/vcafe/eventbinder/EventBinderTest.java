package symantec.itools.vcafe.eventbinder;

import static org.junit.jupiter.api.Assertions.*;

import com.lanretro.itools.vcafe.openapi.VisualCafe;

import java.awt.EventQueue;
import java.lang.reflect.Constructor;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import symantec.itools.vcafe.visual.EventBinding;
import symantec.itools.vcafe.visual.PVisualCafe;
import symantec.itools.vcafe.visual.PVisualObject;
import symantec.itools.vcafe.visual.PVisualProject;
import symantec.itools.vcafe.visual.SVisualEvent;

// The Event Binder on a form's root object (the project's Frame1.java):
// Add on windowClosing puts the handler and its listener hookup into the
// form's source; the handler is then the event's binding.
class EventBinderTest {
	@Test
	void addBindsTheEventToAHandler() throws Exception {
		System.loadLibrary("javagate");
		PVisualCafe ide = (PVisualCafe) VisualCafe.getVisualCafe();
		if (ide == null) {
			Constructor c = PVisualCafe.class.getDeclaredConstructor();
			c.setAccessible(true);
			ide = (PVisualCafe) c.newInstance();
		}
		Path dir = Files.createTempDirectory("vcafe-eb");
		Path source = dir.resolve("Frame1.java");
		Files.write(source, "package forms;\n\npublic class Frame1 extends java.awt.Frame\n{\n}\n".getBytes());
		PVisualProject vp = (PVisualProject) ide.openProject(dir.toString());
		assertTrue(vp.getBuildManager().rebuildAll(false));
		PVisualObject root = (PVisualObject) ide.createVisualObjectByName("java.awt.Frame");
		vp.getObjectLibrary().addObject(root, null, null);
		new EventBinderPlugInView(root, false);
		EventBinder binder = EventBinderPlugInView.eventBinder;
		EventQueue.invokeAndWait(() -> {
			for (SVisualEvent ev : binder.eventsPanel.getEventsList())
				if (ev.getActionName().equals("windowClosing"))
					binder.eventsPanel.setTreeSelection(ev);
			binder.handleAddButtonPressed();
		});
		String text = new String(Files.readAllBytes(source));
		assertTrue(text.contains("this.addWindowListener(new java.awt.event.WindowListener() {"), text);
		assertTrue(text.contains("void Frame1_windowClosing(java.awt.event.WindowEvent event)"), text);
		EventBinding[] b = vp.getBindings(root);
		assertEquals(1, b.length);
		assertEquals("Frame1_windowClosing", b[0].methodName);
		assertEquals("windowClosing", root.getEvent(b[0].eventIndex).getActionName());
		assertNotNull(binder.eventsPanel.lookupDTMethod(root.getEvent(b[0].eventIndex), true));
	}
}
