/*
 * Wraps one project source file for localization: it splits the file's path into directory, file
 * name and base name. On construction it scans the source text for ResourceBundle.getBundle calls
 * to list the bundles the file already uses. Each bundle found becomes a ResourceItem tied to the
 * class closest to the call, and when none is found a bundle named after the file plus Bundle is
 * proposed. setResourceBundles then fills a combo box with these per-file bundles followed by the
 * shared global list. It shows either the combo box or a single label depending on the count. The
 * nested StringReader feeds the source text to the tokenizer.
 */
package symantec.itools.vcafe.localization;

import javax.swing.JComboBox;
import com.lanretro.itools.vcafe.openapi.ProjectFile;
import com.lanretro.itools.vcafe.openapi.SourceFile;
import com.lanretro.itools.vcafe.openapi.VisualCafe;
import com.lanretro.itools.vcafe.openapi.dtreflect.DTClass;

import java.awt.Component;
import java.awt.Container;
import java.util.Vector;

class SourceItem 
{
	SourceFile theSourceFile;
	String directory;
	String fileName; //filename includes the extension
	String baseFileName;  //No extension
	String packageName;
	/**
	 * Static, so it is shared by every instance; bundles added here appear in each file's chooser
	 * after that file's own bundles.
	 */
	static Vector globalResourceBundleNames = new Vector ();
	Vector defaultResourceBundleNames = new Vector ();
	ProjectFile theProjectFile;
	int lastStringFound; //Position of last string found (used in most recent match)

	SourceItem (ProjectFile pf, boolean taggedOnly)
	{
		super ();
		theSourceFile = pf.getSourceFile();

		this.theProjectFile = pf;
		
		String directoryAndFullName = pf.getFullName ();
		// directory keeps the trailing separator; for example, C:\src\Main.java gives directory
		// C:\src\ and fileName Main.java, and a path with no separator gives an empty directory.
		int pathSeparatorIndex = directoryAndFullName.lastIndexOf (java.io.File.separatorChar);
		directory = directoryAndFullName.substring (0, pathSeparatorIndex + 1);
		fileName = directoryAndFullName.substring (pathSeparatorIndex + 1);

		// For example, Main.java gives baseFileName Main.
		int extensionIndex = fileName.lastIndexOf('.');
		baseFileName = fileName.substring (0, extensionIndex);
		packageName = pf.getPackageName ();
		findDefaultResourceBundle ();
    }

	 /**
	  * Adds ri unless an item with the same fully qualified name is already listed; for a
	  * duplicate, the listed item is marked as included in dtc when ri.includeInClass(dtc) returns
	  * false.
	  */
	 void addDefaultResourceBundle (ResourceItem ri, DTClass dtc)
    {
		
		int defaultBundleCount = defaultResourceBundleNames.size ();

		for (int i = 0; i < defaultBundleCount; i++) {
			ResourceItem defaultBundle = (ResourceItem)defaultResourceBundleNames.elementAt (i);

			if (defaultBundle.getFullyQualifiedName().equals (ri.getFullyQualifiedName ())) {
				// The String represented by ri is already in the Vector, so we don't have to add it again
				if (!ri.includeInClass(dtc))
					defaultBundle.markIncluded(dtc);
				return;
			}
		}
		defaultResourceBundleNames.addElement(ri);
    }

    /**
     * Appends with no duplicate check, to the list shared by all instances.
     */
    void addGlobalResourceBundle (ResourceItem rs)
    {
         globalResourceBundleNames.addElement(rs);
    }

	/**
	 * Returns a compareTo result rather than a boolean: 0 when directory plus file name matches
	 * ignoring case, otherwise negative or positive for ordering.
	 */
	public int equalsIgnoreCase (String tokenSource)
	{		
	    return (directory + fileName).toUpperCase ().compareTo (tokenSource.toUpperCase ());
	}

	/**
	 * Compares against the other item's directory plus file name, obtained through its toString.
	 */
	public int equalsIgnoreCase (SourceItem tokenSource)
	{
		String what = tokenSource.toString ();


    return (directory + fileName).toUpperCase ().compareTo (what.toUpperCase () );
	}

