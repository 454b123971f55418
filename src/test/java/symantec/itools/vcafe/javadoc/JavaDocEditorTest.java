package symantec.itools.vcafe.javadoc;

import static org.junit.jupiter.api.Assertions.*;

import com.lanretro.itools.vcafe.openapi.SourceFile;
import com.lanretro.itools.vcafe.openapi.VisualCafe;

import java.awt.EventQueue;
import java.io.File;
import java.lang.reflect.Constructor;
import java.nio.file.Files;
import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import symantec.itools.vcafe.visual.PVisualCafe;
import symantec.itools.vcafe.visual.PVisualProject;

// The Javadoc Editor (job 12) on a project of the host stand-in: the tree of
// a source file's members, a method's comment edited and written back.
class JavaDocEditorTest {
	static PVisualCafe ide;

	@BeforeAll
	static void startIde() throws Exception {
		System.loadLibrary("javagate");
		ide = (PVisualCafe) VisualCafe.getVisualCafe();
		if (ide == null) {
			Constructor c = PVisualCafe.class.getDeclaredConstructor();
			c.setAccessible(true);
			ide = (PVisualCafe) c.newInstance();
		}
	}

	static DefaultMutableTreeNode node(JavaDocEditor editor, String name) {
		for (Enumeration e = editor.getTreeRootNode().depthFirstEnumeration(); e.hasMoreElements();) {
			DefaultMutableTreeNode n = (DefaultMutableTreeNode) e.nextElement();
			if (n.getUserObject().toString().startsWith(name))
				return n;
		}
		return null;
	}

	// The tree lists the class's members; the method's description and first
	// parameter go into a comment above it, indented as the method is.
	@Test
	void methodCommentIsWrittenBack() throws Exception {
		File dir = Files.createTempDirectory("javadoc-editor").toFile();
		Files.write(new File(dir, "Gauge.java").toPath(), (
			"public class Gauge {\n" +
			"    int level;\n" +
			"\n" +
			"    public int set(int value, String why) {\n" +
			"        return level = value;\n" +
			"    }\n" +
			"}\n").getBytes());
		PVisualProject vp = (PVisualProject) ide.openProject(dir.getPath());
		assertTrue(vp.getBuildManager().rebuildAll(false));
		SourceFile sf = vp.getProjectFiles()[0].getSourceFile();
		sf.edit();
		EventQueue.invokeAndWait(() -> {
			JavaDocPlugIn plugIn = (JavaDocPlugIn) PVisualCafe.createPlugInView("symantec.itools.vcafe.javadoc.JavaDocPlugIn");
			JavaDocEditor editor = plugIn.javadocEditor;
			assertNotNull(node(editor, "level"));
			editor.switchView(node(editor, "set("));
			editor.myMethodEditor.descriptionTab.descriptionTextArea.setText("Sets the level.");
			editor.myMethodEditor.descriptionTab.parameterTextArea.setText("the new level");
			editor.setDirty(true);
			plugIn.close();
		});
		assertEquals(
			"public class Gauge {\n" +
			"    int level;\n" +
			"\n" +
			"    /**\n" +
			"     * Sets the level.\n" +
			"     * \n" +
			"     * @param value the new level\n" +
			"     * @param why\n" +
			"     */\n" +
			"    public int set(int value, String why) {\n" +
			"        return level = value;\n" +
			"    }\n" +
			"}\n", sf.getTextString());
	}
}
