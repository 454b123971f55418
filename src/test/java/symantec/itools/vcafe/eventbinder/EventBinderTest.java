package symantec.itools.vcafe.eventbinder;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.EventQueue;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import symantec.itools.vcafe.interaction.parse.InteractionParserTest;
import symantec.itools.vcafe.visual.EventBinding;
import symantec.itools.vcafe.visual.PVisualCafe;
import symantec.itools.vcafe.visual.PVisualObject;
import symantec.itools.vcafe.visual.PVisualProject;
import symantec.itools.vcafe.visual.SVisualEvent;

// The Event Binder on the sample form's button1, opened by the typed
// commands (select button1, then the view): Add on actionPerformed puts the
// handler and its listener hookup into the form's source; the handler is
// then one of the form's bindings, beside the form's own windowClosing.
class EventBinderTest {
	@Test
	void addBindsTheEventToAHandler() throws Exception {
		PVisualCafe ide = InteractionParserTest.ide();
		Path dir = InteractionParserTest.sampleForm();
		PVisualProject vp = (PVisualProject) ide.openProject(dir.toString());
		// The binder opens on the selected object, so button1 is selected before the view is
		// opened.
		InteractionParserTest.command("select button1");
		InteractionParserTest.command("view symantec.itools.vcafe.eventbinder.EventBinderPlugInView");
		EventBinder binder = EventBinderPlugInView.eventBinder;
		// Selection and Add run in one event-thread task, so nothing else runs between them.
		EventQueue.invokeAndWait(() -> {
			for (SVisualEvent ev : binder.eventsPanel.getEventsList())
				if (ev.getActionName().equals("actionPerformed"))
					binder.eventsPanel.setTreeSelection(ev);
			binder.handleAddButtonPressed();
		});
		String text = Files.readString(dir.resolve("Frame1.java"));
		assertTrue(text.contains("button1.addActionListener(new java.awt.event.ActionListener() {"), text);
		assertTrue(text.contains("void button1_actionPerformed(java.awt.event.ActionEvent event)"), text);
		// After the select command, button1 is the first active object; its root is the form.
		PVisualObject button = (PVisualObject) ide.getActiveObjects()[0], root = (PVisualObject) button.getRootObject();
		EventBinding[] b = vp.getBindings(root);
		// The form's own windowClosing binding comes first, so the new handler is expected at
		// index 1.
		assertEquals(2, b.length);
		assertEquals("button1_actionPerformed", b[1].methodName);
		assertSame(button, b[1].vo);
		// The handler must be found in the source for the bound event, not just named in the
		// binding.
		assertNotNull(binder.eventsPanel.lookupDTMethod(button.getEvent(b[1].eventIndex), true));
	}
}
