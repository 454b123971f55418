import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import com.lanretro.itools.vcafe.openapi.VisualCafe;
import com.lanretro.itools.vcafe.openapi.VisualProject;
import com.lanretro.itools.vcafe.openapi.plugin.PlugInGlobalFrame;
import symantec.itools.vcafe.plugin.JavaPlugInManager;

class JavagateMainTest
{
	// A plug-in view that prints what it is handed: the IDE root, the project
	// and the plug-ins the start sequence registered.
	public static class Probe extends PlugInGlobalFrame
	{
		/**
		 * Null until setProject; getPlugInUI dereferences it, so the host has to call setProject
		 * before asking for the UI.
		 */
		VisualProject project;

		public void setProject(VisualProject p)
		{
			project = p;
		}

		public java.awt.Component getPlugInUI()
		{
			String plugins = "";
			try
			{
				// Reads JavaPlugInManager's private plugins list. If that field is renamed or is
				// no longer a Vector, the exception text replaces the names and the
				// InteractionParser check fails.
				java.lang.reflect.Field f = JavaPlugInManager.class.getDeclaredField("plugins");
				f.setAccessible(true);
				for (Object p : (java.util.Vector) f.get(JavaPlugInManager.getJavaPlugInManager()))
					plugins += " " + p.getClass().getName();
			}
			catch (Exception e)
			{
				plugins = e.toString();
			}
			System.out.println("probe: " + VisualCafe.getVisualCafe().getClass().getName() + " "
			                   + project.getFile().getParentFile().getName() + " " + project.getProjectFiles(32767).length
			                   + " plug-ins:" + plugins);
			return new java.awt.Label("probe");
		}
	}

	/**
	 * Starts JavagateMain in a fresh VM, feeds it the input and returns its merged output; fails
	 * unless it exits 0 within 60 seconds.
	 */
	static String run(String input, String... options) throws Exception
	{
		File log = File.createTempFile("javagate", ".log");
		log.deleteOnExit();
		java.util.List<String> cmd = new java.util.ArrayList<>();
		cmd.add(System.getProperty("java.home") + "/bin/java");
		cmd.add("-Djava.library.path=" + System.getProperty("java.library.path"));
		// Placed before the main class, so each option reaches the child VM as a -D system
		// property rather than as a program argument.
		cmd.addAll(java.util.Arrays.asList(options));
		cmd.add("-cp");
		cmd.add(System.getProperty("java.class.path"));
		cmd.add("JavagateMain");
		// Output goes to a file, not a pipe, so the child cannot stall on a full pipe while this
		// thread only waits.
		Process p = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(log).start();
		try (OutputStream in = p.getOutputStream())
		{
			in.write(input.getBytes(StandardCharsets.US_ASCII));
		}
		boolean ended = p.waitFor(60, TimeUnit.SECONDS);
		// Kills a child that hung. ended is asserted before exitValue, which would throw for a
		// process that has not yet ended.
		p.destroyForcibly();
		String out = new String(Files.readAllBytes(log.toPath()), StandardCharsets.US_ASCII);
		assertTrue(ended, out);
		assertEquals(0, p.exitValue(), out);
		return out;
	}

	// The start job with a project folder: the IDE root is the PVisualCafe,
	// the project is opened from the folder, the internal plug-ins are
	// registered, and a typed command opens a plug-in view, whose code runs.
	@Test
	void startsWithProjectAndOpensPlugInView() throws Exception
	{
		File dir = Files.createTempDirectory("vcafe-start").toFile();
		Files.write(new File(dir, "Hello.java").toPath(), "class Hello {}\n".getBytes());
		String out = run("view JavagateMainTest$Probe\nview NoSuchView\nquit\n", "-Dvcafe.project=" + dir);
		assertTrue(out.contains("[stdout] probe: symantec.itools.vcafe.visual.PVisualCafe " + dir.getName() + " 1 plug-ins:"), out);
		assertTrue(out.contains("symantec.itools.vcafe.interaction.parse.InteractionParser"), out);
		assertTrue(out.contains("vcafe-host: view JavagateMainTest$Probe open"), out);
		assertTrue(out.contains("vcafe-host: no plug-in view NoSuchView"), out);
	}

	// A source file made frontmost (edit) and converted from the source editor's
	// contextual menu: File > Save All writes it, Project > Build compiles it.
	@Test
	void editedSourceIsSavedAndBuilt() throws Exception
	{
		File dir = Files.createTempDirectory("vcafe-edit").toFile();
		File source = new File(dir, "Old.java");
		// The old com.sun.java.swing name is what the 12918 conversion rewrites to javax.swing.
		Files.write(source.toPath(), "import com.sun.java.swing.JPanel;\nclass Old { JPanel p; }\n".getBytes());
		String out = run("edit Old.java\ncontext 9\nmenu 12918\nmacro fileSaveAll\nmacro projectBuild\nquit\n", "-Dvcafe.project=" + dir);
		assertTrue(out.contains("  12918 Convert to JFC 1.1 Package Names\n"), out);
		assertEquals("import javax.swing.JPanel;\nclass Old { JPanel p; }\n", new String(Files.readAllBytes(source.toPath())));
		assertTrue(new File(dir, "classes/Old.class").isFile(), out);
	}

	// The start job: JavagateMain with the host library, typed commands on
	// standard input, the macro commands reaching the host through the natives.
	@Test
	void startsRunsMacroCommandsAndQuits() throws Exception
	{
		File log = File.createTempFile("javagate", ".log");
		log.deleteOnExit();
		// The class path is only the folder or jar JavagateMain was loaded from, not the whole
		// test class path.
		String classes = new File(JavagateMain.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
		                               "-Djava.library.path=" + System.getProperty("java.library.path"),
		                               "-cp", classes, "JavagateMain")
		            .redirectErrorStream(true).redirectOutput(log).start();
		try (OutputStream in = p.getOutputStream())
		{
			in.write(("macro searchGotoLine 10\n"
			          + "macro executeCommand editUndo\n"
			          + "macro executeCommand noSuchCommand\n"
			          + "quit\n").getBytes(StandardCharsets.US_ASCII));
		}
		boolean ended = p.waitFor(60, TimeUnit.SECONDS);
		p.destroyForcibly();
		String out = new String(Files.readAllBytes(log.toPath()), StandardCharsets.US_ASCII);

		assertTrue(ended, out);
		assertEquals(0, p.exitValue(), out);
		// id and arguments of BaseVisualCafeCommand.searchGotoLine
		assertTrue(out.contains("macro 1235 [10]\n"), out);
		// by name: the names the start sequence gave MacroCommander
		assertTrue(out.contains("macro 544 null\n"), out);
		// an unknown name: MacroCommander's message, through System.out in the message window
		assertTrue(out.contains("[stdout] MacroCommander:executeCommand:java.lang.NullPointerException"), out);
	}
}
