package symantec.itools.vcafe.localization;

import com.lanretro.itools.vcafe.openapi.dtreflect.DTClass;

import java.io.File;
import java.util.Vector;

/**
 * A resource bundle the wizard can put strings in, as shown in its resource
 * combo box: the bundle's path and base name (no extension), a class of the
 * package it belongs to, and the classes that already declare a field for it.
 */
class ResourceItem
{
	String fileName;
	DTClass packageClass;
	Vector includedClasses = new Vector();

	ResourceItem (String fileName, DTClass dtc, boolean included)
	{
		this.fileName = fileName;
		packageClass = dtc;
		// An included item counts its own package class as already declaring the bundle's field.
		if (included)
			markIncluded(dtc);
	}

	// Path and base name, the name of the bundle's ResourceFileCollection
	String getFileName ()
	{
		return fileName;
	}

	// The name getBundle is given: package and class name
	String getFullyQualifiedName ()
	{
		String packageName = "";
		// Without a package class or package, the bare class name is returned. Under package app,
		// ...\Frame1Bundle gives app.Frame1Bundle.
		if (packageClass != null && packageClass.getPackageName() != null)
			packageName = packageClass.getPackageName();
		if (packageName.length() == 0)
			return getResourceFileName();
		return packageName + "." + getResourceFileName();
	}

	// The bundle's class name without path or package
	String getResourceFileName ()
	{
		// With no separator, lastIndexOf gives -1 and the whole fileName is kept.
		return fileName.substring(fileName.lastIndexOf(File.separatorChar) + 1);
	}

	// true while the class does not yet declare the bundle's field
	boolean includeInClass (DTClass dtc)
	{
		// The lookup uses DTClass.equals, as markIncluded does.
		return !includedClasses.contains(dtc);
	}

	void markIncluded (DTClass dtc)
	{
		if (!includedClasses.contains(dtc))
			includedClasses.addElement(dtc);
	}

	public String toString ()
	{
		return getFullyQualifiedName();
	}
}
