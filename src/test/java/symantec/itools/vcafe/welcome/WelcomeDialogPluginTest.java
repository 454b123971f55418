/*
 * Runs the welcome plug-in's init twice on the shared IDE object, first with the show-welcome
 * option off and then on, and tells the runs apart by the static field where the test dialog class
 * keeps the last instance built.
 */
package symantec.itools.vcafe.welcome;

import static org.junit.jupiter.api.Assertions.*;

import com.lanretro.itools.vcafe.openapi.VisualCafe;

import java.awt.Toolkit;
import java.lang.reflect.Constructor;

import org.junit.jupiter.api.Test;

import symantec.itools.vcafe.visual.PVisualCafe;
import symantec.itools.vcafe.visual.options.PEnvironmentGeneralOptions;
import symantec.itools.vcafe.wizards.distobj.EnterpriseWelcomeDialog;

// At start the Welcome plug-in shows the Enterprise welcome dialog,
// centred, if the "Show Welcome Dialog" option is on; with it off, nothing.
class WelcomeDialogPluginTest {
	@Test
	void showsEnterpriseDialogOnlyWhenOptionIsOn() throws Exception {
		System.loadLibrary("javagate");
		if (VisualCafe.getVisualCafe() == null) {
			Constructor c = PVisualCafe.class.getDeclaredConstructor();
			c.setAccessible(true);
			c.newInstance();
		}
		PEnvironmentGeneralOptions options = (PEnvironmentGeneralOptions) VisualCafe.getVisualCafe().getEnvironmentOptionSet().getGeneralOptions();
		// Cleared first, so a dialog left from an earlier run cannot pass the off case.
		EnterpriseWelcomeDialog.made = null;
		options.setShowWelcomeDialog(false);
		new WelcomeDialogPlugin().init();
		assertNull(EnterpriseWelcomeDialog.made);

		options.setShowWelcomeDialog(true);
		new WelcomeDialogPlugin().init();
		EnterpriseWelcomeDialog d = EnterpriseWelcomeDialog.made;
		try {
			assertTrue(d.isShowing());
			// The dialog is 200 wide, so on a 1920-wide screen centring puts it at (1920 - 200) /
			// 2 = 860.
			assertEquals((Toolkit.getDefaultToolkit().getScreenSize().width - 200) / 2, d.getX());
		} finally {
			options.setShowWelcomeDialog(false);
			d.dispose();
		}
	}
}
