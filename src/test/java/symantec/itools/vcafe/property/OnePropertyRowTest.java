/*
 * Boots the IDE root through the host library and builds a Button form object with a red
 * background. A test Color editor is registered and a OnePropertyRow is attached to the property.
 * The "..." press runs on its own thread while the modal PropertyDialog is answered on the event
 * thread. Expected strings come from the registered editor itself. Each test unregisters the
 * editor at its end.
 */
package symantec.itools.vcafe.property;

import static org.junit.jupiter.api.Assertions.*;

import com.lanretro.itools.vcafe.openapi.VisualCafe;
import com.lanretro.itools.vcafe.openapi.VisualObject;
import com.lanretro.itools.vcafe.openapi.VisualProperty;

import java.awt.Color;
import java.awt.Component;
import java.awt.Panel;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;
import java.beans.PropertyEditorSupport;
import java.lang.reflect.Constructor;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import symantec.itools.vcafe.visual.PVisualCafe;
import symantec.itools.vcafe.visual.PVisualProperty;

// A row edits one property of a form object through its property
// editor: a colour in the editor's dialog behind "...", a label as text; the
// row answers the editor's Java initialization string.
@Timeout(60)
class OnePropertyRowTest {
	// A colour editor with a dialog (the IDE's own edits colours natively).
	public static class SwatchEditor extends PropertyEditorSupport {
		/**
		 * The tests expect a custom-editor type to get a PropertyDotDotDot. Being paintable gives
		 * its button an icon, and TextSwatchEditor turns that off to get a text field.
		 */
		public boolean supportsCustomEditor() { return true; }
		public boolean isPaintable() { return true; }
		public Component getCustomEditor() { return new Panel(); }
		/**
		 * The text form is red,green,blue: blue gives 0,0,255. The initialization string wraps
		 * that text in a Color constructor call.
		 */
		public String getAsText() { Color c = (Color) getValue(); return c == null ? null : c.getRed() + "," + c.getGreen() + "," + c.getBlue(); }
		public void setAsText(String s) { String[] v = s.split(","); setValue(new Color(Integer.parseInt(v[0]), Integer.parseInt(v[1]), Integer.parseInt(v[2]))); }
		public String getJavaInitializationString() { return "new java.awt.Color(" + getAsText() + ")"; }
	}

	/**
	 * Asks whichever editor is registered for Color at the time, so the expected string follows
	 * the test editor's format.
	 */
	static String init(Color c) {
		PropertyEditor e = PropertyEditorManager.findEditor(Color.class);
		e.setValue(c);
		return e.getJavaInitializationString();
	}

	// Makes the IDE root if no test made it yet.
	static void ideRoot() throws Exception {
		// The library is loaded before VisualCafe is asked. The root is built once through
		// PVisualCafe's private constructor, and later calls find it.
		System.loadLibrary("javagate");
		if (VisualCafe.getVisualCafe() == null) {
			Constructor c = PVisualCafe.class.getDeclaredConstructor();
			c.setAccessible(true);
			c.newInstance();
		}
	}

	// Presses the row's "..." and chooses blue in the dialog it opens.
	static void chooseBlue(PropertyDotDotDot dots) throws Exception {
		// doClick blocks while the modal dialog is open, so it runs on its own thread. Every 50 ms
		// this thread looks for a showing PropertyDialog and, on the event thread, sets blue and
		// presses OK, until the press returns.
		Thread press = new Thread(dots.dotButton::doClick);
		press.start();
		while (press.isAlive()) {
			for (Window w : Window.getWindows())
				if (w instanceof PropertyDialog && w.isShowing())
					SwingUtilities.invokeAndWait(() -> {
						dots.editor.setValue(Color.blue);
						((PropertyDialog) w).okButton.doClick();
					});
			press.join(50);
		}
	}

	@Test
	void editsAColourInTheDialogAndATextInTheField() throws Exception {
		ideRoot();
		// Replaces the Color editor lookup so the row gets a dialog editor for the background.
		PropertyEditorManager.registerEditor(Color.class, SwatchEditor.class);
		VisualObject button = ((PVisualCafe) VisualCafe.getVisualCafe()).createVisualObjectByName("java.awt.Button");
		VisualProperty background = button.findProperty("background");
		((PVisualProperty) background).setPropertyValue(Color.red);
		Frame frame = new Frame();
		OnePropertyRow row = new OnePropertyRow();
		row.setParentFrame(frame);
		row.setProperty(button, background, "button1", null);
		// The row puts its editor component first in propPanel. The cast expects the "..." form
		// for this editor.
		PropertyDotDotDot dots = (PropertyDotDotDot) row.propPanel.getComponent(0);
		assertNotNull(dots.dotButton.getIcon());
		assertEquals(init(Color.red), row.getJavaInitializationString());

		chooseBlue(dots);
		assertEquals(init(Color.blue), row.getJavaInitializationString());
		frame.dispose();

		row.setProperty(button, button.findProperty("label"), "button1", null);
		PropertyTextField field = (PropertyTextField) row.propPanel.getComponent(0);
		field.setText("Hi");
		// A key release follows setText, as typing would. The row then answers the text as a
		// quoted Java literal.
		field.keyReleased(new KeyEvent(field, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_I, 'i'));
		assertEquals("\"Hi\"", row.getJavaInitializationString());
		// Unregistering restores the default Color lookup so later tests do not get this editor.
		PropertyEditorManager.registerEditor(Color.class, null);
	}

	public static class TextSwatchEditor extends SwatchEditor {
		public boolean isPaintable() { return false; }
	}

	// A colour the "..." row shows as text: the text follows the dialog.
	@Test
	void textOfTheDotsRowFollowsTheDialog() throws Exception {
		ideRoot();
		PropertyEditorManager.registerEditor(Color.class, TextSwatchEditor.class);
		VisualObject button = ((PVisualCafe) VisualCafe.getVisualCafe()).createVisualObjectByName("java.awt.Button");
		((PVisualProperty) button.findProperty("background")).setPropertyValue(Color.red);
		OnePropertyRow row = new OnePropertyRow();
		row.setParentFrame(new Frame());
		row.setProperty(button, button.findProperty("background"), "button1", null);
		PropertyDotDotDot dots = (PropertyDotDotDot) row.propPanel.getComponent(0);
		chooseBlue(dots);
		assertEquals("0,0,255", dots.textField.getText());
		PropertyEditorManager.registerEditor(Color.class, null);
	}
}
