/*
 * Exposes general environment settings through abstract getters: two strings, one int and one
 * boolean. Nothing can be set through this class.
 */
package com.lanretro.itools.vcafe.openapi.options;

/**
 * The environment's general options.
 *
 * @see symantec.itools.vcafe.visual.options.PEnvironmentGeneralOptions
 */
public abstract class EnvironmentGeneralOptions extends OptionSetCategory {
	public abstract String getLookForSourceFilesInPath();
	public abstract int getOnStartup();
	public abstract String getUseTheseHelpFiles();
	public abstract boolean isMDIDevelopmentEnvironment();
}
