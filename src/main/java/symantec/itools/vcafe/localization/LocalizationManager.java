package symantec.itools.vcafe.localization;

import javax.swing.JOptionPane;
import com.lanretro.itools.vcafe.openapi.ProjectAdapter;
import com.lanretro.itools.vcafe.openapi.ProjectFile;
import com.lanretro.itools.vcafe.openapi.VisualCafe;
import com.lanretro.itools.vcafe.openapi.VisualObject;
import com.lanretro.itools.vcafe.openapi.VisualProject;

import java.awt.Dialog;
import java.awt.Frame;
import java.io.File;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import symantec.itools.vcafe.visual.PVisualCafe;
import symantec.itools.vcafe.visual.PVisualProject;

/**
 * Keeps every ResourceFileCollection both in resourceBundles, in creation order for iteration, and
 * in resourceCollectionMap, by name for lookup. Every add or remove must update both. It also
 * listens to the project so that files the user removes take their locales or collections with
 * them.
 */
public class LocalizationManager extends ProjectAdapter {
    Vector resourceBundles;
    Hashtable resourceCollectionMap;
    int outputType;
    boolean needLocalization = false;
    PVisualProject visProject;
    String projectName;
    boolean blockWrites = false;
    /**
     * When false, projectFileRemoved ignores removals, so files this code removes itself do not
     * cascade into further removals.
     */
    public boolean userRemovingFile = true;
    Vector openEditors = new Vector();
    LocaleCodesContainer localeCodes;
    boolean localizationEditorActive = false;
    private static final boolean m_Debug = false;
    /**
     * True only while visProject.addFile runs inside addFile(File, int, boolean, int).
     */
    boolean addingFile = false;


    /** * ResourceBundle for localizationManager */
    static ResourceBundle localizationManagerBundle =
	ResourceBundle.getBundle( "symantec.itools.vcafe.localization.LocalizationWizardBundle" );

    /** * Constructor */
    public LocalizationManager( int outputType, VisualProject visProject ) {
	this.outputType = outputType;

	this.visProject = (PVisualProject)visProject;
	this.projectName = this.visProject.getProjectName();

	// Listen to the project so removed files can be handled.
	this.visProject.addProjectListener( this );
	this.resourceBundles = new Vector();
	this.resourceCollectionMap = new Hashtable();
	this.localeCodes = new LocaleCodesContainer();
    }

    /**
     * Adds a file to the project while the addingFile flag is set.
     */
    public ProjectFile addFile( File file,
				int fileKind,
				boolean closeIfAlreadyOpen,
				int copyModeIfSameDir
				) {
	ProjectFile projectFile=null;

	// Any exception from the project is swallowed, so the result is null on failure and the flag
	// is still reset.
	this.addingFile = true;
	try {
	    projectFile = visProject.addFile( file,
					      fileKind,
					      closeIfAlreadyOpen,
					      copyModeIfSameDir,
					      1);
	} catch (Exception e ) { }
	this.addingFile = false;
	return projectFile;
    }

    /**
     * Convenience method to add a file.
     */
    public ProjectFile addFile( String file, int filetype, boolean existingFile) {
	// existingFile is passed on as closeIfAlreadyOpen, and the copy mode is always 2.
	return addFile(new File( file ), filetype, existingFile, 2);
    }

    /**
     * Convenience method to add Java file
     */
    public ProjectFile addFile( String file, boolean existingFile, int filetype) {
	// Here fileKind is fixed at 1, existingFile goes to closeIfAlreadyOpen, and the trailing int
	// becomes copyModeIfSameDir.
	return addFile(new File( file ), 1, existingFile, filetype);
    } 

    /**
     * Brings up the localization Question Dialog.
     * @ return boolean. true if the user wants to localize.
     *                   false if the user doesn't want to localize.
     */
    public static boolean askToLocalize() {

	Frame f = ( (PVisualCafe)VisualCafe.getVisualCafe()).getParentFrame();
	JOptionPane optionPane=new JOptionPane(localizationManagerBundle.getString("Localize Code Blocks"), JOptionPane.PLAIN_MESSAGE, JOptionPane.YES_NO_OPTION);
	Dialog dialog = optionPane.createDialog(f,localizationManagerBundle.getString("Localization Alert"));
	dialog.setResizable(false);
	// Use the LocalizationUtilities setPreferredLocation to center with the parent window.
	LocalizationUtilities.setPreferredLocation( dialog );
	dialog.show();

	// Now find out what the user wanted.
	Object optionValue = optionPane.getValue();
	
	// Now localize or no.
	boolean needLocalization=true;
	// Closing the dialog without choosing leaves the value null, which counts as "no". Any value
	// other than NO_OPTION counts as "yes".
	if (optionValue == null) {
	    needLocalization=false;
	} else { 
	    Integer intValue = (Integer)optionValue;
	    if ( intValue.intValue() == JOptionPane.NO_OPTION ) {
		needLocalization=false;
	    } else {
		needLocalization=true;
	    }
	}
	
	return needLocalization;
    }


