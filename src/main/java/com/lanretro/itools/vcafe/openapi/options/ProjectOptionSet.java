/*
 * Groups a project's compiler, directory and project option categories behind abstract getters,
 * one per category.
 */
package com.lanretro.itools.vcafe.openapi.options;

/**
 * A project's options.
 *
 * @see symantec.itools.vcafe.visual.POptionSet
 */
public abstract class ProjectOptionSet {
	public abstract CompilerOptions getCompilerOptions();
	public abstract DirectoriesOptions getDirectoriesOptions();
	public abstract ProjectOptions getProjectOptions();
}
