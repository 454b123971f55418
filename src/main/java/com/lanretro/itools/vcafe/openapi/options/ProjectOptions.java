/*
 * Declares one boolean project option with an abstract getter and setter pair.
 */
package com.lanretro.itools.vcafe.openapi.options;

/**
 * A project's project options.
 *
 * @see symantec.itools.vcafe.visual.options.PProjectOptions
 */
public abstract class ProjectOptions extends OptionSetCategory {
	public abstract boolean isGenerateSwing103PackageNames();
	public abstract void setGenerateSwing103PackageNames(boolean value);
}
