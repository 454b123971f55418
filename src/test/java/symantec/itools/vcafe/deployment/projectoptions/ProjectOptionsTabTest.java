/*
 * Drives the project-level Deployment options tab through the calls the IDE makes, then checks
 * where the settings end up. Both tests get a PVisualCafe from ide(), open a project in a
 * temporary folder, build the tab's UI under a parent frame, change its controls on the Swing
 * event thread and commit them with onOk. The first test saves, closes and reopens the project and
 * reads the stored ProjectOptionsAttribute back. The second opens the Deployment view, waits for
 * the message it leaves in vcafehost.Ide, and then inspects the jar that was written.
 */
package symantec.itools.vcafe.deployment.projectoptions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanretro.itools.vcafe.openapi.VisualCafe;
import com.lanretro.itools.vcafe.openapi.VisualProject;

import java.awt.Frame;
import java.io.File;
import java.lang.reflect.Constructor;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.jar.JarFile;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import symantec.itools.vcafe.visual.PVisualCafe;
import symantec.itools.vcafe.visual.PVisualProject;

/**
 * J3: the Deployment tab of the project options as the IDE runs it (setParentFrame,
 * getPlugInUI, the user's changes on the General and Advanced pages, onOk); the
 * settings are saved with the project and read back when it is opened again.
 */
@Timeout(120)
class ProjectOptionsTabTest
{
	/**
	 * JUnit makes a fresh temporary folder for each test, so every test starts from an empty
	 * project folder.
	 */
	@TempDir
	Path dir;

	/**
	 * Loads the native javagate library, then reuses the IDE instance that VisualCafe already
	 * holds; only when there is none is one made through PVisualCafe's non-public constructor, so
	 * repeated calls in one JVM share a single instance.
	 */
	static PVisualCafe ide() throws Exception
	{
		System.loadLibrary("javagate");
		PVisualCafe ide = (PVisualCafe)VisualCafe.getVisualCafe();
		if (ide == null) {
			// The constructor cannot be reached from this package, hence setAccessible before
			// newInstance.
			Constructor c = PVisualCafe.class.getDeclaredConstructor();
			c.setAccessible(true);
			ide = (PVisualCafe)c.newInstance();
		}
		return ide;
	}

	@Test
	void pagesSavedWithTheProject() throws Exception
	{
		PVisualCafe ide = ide();
		PVisualProject vp = (PVisualProject)ide.openProject(dir.toString());
		DeploymentProjectOptionsPlugIn tab = new DeploymentProjectOptionsPlugIn();
		// The parent frame is set before getPlugInUI, in the order the IDE uses.
		tab.setParentFrame(new Frame());
		DeploymentProjectOptionsPlugInUI ui = (DeploymentProjectOptionsPlugInUI)tab.getPlugInUI();
		// invokeAndWait runs the control changes on the event thread and returns only once they
		// are done, so onOk sees all of them.
		SwingUtilities.invokeAndWait(() -> {
			ui.generalPage.typeBox.setSelectedItem("ZIP");
			ui.generalPage.compressBox.setSelected(true);
			ui.generalPage.fileFld.setText("site.zip");
			// The Advanced fields are set after switching the category, as a user would reach
			// them.
			ui.categoryBox.setSelectedItem("Advanced");
			ui.advancedPage.responseFileBox.setSelected(true);
			ui.advancedPage.responseFileFld.setText("." + File.separator + "deploy.rsp");
		});
		// onOk commits the pages into the project's settings; save writes the project and close
		// drops it, so the values read after reopening come from what was stored.
		tab.onOk();
		vp.save();
		vp.close();

		VisualProject again = ide.openProject(dir.toString());
		// The settings live as a persistent attribute keyed by the ProjectOptionsAttribute class
		// and the name "Settings".
		ProjectOptionsAttribute a = (ProjectOptionsAttribute)again.getAttributes().getPersistentAttributeValue(ProjectOptionsAttribute.class, "Settings");
		assertEquals("ZIP", a.getType());
		assertTrue(a.isCompressed());
		assertEquals("site.zip", a.getFileName());
		assertTrue(a.isResponse());
		assertEquals("." + File.separator + "deploy.rsp", a.getResponseFile());
		// The relative name is resolved against the project folder: with the folder at /t,
		// "./deploy.rsp" becomes /t/deploy.rsp; the expected value is built from the folder's real
		// path.
		assertEquals(dir.toRealPath().resolve("deploy.rsp").toString(), a.getResponseFileAbsolute());
	}

	// "Stand alone" ticked on the General page: the deployment takes in the classes the
	// project uses from its class path, found by compiling its sources.
	@Test
	void standAloneDeployment() throws Exception
	{
		// Only compiled classes go to lib and the source stays in libsrc, so the project can find
		// Helper only through its class path.
		Path lib = dir.resolve("lib");
		Path src = Files.createDirectories(dir.resolve("libsrc/libpkg")).resolve("Helper.java");
		Files.writeString(src, "package libpkg;\npublic class Helper { public static int x() { return 1; } }\n");
		// The system compiler returns 0 on success; -d writes libpkg/Helper.class under lib.
		assertEquals(0, javax.tools.ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", lib.toString(), src.toString()));
		Path folder = Files.createDirectories(dir.resolve("p"));
		PVisualProject vp = (PVisualProject)ide().openProject(folder.toString());
		// The project's class path option points at lib, where Helper must be looked up.
		vcafehost.Ide.project(vp).options.put("Directories/Class Path", lib.toString());
		Path dial = Files.createDirectories(folder.resolve("demo")).resolve("Dial.java");
		// Dial calls libpkg.Helper, which makes Helper a class the project uses.
		Files.writeString(dial, "package demo;\npublic class Dial { int v = libpkg.Helper.x(); }\n");
		vp.addFile(dial.toString(), 1, false);
		Path out = Files.createDirectories(dir.resolve("out"));

		DeploymentProjectOptionsPlugIn tab = new DeploymentProjectOptionsPlugIn();
		tab.setParentFrame(new Frame());
		DeploymentProjectOptionsPlugInUI ui = (DeploymentProjectOptionsPlugInUI)tab.getPlugInUI();
		SwingUtilities.invokeAndWait(() -> {
			ui.generalPage.standAloneBox.setSelected(true);
			// The output folder carries a trailing separator and the jar name is given apart, so
			// the jar is expected at out/p.jar.
			ui.generalPage.directoryFld.setText(out.toString() + File.separator);
			ui.generalPage.fileFld.setText("p.jar");
		});
		tab.onOk();

		// The message is cleared first, so the loop below waits only for this deployment's result.
		vcafehost.Ide.message = "";
		symantec.itools.vcafe.deployment.DeploymentPlugIn view = new symantec.itools.vcafe.deployment.DeploymentPlugIn();
		view.setParentFrame(new Frame());
		view.getPlugInUI();
		// Showing the view runs the deployment; its outcome arrives later as
		// vcafehost.Ide.message.
		view.setVisible(true);
		// Polls every 50 ms, up to 1200 times (about 60 seconds), and stops as soon as a message
		// appears; the class timeout is 120 seconds.
		for (int i = 0; i < 1200 && vcafehost.Ide.message.equals(""); i++)
			Thread.sleep(50);
		assertEquals("Deployment successful", vcafehost.Ide.message);
		try (JarFile jar = new JarFile(out.resolve("p.jar").toFile())) {
			assertNotNull(jar.getEntry("demo/Dial.class"));
			// Finding Helper's class in the jar shows that the class taken from the class path was
			// included.
			assertNotNull(jar.getEntry("libpkg/Helper.class"));
		}
	}
}
