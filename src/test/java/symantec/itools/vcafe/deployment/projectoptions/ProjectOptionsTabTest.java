package symantec.itools.vcafe.deployment.projectoptions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanretro.itools.vcafe.openapi.VisualCafe;
import com.lanretro.itools.vcafe.openapi.VisualProject;

import java.awt.Frame;
import java.io.File;
import java.lang.reflect.Constructor;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import symantec.itools.vcafe.visual.PVisualCafe;
import symantec.itools.vcafe.visual.PVisualProject;

/**
 * J3: the Deployment tab of the project options as the IDE runs it (setParentFrame,
 * getPlugInUI, the user's changes on the General and Advanced pages, onOk); the
 * settings are saved with the project and read back when it is opened again.
 */
class ProjectOptionsTabTest
{
	@TempDir
	Path dir;

	@Test
	void pagesSavedWithTheProject() throws Exception
	{
		System.loadLibrary("javagate");
		PVisualCafe ide = (PVisualCafe)VisualCafe.getVisualCafe();
		if (ide == null) {
			Constructor c = PVisualCafe.class.getDeclaredConstructor();
			c.setAccessible(true);
			ide = (PVisualCafe)c.newInstance();
		}
		PVisualProject vp = (PVisualProject)ide.openProject(dir.toString());
		DeploymentProjectOptionsPlugIn tab = new DeploymentProjectOptionsPlugIn();
		tab.setParentFrame(new Frame());
		DeploymentProjectOptionsPlugInUI ui = (DeploymentProjectOptionsPlugInUI)tab.getPlugInUI();
		SwingUtilities.invokeAndWait(() -> {
			ui.generalPage.typeBox.setSelectedItem("ZIP");
			ui.generalPage.compressBox.setSelected(true);
			ui.generalPage.fileFld.setText("site.zip");
			ui.categoryBox.setSelectedItem("Advanced");
			ui.advancedPage.responseFileBox.setSelected(true);
			ui.advancedPage.responseFileFld.setText("." + File.separator + "deploy.rsp");
		});
		tab.onOk();
		vp.save();
		vp.close();

		VisualProject again = ide.openProject(dir.toString());
		ProjectOptionsAttribute a = (ProjectOptionsAttribute)again.getAttributes().getPersistentAttributeValue(ProjectOptionsAttribute.class, "Settings");
		assertEquals("ZIP", a.getType());
		assertTrue(a.isCompressed());
		assertEquals("site.zip", a.getFileName());
		assertTrue(a.isResponse());
		assertEquals("." + File.separator + "deploy.rsp", a.getResponseFile());
		assertEquals(dir.toRealPath().resolve("deploy.rsp").toString(), a.getResponseFileAbsolute());
	}
}
