package symantec.itools.vcafe.inioptions;

import static org.junit.jupiter.api.Assertions.*;

import com.lanretro.itools.vcafe.openapi.VisualCafe;

import java.awt.Window;
import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import symantec.itools.vcafe.visual.PVisualCafe;

// The INI options tab reads <install>/bin/sc.ini into its fields and
// class path table; OK writes the changes back (class path entries under the
// install folder relative to %@P%, the bin folder).
@Timeout(60)
class INIOptionsPlugInTest {
	@TempDir
	Path install;

	@Test
	void readsAndRewritesScIni() throws Exception {
		// The IDE root is fetched and made only after the javagate library is loaded.
		System.loadLibrary("javagate");
		PVisualCafe ide = (PVisualCafe) VisualCafe.getVisualCafe();
		// Another test in the same JVM may already have made the IDE root; a new one is made
		// through the private constructor only when none exists.
		if (ide == null) {
			Constructor c = PVisualCafe.class.getDeclaredConstructor();
			c.setAccessible(true);
			ide = (PVisualCafe) c.newInstance();
		}
		// the host answers the install folder the property names; the IDE keeps the first answer
		System.setProperty("vcafe.install", install.toString());
		// Clearing the kept answer makes the IDE ask the host again, so it takes this test's
		// temporary folder and not one kept from an earlier test.
		Field f = PVisualCafe.class.getDeclaredField("installDirectory");
		f.setAccessible(true);
		f.set(ide, null);

		// The path is canonical and ends in a separator so that the entries read back compare
		// equal as text, e.g. "/tmp/x/" + "a.jar".
		String dir = install.toFile().getCanonicalPath() + File.separator;
		File ini = new File(install.toFile(), "bin/sc.ini");
		ini.getParentFile().mkdirs();
		Files.writeString(ini.toPath(), "[Environment]\nCLASSPATH=" + dir + "a.jar;" + dir + "b.jar\nVCAFE_IVM_MX=64M\n");

		INIOptionsPlugIn tab = new INIOptionsPlugIn();
		INIOptionsPlugInUI ui = (INIOptionsPlugInUI) tab.getPlugInUI();
		tab.setVisible(true);
		assertEquals("Internal VM", tab.getTitle());
		assertEquals(dir + "a.jar," + dir + "b.jar", tab.automationPerform(1, ","));
		assertEquals("64M", ui.maxHeapFld.getText());
		assertEquals("Enabled", ui.jitBox.getSelectedItem());

		// the first entry is selected when the tab opens
		ui.downBtn.doClick();
		ui.maxHeapFld.setText("96M");
		ui.jitBox.setSelectedItem("Disabled");

		// OK tells that the change takes effect at the next start; the test closes the message
		Thread ok = new Thread(tab::onOk);
		// OK runs on its own thread because the message it shows is modal and would block the
		// test; the loop closes every dialog shown until OK returns.
		ok.start();
		while (ok.isAlive()) {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing())
					SwingUtilities.invokeAndWait(w::dispose);
			ok.join(50);
		}
		String sep = File.separator;
		// The Down click moved a.jar below b.jar. Entries under the install folder are saved as
		// %@P%/../name because %@P% is the bin folder, and the JIT set to Disabled writes
		// JAVA_COMPCMD=DIS.
		assertEquals("[Environment]\nCLASSPATH=%@P%" + sep + ".." + sep + "b.jar;%@P%" + sep + ".." + sep + "a.jar\n"
		             + "VCAFE_IVM_MX=96M\nJAVA_COMPCMD=DIS\n", Files.readString(ini.toPath()));
		// the tab reads the file again
		assertEquals(dir + "b.jar," + dir + "a.jar", tab.automationPerform(1, ","));
	}

	// sc.ini read twice, with its class path on two lines: each line is written once, the
	// class path on the first
	@Test
	void rewritesEachLineOnce() throws Exception {
		File ini = new File(install.toFile(), "bin/sc.ini");
		ini.getParentFile().mkdirs();
		Files.writeString(ini.toPath(), "[Environment]\nCLASSPATH=a.jar\nCLASSPATH=b.jar\n");
		VisualCafeINI sc = new VisualCafeINI(install.toString());
		sc.load();
		// A second load must not add the file's lines again; the save must join both CLASSPATH
		// lines into one.
		sc.load();
		sc.save();
		assertEquals("[Environment]\nCLASSPATH=a.jar;b.jar\n", Files.readString(ini.toPath()));
	}
}
