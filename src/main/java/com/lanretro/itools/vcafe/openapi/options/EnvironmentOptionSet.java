/*
 * Groups environment option categories behind abstract getters. A caller reaches a setting by
 * first fetching its category here, then calling that category's getter.
 */
package com.lanretro.itools.vcafe.openapi.options;

/**
 * The environment's options.
 *
 * @see symantec.itools.vcafe.visual.PEnvironmentOptionSet
 */
public abstract class EnvironmentOptionSet {
	public abstract EnvironmentDebuggingOptions getDebuggingOptions();
	public abstract EnvironmentDisplayOptions getDisplayOptions();
	public abstract EnvironmentEditingOptions getEditingOptions();
	public abstract EnvironmentGeneralOptions getGeneralOptions();
}
