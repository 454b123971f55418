/*
 * Checks JavaDocParser in three ways. The first test builds a project whose source has one
 * commented and one uncommented method, and reads their comments through the class objects. The
 * second splits one full comment string into its prefix, description and tags. The third feeds
 * edge inputs to the constructor and to the static scanSourceForJavadoc and firstSentence helpers.
 * Only the first test needs an IDE object; the other two work on plain strings.
 */
package symantec.itools.vcafe.javadoc;

import static org.junit.jupiter.api.Assertions.*;

import com.lanretro.itools.vcafe.openapi.SourceFile;
import com.lanretro.itools.vcafe.openapi.VisualCafe;
import com.lanretro.itools.vcafe.openapi.dtreflect.DTClass;
import com.lanretro.itools.vcafe.openapi.dtreflect.DTMethod;

import java.io.File;
import java.lang.reflect.Constructor;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.jupiter.api.Test;

import symantec.itools.vcafe.visual.PVisualCafe;
import symantec.itools.vcafe.visual.PVisualProject;

// JavaDocParser: the comment of a member of a project source, the
// tags of a comment, and comments that are missing or malformed.
class JavaDocParserTest {

	// The first sentence of a method's comment, as the Interaction Wizard
	// shows it; a method without a comment has none.
	@Test
	void memberCommentOfAProjectSource() throws Exception {
		// Loads the native library before any IDE call; when getVisualCafe returns null, the IDE
		// is built through its private no-argument constructor.
		System.loadLibrary("javagate");
		PVisualCafe ide = (PVisualCafe) VisualCafe.getVisualCafe();
		if (ide == null) {
			Constructor c = PVisualCafe.class.getDeclaredConstructor();
			c.setAccessible(true);
			ide = (PVisualCafe) c.newInstance();
		}
		File dir = Files.createTempDirectory("javadoc-parser").toFile();
		Files.write(new File(dir, "Dial.java").toPath(), (
			"public class Dial {\n" +
			"    /**\n" +
			"     * Turns the dial. Slowly.\n" +
			"     * @param steps how far\n" +
			"     */\n" +
			"    public void turn(int steps) { }\n" +
			"\n" +
			"    public void stop() { }\n" +
			"}\n").getBytes());
		// rebuildAll must succeed so that the project has a class object for Dial; the assertions
		// below expect turn at index 0 and stop at index 1.
		PVisualProject vp = (PVisualProject) ide.openProject(dir.getPath());
		assertTrue(vp.getBuildManager().rebuildAll(false));
		DTClass dial = vp.getDTClassObject("Dial");
		SourceFile sf = dial.getSourceFile();
		DTMethod[] methods = dial.getDeclaredMethods();
		assertEquals("turn", methods[0].getName());
		// With a single parameter, getParameterNames gives just its name as one string.
		assertEquals("steps", methods[0].getParameterNames());
		// Only the first sentence comes back, without its period: "Turns the dial. Slowly." gives
		// "Turns the dial".
		assertEquals("Turns the dial", JavaDocParser.getJavadocString(sf, methods[0]));
		assertEquals("stop", methods[1].getName());
		// A method with no comment above it gives an empty string, not null.
		assertEquals("", JavaDocParser.getJavadocString(sf, methods[1]));
	}

	@Test
	void tagsOfAComment() {
		// The text starts with four spaces before the opening marker, and getPrefix returns
		// exactly those spaces.
		JavaDocParser p = new JavaDocParser(
			"    /**\n" +
			"     * Sets the level.\n" +
			"     *\n" +
			"     * @param value the new level\n" +
			"     * @return the old level\n" +
			"     * @exception java.io.IOException when it breaks\n" +
			"     * @since 1.1\n" +
			"     * @see Gauge#get()\n" +
			"     * @deprecated use put\n" +
			"     */");
		assertEquals("    ", p.getPrefix());
		// getComment keeps the whole description with its period, unlike the first sentence given
		// by getJavadocString; the blank star line is not part of it.
		assertEquals("Sets the level.", p.getComment());
		// Two-part tags come back as lists of name and text, so "@param value the new level" gives
		// [value, the new level].
		assertEquals("[value, the new level]", p.getParameters().toString());
		assertEquals("the old level", p.getReturn());
		assertEquals("[java.io.IOException, when it breaks]", p.getThrows().toString());
		// Single-part tags such as since and deprecated come back as plain strings.
		assertEquals("1.1", p.getSince());
		assertEquals("[Gauge#get()]", p.getSees().toString());
		assertEquals("use put", p.getDeprecated());
	}

	// A tag without text gives an empty entry; a comment never closed, or
	// code before the comment, is no comment.
	@Test
	void missingAndMalformedComments() {
		// Both tags have no text. The empty @param still yields one entry with an empty name and
		// text, while the empty @return reads as null, the same as the absent @deprecated.
		JavaDocParser p = new JavaDocParser("/** @param\n @return */");
		assertEquals("", p.getComment());
		assertEquals("[, ]", p.getParameters().toString());
		assertNull(p.getReturn());
		assertNull(p.getDeprecated());
		// scanSourceForJavadoc gives null when the comment has no closing marker, and also when
		// code comes before it.
		assertNull(JavaDocParser.scanSourceForJavadoc("/** Never closed.\n void f() { }"));
		assertNull(JavaDocParser.scanSourceForJavadoc("int x; /** Too late. */"));
		// Blank lines and line comments before the comment are passed over; here the result begins
		// with a single space and stops right after the closing marker.
		assertEquals(" /** Kept. */", JavaDocParser.scanSourceForJavadoc("\n  // line\n  /** Kept. */ void f() { }"));
		// A null input to firstSentence gives an empty string rather than null.
		assertEquals("", JavaDocParser.firstSentence(null));
		assertEquals("Write to info", new JavaDocParser("/** Write to info@ */").getComment());
	}
}
