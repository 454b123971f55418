package symantec.itools.vcafe.interactionwizard;

import static org.junit.jupiter.api.Assertions.*;

import com.lanretro.itools.vcafe.openapi.VisualCafe;
import com.lanretro.itools.vcafe.openapi.VisualObject;
import com.lanretro.itools.vcafe.openapi.VisualProperty;
import com.lanretro.itools.vcafe.openapi.VisualRepository;

import java.awt.EventQueue;
import java.lang.reflect.Constructor;
import java.nio.file.Files;
import java.util.Enumeration;

import javax.swing.ListModel;

import org.junit.jupiter.api.Test;

import symantec.itools.vcafe.interaction.Action;
import symantec.itools.vcafe.interaction.Interaction;
import symantec.itools.vcafe.interaction.Property;
import symantec.itools.vcafe.interaction.TextExpression;
import symantec.itools.vcafe.visual.PVisualCafe;
import symantec.itools.vcafe.visual.PVisualProject;
import symantec.itools.vcafe.visual.SVisualEvent;

// The Interaction Wizard on two objects of a form (button1, label1), opened as
// the IDE opens it (createNewInteraction) in the host stand-in's IDE model:
// event, action and parameter pages, then Finish commits the interaction.
// The form is the project's source Frame1.java, whose class names the root object.
class InteractionWizardTest {
	@Test
	void wizardWalksFromEventToActionAndParameter() throws Exception {
		System.loadLibrary("javagate");
		PVisualCafe ide = (PVisualCafe) VisualCafe.getVisualCafe();
		if (ide == null) {
			Constructor c = PVisualCafe.class.getDeclaredConstructor();
			c.setAccessible(true);
			ide = (PVisualCafe) c.newInstance();
		}
		java.nio.file.Path dir = Files.createTempDirectory("vcafe-int");
		Files.write(dir.resolve("Frame1.java"), "package forms;\n\npublic class Frame1 extends java.awt.Frame\n{\n}\n".getBytes());
		PVisualProject vp = (PVisualProject) ide.openProject(dir.toString());
		assertTrue(vp.getBuildManager().rebuildAll(false)); // the form's class, as the IDE has it compiled
		VisualRepository form = vp.getObjectLibrary();
		VisualObject root = ide.createVisualObjectByName("java.awt.Frame");
		VisualObject button = ide.createVisualObjectByName("java.awt.Button");
		VisualObject label = ide.createVisualObjectByName("java.awt.Label");
		form.addObject(root, null, null);
		form.addObject(button, root, null);
		form.addObject(label, root, null);
		vp.initializeInteractions(); // as the IDE does when it shows the form
		EventQueue.invokeAndWait(() -> vp.createNewInteraction(button, label));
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
		Interaction made = (Interaction) vp.getInteractions().nextElement();
		assertEquals("actionPerformed", made.getTrigger().getEvent().getActionName());
		assertSame(button, made.getTrigger().getVisualObject());
		Action action = made.getAction(0);
		Property set = (Property) action.getFirstIsAction();
		assertSame(label, set.getVisualObject());
		assertEquals("\"Hi\"", ((TextExpression) set.getArg(0)).getText());
	}
}
