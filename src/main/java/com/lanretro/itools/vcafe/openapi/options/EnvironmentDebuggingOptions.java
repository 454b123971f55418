/*
 * Exposes the environment's debugging settings through abstract getters: two int values and two
 * boolean flags. No setters are declared here.
 */
package com.lanretro.itools.vcafe.openapi.options;

/**
 * The environment's debugging options.
 *
 * @see symantec.itools.vcafe.visual.options.PEnvironmentDebuggingOptions
 */
public abstract class EnvironmentDebuggingOptions extends OptionSetCategory {
	public abstract int getRunTimeEditing();
	public abstract int getValueTipsDelay();
	public abstract boolean isEnableValueTips();
	public abstract boolean isSwitchToDebugWorkspaceOnRun();
}
