package symantec.itools.vcafe.deployment.toolsoptions;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.lanretro.itools.vcafe.openapi.VisualCafe;

import java.lang.reflect.Constructor;
import java.nio.file.Path;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import symantec.itools.vcafe.deployment.projectoptions.ProjectOptionsAttribute;
import symantec.itools.vcafe.visual.PVisualCafe;

/**
 * J5: the Deployment tab of the environment options as the IDE runs it (getPlugInUI,
 * setVisible, the user's changes, onOk): the tool folder and FTP defaults
 * entered are kept by the IDE, shown again by the next tab, and are the defaults of a
 * project's deployment options.
 */
class ToolsOptionsTabTest
{
	@TempDir
	Path dir;

	@Test
	void toolFoldersAndFtpDefaultsKept() throws Exception
	{
		System.loadLibrary("javagate");
		PVisualCafe ide = (PVisualCafe)VisualCafe.getVisualCafe();
		if (ide == null) {
			Constructor c = PVisualCafe.class.getDeclaredConstructor();
			c.setAccessible(true);
			ide = (PVisualCafe)c.newInstance();
		}
		DeploymentToolsOptionsPlugIn tab = new DeploymentToolsOptionsPlugIn();
		DeploymentToolsOptionsPlugInUI ui = (DeploymentToolsOptionsPlugInUI)tab.getPlugInUI();
		// Shown before the fields change, as the IDE does; the next tab is likewise read only
		// after setVisible.
		tab.setVisible(true);
		String jdkBin = System.getProperty("java.home") + "/bin";
		SwingUtilities.invokeAndWait(() -> {
			ui.sunFld.setText(jdkBin);
			ui.hostFld.setText("127.0.0.1");
			// The port is typed as the text "2121" and comes back from the project options as the
			// int 2121.
			ui.portFld.setText("2121");
			ui.userFld.setText("deploy");
		});
		tab.onOk();

		DeploymentToolsOptionsPlugIn next = new DeploymentToolsOptionsPlugIn();
		DeploymentToolsOptionsPlugInUI ui2 = (DeploymentToolsOptionsPlugInUI)next.getPlugInUI();
		next.setVisible(true);
		assertEquals(jdkBin, ui2.sunFld.getText());
		assertEquals("127.0.0.1", ui2.hostFld.getText());
		assertEquals("2121", ui2.portFld.getText());

		// A fresh project with no deployment settings of its own, so its host, port and user can
		// only come from the environment defaults.
		ProjectOptionsAttribute po = new ProjectOptionsAttribute(ide.openProject(dir.toString()));
		assertEquals("127.0.0.1", po.getHost());
		assertEquals(2121, po.getPort());
		assertEquals("deploy", po.getUserID());
	}
}
