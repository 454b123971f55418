/*
 * Backs a two-column table of classpath entries over a Vector of ClasspathEntryData, with a
 * Boolean Included column and a read-only name column. The constructor first calls checkTable to
 * collect the blocked library paths, then adds each valid classpath entry, unchecked if it is
 * blocked, and stores the model as the project's "List" attribute. merge later reconciles the rows
 * with a new classpath. The blocked paths are transient, and readObject rebuilds them through
 * checkTable.
 */
package symantec.itools.vcafe.deployment.projectoptions;

import javax.swing.table.AbstractTableModel;
import com.lanretro.itools.io.FileSystem;
import com.lanretro.itools.lang.Classpath;
import com.lanretro.itools.lang.Debug;
import com.lanretro.itools.vcafe.openapi.InvalidPersistentAttributeException;
import com.lanretro.itools.vcafe.openapi.VisualCafe;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import symantec.itools.vcafe.deployment.toolsoptions.EnvironmentOptionsAttribute;

public class ClasspathTableModel extends AbstractTableModel implements Serializable {
	
	static final long serialVersionUID = -8429994395620385990L;
	private int version = 1;

	/**
	 * Blocked paths that isBlockedEntry compares against; being transient, they come from the
	 * current environment rather than from the stream.
	 */
	private transient String CLASSES_ZIP;
	private transient String SYMCLASS_ZIP;
	private transient String SWINGALL103_JAR;
	private transient String SWINGALL11_JAR;
	private transient String RT_JAR;
	private transient String I18N_JAR;

	private static final int INCLUDED_COL = 0;
	private static final int NAME_COL = 1;
	private static transient String[] COLUMN_NAMES = new String[2];
	private static transient Class[] COLUMN_TYPES;
	/**
	 * Rows in display order; together with version, this is the only state that is serialized.
	 */
	private Vector entries;

