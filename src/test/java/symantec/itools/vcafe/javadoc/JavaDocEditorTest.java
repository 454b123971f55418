package symantec.itools.vcafe.javadoc;

import static org.junit.jupiter.api.Assertions.*;

import com.lanretro.itools.vcafe.openapi.SourceFile;
import com.lanretro.itools.vcafe.openapi.VisualCafe;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.event.WindowEvent;
import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import symantec.itools.vcafe.plugin.JavaPlugInManager;
import symantec.itools.vcafe.visual.BaseVisualMenu;
import symantec.itools.vcafe.visual.PVisualCafe;
import symantec.itools.vcafe.visual.PVisualProject;

// The Javadoc Editor on a project of the host stand-in: the tree of
// a source file's members, a method's comment edited and written back.
class JavaDocEditorTest {
	/**
	 * Shared by every test in the class; set once before any of them runs.
	 */
	static PVisualCafe ide;

	@BeforeAll
	static void startIde() throws Exception {
		// The native library is loaded before the IDE object is asked for. If no instance exists
		// yet, one is made through the non-public constructor.
		System.loadLibrary("javagate");
		ide = (PVisualCafe) VisualCafe.getVisualCafe();
		if (ide == null) {
			Constructor c = PVisualCafe.class.getDeclaredConstructor();
			c.setAccessible(true);
			ide = (PVisualCafe) c.newInstance();
		}
	}

	/**
	 * getDeclaredMethod searches only the object's own class, so the named method must be declared
	 * there and not inherited.
	 */
	static Object call(Object o, String name, Class type, Object arg) throws Exception {
		Method m = o.getClass().getDeclaredMethod(name, type);
		m.setAccessible(true);
		return m.invoke(o, arg);
	}

	// Opens the project window's contextual menu on a file and fires its
	// "Edit Javadoc Comments" item, as the IDE does (the host's "context" and
	// "menu" commands); returns the editor's view the host then shows.
	static JavaDocPlugIn editJavadocComments(String file) throws Exception {
		Method get = Class.forName("symantec.itools.vcafe.visual.ContextMenuManager").getDeclaredMethod("getContextMenuManager");
		get.setAccessible(true);
		Object cm = get.invoke(null);
		Menu m = (Menu) call(cm, "getPluginContextMenus", int.class, 8);
		Vector v = new Vector();
		v.addElement(file);
		((BaseVisualMenu) m).onInitMenuPopup(v);
		// Every item with this label is fired, not only the first.
		for (int i = 0; i < m.getItemCount(); i++)
			if (m.getItem(i).getLabel().equals("Edit Javadoc Comments"))
				call(cm, "fireMenuItem", int.class, call(cm, "getMenuItemId", MenuItem.class, m.getItem(i)));
		// the item's action runs later on the event thread
		EventQueue.invokeAndWait(() -> { });
		// The first editor view among the host's open frames is returned; null if firing the item
		// opened none.
		for (Enumeration e = vcafehost.Views.frames.keys(); e.hasMoreElements();) {
			Object view = e.nextElement();
			if (view instanceof JavaDocPlugIn)
				return (JavaDocPlugIn) view;
		}
		return null;
	}

	// A project in a new folder holding one source file, built.
	static SourceFile builtProject(String folder, String name, String text) throws Exception {
		// A fresh folder per call keeps one test's project from seeing another's files.
		File dir = Files.createTempDirectory(folder).toFile();
		Files.write(new File(dir, name).toPath(), text.getBytes());
		PVisualProject vp = (PVisualProject) ide.openProject(dir.getPath());
		assertTrue(vp.getBuildManager().rebuildAll(false));
		// The project's first file is taken, so the folder must hold only this one source.
		return vp.getProjectFiles()[0].getSourceFile();
	}

	/**
	 * Prefix match in depth-first order, first hit wins; null if none. "set(" carries the
	 * parenthesis so a member that merely begins with "set" is not taken.
	 */
	static DefaultMutableTreeNode node(JavaDocEditor editor, String name) {
		for (Enumeration e = editor.getTreeRootNode().depthFirstEnumeration(); e.hasMoreElements();) {
			DefaultMutableTreeNode n = (DefaultMutableTreeNode) e.nextElement();
			if (n.getUserObject().toString().startsWith(name))
				return n;
		}
		return null;
	}

