/*
 * Declares abstract access to a project's native library files. They are read as an array and can
 * be set either as one string or as an array.
 */
package com.lanretro.itools.vcafe.openapi.options;

/**
 * A project's compiler options.
 *
 * @see symantec.itools.vcafe.visual.options.PCompilerOptions
 */
public abstract class CompilerOptions extends OptionSetCategory {
	public abstract String[] getNativeLibraryFilesArray();
	public abstract void setNativeLibraryFiles(String value);
	public abstract void setNativeLibraryFiles(String[] value);
}
