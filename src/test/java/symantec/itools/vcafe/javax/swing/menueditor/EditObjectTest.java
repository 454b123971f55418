/*
 * Copies a menu form from the test resources into a new project folder and registers the Menu
 * Designer view with the object host through its non-public registerEditor. The test then drives
 * the IDE's command interpreter to select the menu bar and run the Edit Object macro. The designer
 * view is found among the open frames, and its map from the form's objects to live Swing objects
 * is checked.
 */
package symantec.itools.vcafe.javax.swing.menueditor;

import static org.junit.jupiter.api.Assertions.*;

import com.lanretro.itools.vcafe.openapi.VisualObject;

import java.awt.EventQueue;
import java.awt.Frame;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JMenuBar;

import org.junit.jupiter.api.Test;

import symantec.itools.vcafe.interaction.parse.InteractionParserTest;
import symantec.itools.vcafe.visual.PVisualCafe;

// A form whose JMenuBar holds two JMenus (its source): select menuBar1 and
// Object > Edit Object open the Menu Designer, registered as the start
// sequence registers it, showing both menus.
class EditObjectTest {
	// A new project folder holding the menu form.
	static Path menuForm() throws Exception {
		Path dir = Files.createTempDirectory("vcafe-menu");
		// The try block closes the resource stream once it has been copied.
		try (InputStream in = EditObjectTest.class.getResourceAsStream("/menuform/MenuFrame.java")) {
			Files.copy(in, dir.resolve("MenuFrame.java"));
		}
		return dir;
	}

	@Test
	void editObjectOpensMenuDesignerShowingBothMenus() throws Exception {
		PVisualCafe ide = InteractionParserTest.ide();
		Method register = Class.forName("symantec.itools.vcafe.visual.PVisualObjectHost").getDeclaredMethod("registerEditor", Class.class);
		register.setAccessible(true);
		// registerEditor is static and not public, so it is invoked on null after setAccessible.
		register.invoke(null, MenuEditorPlugInView.class);
		ide.openProject(menuForm().toString());
		InteractionParserTest.command("select menuBar1");
		InteractionParserTest.command("macro objectEditObject");

		Object view = null;
		// If several designer views are open, the last one the key set yields is kept.
		for (Object v : vcafehost.Views.frames.keySet())
			if (v instanceof MenuEditorPlugInView)
				view = v;
		assertNotNull(view);
		Frame frame = (Frame) vcafehost.Views.frames.get(view);
		MenuEditor editor = ((MenuEditorPlugInView) view).menuEditor;
		VisualObject bar = editor.getSelectedJMenuBar();
		assertEquals("menuBar1", bar.getName());
		JMenuBar shown = (JMenuBar) editor.visualToJavaObject.get(bar);
		assertEquals("File", shown.getMenu(0).getText());
		assertEquals("Edit", shown.getMenu(1).getText());
		// After the two real menus, the bar holds a DummyObject at index 2.
		assertTrue(shown.getMenu(2) instanceof DummyObject);
		// The frame is disposed on the event thread so later tests find no leftover designer.
		EventQueue.invokeAndWait(frame::dispose);
	}
}
