/*
 * Presents the resource files of one collection as an editable table: column 0 holds the resource
 * tags, and each further column holds one supported locale's values. Construction resolves the
 * collection, either from the project's single selected object or from the caller. It then loads
 * the tags into resourceTags and stores one locale file, possibly null, per locale in
 * localeColumnInfo. Rows index resourceTags, and columns above 0 index localeColumnInfo at column
 * minus one. Edits go through updateString, which needs setTable to have been called first.
 */
package symantec.itools.vcafe.localization;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import com.lanretro.itools.vcafe.openapi.VisualCafe;
import com.lanretro.itools.vcafe.openapi.VisualObject;
import com.lanretro.itools.vcafe.openapi.VisualProject;

import java.awt.Dialog;
import java.awt.Frame;
import java.util.ResourceBundle;
import java.util.Vector;

import symantec.itools.vcafe.visual.PVisualCafe;
import symantec.itools.vcafe.visual.PVisualProject;

class ResourceTableModel extends AbstractTableModel 
{

	/**
	 * One entry per supported locale, in the same order as locales; an entry is null when
	 * findLocaleFile returned none for that index.
	 */
	Vector localeColumnInfo;
	String locales[];
	/**
	 * Row keys: table row i shows element i of this vector.
	 */
	Vector resourceTags;
	ResourceFileCollection fileCollection;
	VisualProject visProject;
	JTable table;

	/**
	 * Set only when a constructor runs to its end; when no collection is found it stays false, and
	 * locales, localeColumnInfo and resourceTags stay null.
	 */
	boolean isInitialized = false;
	
	boolean m_Debug = false;

    	static LocaleCodesContainer localeCodes = null;
	static ResourceBundle LocalizationEditorBundle =
	    ResourceBundle.getBundle("symantec.itools.vcafe." +
				     "localization." +
				     "LocalizationEditorBundle");
	
	static ResourceBundle localizationWizardBundle =
	    ResourceBundle.getBundle("symantec.itools.vcafe." +
				     "localization." +
				     "LocalizationWizardBundle");


    /**
     * Uses the collection tied to the project's current selection, and returns early without one,
     * leaving the model uninitialized.
     */
    ResourceTableModel ()
	{
	    visProject = VisualCafe.getVisualCafe().getTargetProject();
	    fileCollection = getSelectedCollection();
	    if (fileCollection == null)
		return;
	    collectTags ();
	    localeColumnInfo = new Vector ();
	    // Index i of this array pairs with findLocaleFile(i), so column order follows the
	    // project's supported-locale order.
	    locales = ((PVisualProject)VisualCafe.getVisualCafe().getTargetProject()).getSupportedLocales();
	    if (fileCollection != null) {
		for (int i = 0; i < locales.length; i++) {
		    localeColumnInfo.addElement (fileCollection.findLocaleFile(i));
		}
	    }
	    isInitialized = true;
	}

    /**
     * Same setup as the default constructor, but for a collection given by the caller.
     */
    ResourceTableModel (ResourceFileCollection collection)
    {
		visProject = VisualCafe.getVisualCafe().getTargetProject();
		fileCollection = collection;
		if (fileCollection == null)
			return;
		collectTags ();
		localeColumnInfo = new Vector ();
		locales = ((PVisualProject)VisualCafe.getVisualCafe().getTargetProject()).getSupportedLocales();
		if (fileCollection != null) {
			for (int i = 0; i < locales.length; i++) {
				localeColumnInfo.addElement (fileCollection.findLocaleFile(i));
			}
		}
		isInitialized = true;	
	}

/**
 * Shows a modal alert with the locked-file message only when collection is null; otherwise it does
 * nothing.
 */
void checkValidity(ResourceFileCollection collection)
{
    if (collection == null) {
	Frame frame = ((PVisualCafe)(VisualCafe.getVisualCafe())).getParentFrame();
	JOptionPane optionPane = new JOptionPane(LocalizationEditorBundle.getString("File Locked"));
	Dialog errorDialog = optionPane.createDialog(frame,
	    LocalizationEditorBundle.getString("Localization Alert"));
	errorDialog.setResizable(false);
	LocalizationUtilities.setPreferredLocation(errorDialog);
	errorDialog.show();
    }
}


	/**
	 * Reloads tags from the collection; without one, it keeps any existing tags and only makes
	 * sure the vector exists.
	 */
	public void collectTags () 
	{
	    if (fileCollection != null)	
	    	resourceTags = fileCollection.collectTags ();
	    else {
		if (resourceTags == null)
		    resourceTags = new Vector ();
	    }
	}


    /**
     * Takes the class from the row-0 value, which getValueAt always returns as a String.
     */
    public Class getColumnClass (int columnIndex)
    {
	    return getValueAt (0, columnIndex).getClass();
    }

	public int getColumnCount ()
	{
	 	// One more than the locale count, for the tag column placed before the locale columns.
	 	return localeColumnInfo.size() + 1;
	}

