/*
 * Reads the "General" environment settings through the shared OptionsDelegate, mixing string,
 * integer and boolean lookups under this one category; setShowWelcomeDialog is its only setter.
 */
package symantec.itools.vcafe.visual.options;

import com.lanretro.itools.vcafe.openapi.options.EnvironmentGeneralOptions;

public final class PEnvironmentGeneralOptions extends EnvironmentGeneralOptions {

	final static String OPTIONS_CATEGORY = "General";

	/**
	 * Set by the constructor; every accessor calls through it, so it must not be null.
	 */
	OptionsDelegate optionsDelegate;

	public PEnvironmentGeneralOptions(OptionsDelegate delegate) {
		optionsDelegate = delegate;
	}

	private static final String LOOK_FOR_SOURCE_FILES_IN_PATH = "Look for source files in path";
	/**
	 * Returns the delegate's string as is; no splitting into separate paths happens here.
	 */
	public String getLookForSourceFilesInPath() {
		return optionsDelegate.getOptionString(OPTIONS_CATEGORY, LOOK_FOR_SOURCE_FILES_IN_PATH);
	}

	private static final String ON_STARTUP = "On Startup";
	public int getOnStartup() {
		return optionsDelegate.getOptionInt(OPTIONS_CATEGORY, ON_STARTUP);
	}

	private static final String USE_THESE_HELP_FILES = "Use these help files";
	public String getUseTheseHelpFiles() {
		return optionsDelegate.getOptionString(OPTIONS_CATEGORY, USE_THESE_HELP_FILES);
	}

	private static final String MDI_DEVELOPMENT_ENVIRONMENT = "MDI Development Environment";
	public boolean isMDIDevelopmentEnvironment() {
		return optionsDelegate.isOptionBoolean(OPTIONS_CATEGORY, MDI_DEVELOPMENT_ENVIRONMENT);
	}

	private static final String SHOW_WELCOME_DIALOG = "Show Welcome Dialog";
	public boolean isShowWelcomeDialog() {
		return optionsDelegate.isOptionBoolean(OPTIONS_CATEGORY, SHOW_WELCOME_DIALOG);
	}

	/**
	 * The stored key names JFC 1.0.3 while the getter below says Swing; only this string decides
	 * which entry is read.
	 */
	private final static String USE_JFC103_PACKAGE_NAMES = "Use JFC 1.0.3 Package Names";
	public boolean isUseSwing103PackageNames() {
		return optionsDelegate.isOptionBoolean(OPTIONS_CATEGORY, USE_JFC103_PACKAGE_NAMES);
	}

	/*
	 * Sets the show welcome dialog flag value. A value of true
	 * indicates that the dialog is to be shown on startup.
	 * @param show flag value.
	 */
	public void setShowWelcomeDialog(boolean show) {
		// Writes under the same category and key that isShowWelcomeDialog reads.
		optionsDelegate.setOptionBoolean(OPTIONS_CATEGORY, SHOW_WELCOME_DIALOG, show);
	}
}
