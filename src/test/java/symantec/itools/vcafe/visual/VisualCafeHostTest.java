package symantec.itools.vcafe.visual;

import static org.junit.jupiter.api.Assertions.*;

import com.lanretro.itools.vcafe.openapi.ProjectAdapter;
import com.lanretro.itools.vcafe.openapi.ProjectFile;
import com.lanretro.itools.vcafe.openapi.Range;
import com.lanretro.itools.vcafe.openapi.SourceFile;
import com.lanretro.itools.vcafe.openapi.VisualCafe;
import com.lanretro.itools.vcafe.openapi.VisualProject;
import com.lanretro.itools.vcafe.openapi.VisualMenuItem;
import com.lanretro.itools.vcafe.openapi.VisualObject;
import com.lanretro.itools.vcafe.openapi.VisualProperty;
import com.lanretro.itools.vcafe.openapi.dtreflect.DTClass;
import com.lanretro.itools.vcafe.openapi.dtreflect.DTListener;
import com.lanretro.itools.vcafe.openapi.dtreflect.DTMethod;
import com.lanretro.itools.vcafe.openapi.pluginapi.Plugin;
import com.lanretro.itools.vcafe.openapi.pluginapi.PluginOptionTab;

import java.awt.EventQueue;
import java.awt.Menu;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import symantec.itools.vcafe.plugin.JavaPlugInManager;

// The Open API jobs of the IDE root and the project model, through the host
// stand-in's library as the IDE ran them.
class VisualCafeHostTest {
	/**
	 * There is one IDE root, shared by all tests in the class.
	 */
	static PVisualCafe ide;

	@BeforeAll
	static void startIde() throws Exception {
		System.loadLibrary("javagate");
		ide = (PVisualCafe) VisualCafe.getVisualCafe();
		if (ide == null) {
			Constructor c = PVisualCafe.class.getDeclaredConstructor();
			c.setAccessible(true);
			ide = (PVisualCafe) c.newInstance();
		}
	}

	/**
	 * Each call opens a new folder holding only X.java, and opening it makes it the target
	 * project.
	 */
	static PVisualProject project(String source) throws IOException {
		File dir = Files.createTempDirectory("vcafe-test").toFile();
		Files.write(new File(dir, "X.java").toPath(), source.getBytes());
		return (PVisualProject) ide.openProject(dir.getPath());
	}

	// A source file's text through the API, saved to disk by the
	// project; a listener's veto stops the save and the listeners after it.
	@Test
	void sourceTextRoundTripAndSaveVeto() throws Exception {
		PVisualProject vp = project("class X {}\n");
		assertSame(vp, ide.getTargetProject());
		ProjectFile pf = vp.getProjectFiles()[0];
		assertEquals("X.java", pf.getFile().getName());
		SourceFile sf = pf.getSourceFile();
		// Start 6, length 1 covers the X just after "class ", which is six characters.
		sf.setRangeText("Y", new Range(6, 1));
		assertEquals("class Y {}\n", sf.getTextString());
		assertTrue(sf.isModified());

		Vector told = new Vector();
		ProjectAdapter veto = new ProjectAdapter() {
			public boolean aboutToSaveProject(VisualProject p) { told.addElement("veto"); return false; }
		};
		ProjectAdapter later = new ProjectAdapter() {
			public boolean aboutToSaveProject(VisualProject p) { told.addElement("later"); return true; }
			public void doneSavingProject(VisualProject p) { told.addElement("saved"); }
		};
		vp.addProjectListener(later);
		vp.addProjectListener(veto);   // the latest listener is asked first
		vp.save();
		// The veto stopped the save, so the disk still holds X.
		assertEquals("class X {}\n", new String(Files.readAllBytes(pf.getFile().toPath())));
		assertFalse(told.contains("later"), told.toString());
		vp.removeProjectListener(veto);
		// Without the veto the save goes through: Y is written, doneSavingProject is told and the
		// modified flag clears.
		vp.save();
		assertEquals("class Y {}\n", new String(Files.readAllBytes(pf.getFile().toPath())));
		assertTrue(told.contains("saved"), told.toString());
		assertFalse(sf.isModified());
	}

