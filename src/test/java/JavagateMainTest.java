import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class JavagateMainTest
{
	// The start job: JavagateMain with the host library, typed commands on
	// standard input, the macro commands reaching the host through the natives.
	@Test
	void startsRunsMacroCommandsAndQuits() throws Exception
	{
		File log = File.createTempFile("javagate", ".log");
		log.deleteOnExit();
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