	void findDefaultResourceBundle ()
	{
	    // Any exception during the scan ends it silently, keeping the bundles found up to that
	    // point.
	    try {

			String token = "";
			SourceFile sourceFile = theSourceFile;
			boolean newResourceBundle = true;
	
			StringBuffer buf = sourceFile.getText ();
			StringReader charReader = new StringReader (new String (buf));
			WizardTokenizer tokenizer = new WizardTokenizer (charReader, false);
		
			String projectName = VisualCafe.getVisualCafe ().getTargetProject ().getProjectName ();
			int lastSlash = projectName.lastIndexOf (java.io.File.separatorChar);
			String projectDirectory = "";
			if (lastSlash != -1) {
				projectDirectory = projectName.substring (0, lastSlash + 1);
			}

			boolean tokenIsResourceBundleName = false; //True once a "ResourceBundle.getBundle" token has been seen
			ProjectFile pf = sourceFile.getProjectFile ();
			if (pf == null) // that is, if sourceFile was created outside the project
				pf = theProjectFile;
			int tt;
		
			do {
				tt = tokenizer.nextToken ();
							
				// The value -3 is the word token type, as with StreamTokenizer.TT_WORD; a
				// getBundle word makes the next quoted literal count as a bundle name.
				if (tt == -3) { // word token
					if ( tokenizer.sval.equals("ResourceBundle.getBundle") || tokenizer.sval.equals("java.util.ResourceBundle.getBundle") ) {
						tokenIsResourceBundleName = true;
						// When the word just before getBundle is resourceBundle, newResourceBundle
						// is cleared for the literal that follows.
						if (token.equals("resourceBundle")) {
							newResourceBundle = false;
						}
					}
					token = tokenizer.sval;
				}
				else if ( tokenIsResourceBundleName && (tt == '\"') ) {

					// Ties the bundle to the class closest to the literal's position in the text.
					DTClass dtc = pf.getClosestClass (tokenizer.getCurrentPosition ());

					// Keeps only the last dotted segment and places it in this file's directory;
					// for example, "app.res.Labels" in C:\src\Main.java gives C:\src\Labels.
					int periodIndex = tokenizer.sval.lastIndexOf('.');
					String unqualifiedName = "";
					if (periodIndex != -1) {
						unqualifiedName = tokenizer.sval.substring( periodIndex + 1 );
					}
					else {
						unqualifiedName = tokenizer.sval;
					}
					String fullyQualifiedName = directory + unqualifiedName;
					addDefaultResourceBundle (new ResourceItem (fullyQualifiedName, dtc, newResourceBundle), dtc);

					// Reset so only the first literal after each getBundle counts, and the next
					// bundle starts out flagged as new.
					newResourceBundle = true;
					tokenIsResourceBundleName = false;
				}
			
				// The value -1 is end of input, as with StreamTokenizer.TT_EOF.
				if (tt == -1)
					break;
		
			} while (true);

			// If the file already names resource bundles, nothing more to do

			if (defaultResourceBundleNames.size () >= 1) 
				return;

			// Otherwise, we put it in a Bundle named
			// mysourcefiledirectory\mysourcefilebasename + "Bundle", included in the
			// first class declared in the file.

			// Get the first class listed
			DTClass classListing[] = pf.getDeclaredClasses ();
			DTClass mainClass = null;
			// mainClass stays null when the declared-class list is null.
			if (classListing != null) {
				mainClass = classListing[0];
			}
		    
			String packageName = this.packageName.replace ('.', '\\');
		    
			String packageNameWithSlash = "";

			if (!packageName.equals ( "") ) {
				packageNameWithSlash = packageName + '\\';
			}


			// For example, Main.java in C:\src\ proposes C:\src\MainBundle, tied to the first
			// declared class.
			addDefaultResourceBundle (new ResourceItem (directory + baseFileName + "Bundle", mainClass, false), mainClass);

		} catch (Exception e) {
		}
	}

	Vector getDefaultResourceBundles ()
	{
	    return defaultResourceBundleNames;
	}

    public int getLastStringFound()
    {
		return lastStringFound;
    }


	public ProjectFile getProjectFile ()
	{
		return theProjectFile;
	}

	public SourceFile getSourceFile ()
	{
		return theSourceFile;
	}

    public void setLastStringFound(int index)
    {
	    lastStringFound = index;
    }

    /**
     * Rebuilds the chooser, listing this file's bundles first and then the global ones.
     */
    void setResourceBundles (JComboBox bundleChooser, LocalizationWizard.WizardLabel simpleBundleLabel)
    {
		Container comboBoxParent;
		int selectedIndex = bundleChooser.getSelectedIndex ();
		bundleChooser.removeAllItems ();
	
		int defaultBundleCount = defaultResourceBundleNames.size ();
		int globalBundleCount = globalResourceBundleNames.size ();
		int i;	
	
		for (i = 0; i < defaultBundleCount; i++ )
		bundleChooser.addItem (defaultResourceBundleNames.elementAt (i));
		for (i = 0; i < globalBundleCount; i++ )
		bundleChooser.addItem (globalResourceBundleNames.elementAt (i));
	
		// Finds the container through whichever of the two widgets is currently attached, so the
		// two can be swapped within it.
		if ( ( (Component) simpleBundleLabel).getParent() != null)
			comboBoxParent = ( (Component) simpleBundleLabel).getParent ();
		else
			comboBoxParent = ( (Component) bundleChooser).getParent ();
	
		// With more than one bundle the combo box is shown; with one or none the label shows item
		// 0, which is null for an empty list.
		if (defaultBundleCount + globalBundleCount > 1) { //Show JComboBox
			comboBoxParent.remove (simpleBundleLabel);
			comboBoxParent.add (bundleChooser);
		}
		else { //Show JLabel
			comboBoxParent.remove (bundleChooser);
			comboBoxParent.add (simpleBundleLabel);
			simpleBundleLabel.setResourceItem ( (ResourceItem)bundleChooser.getItemAt (0) );
		}
    }

    /**
     * The full path that both comparison methods compare against.
     */
    public String toString ()
    {
		return directory + fileName;
    }

/**
 * Exposes a String as an InputStream; each read returns one char widened to an int, so characters
 * above 255 are not split into bytes.
 */
class StringReader extends java.io.InputStream
{
	String str;
    private int length;
    private int next;

    public StringReader (String s)
    {
	super();
	str = s;
	length = s.length();	
    }

    public int read ()
    {
	// Returns -1 at the end of the string, following the InputStream end-of-stream convention.
	if (next >= length)
	    return -1;
	else
	    return (int)str.charAt (next++);
    }
}
}
