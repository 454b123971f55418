/*
 * Runs StringFinder over an in-memory Java source held by the nested Text, whose ProjectFile
 * answers only the name, the RAD flag and the link back to the source. Each literal is fetched
 * with findNextString, named with getKeyName, then replaced or marked skipped. After
 * findNextString returns null, doUpdateFile writes the choices back through setText.
 */
package symantec.itools.vcafe.localization;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanretro.itools.vcafe.openapi.ProjectFile;
import com.lanretro.itools.vcafe.openapi.Range;
import com.lanretro.itools.vcafe.openapi.SourceFile;
import com.lanretro.itools.vcafe.openapi.SourceFileListener;
import com.lanretro.itools.vcafe.openapi.VisualProject;
import com.lanretro.itools.vcafe.openapi.dtreflect.DTClass;
import com.lanretro.itools.vcafe.openapi.dtreflect.DTMember;

import java.io.File;

import org.junit.jupiter.api.Test;

/**
 * The wizard's pass over a source file: literals found with their keys,
 * replaced by getString calls, skipped with the skip comment.
 */
class StringFinderTest {

	/**
	 * Only the setLabel argument and "Second" are meant to be offered. The other literals sit
	 * inside a getString call, a getBundle call, a line comment or a char literal, and the test
	 * expects all of them to be passed over.
	 */
	static final String FRAME =
		"public class Frame1 extends java.awt.Frame {\n"
		+ "\tvoid init() {\n"
		+ "\t\tbutton1.setLabel(\"Say \\\"hi\\\"\\tnow \\101\\u00e9\");\n"
		+ "\t\tString s = frame1Bundle.getString(\"old\");\n"
		+ "\t\tjava.util.ResourceBundle b = java.util.ResourceBundle.getBundle(\"x.Bundle\");\n"
		+ "\t\t// \"in a comment\" /* \"too\" */\n"
		+ "\t\tchar c = '\"';\n"
		+ "\t\tlabel1.setText(\"Second\");\n"
		+ "\t}\n"
		+ "}\n";

	@Test
	void convertsAndSkipsLiterals() {
		Text text = new Text(FRAME, false);
		StringFinder finder = new StringFinder(text);

		assertEquals("Say \"hi\"\tnow A\\u00e9", finder.findNextString());
		// Both expected keys join the receiver to the setter name without "set", first letter
		// lowered: button1.setLabel gives button1_label, and label1.setText gives label1_text.
		assertEquals("button1_label", finder.getKeyName());
		finder.replaceCurrentToken("frame1Bundle", "button1_label");

		assertEquals("Second", finder.findNextString());
		assertEquals("label1_text", finder.getKeyName());
		// A skipped literal gets the skip comment on its own line above, at the same indent, as
		// the second contains check expects.
		finder.markStringSkipped();

		assertNull(finder.findNextString());
		finder.doUpdateFile();
		// Only the literal is replaced: the setLabel call keeps its receiver and now takes the
		// bundle lookup with the key.
		assertTrue(text.text.contains("\t\tbutton1.setLabel(frame1Bundle.getString(\"button1_label\"));\n"), text.text);
		assertTrue(text.text.contains("\t\t//@Skip when resource bundling\n\t\tlabel1.setText(\"Second\");"), text.text);

		// a second pass over the file offers nothing more
		assertNull(new StringFinder(text).findNextString());
	}

	@Test
	void leavesGeneratedBlocksOfRadFilesAlone() {
		// The same source is read once as a RAD file and once not. Only the RAD file skips the
		// literal between the INIT_CONTROLS marker and the closing //}}, so its first offer is
		// "Mine" instead of "OK".
		String source = "class Frame1 {\n"
			+ "\t//{{INIT_CONTROLS\n\tbutton1.setLabel(\"OK\");\n\t//}}\n"
			+ "\tlabel1.setText(\"Mine\");\n}\n";
		assertEquals("Mine", new StringFinder(new Text(source, true)).findNextString());
		assertEquals("OK", new StringFinder(new Text(source, false)).findNextString());
	}

	// A source file and its project file, text only
	static class Text extends SourceFile {
		String text;
		ProjectFile projectFile;

		/**
		 * rad is what the project file's isRADEnabled returns.
		 */
		Text(String text, final boolean rad) {
			this.text = text;
			projectFile = new ProjectFile() {
				public DTClass getClosestClass(int caretPosition) { return null; }
				public DTMember getClosestMember(int caretPosition) { return null; }
				public DTClass[] getDeclaredClasses() { return null; }
				public File getFile() { return null; }
				public int getFileAddedBy() { return 0; }
				public String getFullName() { return "Frame1.java"; }
				public String[] getImports() { return null; }
				public String getPackageName() { return ""; }
				public VisualProject getProject() { return null; }
				public SourceFile getSourceFile() { return Text.this; }
				public boolean isRADEnabled() { return rad; }
				public boolean isValid() { return true; }
				public void remove() { }
				public void rename(String name, boolean overwrite) { }
			};
		}

		/**
		 * Returns a copy, so edits to the buffer reach text only through setText.
		 */
		public StringBuffer getText() { return new StringBuffer(text); }
		public String getTextString() { return text; }
		public void setText(String t) { text = t; }
		public void setText(StringBuffer t) { text = t.toString(); }
		public ProjectFile getProjectFile() { return projectFile; }
		public void addSourceFileListener(SourceFileListener listener) { }
		public void removeSourceFileListener(SourceFileListener listener) { }
		public void edit() { }
		public File getFile() { return null; }
		public String getFullName() { return "Frame1.java"; }
		public String getName() { return "Frame1.java"; }
		public StringBuffer getRangeText(Range range) { return null; }
		public String getRangeTextString(Range range) { return null; }
		public Range getSelectionRange() { return null; }
		public boolean isLocked() { return false; }
		public boolean isModified() { return false; }
		public boolean isOpen() { return false; }
		public void revertToSaved() { }
		public boolean setModified(boolean modified) { return false; }
		public void setRangeText(String replace, Range range) { }
		public void setRangeText(StringBuffer replace, Range range) { }
		public void setSelectionRange(Range range) { }
	}
}
