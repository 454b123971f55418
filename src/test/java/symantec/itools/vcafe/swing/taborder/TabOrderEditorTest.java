/*
 * Boots the IDE root and opens a project in a fresh temp folder. In its object library it builds a
 * JPanel holding three JButtons and makes the first button active. The TabOrderPlugInView is
 * created on the event thread, and its editor lists the three buttons. Selecting, moving down and
 * pressing OK all run in one event-thread task.
 */
package symantec.itools.vcafe.swing.taborder;

import static org.junit.jupiter.api.Assertions.*;

import com.lanretro.itools.vcafe.openapi.VisualCafe;
import com.lanretro.itools.vcafe.openapi.VisualObject;
import com.lanretro.itools.vcafe.openapi.VisualRepository;

import java.awt.EventQueue;
import java.io.File;
import java.lang.reflect.Constructor;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

import symantec.itools.vcafe.visual.PVisualCafe;

// The Tab Order editor as the IDE opens it on the active object of a form
// with three buttons left to right: moving the second one down and pressing
// OK links each button's nextFocusableComponent to the next in the new order.
class TabOrderEditorTest {
	@Test
	void reorderSetsTheReferencesInTheNewOrder() throws Exception {
		System.loadLibrary("javagate");
		PVisualCafe ide = (PVisualCafe) VisualCafe.getVisualCafe();
		if (ide == null) {
			Constructor c = PVisualCafe.class.getDeclaredConstructor();
			c.setAccessible(true);
			ide = (PVisualCafe) c.newInstance();
		}
		File dir = Files.createTempDirectory("vcafe-tab").toFile();
		VisualRepository form = ide.openProject(dir.getPath()).getObjectLibrary();
		VisualObject root = ide.createVisualObjectByName("javax.swing.JPanel");
		form.addObject(root, null, null);
		VisualObject[] b = new VisualObject[3];
		for (int i = 0; i < 3; i++) {
			b[i] = ide.createVisualObjectByName("javax.swing.JButton");
			// x = 10 + 50*i gives 10, 60 and 110, so the buttons stand left to right in index
			// order.
			b[i].findProperty("x").setValueString(String.valueOf(10 + 50 * i));
			form.addObject(b[i], root, null);
		}
		b[0].setActiveObject();

		TabOrderPlugInView[] view = new TabOrderPlugInView[1];
		EventQueue.invokeAndWait(() -> view[0] = (TabOrderPlugInView) PVisualCafe.createPlugInView(TabOrderPlugInView.class.getName()));
		TabOrderEditor editor = view[0].tabOrderEditor;
		assertEquals(3, editor.jList1.getModel().getSize());
		EventQueue.invokeAndWait(() -> {
			editor.jList1.setSelectedIndex(1);
			editor.jDownButton.doClick();
			editor.jOKButton.doClick();
		});
		// The order after the move is b0, b2, b1. So b0 points to b2, b2 to b1, and b1 wraps
		// around to b0.
		assertEquals(b[2].getObjectID(), b[0].findProperty("ipnnextFocusableComponent").getReferencedVisualObjectID());
		assertEquals(b[1].getObjectID(), b[2].findProperty("ipnnextFocusableComponent").getReferencedVisualObjectID());
		assertEquals(b[0].getObjectID(), b[1].findProperty("ipnnextFocusableComponent").getReferencedVisualObjectID());
	}
}
