package symantec.itools.vcafe.htmlviewer;

import static org.junit.jupiter.api.Assertions.*;

import com.lanretro.itools.vcafe.openapi.VisualCafe;

import java.awt.EventQueue;
import java.awt.Menu;
import java.awt.MenuItem;
import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.file.Files;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.event.HyperlinkEvent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import symantec.itools.vcafe.plugin.JavaPlugInManager;
import symantec.itools.vcafe.visual.BaseVisualMenu;
import symantec.itools.vcafe.visual.PVisualCafe;
import symantec.itools.vcafe.visual.PVisualProject;
import symantec.itools.vcafe.visual.options.PDirectoriesOptions;

// The Javadoc Viewer on a project of the host stand-in.
class JavadocViewerTest {

	/**
	 * getDeclaredMethod finds only methods declared on the object's own class, not inherited ones;
	 * private methods are opened by setAccessible.
	 */
	static Object call(Object o, String name, Class type, Object arg) throws Exception {
		Method m = o.getClass().getDeclaredMethod(name, type);
		m.setAccessible(true);
		return m.invoke(o, arg);
	}

	// Opens a contextual menu on a selection and fires its "View Javadoc"
	// item, as the IDE does (the host's "context" and "menu" commands).
	static void viewJavadoc(int menu, String selection) throws Exception {
		// The context menu manager is reached through its private static getter.
		Method get = Class.forName("symantec.itools.vcafe.visual.ContextMenuManager").getDeclaredMethod("getContextMenuManager");
		get.setAccessible(true);
		Object cm = get.invoke(null);
		Menu m = (Menu) call(cm, "getPluginContextMenus", int.class, menu);
		Vector v = new Vector();
		v.addElement(selection);
		((BaseVisualMenu) m).onInitMenuPopup(v);
		for (int i = 0; i < m.getItemCount(); i++) {
			MenuItem item = m.getItem(i);
			// The label keeps the "&" mnemonic marker; a disabled item is never fired.
			if (item.getLabel().equals("&View Javadoc") && item.isEnabled())
				call(cm, "fireMenuItem", int.class, call(cm, "getMenuItemId", MenuItem.class, item));
		}
		// the item's action runs later on the event thread
		EventQueue.invokeAndWait(() -> { });
		// A second empty task waits out one more round of queued event-thread work.
		EventQueue.invokeAndWait(() -> { });
	}

	// View Javadoc on a project class whose page is missing makes the project's
	// javadoc with the JDK's tool and shows the class's page; a stale page is
	// made again; a link on the page is followed; an unknown class is not found.
	@Test
	@Timeout(60)
	void classJavadocIsMadeShownAndFollowed() throws Exception {
		System.loadLibrary("javagate");
		PVisualCafe ide = (PVisualCafe) VisualCafe.getVisualCafe();
		if (ide == null) {
			Constructor c = PVisualCafe.class.getDeclaredConstructor();
			c.setAccessible(true);
			ide = (PVisualCafe) c.newInstance();
		}
		File dir = Files.createTempDirectory("javadoc-viewer").toFile();
		File source = new File(dir, "demo/Gauge.java");
		source.getParentFile().mkdirs();
		Files.write(source.toPath(), "package demo;\n/** A gauge. */\npublic class Gauge {\n}\n".getBytes());
		PVisualProject vp = (PVisualProject) ide.openProject(dir.getPath());
		((PDirectoriesOptions) vp.getOptionSet().getDirectoriesOptions()).setJavadocDocumentationDirectory("javadoc");
		// The build must succeed before the viewer can make the javadoc.
		assertTrue(vp.getBuildManager().rebuildAll(false));
		// Registered so the contextual menu offers the View Javadoc item.
		JavaPlugInManager.getJavaPlugInManager().registerExternalPlugin(JavadocViewerPlugin.class);

		viewJavadoc(6, "demo.Gauge");
		HTMLViewerUI found = null;
		// The viewer is looked up among the open frames after the first View Javadoc.
		for (Enumeration e = vcafehost.Views.frames.keys(); e.hasMoreElements();) {
			Object view = e.nextElement();
			if (view instanceof HTMLViewerPlugin)
				found = (HTMLViewerUI) ((HTMLViewerPlugin) view).getPlugInUI();
		}
		HTMLViewerUI ui = found;
		// Alerts are turned off so no dialog waits for an answer during the test.
		ui.setDisableAlerts(true);
		File page = new File(dir, "javadoc/demo/Gauge.html");
		// The shown document is the page's URI with the "#_top_" anchor added.
		assertEquals(page.toURI() + "#_top_", ui.getDocumentString());
		assertTrue(new String(Files.readAllBytes(page.toPath())).contains("A gauge."));

		URL link = new File(dir, "javadoc/demo/package-summary.html").toURI().toURL();
		EventQueue.invokeAndWait(() -> ui.hyperlinkUpdate(new HyperlinkEvent(ui, HyperlinkEvent.EventType.ACTIVATED, link)));
		assertEquals(link.toString(), ui.getDocumentString());

		Files.write(source.toPath(), "package demo;\n/** A fresh gauge. */\npublic class Gauge {\n}\n".getBytes());
		// Set 10 s past the page's time, so the source is plainly newer even on coarse file time
		// resolution and the page is stale.
		source.setLastModified(page.lastModified() + 10000);
		viewJavadoc(6, "demo.Gauge");
		assertTrue(new String(Files.readAllBytes(page.toPath())).contains("A fresh gauge."));

		viewJavadoc(6, "demo.Missing");
		// An unknown class leaves the shown page unchanged.
		assertEquals(page.toURI() + "#_top_", ui.getDocumentString());
	}

	// The message for a class (1) whose documentation is not found names it.
	@Test
	void notFoundMessageNamesTheClass() {
		ResourceBundle b = ResourceBundle.getBundle("symantec.itools.vcafe.htmlviewer.HTMLViewerResourceBundle");
		// Argument 0 is the count, 1 here, and argument 1 the class name, which the message
		// quotes.
		assertEquals("The documentation for class 'demo.Nothing' was not found.",
			MessageFormat.format(b.getString(HTMLViewerResourceBundle.NOT_FOUND_MESSAGE), new Object[] { new Long(1), "demo.Nothing" }));
	}
}