    /**
     * Create a collection.
     */
    public ResourceFileCollection createCollection( String collectionName, boolean open ) {
	ResourceFileCollection rfc = null;
	// New collections inherit the current blockWrites setting, so they match collections that
	// setBlockWrites already updated.
	rfc = new ResourceFileCollection( this, collectionName, this.outputType, open );
	rfc.setBlockWrites(this.blockWrites);
	this.resourceBundles.addElement( rfc );
	this.resourceCollectionMap.put(collectionName, rfc);
	return rfc;
    }

    /**
     * Called so that this manager may be deleted.
     */
    public void emptyManager() {
	// Passes bufferCheck false. Afterwards both containers are null, so no method that iterates or
	// looks up collections may be called again.
	this.removeResourceCollections(false);
	this.resourceBundles = null;
	this.resourceCollectionMap = null;
	// The listener is removed only while the project is still valid.
	if ( this.visProject != null && this.visProject.isValid() )
	    this.visProject.removeProjectListener( this );
    }

    /**
     * Simply looks for the specified collection and creates it if necessary.
     *
     * @param collectionName, the name of the collection to look for. 
     * @param open            passed on when a new collection is created.
     */
    public ResourceFileCollection findOrCreateCollection( final String collectionName, boolean open ) {
	ResourceFileCollection rfc = getCollection( collectionName );
	if ( rfc == null ) {
	    // Find it since we didn't already have it.
	    rfc = createCollection( collectionName, open );
	} else {
	    this.resourceCollectionMap.put( collectionName, rfc );
	}
	return rfc;
    }

    /**
     * Get a matching collection. Failing that, create one.
     * @returns ResourceFileCollection, or null if it won't create a
     *                                  collection for the file.
     */
    public ResourceFileCollection findOrCreateCollectionFromString( String className ) {
	// Returns null before any renaming when the project file needs no bundle.
	if ( !LocalizationUtilities.needsResourceBundle( visProject.getProjectFile( className ))) {
	    return null;
	}
	// Replaces the last extension with "Bundle", so "Frame1.java" becomes "Frame1Bundle". A name
	// without a dot is looked up unchanged, with no suffix.
	int index = className.lastIndexOf('.');
	if ( index != -1) {
	    String baseName = className.substring(0, index);
	    className = baseName +"Bundle";
	}
	ResourceFileCollection rfc = getCollection( className );
	if ( rfc == null ) {
	    // Find it since we didn't already have it.
	    rfc = createCollection( className, false );
	} else {
	    this.resourceCollectionMap.put( className, rfc );
	}
	return rfc;
    }
	
    // 
    // Try to find and add a resource file for locale "code".
    public void findOrCreateLocaleFile( String code, boolean open ) {
	ResourceFileCollection resourceFileCollection;
	// The size is read once. An exception in one collection is swallowed so the remaining
	// collections still get the locale.
	for (int i = 0, c = resourceBundles.size(); i < c; i++ ) {
	    try{
		resourceFileCollection = (ResourceFileCollection)resourceBundles.elementAt( i );
		resourceFileCollection.findOrCreateLocaleFile( code, open );
	    } catch( Exception e ) {}
	}
    }

    /**
     *  Get a collection which matches exactly the name. 
     * @param collectionName , the name of the collection you want. 
     */

    public ResourceFileCollection getCollection( String collectionName ) {
	ResourceFileCollection fileCollection;
	// Returns null when no collection has exactly this name. Nothing is created here.
	fileCollection = (ResourceFileCollection)this.resourceCollectionMap.get( collectionName );

	return fileCollection;
    }

    /**
     * @returns A vector of ResourceFileCollection
     */
    public Vector getCurrentCollections() {
	// Returns the manager's own vector, so a caller's changes alter the manager's list.
	return this.resourceBundles;
    }

    /**
     * @returns the localeCodes Container.
     */
    public LocaleCodesContainer getLocaleCodes() {
	return this.localeCodes;
    }

    /**
     * @returns outputType
     */
    public int getOutputType() {
	return this.outputType;
    }