	// A form object made from its bean class: a property set as text
	// reads back and goes into the instance the object makes.
	@Test
	void formObjectPropertiesRoundTrip() throws Exception {
		VisualObject vo = ide.createVisualObjectByName("java.awt.Button");
		assertEquals("button1", vo.getName());
		VisualProperty label = vo.findProperty("label");
		label.setValueString("OK");
		assertEquals("OK", label.getValueString());
		// A value set as text is no longer the default.
		assertFalse(label.isDefault());
		assertNull(vo.findProperty("noSuchProperty"));
		// The instance gets the property values set on the object.
		java.awt.Button b = (java.awt.Button) vo.instantiate(null);
		assertEquals("OK", b.getLabel());
		// The event is found by its method name and maps to its listener interface and add method.
		SVisualEvent e = ((PVisualObject) vo).getEvent("actionPerformed");
		assertEquals("java.awt.event.ActionListener", e.getInterfaceName());
		assertEquals("addActionListener", e.getMethodName());
	}

	// A project class: built through javax.tools, found by name; its members
	// come from the compiled class, their source ranges (comment included)
	// from the file's text.
	@Test
	void projectClassBuiltAndReflected() throws Exception {
		String source = "class X {\n  int a;\n  /** doc */\n  void m() { a++; }\n}\n";
		PVisualProject vp = project(source);
		// Members come from the compiled class, so the build must succeed first.
		assertTrue(vp.getBuildManager().rebuildAll(false));
		DTClass x = vp.getDTClassObject("X");
		assertTrue(x.isProjectClass());
		// Index 0 is m, the only declared method; the implicit constructor is not among the
		// methods.
		DTMethod m = x.getDeclaredMethods()[0];
		assertEquals("m", m.getName());
		assertSame(x, m.getDeclaringClass());
		Range r = m.getSourceRange();
		// The range starts at the newline ending "  int a;" (index 18) and runs 33 characters, so
		// the doc comment is included. The javadoc range is index 21, length 10.
		assertEquals("\n  /** doc */\n  void m() { a++; }", source.substring(r.getStart(), r.getStart() + r.getLength()));
		Range d = m.getJavadocRange();
		assertEquals("/** doc */", source.substring(d.getStart(), d.getStart() + d.getLength()));
		assertEquals("java.lang.Object", x.getSuperclass().getName());
		// An unknown class name gives null.
		assertNull(vp.getDTClassObject("Y"));
	}

	// After an edit and a build the class's members are the new ones and the
	// DT listeners are told; each variable of a two-variable field has its range.
	@Test
	void classMembersAfterABuild() throws Exception {
		PVisualProject vp = project("public class X {\n  int x, y;\n}\n");
		assertTrue(vp.getBuildManager().rebuildAll(false));
		DTClass x = vp.getDTClassObject("X");
		// Both variables of "int x, y;" are separate fields, in declaration order.
		assertEquals("x", x.getDeclaredFields()[0].getName());
		assertEquals("y", x.getDeclaredFields()[1].getName());
		assertEquals(0, x.getDeclaredFields()[1].getJavadocRange().getLength());   // none before the declaration
		Vector told = new Vector();
		// The listener gets the file that was built; one build of X.java tells it once.
		DTListener l = (p, f, reason) -> told.addElement(f.getFile().getName());
		ide.addDTListener(l);
		vp.getProjectFiles()[0].getSourceFile().setText("public class X {\n  int x, y;\n  public void m() { }\n}\n");
		assertTrue(vp.getBuildManager().rebuildAll(false));
		ide.removeDTListener(l);
		assertEquals("[X.java]", told.toString());
		// The class is fetched again after the build, so it has the new method m.
		assertNotNull(vp.getDTClassObject("X").getMethod("m", new String[0]));
	}

	// Persistent attributes are kept in the project folder and read back
	// when the folder is opened again.
	@Test
	void persistentAttributesSurviveReopening() throws Exception {
		PVisualProject vp = project("class X {}\n");
		// The attribute is keyed by class and name.
		vp.getAttributes().setPersistentAttributeValue(VisualCafeHostTest.class, "colour", "blue");
		File dir = vp.getFile().getParentFile();
		// Closing writes the attributes into the folder and leaves this project object invalid.
		vp.close();
		assertFalse(vp.isValid());
		VisualProject again = ide.openProject(dir.getPath());
		assertEquals("blue", again.getAttributes().getPersistentAttributeValue(VisualCafeHostTest.class, "colour"));
	}

