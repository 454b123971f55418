/*
 * Runs DebugMain in a separate JVM with the native library and feeds it one script on stdin. The
 * script compiles a good and a bad source, connects, breaks in Hello, steps and evaluates a local,
 * then execs Hello and loads a class with no main. The log is checked piece by piece for each
 * command's replies.
 */
package symantec.tools.vedbg.debug;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DebugMainTest
{
	// DebugMain as the IDE starts it, with the host library: the front end of
	// the host stand-in turns typed commands into the Bridge commands and
	// prints what comes back. The program debugged is compiled in the session.
	@Test
	void compileDebugAndExecAProgram(@TempDir Path dir) throws Exception
	{
		// The breakpoint is on the sq line, so at the stop only args and n are set; after next, sq
		// holds 6 * 7 = 42, which the program then prints as sq=42.
		Files.writeString(dir.resolve("Hello.java"),
			"public class Hello {\n" +
			"    public static void main(String[] args) {\n" +
			"        int n = 6;\n" +
			"        int sq = n * 7;\n" +
			"        System.out.println(\"sq=\" + sq + \" \" + args[0]);\n" +
			"    }\n" +
			"}\n");
		// x is never declared, so the compiler reports cannot find symbol at x, column 5 after
		// four spaces on the third line.
		Files.writeString(dir.resolve("Bad.java"), "public class Bad {\n  void f() {\n    x++;\n  }\n}\n");
		// Has no main method, so the load at the end of the script must fail with the
		// could-not-find-main message.
		Files.writeString(dir.resolve("NoMain.java"), "public class NoMain {\n}\n");
		String d = dir.toString();
		String script =
			"compile -O -depend -g -d " + d + " " + d + "/Hello.java " + d + "/NoMain.java\n" +
			"compile -d " + d + " " + d + "/Bad.java\n" +
			"connect\n" +
			"bpt Hello.java 4\n" +
			"start Hello arg\n" +
			"go\n" +				// stops at the start of main
			"go\n" +				// at the breakpoint
			"stack\n" +
			"data 0\n" +
			"next\n" +
			"eval sq\n" +
			"clear Hello.java 4\n" +
			"go\n" +
			"exec Hello x\n" +
			"connect\n" +
			"load NoMain\n" +
			"quit\n";

		File log = dir.resolve("out.log").toFile();
		String classes = new File(DebugMain.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
		// The temporary folder is on the classpath so that the compiled Hello and NoMain can be
		// found.
		String cp = classes + File.pathSeparator + d;
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
		                               "-Djava.library.path=" + System.getProperty("java.library.path"),
		                               "-cp", cp, "symantec.tools.vedbg.debug.DebugMain", "0", "", d, cp, "")
		            .redirectErrorStream(true).redirectOutput(log).start();
		try (OutputStream in = p.getOutputStream())
		{
			in.write(script.getBytes(StandardCharsets.US_ASCII));
		}
		boolean ended = p.waitFor(60, TimeUnit.SECONDS);
		// Killed in any case so that a hung session cannot outlive the test; ended records whether
		// it had finished by itself within 60 seconds.
		p.destroyForcibly();
		String out = new String(Files.readAllBytes(log.toPath()), StandardCharsets.US_ASCII);

		assertTrue(ended, out);
		assertEquals(0, p.exitValue(), out);
		assertTrue(out.contains("target " + d + "/Hello.class\ntarget " + d + "/NoMain.class\ncompile 0\n"), out);
		assertTrue(out.contains("error " + d + "/Bad.java:3:5 compiler.err.cant.resolve.location\n  cannot find symbol\n"), out);
		assertTrue(out.contains("compile 1\n"), out);
		assertTrue(out.contains("connect 1\nbpt 0\nload 0 pid "), out);
		assertTrue(out.contains("go 3\ngo 3\nstack 0\n  #0 Hello.main (Hello.java:4)\n"), out);
		assertTrue(out.contains("data 0\n  java.lang.String[] args = java.lang.String[1]\n  int n = 6\n"), out);
		assertTrue(out.contains("next 2\nexpression 0\neval 0\n  int 42\nclear 0\n"), out);
		assertTrue(out.contains("[console] sq=42 arg\nterminated main\ngo 7\n"), out);
		assertTrue(out.contains("exec 0\n"), out);
		assertTrue(out.contains("sq=42 x\n"), out);
		assertTrue(out.contains("[console] Error:  could not find \"main\" in class \"NoMain\"\nload 8\n"), out);
	}
}