    /**
     * Get a specific value out of the resourceBundles hashmap.
     */
    public String getValue( String evilFileName, String objectName, String localeName, String property ) {

	String localeRepresentation = null;
	String key = null;
	ResourceFileCollection collection = null;
	String value = null;
	try {
	    // Side effect: may create and open a collection. Any exception prints diagnostics and
	    // yields "", but a missing value without an exception is returned as null.
	    collection = findOrCreateCollection( evilFileName, true );
	    localeRepresentation = localeCodes.getLocaleRepresentation( localeName );
	    key = LocalizationUtilities.makeKey( objectName, property );
	    value = collection.getValue( localeRepresentation, key );
	} catch ( Exception e ) {
	    System.err.println("Problem in get Value ");
	    System.err.println("filename "+ evilFileName );
	    System.err.println("localeRep "+ localeRepresentation );
	    System.err.println("key "+ key);
	    System.err.println("collection "+ collection );
	    System.err.println("value "+ value );
	    return "";
	}
	return value;
    }

    /** * Get the visual Project. */
    public VisualProject getVisualProject() {
	return this.visProject;
    }

    /**
     * @returns t|f if the localization Editor is active
     */
    public boolean isLocalizationEditorActive() {
	return this.localizationEditorActive;
    }

    /**
     * @override. don't need to respond to this.
     */
    public void projectFileAdded( VisualProject p, ProjectFile file, int ev) {}

    /**
     * Removes the locale or the collection belonging to a file the user removed.
     */
    public void projectFileRemoved( VisualProject p, ProjectFile file, int ev ) {
	if (!this.userRemovingFile) // unless the user is removing a file
	    return;
	// A bundle file removes its locale from every collection. Any other file removes only the
	// collection named after it.
	if ( LocalizationUtilities.isResourceBundle(file)  ) {
	    removeLocale( file );
	} else {
	    // we don't want to remove all the bundles.
	    removeResourceCollection( file );
	}
    }
    

    /**
     * Add to the vector of actively monitored editors.
     */
    public void registerEditor( LocalizationEditor editor ) {
	this.openEditors.addElement( editor );
    }

    
    /**
     * Removes a specific locale from all of the ResourceCollectionFiles.
     */
    public void removeLocale( ProjectFile file) {
	ResourceFileCollection rfc;
 	for ( int i=0, c = resourceBundles.size(); i<c; i++) {
 	    rfc = (ResourceFileCollection)resourceBundles.elementAt( i );
 	    rfc.removeLocale( file );
 	}
    }

    public void removeLocale( String fullFileName ) {
	ResourceFileCollection rfc;
 	for ( int i=0, c = resourceBundles.size(); i<c; i++) {
 	    rfc = (ResourceFileCollection)resourceBundles.elementAt( i );
 	    rfc.removeLocale( fullFileName );
 	}
    }

    /**
     * Removes a specific ResourceFileCollection.
     */
    public void removeResourceCollection( ProjectFile file  ) {
	String fullEvilFileName = file.getFullName();
	int dot = fullEvilFileName.lastIndexOf('.');
	// Drops the last extension, so "Frame1.java" becomes "Frame1". The collection name must equal
	// the remainder exactly to match.
	String evilFileName = fullEvilFileName.substring(0, dot < 0 ? fullEvilFileName.length() : dot);

	ResourceFileCollection rfc;
 	for ( int i=0, c = resourceBundles.size(); i<c; i++ ) {
	    try{ 
	    rfc = (ResourceFileCollection)resourceBundles.elementAt( i );
 	    if ( rfc.getName().equals( evilFileName ) ) {
 		rfc.removeResourceFiles( true );
		rfc.removeVisualObjectListener();
 		// Returning straight after removing the element keeps the cached size c from being used on
 		// a shortened vector.
 		resourceBundles.removeElementAt( i );
  		this.resourceCollectionMap.remove( evilFileName );
 		return;
 	    }
	    } catch ( Exception e ) {}
 	}
    }

    public void removeResourceCollections() {
	removeResourceCollections( true );
    }

    public void removeResourceCollections( boolean bufferCheck ) {
	ResourceFileCollection rfc;
 	// Each collection is cleaned independently, and its exceptions are swallowed so the rest are
 	// still cleaned before both containers are emptied.
 	for ( int i=0, c = resourceBundles.size(); i<c; i++ ) {
 	    try{
		rfc = (ResourceFileCollection)resourceBundles.elementAt( i );
		rfc.removeResourceFiles( bufferCheck );
		rfc.removeVisualObjectListener();
	    } catch ( Exception e ) {}
	}
	resourceBundles.removeAllElements();
	this.resourceCollectionMap = new Hashtable();
    }

    /**
     * Simply sets the blockWrites flag. 
     */
    public void setBlockWrites( boolean blockWrites ) {
	// Stored as well as pushed down, so collections created later through createCollection pick it
	// up.
	this.blockWrites = blockWrites;
	ResourceFileCollection rfc;
 	for ( int i=0, c = resourceBundles.size(); i<c; i++ ) {
 	    rfc = (ResourceFileCollection)resourceBundles.elementAt( i );
 	    rfc.setBlockWrites( blockWrites );
 	}
    }

