/*
 * Opens the GridBag editor plug-in view on a button inside a container laid out by a
 * GridBagLayout, and checks both directions: the editor's fields show the button's constraints,
 * and a gridx typed into the editor is stored in the button's property. The first test builds the
 * panel and button through the IDE's object creation; the second loads a form from a test resource
 * and selects its okButton with typed commands. Each test finds the editor as the first child of
 * the first component in the frame that vcafehost.Views.frames holds for the view, and disposes
 * that frame at the end.
 */
package symantec.itools.vcafe.gridbagSupport;

import static org.junit.jupiter.api.Assertions.*;

import com.lanretro.itools.vcafe.openapi.VisualCafe;
import com.lanretro.itools.vcafe.openapi.VisualObject;
import com.lanretro.itools.vcafe.openapi.VisualRepository;

import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.io.File;
import java.lang.reflect.Constructor;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

import symantec.itools.vcafe.visual.PVisualCafe;

// The GridBag editor as the IDE opens it on the active object, a button in a
// panel laid out by a GridBagLayout: it shows the button's constraints, and
// gridx 1 typed with Enter sets the GBCGridX property to "1".
class GridBagEditorTest {
	@Test
	void gridxTypedSetsTheConstraintProperty() throws Exception {
		System.loadLibrary("javagate");
		PVisualCafe ide = (PVisualCafe) VisualCafe.getVisualCafe();
		if (ide == null) {
			Constructor c = PVisualCafe.class.getDeclaredConstructor();
			c.setAccessible(true);
			ide = (PVisualCafe) c.newInstance();
		}
		// A new temporary folder gives an empty project whose object library serves as the form.
		File dir = Files.createTempDirectory("vcafe-gbc").toFile();
		VisualRepository form = ide.openProject(dir.getPath()).getObjectLibrary();
		VisualObject panel = ide.createVisualObjectByName("javax.swing.JPanel");
		VisualObject button = ide.createVisualObjectByName("javax.swing.JButton");
		form.addObject(panel, null, null);
		// The button is added with the panel as its parent, so the panel's layout governs its
		// constraints.
		form.addObject(button, panel, null);
		// The layout is set after the button is added; setValueString reports whether the value
		// was accepted.
		assertTrue(panel.findProperty("layout").setValueString("GridBagLayout"));
		// The editor works on the active object, so the button is made active before the view is
		// created.
		button.setActiveObject();

		Object[] view = new Object[1];
		// The view is created on the event thread, and the one-element array carries it out of the
		// lambda.
		EventQueue.invokeAndWait(() -> view[0] = PVisualCafe.createPlugInView(GridBagEditorPlugIn.class.getName()));
		Frame frame = (Frame) vcafehost.Views.frames.get(view[0]);
		GridBagEditor editor = (GridBagEditor) ((Container) frame.getComponent(0)).getComponent(0);
		// "-1" is GridBagConstraints.RELATIVE, the default gridx of a component with untouched
		// constraints.
		assertEquals("-1", editor.xTextField.getText());
		EventQueue.invokeAndWait(() -> {
			editor.xTextField.setText("1");
			// Enter is sent as a KEY_TYPED event with '\r' after setText, all on the event thread
			// and before the frame is disposed.
			editor.xTextField.dispatchEvent(new KeyEvent(editor.xTextField, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, '\r'));
			frame.dispose();
		});
		// The property keeps the value as text, so the expected value is the string "1".
		assertEquals("1", button.findProperty("GBCGridX").getValueString());
	}

	// A form whose content pane has a GridBagLayout (its //{{INIT_CONTROLS
	// block): the editor on its button shows the constraints the block gives.
	@Test
	void formControlShowsItsConstraints() throws Exception {
		PVisualCafe ide = symantec.itools.vcafe.interaction.parse.InteractionParserTest.ide();
		java.nio.file.Path dir = Files.createTempDirectory("vcafe-gbc");
		// The form source is copied from the test class path into the project folder before the
		// project is opened, so opening reads it.
		try (java.io.InputStream in = getClass().getResourceAsStream("/menuform/MenuFrame.java")) {
			Files.copy(in, dir.resolve("MenuFrame.java"));
		}
		ide.openProject(dir.toString());
		symantec.itools.vcafe.interaction.parse.InteractionParserTest.command("select okButton");
		symantec.itools.vcafe.interaction.parse.InteractionParserTest.command("view " + GridBagEditorPlugIn.class.getName());
		// Only a GridBagEditorPlugIn key is taken, because views opened earlier in the same JVM
		// may also be in the map.
		Object view = null;
		for (Object v : vcafehost.Views.frames.keySet())
			if (v instanceof GridBagEditorPlugIn)
				view = v;
		Frame frame = (Frame) vcafehost.Views.frames.get(view);
		GridBagEditor editor = (GridBagEditor) ((Container) frame.getComponent(0)).getComponent(0);
		// Expected values from the form's block: gridx 1, gridy 2, right inset 8, anchor EAST.
		assertEquals("1", editor.xTextField.getText());
		assertEquals("2", editor.yTextField.getText());
		assertEquals("8", editor.rightTextField.getText());
		assertEquals("EAST", editor.anchorComboBox.getSelectedItem());
		EventQueue.invokeAndWait(frame::dispose);
	}
}
