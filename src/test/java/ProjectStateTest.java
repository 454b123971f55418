import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

import com.lanretro.itools.vcafe.openapi.ProjectFile;
import com.lanretro.itools.vcafe.openapi.VisualProject;
import com.lanretro.itools.vcafe.openapi.plugin.PlugInGlobalFrame;
import symantec.itools.vcafe.interaction.parse.InteractionParserTest;
import symantec.itools.vcafe.propertylistoptions.PropertyListOptionsPanel;

// What the IDE keeps from one open or start to the next.
class ProjectStateTest
{
	// A project without forms is compiled when it opens: the Open API
	// testbed's DTClass dump reaches its classes' members. Build output (the
	// output folder, .class files beside the sources) is not a project file.
	@Test
	void projectOpensCompiledWithoutItsBuildOutput() throws Exception
	{
		File dir = Files.createTempDirectory("vcafe-open").toFile();
		Files.write(new File(dir, "Counter.java").toPath(), "public class Counter { int next() { return 1; } }\n".getBytes());
		// Not a real class file; it only has to sit beside the source and stay out of the file
		// count.
		Files.write(new File(dir, "Counter.class").toPath(), "left by a build".getBytes());
		symantec.itools.vcafe.visual.PVisualCafe ide = InteractionParserTest.ide();
		VisualProject vp = ide.openProject(dir.getPath());
		ProjectFile[] files = vp.getProjectFiles(32767);
		assertEquals(1, files.length);
		// The first declared method is reachable only because the open compiled Counter.java.
		assertEquals("next", files[0].getDeclaredClasses()[0].getDeclaredMethods()[0].getName());
		((symantec.itools.vcafe.visual.PVisualProject) vp).close();
		assertEquals(1, ide.openProject(dir.getPath()).getProjectFiles(32767).length);
	}

	// A view that shows the Property List's read-only setting, then sets it
	// as the Property List tab's checkbox and OK do.
	public static class ReadOnlyProbe extends PlugInGlobalFrame
	{
		public java.awt.Component getPlugInUI()
		{
			// Printed before it is set: the first run sees false, and the second sees true only if
			// the setting was kept.
			System.out.println("showReadOnly " + PropertyListOptionsPanel.showReadOnlyProperties());
			PropertyListOptionsPanel.setShowReadOnlyProperties(true);
			return new java.awt.Label("probe");
		}
	}

	@Test
	void persistentAttributeHoldsAfterRestart() throws Exception
	{
		// Both runs get the same new install folder, so the first run starts from the default.
		String install = "-Dvcafe.install=" + Files.createTempDirectory("vcafe-install");
		assertTrue(JavagateMainTest.run("view ProjectStateTest$ReadOnlyProbe\nquit\n", install).contains("[stdout] showReadOnly false"));
		String out = JavagateMainTest.run("view ProjectStateTest$ReadOnlyProbe\nquit\n", install);
		assertTrue(out.contains("[stdout] showReadOnly true"), out);
	}
}