    /**
     * @param state t|f 
     */
    public void setLocalizationEditorActive( boolean state ) {
	this.localizationEditorActive = state;
    }

    /**
     * Reset the output type after the .loc has been in existence.
     * We now have to go through existing collections and change over their output type.
     */
    public void setOutputType( int newOutputType ) {
	// Existing collections are only touched when the type really changes.
	if (this.outputType == newOutputType ) {
	    // Nothing changed. Don't do anything.
	    return;
	}
	this.outputType = newOutputType;
	setResourceCollectionsOutputType();
    }


    /**
     * Pushes the manager's current outputType to every existing collection.
     */
    public void setResourceCollectionsOutputType(  ) {
 	for ( int i=0, c = resourceBundles.size(); i<c; i++ ) {
 	    ((ResourceFileCollection)resourceBundles.elementAt( i )).setResourceCollectionOutputType( outputType );
 	}
    }

    /**
     * Sets a localized value in the matching collection.
     * @param obj       VisualObject being processed
     * @param className Name of the class. ie Frame1Bundle for a Resource Bundle.
     * @param visObjectName  Name of the item on the object.
     * @param localeName Name of the locale. Human readable. not symbolic.
     * @param property  Name of the property. ie text, not Text
     * @param _value  The value to store. normal string.
     */
    public void setValue( VisualObject obj,
			  String className,
			  String visObjectName,
			  String localeName,
			  String property,
			  String _value) {

	// First the localeName will have to have the localeCodes transformation added.
	String locale = this.localeCodes.getLocaleRepresentation( localeName );
	// The same makeKey inputs are used in setValueAndGetKey, so the stored key and the key put
	// into code agree.
	String key = LocalizationUtilities.makeKey( visObjectName, property );

	// Get the collection.
	ResourceFileCollection collection;
	// A collection created here is opened, since the flag passed is true.
	collection = findOrCreateCollection(className, true);

	try {
	    // Set the value and store the visual object.
	    collection.setValue( locale, key, _value );
	    collection.storeVO( obj, property );

	    // An empty property and value need nothing further.
	    if ( property.equals("") ) {
		if (_value.equals(""))
		    return;
	    }
	} catch (Exception e ) {
	    // Errors are only printed, not rethrown, so callers cannot tell that the value was not
	    // stored.
	    System.out.println(
	       localizationManagerBundle.getString( "error_in_creating_collection")
	       );
	}
    }

    /**
     * Used by the Visual Object reducers to set the value to the resource bundle.
     * returns the string which will be setup in the code.
     *
     * @param obj The visual object being reduced.
     * @param property The property of the object which is being reduced. ie text
     * @param value The value of the property of the object.
     */
    public String setValueAndGetKey( VisualObject obj,
				     String property,
				     String value ) {
	VisualObject root = obj.getRootObject();
	String pkgName = root.getPackageName();
	// The separator is added only for a real package: "app" and "Frame1" give "app.Frame1Bundle",
	// and the default package gives "Frame1Bundle".
	if (pkgName.length() != 0) pkgName += ".";
	
	String collectionName = pkgName + root.getName() + "Bundle";
	String visObjectName = obj.getName();
	String localeName = ((PVisualProject)obj.getVisualProject()).getLocalization();
	setValue( obj, collectionName, visObjectName, localeName, property, value );
	String key = LocalizationUtilities.makeKey( visObjectName, property );

	StringBuffer collectionNameForCode = new StringBuffer(collectionName);
	// Only the first character is lower-cased: "Frame1Bundle" becomes
	// frame1Bundle.getString("<key>"). With a package, only the package's first letter changes.
	collectionNameForCode.setCharAt(0,Character.toLowerCase(collectionNameForCode.charAt(0)));

	String retString = collectionNameForCode + ".getString(\"" + key +"\")";

	return  retString ;
       
    }

    /**
     * Remove the specified editor from our update list.
     */
    public void unregisterEditor( LocalizationEditor editor ) {
	this.openEditors.removeElement( editor );
    }

    /**
     * Runs updateEditor on all of the registered localization editors.
     */
    public void updateLocalizationEditors() {
	LocalizationEditor edit;
	// The size is read once, so editors must not register or unregister from inside updateEditor.
	for ( int i=0, c=this.openEditors.size(); i < c; i++ ) {
	    edit = (LocalizationEditor)this.openEditors.elementAt( i );
	    edit.updateEditor();
	}
    }

    /**
     * forces all writes to happen to all buffers.
     */
    public void writeAllBuffers() {
	ResourceFileCollection rfc;
 	for ( int i=0, c = resourceBundles.size(); i<c; i++ ) {
 	    rfc = (ResourceFileCollection)resourceBundles.elementAt( i );
 	    rfc.writeAllBuffers();
 	}
    }

}
