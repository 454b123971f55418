package symantec.itools.vcafe.wizards.distobj;

import com.lanretro.itools.vcafe.openapi.pluginapi.PluginDialog;

// The Enterprise edition's welcome dialog, which the Welcome plug-in looks up
// by name; only for the tests (the edition's class cannot be had).
public class EnterpriseWelcomeDialog extends PluginDialog {
	/**
	 * The last one built, so the tests can find it.
	 */
	public static EnterpriseWelcomeDialog made;

	public EnterpriseWelcomeDialog() {
		super("Welcome", false);
		// The centring check in WelcomeDialogPluginTest subtracts this width of 200.
		setSize(200, 100);
		made = this;
	}
}
