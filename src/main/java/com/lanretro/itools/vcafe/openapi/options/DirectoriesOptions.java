/*
 * Declares abstract, read-only access to a project's Javadoc directories and its output path, each
 * returned as a string; no setters are declared.
 */
package com.lanretro.itools.vcafe.openapi.options;

/**
 * A project's directories options.
 *
 * @see symantec.itools.vcafe.visual.options.PDirectoriesOptions
 */
public abstract class DirectoriesOptions extends OptionSetCategory {
	public abstract String getJavadocDocumentationDirectory();
	public abstract String getJavadocSystemDocumentationDirectory();
	public abstract String getOutputPath();
}
