/*
 * Runs the localization plug-ins against projects opened in one IDE object, which all tests share
 * and which startIde builds once. Each test writes sources into a new temporary folder, and three
 * of them first compile into its classes subfolder. The test then opens the folder as a project
 * and drives a wizard or dialog on the event thread by clicking its buttons. Afterwards it reads
 * back the project's source text, files and supported locales. The plug-ins find their target
 * through shared IDE state, the selected files and the project's locales, so tests clear
 * vcafehost.Ide.selectedFiles around their own selection.
 */
package symantec.itools.vcafe.localization;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanretro.itools.vcafe.openapi.ProjectFile;
import com.lanretro.itools.vcafe.openapi.VisualCafe;

import java.awt.EventQueue;
import java.awt.Frame;
import java.io.File;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.tools.ToolProvider;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import symantec.itools.vcafe.visual.PVisualCafe;
import symantec.itools.vcafe.visual.PVisualProject;

// The localization jobs through the plug-ins, with the host stand-in's library:
// the wizard converts a literal of the selected file and skips one, Add Locale
// copies the bundle, Delete Locale removes the copy.
class LocalizationJobsTest {
	/**
	 * Set once before all tests and shared by them.
	 */
	static PVisualCafe ide;

	@BeforeAll
	static void startIde() throws Exception {
		// Loads the native library before any IDE call; if no IDE exists yet, one is built through
		// the private constructor.
		System.loadLibrary("javagate");
		ide = (PVisualCafe) VisualCafe.getVisualCafe();
		if (ide == null) {
			Constructor c = PVisualCafe.class.getDeclaredConstructor();
			c.setAccessible(true);
			ide = (PVisualCafe) c.newInstance();
		}
	}