	public String getColumnName (int columnIndex)
	{
		if (columnIndex == 0) {
	    	return localizationWizardBundle.getString("Resource_Tag");	
		} else {
	    	// Locale columns are shifted by one, so column 1 is named by locales[0].
	    	return locales[columnIndex -1];
		}
	}
	
	
 public ResourceFileCollection getCurrentCollection()
 {
     return fileCollection;
 }


/**
 * Returns the path of the collection's locale file for newTag, or an empty string when there is no
 * collection.
 */
public String getPath (String newTag)
{
    if (fileCollection != null)
	return fileCollection.findOrCreateLocaleFile(newTag, false).getPath();
    return "";
}
    
	public int getRowCount ()
	{
	    return resourceTags.size ();
	}


	public ResourceFileCollection getSelectedCollection ()
	{
		// The collection name is the full name of the selected object's root file,
		// without its extension, plus "Bundle".

		VisualObject object = null;
		
		LocalizationManager manager = ((PVisualProject)visProject).getLocalizationManager();
	    try {
		VisualObject objects[] = visProject.getSelectedObjects();
		String bundleName = null;
		if ((objects == null) || (objects.length != 1)) {
		    return null;
		} else {
		    object = objects[0];
		    // Walks up to the root object, so selecting any child resolves to its root file's
		    // bundle.
		    while ( !object.isRootObject () ) {
			object = object.getParent ();
		    }
		    bundleName = object.getProjectFile().getFullName();
		}
		// Drops the extension; for example, a root file C:\src\Main.java gives the collection name
		// C:\src\MainBundle.
		int bundleNameIndex = bundleName.lastIndexOf('.');
		bundleName = bundleName.substring(0, bundleNameIndex);
		return manager.getCollection(bundleName + "Bundle");
	    } catch (Exception e) {
		System.out.println("Exception getSelectedCollection " + e);
		return null;
	    }
	}

	/**
	 * Column must be at least 1; an empty tag, a missing locale file or a missing key gives an
	 * empty string rather than null.
	 */
	String getValue (int row, int column) 
	{
		String key = ( String )resourceTags.elementAt (row);
		if ( key.equals ("") )
		    return "";
		ResourceBundleFile file = (ResourceBundleFile)localeColumnInfo.elementAt (column - 1);
		String value;
		if (file != null) {
			value = file.getValueFromMap (key);
			if (m_Debug)
				System.out.println("map value is " + value);
			if (value != null)
				return value;	
		}
		return "";		
	}
	
	public Object getValueAt (int row, int column)
	{
		if (column == 0) 
	    	return ( String )resourceTags.elementAt (row);
		else 
			return getValue (row, column);
	}

	
	/**
	 * Every cell is editable, the tag column included.
	 */
	public boolean isCellEditable (int row, int column) 
	{
		return true;	
	}

    void setTable (JTable t)
    {
	table = t;
    }

	/**
	 * Only tag-column edits are stored here, and only into resourceTags; locale values change
	 * through updateString.
	 */
	public void setValueAt (Object value, int row, int column) 
	{
	    if (column == 0) {
		resourceTags.setElementAt ( (String)value, row);
	    }
	    if (m_Debug)
		System.out.println ("setValueAt " + value + " " + row + " " + column);
	}
	
    /**
     * A tag rename is applied to every locale file and to resourceTags, while a value edit goes
     * only to that column's file.
     */
    public void updateString(String oldValue, String newValue, int row, int col) // row is 0 based
    {
	    String key;
	    // Requires setTable first; otherwise the edit is dropped with a console message.
	    if (table == null) {
		System.out.println("Table is null");
		return;
	    }

	    if (col == 0) {
		int numLocales = localeColumnInfo.size();
		ResourceBundleFile file = null;
		for (int i = 0; i < numLocales; i++) {
		    try {
			file = (ResourceBundleFile)localeColumnInfo.elementAt(i);
			// Null entries, or files that throw on the rename, are skipped so the remaining
			// locales are still renamed.
			file.updateTag(oldValue, newValue);
		    } catch (Exception e) {
			//Ignore
		    }
		}
		resourceTags.setElementAt(newValue, row);
		return;
	    } 
	 
	    // The key is read before the try, so the catch block can still add it.
	    key = (String)resourceTags.elementAt(row);
		
	    try {
		ResourceBundleFile file = (ResourceBundleFile)localeColumnInfo.elementAt(col - 1);
		if (file == null)
		    return;
		if (m_Debug)				
		    System.out.println("Key and value are " + key + " " + newValue);

		// Writes to the file and to its in-memory map, which getValue reads for display.
		file.setValue(key, newValue);
		file.setMapValue(key, newValue);

	    } catch (Exception e) {
		// If setting the value throws, the key is added to that locale's file as a new tag
		// carrying the value.
		ResourceBundleFile file = (ResourceBundleFile)localeColumnInfo.elementAt (col - 1);
		file.addTag (key, newValue, 1);
	    }
    }
}
