package symantec.tools.javac;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MainTest {

	/** The IDE's output stream: text and errors (JavaIDDE needs the host library). */
	static class Sink extends ByteArrayOutputStream implements ErrorConsumer {
		List<String> errors = new ArrayList<>();

		public void pushError(String file, int line, int column, String code, String text, String detail) {
			errors.add(file + "|" + line + "|" + code + "|" + text);
		}
	}

	@Test
	void compileReportsErrorsAndWritesClasses(@TempDir Path dir) throws Exception {
		Path bad = dir.resolve("Bad.java");
		Files.writeString(bad, "public class Bad {\n  void f() {\n    undefinedName++;\n  }\n}\n");
		Sink out = new Sink();
		assertFalse(new Main(out, "javac").compile(new String[] { "-d", dir.toString(), bad.toString() }));
		assertEquals(1, out.errors.size(), out.errors.toString());
		String e[] = out.errors.get(0).split("\\|");
		assertEquals(bad.toString(), e[0]);
		assertEquals("3", e[1]);
		assertTrue(e[2].startsWith("compiler.err"), e[2]);
		assertTrue(e[3].contains("cannot find symbol"), e[3]);

		// -O and -depend are JDK 1.1 options the IDE still passes
		Path good = dir.resolve("Good.java");
		Files.writeString(good, "public class Good { class Inner { } }\n");
		out = new Sink();
		assertTrue(new Main(out, "javac").compile(new String[] { "-O", "-depend", "-d", dir.toString(), good.toString() }));
		assertEquals(List.of(), out.errors);
		assertTrue(Files.exists(dir.resolve("Good.class")));
		assertTrue(Files.exists(dir.resolve("Good$Inner.class")));
	}
}