	@Test
	void wizardThenAddAndDeleteLocale() throws Exception {
		File dir = Files.createTempDirectory("vcafe-loc").toFile();
		// The demo folder makes the class demo.Frame1, so its bundle is named demo.Frame1Bundle.
		File source = new File(dir, "demo/Frame1.java");
		source.getParentFile().mkdirs();
		Files.write(source.toPath(), ("package demo;\n\npublic class Frame1 extends java.awt.Frame\n{\n"
			+ "\tjava.awt.Button button1 = new java.awt.Button();\n\n\tpublic Frame1()\n\t{\n"
			+ "\t\tbutton1.setLabel(\"OK\");\n\t\tsetTitle(\"Skip me\");\n\t}\n}\n").getBytes());
		// the host knows the classes of the project from its output folder
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", new File(dir, "classes").getPath(), source.getPath()));
		PVisualProject vp = (PVisualProject) ide.openProject(dir.getPath());
		// A bare Frame only serves as the parent of each plug-in's UI and is never shown.
		Frame frame = new Frame();
		// Frame1.java selected in the project window's Files tab
		vp.setSelectedTab(2);
		symantec.itools.vcafe.interaction.parse.InteractionParserTest.command("select " + source.getPath());

		// One-element arrays let the event-thread lambdas hand the UI objects back to the test
		// thread.
		LocalizationWizard[] wizard = new LocalizationWizard[1];
		EventQueue.invokeAndWait(() -> {
			LocalizationWizardPlugin plugin = new LocalizationWizardPlugin();
			plugin.setParentFrame(frame);
			wizard[0] = (LocalizationWizard) plugin.getPlugInUI();
		});
		// The wizard opens on the first literal, OK, and proposes a key from the field name and
		// the property: button1 and label give button1_label.
		assertEquals("OK", wizard[0].currentStringTextArea.getText());
		assertEquals("button1_label", wizard[0].resourceKeyTextField.getText());
		// Convert replaces the literal and moves on to the next one.
		EventQueue.invokeAndWait(() -> wizard[0].convertButton.doClick());
		assertEquals("Skip me", wizard[0].currentStringTextArea.getText());
		// Skip leaves the literal in place and marks its line with a //@Skip comment, as checked
		// below.
		EventQueue.invokeAndWait(() -> wizard[0].skipButton.doClick());
		EventQueue.invokeAndWait(() -> wizard[0].closeButton.doClick());
		// Clears the selection so that later tests do not see Frame1.java as selected.
		vcafehost.Ide.selectedFiles.removeAllElements();

		// The bundle field is named after the class with a lowercase first letter, so Frame1 gives
		// frame1Bundle.
		String text = vp.getProjectFile(source.getCanonicalPath()).getSourceFile().getTextString();
		assertTrue(text.contains("button1.setLabel(frame1Bundle.getString(\"button1_label\"));"), text);
		assertTrue(text.contains("static java.util.ResourceBundle frame1Bundle = java.util.ResourceBundle.getBundle(\"demo.Frame1Bundle\");"), text);
		assertTrue(text.contains("//@Skip when resource bundling\n\t\tsetTitle(\"Skip me\");"), text);

		// the bundle compiles and gives the string
		vp.save();
		// Frame1Bundle.java must be on disk after the save for this compile; the output goes to a
		// separate folder.
		File classes = Files.createTempDirectory("vcafe-loc-classes").toFile();
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", classes.getPath(),
			source.getPath(), new File(dir, "demo/Frame1Bundle.java").getPath()));
		// A new class loader over that folder finds demo.Frame1Bundle, and Locale.ROOT picks the
		// base bundle with no suffix.
		ResourceBundle bundle = ResourceBundle.getBundle("demo.Frame1Bundle", Locale.ROOT,
			new URLClassLoader(new URL[] { classes.toURI().toURL() }));
		assertEquals("OK", bundle.getString("button1_label"));

		LocaleSelector[] selector = new LocaleSelector[1];
		EventQueue.invokeAndWait(() -> {
			LocaleSelectorPlugin plugin = new LocaleSelectorPlugin();
			plugin.setParentFrame(frame);
			selector[0] = (LocaleSelector) plugin.getPlugInUI();
			// Choosing German and Add records the locale in the project and adds
			// Frame1Bundle_de.java, a copy of the bundle with the class renamed to match.
			selector[0].localeComboBox.setSelectedItem("German");
			selector[0].addButton.doClick();
		});
		assertEquals("German", vp.getSupportedLocales()[0]);
		String german = new File(dir, "demo/Frame1Bundle_de.java").getCanonicalPath();
		ProjectFile de = vp.getProjectFile(german);
		assertNotNull(de);
		assertTrue(de.getSourceFile().getTextString().contains("class Frame1Bundle_de extends"));

		// German is the only locale at this point, so deleting the first one empties the list and
		// takes the _de file out of the project.
		deleteFirstLocale(frame);
		assertEquals(0, vp.getSupportedLocales().length);
		assertNull(vp.getProjectFile(german));
	}

	// Delete Locale, as the IDE opens it, deletes the first locale of its list.
	static void deleteFirstLocale(Frame frame) throws Exception {
		EventQueue.invokeAndWait(() -> {
			DeleteLocaleDialogPlugin plugin = new DeleteLocaleDialogPlugin();
			plugin.setParentFrame(frame);
			DeleteLocaleDialog dialog = (DeleteLocaleDialog) plugin.getPlugInUI();
			// Index 0 is whichever locale the dialog lists first.
			dialog.localeList.setSelectedIndex(0);
			dialog.deleteButton.doClick();
		});
	}

	// An empty list bundle <name><code>.java in dir for each code.
	static void writeBundles(File dir, String name, String... codes) throws Exception {
		// An empty code gives the base bundle, so "" and "_de" produce Panel3Bundle.java and
		// Panel3Bundle_de.java.
		for (String code : codes)
			Files.write(new File(dir, name + code + ".java").toPath(),
				("public class " + name + code + " extends java.util.ListResourceBundle {\n"
				 + "\tpublic Object[][] getContents() { return new Object[0][]; }\n}\n").getBytes());
	}

	// Delete Locale's removals and the project's locales hold at the next open.
	@Test
	void deleteLocaleHoldsAtNextOpen() throws Exception {
		File dir = Files.createTempDirectory("vcafe-loc").toFile();
		writeBundles(dir, "Panel3Bundle", "", "_de", "_fr");
		PVisualProject vp = (PVisualProject) ide.openProject(dir.getPath());
		// German is added before French; the reopened project keeping only French shows that
		// German was the one deleted.
		vp.addSupportedLocale("German");
		vp.addSupportedLocale("French");
		deleteFirstLocale(new Frame());
		// Closing and reopening shows that the removal was stored, not only held in memory.
		vp.close();

		vp = (PVisualProject) ide.openProject(dir.getPath());
		assertEquals("[French]", java.util.Arrays.toString(vp.getSupportedLocales()));
		assertNull(vp.getProjectFile(new File(dir, "Panel3Bundle_de.java").getCanonicalPath()));
		assertNotNull(vp.getProjectFile(new File(dir, "Panel3Bundle_fr.java").getCanonicalPath()));
	}

	// A project file without a dot in its name does not stop Delete Locale.
	@Test
	void deleteLocaleBesideAFileWithoutExtension() throws Exception {
		File dir = Files.createTempDirectory("vcafe-loc").toFile();
		// A file name with no dot sits among the project files while the locale is deleted.
		Files.write(new File(dir, "Makefile").toPath(), "all:\n".getBytes());
		writeBundles(dir, "Panel4Bundle", "", "_de");
		PVisualProject vp = (PVisualProject) ide.openProject(dir.getPath());
		vp.addSupportedLocale("German");
		deleteFirstLocale(new Frame());
		assertEquals(0, vp.getSupportedLocales().length);
		assertNull(vp.getProjectFile(new File(dir, "Panel4Bundle_de.java").getCanonicalPath()));
	}

	// localizeCode: every literal of the project's source files at once
	@Test
	void localizeCodeConvertsEveryFile() throws Exception {
		File dir = Files.createTempDirectory("vcafe-loc").toFile();
		// The source is compiled into the project's classes from outside the folder, then copied
		// in and added with addFile.
		File source = new File(Files.createTempDirectory("vcafe-loc-src").toFile(), "Panel1.java");
		Files.write(source.toPath(), "public class Panel1 {\n\tString a = \"One\";\n\tString b = \"Two\";\n}\n".getBytes());
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", new File(dir, "classes").getPath(), source.getPath()));
		PVisualProject vp = (PVisualProject) ide.openProject(dir.getPath());
		File added = new File(dir, "Panel1.java");
		Files.copy(source.toPath(), added.toPath());
		vp.addFile(added, 1, false, 2, 1);

		// Without the wizard, each literal becomes its own key: "One" is stored under the key One,
		// as the bundle check below shows.
		LocalizationWizard.localizeCode();

		String text = vp.getProjectFile(added.getCanonicalPath()).getSourceFile().getTextString();
		assertTrue(text.contains("a = panel1Bundle.getString(\"One\");\n\tString b = panel1Bundle.getString(\"Two\");"), text);
		assertTrue(text.contains("static java.util.ResourceBundle panel1Bundle = java.util.ResourceBundle.getBundle(\"Panel1Bundle\");"), text);
		// The new bundle is created in the project folder and added to the project.
		String bundle = vp.getProjectFile(new File(dir, "Panel1Bundle.java").getCanonicalPath()).getSourceFile().getTextString();
		assertTrue(bundle.contains("{\"One\", \"One\"},") && bundle.contains("{\"Two\", \"Two\"},"), bundle);
	}

	// The wizard as the IDE opens it (view command) with nothing selected and
	// no source window in front: it works on the project's source files.
	@Test
	void wizardFromViewWithNothingSelected() throws Exception {
		File dir = Files.createTempDirectory("vcafe-loc").toFile();
		File source = new File(dir, "Panel2.java");
		Files.write(source.toPath(), "public class Panel2 {\n\tString a = \"Hi\";\n}\n".getBytes());
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", new File(dir, "classes").getPath(), source.getPath()));
		ide.openProject(dir.getPath());
		// Clears any selection left by earlier tests so that the wizard falls back to the
		// project's source files.
		vcafehost.Ide.selectedFiles.removeAllElements();

		LocalizationWizardPlugin[] view = new LocalizationWizardPlugin[1];
		// createPlugInView shows the wizard in a frame of its own, which is recorded in
		// vcafehost.Views.frames.
		EventQueue.invokeAndWait(() -> view[0] = (LocalizationWizardPlugin) PVisualCafe.createPlugInView(LocalizationWizardPlugin.class.getName()));
		LocalizationWizard wizard = (LocalizationWizard) view[0].getPlugInUI();
		Frame frame = (Frame) vcafehost.Views.frames.get(view[0]);
		assertTrue(wizard.isShowing());
		assertEquals("Hi", wizard.currentStringTextArea.getText());
		// Closes the wizard, then disposes its frame, both on the event thread.
		EventQueue.invokeAndWait(() -> {
			wizard.closeButton.doClick();
			frame.dispose();
		});
	}
}
