package symantec.itools.vcafe.interactionwizard;

import static org.junit.jupiter.api.Assertions.*;

import com.lanretro.itools.vcafe.openapi.VisualObject;
import com.lanretro.itools.vcafe.openapi.VisualProperty;

import java.awt.EventQueue;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;

import javax.swing.ListModel;

import org.junit.jupiter.api.Test;

import symantec.itools.vcafe.inteditor.EditorWizardCommon;
import symantec.itools.vcafe.interaction.Action;
import symantec.itools.vcafe.interaction.Interaction;
import symantec.itools.vcafe.interaction.Property;
import symantec.itools.vcafe.interaction.TextExpression;
import symantec.itools.vcafe.interaction.parse.InteractionParserTest;
import symantec.itools.vcafe.visual.PVisualCafe;
import symantec.itools.vcafe.visual.PVisualProject;
import symantec.itools.vcafe.visual.SVisualEvent;

// The Interaction Wizard as the IDE opens it on the sample form: the typed
// commands select button1 and run Object > Add Interaction; event, action
// and parameter pages, then Finish commits the interaction and its code
// goes into the form's source.
class InteractionWizardTest {
	@Test
	void wizardWalksFromEventToActionAndParameter() throws Exception {
		PVisualCafe ide = InteractionParserTest.ide();
		Path dir = InteractionParserTest.sampleForm();
		PVisualProject vp = (PVisualProject) ide.openProject(dir.toString());
		InteractionParserTest.command("select button1");
		InteractionParserTest.command("macro objectAddInteraction");
		EventQueue.invokeAndWait(() -> {});
		VisualObject button = ide.getActiveObjects()[0], label = vp.getObjectLibrary().getObjects()[2];
		InteractionWizardPlugInView view = null;
		for (Enumeration e = vcafehost.Views.frames.keys(); e.hasMoreElements();) {
			Object v = e.nextElement();
			if (v instanceof InteractionWizardPlugInView)
				view = (InteractionWizardPlugInView) v;
		}
		InteractionWizardController c = view.controller;
		EventQueue.invokeAndWait(() -> {
			c.nextPanel(); // past the header page
			EventsPanel events = ((EventsPage) c.getCurrentPage()).getEventsPanel();
			for (SVisualEvent ev : events.getEventsList())
				if (ev.getActionName().equals("actionPerformed"))
					events.setTreeSelection(ev);
			c.nextPanel();
			ActionsPage actions = (ActionsPage) c.getCurrentPage();
			ObjectsPanel objects = actions.getObjectsPanel();
			objects.objectList.setSelectedValue(button, false);
			assertTrue(actions.actionRadio.isEnabled()); // the Button's connections (its BeanInfo's)
			objects.objectList.setSelectedValue(label, false);
			actions.propertyRadio.doClick(); // "Set the value"
			ListModel m = objects.actionList.getModel();
			for (int i = 0; i < m.getSize(); i++)
				if (((VisualProperty) m.getElementAt(i)).getInternalPropertyName().equals("ipntext"))
					objects.actionList.setSelectedIndex(i);
			c.nextPanel();
			ParametersPage parameters = (ParametersPage) c.getCurrentPage();
			parameters.textRadio.doClick();
			parameters.parameterText.expressionText.setText("Hi"); // a String: the wizard quotes it
			c.nextPanel();
			assertTrue(c.getCurrentPage() instanceof SummaryPage);
			c.finish();
		});
		EventQueue.invokeAndWait(() -> {});
		assertFalse(view.wizard.isDisplayable());
		InteractionParserTest.drain(ide);
		assertTrue(Files.readString(dir.resolve("Frame1.java")).contains("label1.setText(\"Hi\");"));
		Interaction made = null;
		for (Enumeration e = vp.getInteractions(); e.hasMoreElements();) {
			Interaction in = (Interaction) e.nextElement();
			if (in.getTrigger().getVisualObject() == button)
				made = in;
		}
		assertEquals("actionPerformed", made.getTrigger().getEvent().getActionName());
		assertSame(button, made.getTrigger().getVisualObject());
		Action action = made.getAction(0);
		Property set = (Property) action.getFirstIsAction();
		assertSame(label, set.getVisualObject());
		assertEquals("\"Hi\"", ((TextExpression) set.getArg(0)).getText());
		set.setCustom(true); // takes the label's own text as its custom value
		assertEquals("", set.getPropertyObject());
		assertEquals("\"\"", set.getJavaInitializationString());
	}

	// A quoted text parameter reopens in the wizard as it was typed, and quotes back the same.
	@Test
	void quotedTextReopensAsTyped() {
		String typed = "say \"it's\" in C:\\dir";
		assertEquals(typed, EditorWizardCommon.unquoteString(EditorWizardCommon.quoteString(typed)));
		assertEquals("\"a\\\\n\"", EditorWizardCommon.quoteString(EditorWizardCommon.unquoteString("\"a\\\\n\"")));
	}
}