	static {
		
		// Class objects are fetched through classForName and cached in the static fields at the
		// end of the class; a missing class becomes NoClassDefFoundError.
		COLUMN_TYPES = new Class[] {
			
			ClasspathTableModel.booleanClass != null ? ClasspathTableModel.booleanClass : (booleanClass = classForName("java.lang.Boolean")), 
			ClasspathTableModel.stringClass != null ? ClasspathTableModel.stringClass : (stringClass = classForName("java.lang.String")) };

		COLUMN_NAMES[INCLUDED_COL] = "Included";
		COLUMN_NAMES[NAME_COL] = "Classpath Entry";
	}

public ClasspathTableModel(Classpath classpath)
{
	entries = new Vector();
	// This call must come before the loop, because isBlockedEntry compares against the paths
	// checkTable sets; an entry equal, ignoring case, to the classes zip path therefore starts
	// with Included false.
	checkTable();
	
	String[] validClasspath = classpath.getValidClasspath();
	
	for (int i=0; i < validClasspath.length; i++) {
		
		boolean included = (isBlockedEntry(validClasspath[i])) ? false : true;

		entries.addElement(new ClasspathEntryData(validClasspath[i], included));
	}

	try {
		VisualCafe.getVisualCafe().getTargetProject().getAttributes().setPersistentAttributeValue((classpathTableModelClass != null ? classpathTableModelClass : (classpathTableModelClass = classForName("symantec.itools.vcafe.deployment.projectoptions.ClasspathTableModel"))),"List",this);
	} catch (Throwable t) {
		// A failed store is only logged, and the model is still fully built.
		Debug.logException(t);
	}
}
private void checkTable() {

	EnvironmentOptionsAttribute environmentOptionsAttribute = null;
	// If the lookup throws InvalidPersistentAttributeException, the variable stays null and a
	// default EnvironmentOptionsAttribute is used instead.
	try {
		environmentOptionsAttribute = (EnvironmentOptionsAttribute)VisualCafe.getVisualCafe().getAttributes().getPersistentAttributeValue((environmentOptionsAttributeClass != null ? environmentOptionsAttributeClass : (environmentOptionsAttributeClass = classForName("symantec.itools.vcafe.deployment.toolsoptions.EnvironmentOptionsAttribute"))), "Deployment Tools");
	} catch (InvalidPersistentAttributeException e) {
	}
	if(environmentOptionsAttribute == null) {
		environmentOptionsAttribute = new EnvironmentOptionsAttribute();
	} else {
		environmentOptionsAttribute.checkInstallDir();
	}
	
	CLASSES_ZIP = environmentOptionsAttribute.getClassesZipFile();
	SYMCLASS_ZIP = environmentOptionsAttribute.getSymclassZipFile();
	SWINGALL103_JAR = environmentOptionsAttribute.getSwingFile();

	// The install directory is joined with no separator added, so the result relies on that string
	// ending in one.
	SWINGALL11_JAR = VisualCafe.getVisualCafe().getInstallDirectory() + 
		"swing-1.1" + File.separator + "swingall.jar";
	
	initJDK12();
}
public Class getColumnClass(int col)
{
	return COLUMN_TYPES[col];
}


public int getColumnCount()
{
	return COLUMN_NAMES.length;
}

public String getColumnName(int col)
{
	return COLUMN_NAMES[col];
}

/**
 * Returns the names whose Included value is FALSE, in row order; an empty table gives an empty
 * array.
 */
public String[] getExcludedEntries()
{
	Vector nameStrings = new Vector();
	for (Enumeration enumeration = entries.elements(); enumeration.hasMoreElements(); ) {
		ClasspathEntryData entryData = (ClasspathEntryData)enumeration.nextElement();
		if (entryData.included.equals(Boolean.FALSE))
			nameStrings.addElement(entryData.name);
	}

	String[] excludedNames = new String[nameStrings.size()];
	nameStrings.copyInto(excludedNames);
	return excludedNames;		
}
public String[] getIncludedEntries()
{
	Vector nameStrings = new Vector();
	for (Enumeration enumeration = entries.elements(); enumeration.hasMoreElements(); ) {
		ClasspathEntryData entryData = (ClasspathEntryData)enumeration.nextElement();
		if (entryData.included.equals(Boolean.TRUE))
			nameStrings.addElement(entryData.name);
	}

	String[] includedNames = new String[nameStrings.size()];
	nameStrings.copyInto(includedNames);
	return includedNames;		
}

public int getRowCount()
{
	return entries.size();
}

/**
 * Any column other than the two defined yields null, and a row index out of range makes
 * Vector.elementAt throw ArrayIndexOutOfBoundsException.
 */
public Object getValueAt(int rowIndex, int colIndex)
{
	ClasspathEntryData entryData = (ClasspathEntryData)entries.elementAt(rowIndex);
	Object returnValue;

	switch (colIndex) {
		case INCLUDED_COL:
			returnValue = entryData.included; break;
		case NAME_COL:
			returnValue = entryData.name; break; 
		default:
			returnValue = null;
	}

	return returnValue;
}
/**
 * The jar paths are built only when debug.properties sets sun_vm to exactly 1.2. In that case
 * sun_vm_java_home has its forward slashes turned into the platform separator and gets lib plus
 * the jar name appended, so on Windows C:/jdk gives C:\jdk\lib\rt.jar before canonicalization.
 */
private void initJDK12(){

	String rtJarPath = null;
	String i18nJarPath = null;
	String jdk12PathRoot = null;
	
	
	try {
		
		BufferedInputStream in = new BufferedInputStream(new FileInputStream(VisualCafe.getVisualCafe().getInstallDirectory() + "java" + File.separator + "lib" + File.separator + "debug.properties"));
		Properties proper = new Properties();
		
		proper.load(in);
	
		String sunVM = (String)proper.get("sun_vm");
	
		if(sunVM != null && sunVM.equals("1.2")) {

			String unixjdk12PathRoot = (String)proper.get("sun_vm_java_home");

			unixjdk12PathRoot = unixjdk12PathRoot.replace('/',File.separatorChar );
			jdk12PathRoot = unixjdk12PathRoot + File.separatorChar + "lib" + File.separatorChar;
			rtJarPath = jdk12PathRoot + "rt.jar";
			i18nJarPath = jdk12PathRoot + "i18n.jar";
			RT_JAR = FileSystem.getCanonicalPath(rtJarPath,true);
			I18N_JAR = FileSystem.getCanonicalPath(i18nJarPath,true);
		}
	} catch(IOException e) { /* no debug.properties: the JDK 1.2 jars stay empty */}
	if(RT_JAR == null) {RT_JAR = "";
	}
	if(I18N_JAR == null) {I18N_JAR = "";
	}

}


private boolean isBlockedEntry(String name)
{
	if ( name.equalsIgnoreCase(CLASSES_ZIP) || name.equalsIgnoreCase(SYMCLASS_ZIP)
		|| name.equalsIgnoreCase(SWINGALL103_JAR) || name.equalsIgnoreCase(SWINGALL11_JAR) || name.equalsIgnoreCase(RT_JAR)
		|| name.equalsIgnoreCase(I18N_JAR) )
		return true;
	else
		return false;
}

/**
 * Only the Included cell of a non-blocked row is editable, so table edits cannot change the false
 * value a blocked row was created with.
 */
public boolean isCellEditable(int rowIndex, int colIndex)
{
	if (colIndex == NAME_COL)
		return false;

	if ( isBlockedEntry( (String)getValueAt(rowIndex, NAME_COL) ) )
		return false;

	return true;
}

/**
 * Keeps the existing rows that are still valid in the new classpath, with their Included flags and
 * order, then appends each new valid entry not already among the old rows, compared ignoring case
 * through ClasspathEntryData.equals. For example, old rows A (true) and B (false) with new entries
 * B and C give B (false) followed by C, which is included unless blocked.
 */
public void merge(Classpath classpath)
{
	Vector newEntries = new Vector();

	for (Enumeration enumeration = entries.elements(); enumeration.hasMoreElements(); ) {
		ClasspathEntryData entryData = (ClasspathEntryData) enumeration.nextElement();
		if ( classpath.isValid(entryData.name) )
			newEntries.addElement(entryData);
	}

	String[] validClasspath = classpath.getValidEntries();
	
	for (int i=0; i < validClasspath.length; i++) {
		
		boolean included = (isBlockedEntry(validClasspath[i])) ? false : true;
			
		ClasspathEntryData newEntryData = new ClasspathEntryData(validClasspath[i], included);

		if ( !entries.contains(newEntryData) )
			newEntries.addElement(newEntryData);
	}

	entries = newEntries;
}
/**
 * Restores entries and version, then recomputes the transient blocked paths from the current
 * environment before the model is used.
 */
private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
	in.defaultReadObject();
	checkTable();
 }
public void setValueAt(Object value, int rowIndex, int colIndex)
{
	// Only the Included column is stored, and the value must be a Boolean or the cast throws
	// ClassCastException.
	if (colIndex == INCLUDED_COL) {
		ClasspathEntryData entryData = (ClasspathEntryData)entries.elementAt(rowIndex);
		entryData.included = (Boolean)value;		
		entries.setElementAt(entryData, rowIndex);
	}
}
static Class classForName(String className) {
	try {
		 return(Class.forName(className));
	} catch (ClassNotFoundException e) {
		 throw (new NoClassDefFoundError(e.getMessage()));
	} 
}
static Class booleanClass;
static Class stringClass;
static Class classpathTableModelClass;
static Class environmentOptionsAttributeClass;
};