	// Edit Javadoc Comments on a file opens the editor on it, black on white; the
	// tree lists the class's members; the method's description and first parameter,
	// typed last, go into a comment above it, indented as the method is, when the
	// editor's window closes.
	@Test
	void methodCommentIsWrittenBack() throws Exception {
		SourceFile sf = builtProject("javadoc-editor", "Gauge.java",
			"public class Gauge {\n" +
			"    int level;\n" +
			"\n" +
			"    public int set(int value, String why) {\n" +
			"        return level = value;\n" +
			"    }\n" +
			"}\n");
		// Registered before the menu is opened, so the "Edit Javadoc Comments" item is there.
		JavaPlugInManager.getJavaPlugInManager().registerExternalPlugin(JavadocEditorPlugin.class);
		JavaDocPlugIn plugIn = editJavadocComments(sf.getFullName());
		// Swing components are read and changed only on the event thread.
		EventQueue.invokeAndWait(() -> {
			JavaDocEditor editor = plugIn.javadocEditor;
			assertNotNull(node(editor, "level"));
			editor.switchView(node(editor, "set("));
			editor.myMethodEditor.descriptionTab.descriptionTextArea.setText("Sets the level.");
			editor.myMethodEditor.descriptionTab.parameterTextArea.setText("the new level");
			// Marks the edits unsaved, so closing the window writes them back.
			editor.setDirty(true);
			assertEquals(Color.white, editor.myMethodEditor.descriptionTab.descriptionTextArea.getBackground());
			Frame f = (Frame) vcafehost.Views.frames.get(plugIn);
			f.dispatchEvent(new WindowEvent(f, WindowEvent.WINDOW_CLOSING));
		});
		// A " * " line separates description from tags, and the second parameter gets a tag with
		// no text.
		assertEquals(
			"public class Gauge {\n" +
			"    int level;\n" +
			"\n" +
			"    /**\n" +
			"     * Sets the level.\n" +
			"     * \n" +
			"     * @param value the new level\n" +
			"     * @param why\n" +
			"     */\n" +
			"    public int set(int value, String why) {\n" +
			"        return level = value;\n" +
			"    }\n" +
			"}\n", sf.getTextString());
	}

	// A method without result, parameters or exceptions hides their panels; the
	// next method's shows them again, in place and sized: returns after the
	// description, parameters below.
	@Test
	void hiddenPanelsComeBackInPlace() throws Exception {
		SourceFile sf = builtProject("javadoc-panels", "Dial.java",
			"public class Dial {\n" +
			"    public void reset() { }\n" +
			"\n" +
			"    public int turn(int steps) throws java.io.IOException {\n" +
			"        return steps;\n" +
			"    }\n" +
			"}\n");
		JavaPlugInManager.getJavaPlugInManager().registerExternalPlugin(JavadocEditorPlugin.class);
		JavaDocPlugIn plugIn = editJavadocComments(sf.getFullName());
		EventQueue.invokeAndWait(() -> {
			JavaDocEditor editor = plugIn.javadocEditor;
			// reset is shown first to hide the panels; the point is that turn brings them back.
			editor.switchView(node(editor, "reset("));
			editor.switchView(node(editor, "turn("));
			DescriptionPane d = editor.myMethodEditor.descriptionTab;
			assertTrue(d.returnPanel.getHeight() > 0 && d.parameterPanel.getHeight() > 0);
			// Three levels above the text area is the box holding the description; it must lie
			// above the return panel.
			assertTrue(d.descriptionTextArea.getParent().getParent().getParent().getY() < d.returnPanel.getY());
			assertTrue(d.returnPanel.getY() < d.parameterPanel.getY());
			assertTrue(editor.myMethodEditor.infoTab.exceptionPanel.getWidth() > 0);
			Frame f = (Frame) vcafehost.Views.frames.get(plugIn);
			f.dispatchEvent(new WindowEvent(f, WindowEvent.WINDOW_CLOSING));
		});
	}
}
