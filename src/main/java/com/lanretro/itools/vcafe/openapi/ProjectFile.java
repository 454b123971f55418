/*
 * Models one file of a VisualProject: its parsed classes and members, its package and imports, the
 * matching SourceFile, and operations that rename or remove it. checkValidity is the only concrete
 * method. It relies on the abstract isValid, so a caller can guard each use with one call that
 * throws instead of testing a flag.
 */
package com.lanretro.itools.vcafe.openapi;

import com.lanretro.itools.vcafe.openapi.dtreflect.DTClass;
import com.lanretro.itools.vcafe.openapi.dtreflect.DTMember;

import java.io.File;

/**
 * A file of a VisualProject.
 *
 * @see symantec.itools.vcafe.visual.PProjectFile
 */
public abstract class ProjectFile {
	/**
	 * Throws InvalidVisualProjectException if this file is no longer in a valid project.
	 */
	public void checkValidity() {
		if (!isValid())
			throw new InvalidVisualProjectException();
	}

	public abstract DTClass getClosestClass(int caretPosition);
	public abstract DTMember getClosestMember(int caretPosition);
	public abstract DTClass[] getDeclaredClasses();
	public abstract File getFile();
	public abstract int getFileAddedBy();
	public abstract String getFullName();
	public abstract String[] getImports();
	public abstract String getPackageName();
	public abstract VisualProject getProject();
	public abstract SourceFile getSourceFile();
	public abstract boolean isRADEnabled();
	public abstract boolean isValid();
	public abstract void remove();
	public abstract void rename(String name, boolean overwrite);
}