	// An item a plug-in adds to the source editor's contextual menu or to
	// the IDE's menu bar gets an id in the IDE's range and fires when the IDE selects it.
	@Test
	void contextualMenuItemFires() {
		Vector fired = new Vector();
		VisualMenuItem item = new VisualMenuItem("Probe");
		item.addActionListener(e -> fired.addElement(e.getActionCommand()));
		ide.getContextualMenu(9).add(item);
		Menu m = ContextMenuManager.getContextMenuManager().getPluginContextMenus(9);
		int id = ContextMenuManager.getContextMenuManager().getMenuItemId(item);
		// Plug-in items get ids from 12918 to 13017, a range of 100.
		assertTrue(id >= 12918 && id <= 13017, "" + id);
		assertSame(ide.getContextualMenu(9), m);
		ContextMenuManager.getContextMenuManager().fireMenuItem(id);
		assertEquals("[Probe]", fired.toString());
		// A menu that no plug-in has added to is null.
		assertNull(ContextMenuManager.getContextMenuManager().getPluginContextMenus(15));

		// an item added to the IDE's menu bar: the IDE's menu holds it, under an id
		VisualMenuItem main = new VisualMenuItem("Main");
		main.addActionListener(e -> fired.addElement(e.getActionCommand()));
		Menu file = ide.getMenuBar().getMenu(0);
		file.add(main);
		// The new item is appended last in the IDE's own menu.
		assertSame(main, file.getItem(file.getItemCount() - 1));
		MenuManager mm = MainMenuManager.getMenuManager();
		mm.fireMenuItem(mm.getMenuItemId(main));
		assertEquals("[Probe, Main]", fired.toString());
	}

	// The environment options open with the tab a plug-in adds; OK goes to it.
	@Test
	void optionsTabsAndOk() {
		Vector pressed = new Vector();
		ide.addOptionsMenuItemListener(5, e -> {
			ide.getOptionsWindow().add(new PluginOptionTab("Probe"));
			ide.getOptionsWindow().addActionListener(a -> pressed.addElement(a.getActionCommand()));
		});
		// Item 4 has no plug-in listener, so its options open with no plug-in pages.
		OptionsHelper.getOptionsHelper().fireMenuItem(4);
		assertNull(OptionsHelper.getOptionsHelper().getOptionsPane().getPages());
		OptionsHelper.getOptionsHelper().fireMenuItem(5);
		assertEquals("Probe", OptionsHelper.getOptionsHelper().getOptionsPane().getPages()[0].getTitle());
		OptionsHelper.getOptionsHelper().getOptionsPane().onOk();
		// OK reaches the window's listeners with the command "Okay".
		assertEquals("[Okay]", pressed.toString());
	}

	/**
	 * save writes the state bytes, and restore reads every byte it is given.
	 */
	static class Saving implements Plugin {
		byte[] state;
		boolean destroyed;
		Saving(String s) { state = s.getBytes(); }
		public void init() { }
		public void getPluginInfo() { }
		public void save(OutputStream out, boolean temporary) {
			try { out.write(state); } catch (IOException e) { }
		}
		public void restore(InputStream in, boolean temporary) {
			try { state = in.readAllBytes(); } catch (IOException e) { }
		}
		public void destroy() { destroyed = true; }
	}

	static class Other extends Saving {
		Other() { super("other"); }
	}

	// Each plug-in gets its own saved bytes back; destroy reaches them all.
	@Test
	void pluginStateSaveRestoreDestroy() {
		JavaPlugInManager m = JavaPlugInManager.getJavaPlugInManager();
		Saving a = new Saving("first");
		Other b = new Other();
		m.registerPlugin(a);
		m.registerPlugin(b);
		// Other extends Saving, yet each plug-in must get back only its own bytes. The states are
		// cleared first so that only the restore can refill them.
		byte[] bytes = m.savePlugins(false);
		a.state = null;
		b.state = null;
		m.restorePlugins(bytes, true);
		assertEquals("first", new String(a.state));
		assertEquals("other", new String(b.state));
		// destroyPlugins calls destroy on every registered plug-in.
		m.destroyPlugins();
		assertTrue(a.destroyed && b.destroyed);
	}

	// Runnables handed to the IDE run in order on its main UI thread;
	// the waiting form returns once its Runnable has run, also when the caller
	// is the AWT event thread (as plug-ins' menu actions are).
	@Test
	@Timeout(10)
	void runsInMainUIThreadInOrder() throws Exception {
		Vector ran = new Vector();
		Thread caller = Thread.currentThread();
		// This is called from the test thread without waiting, yet it must still run before the
		// second task.
		ide.runInMainUIThread(() -> ran.addElement("first " + (Thread.currentThread() != caller)));
		// The waiting form is called from the event thread itself and must neither block it nor
		// run the task on it; the 10 s timeout catches a hang.
		EventQueue.invokeAndWait(() ->
			ide.runInMainUIThreadAndWait(() -> ran.addElement("second " + !EventQueue.isDispatchThread())));
		assertEquals("[first true, second true]", ran.toString());
	}
}
