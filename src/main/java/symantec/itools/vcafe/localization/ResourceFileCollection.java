package symantec.itools.vcafe.localization;

import com.lanretro.itools.vcafe.openapi.ProjectFile;
import com.lanretro.itools.vcafe.openapi.VisualObject;
import com.lanretro.itools.vcafe.openapi.VisualObjectAdapter;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import symantec.itools.vcafe.visual.PVisualProject;

/**
 * The resource bundle files of one bundle, one ResourceBundleFile a locale.
 * The name is the bundle's path and base name without extension
 * (...\Frame1Bundle); the file of locale "de" is ...\Frame1Bundle_de.
 * The default locale is "".
 */
public class ResourceFileCollection {
    LocalizationManager lManager;
    String name;
    int outputType;
    boolean blockWrites = false;
    Hashtable localeFiles = new Hashtable();	// locale representation -> ResourceBundleFile
    Hashtable storedObjects = new Hashtable();	// VisualObject -> Vector of property names
    CollectionVisualObjectListener visualObjectListener = new CollectionVisualObjectListener();

    /**
     * @param open  open the files of the default and the project's supported locales now.
     */
    public ResourceFileCollection( LocalizationManager lManager, String name, int outputType, boolean open ) {
	this.lManager = lManager;
	this.name = name;
	this.outputType = outputType;
	if (open) {
	    // The default locale's file is opened first, so it exists before any locale file that may
	    // start as a copy of it.
	    findOrCreateLocaleFile( "", false );
	    String locales[] = ((PVisualProject)lManager.getVisualProject()).getSupportedLocales();
	    for (int i = 0; i < locales.length; i++)
		findOrCreateLocaleFile( lManager.getLocaleCodes().getLocaleRepresentation( locales[i] ), false );
	}
    }

    /**
     * @returns the keys of all the open locale files, the default's first.
     */
    public Vector collectTags() {
	Vector tags = new Vector();
	// The default file goes first so its keys lead the list; the loop meets it again, but keys
	// already in the list are not added twice.
	addTags( tags, findOrCreateLocaleFile( "", false ) );
	for (Enumeration e = localeFiles.elements(); e.hasMoreElements(); )
	    addTags( tags, (ResourceBundleFile)e.nextElement() );
	return tags;
    }

    void addTags( Vector tags, ResourceBundleFile file ) {
	Vector fileTags = file.getTags();
	for (int i = 0; i < fileTags.size(); i++)
	    if (!tags.contains( fileTags.elementAt( i ) ))
		tags.addElement( fileTags.elementAt( i ) );
    }

    /**
     * @returns the file of the index'th of the project's supported locales.
     */
    public ResourceBundleFile findLocaleFile( int index ) {
	String locales[] = ((PVisualProject)lManager.getVisualProject()).getSupportedLocales();
	// An index outside the supported locales gives null, not an exception.
	if (index < 0 || index >= locales.length)
	    return null;
	return findOrCreateLocaleFile( lManager.getLocaleCodes().getLocaleRepresentation( locales[index] ), false );
    }

    /**
     * Finds the file of a locale: in the collection, in the project, on disk; else
     * creates it.
     * @param code  locale representation, like de_CH. "" is the default.
     * @param open  a new locale file starts as a copy of the default one.
     */
    public ResourceBundleFile findOrCreateLocaleFile( String code, boolean open ) {
	ResourceBundleFile file = (ResourceBundleFile)localeFiles.get( code );
	if (file == null) {
	    // Only a new, non-default locale with no project file yet is copied from the default: for
	    // ...\Frame1Bundle, "de" and properties output, that means no
	    // ...\Frame1Bundle_de.properties in the project.
	    boolean copyDefault = open && !code.equals("")
		&& lManager.getVisualProject().getProjectFile( name + "_" + code + extension() ) == null;
	    file = new ResourceBundleFile( lManager, code, this, false, copyDefault );
	    // The file is cached under its code, so later lookups return this same object; this method
	    // never returns null.
	    localeFiles.put( code, file );
	}
	return file;
    }

    String extension() {
	// LIST_TYPE writes a ListResourceBundle class; any other type writes a properties file.
	return outputType == ResourceBundleFile.LIST_TYPE ? ".java" : ".properties";
    }

    /**
     * @returns the project file the bundle is named after: Frame1.java for Frame1Bundle.
     */
    public ProjectFile getAssociatedProjectFile() {
	String baseName = name;
	// Frame1Bundle gives Frame1.java; a name without the suffix looks for name + ".java".
	if (baseName.endsWith( "Bundle" ))
	    baseName = baseName.substring( 0, baseName.length() - "Bundle".length() );
	return lManager.getVisualProject().getProjectFile( baseName + ".java" );
    }

    public boolean getBlockWrites() {
	return blockWrites;
    }

    public void setBlockWrites( boolean blockWrites ) {
	this.blockWrites = blockWrites;
    }

    public String getName() {
	return name;
    }

    public int getOutputType() {
	return outputType;
    }

    /**
     * Moves every file of the collection to the new output type.
     */
    public void setResourceCollectionOutputType( int newOutputType ) {
	outputType = newOutputType;
	for (Enumeration e = localeFiles.elements(); e.hasMoreElements(); )
	    ((ResourceBundleFile)e.nextElement()).setResourceFileOutputType( newOutputType );
    }

    /**
     * @returns key, or key with a number after it when the locale's file already has key.
     */
    public String getUniqueKey( String locale, String key ) {
	// Asking about a locale that is not open creates its file.
	ResourceBundleFile file = findOrCreateLocaleFile( locale, false );
	String uniqueKey = key;
	// The numbers start at 1: with "label" and "label1" taken, the result is "label2".
	for (int i = 1; file.getValue( uniqueKey ) != null; i++)
	    uniqueKey = key + i;
	return uniqueKey;
    }

    public String getValue( String locale, String key ) {
	return findOrCreateLocaleFile( locale, false ).getValue( key );
    }

    /**
     * Sets a generated value (the form designer's code block).
     */
    public void setValue( String locale, String key, String value ) {
	setValue( locale, key, value, ResourceBundleFile.AUTOMATIC_CODE_GENERATED );
    }

    /**
     * Changes the value of key in the locale's file, or adds the pair.
     * @param autoType  ResourceBundleFile.AUTOMATIC_CODE_GENERATED puts a new pair in the
     *                  generated block, NOT_AUTOMATIC_CODE_GENERATED after it.
     */
    public void setValue( String locale, String key, String value, int autoType ) {
	ResourceBundleFile file = findOrCreateLocaleFile( locale, false );
	// A missing key comes back as TagNotFoundException, and the pair is then added with the given
	// autoType.
	try {
	    file.setValue( key, value );
	} catch (TagNotFoundException e) {
	    file.addTag( key, value, autoType );
	}
    }

    /**
     * Keeps the visual object whose property has its value in the collection.
     */
    public void storeVO( VisualObject object, String property ) {
	// The listener is added once per object, when its first property is stored; later properties
	// only join its Vector.
	Vector properties = (Vector)storedObjects.get( object );
	if (properties == null) {
	    properties = new Vector();
	    storedObjects.put( object, properties );
	    object.addVisualObjectListener( visualObjectListener, false );
	}
	if (!properties.contains( property ))
	    properties.addElement( property );
    }

    public void removeVisualObjectListener() {
	for (Enumeration e = storedObjects.keys(); e.hasMoreElements(); ) {
	    VisualObject object = (VisualObject)e.nextElement();
	    // An object that is no longer valid is only dropped from the table, and its listener is
	    // not removed.
	    if (object.isValid())
		object.removeVisualObjectListener( visualObjectListener );
	}
	storedObjects.clear();
    }

    /**
     * Forgets the locale file the user removed from the project.
     */
    public void removeLocale( ProjectFile file ) {
	for (Enumeration e = localeFiles.keys(); e.hasMoreElements(); ) {
	    String code = (String)e.nextElement();
	    ResourceBundleFile rbf = (ResourceBundleFile)localeFiles.get( code );
	    // The file is matched by identity or by full name, so another ProjectFile object for the
	    // same path also matches.
	    if (rbf.m_ProjectFile == file
		|| (rbf.m_ProjectFile != null && rbf.m_ProjectFile.getFullName().equals( file.getFullName() ))) {
		// The file only loses its listeners here; the String overload below uses removeFile, which
		// removes it from the project as well.
		rbf.removeListeners();
		localeFiles.remove( code );
	    }
	}
    }

    /**
     * Removes the locale file of this full name from the collection and the project.
     */
    public void removeLocale( String fullFileName ) {
	for (Enumeration e = localeFiles.keys(); e.hasMoreElements(); ) {
	    String code = (String)e.nextElement();
	    ResourceBundleFile rbf = (ResourceBundleFile)localeFiles.get( code );
	    if (rbf.m_ProjectFile != null && rbf.m_ProjectFile.getFullName().equals( fullFileName )) {
		rbf.removeFile();
		localeFiles.remove( code );
	    }
	}
    }

    /**
     * Lets go of the files, their buffers written first if bufferCheck.
     */
    public void removeResourceFiles( boolean bufferCheck ) {
	// Buffers are written while the files still have their listeners, before the collection lets
	// go of them.
	if (bufferCheck)
	    writeAllBuffers();
	for (Enumeration e = localeFiles.elements(); e.hasMoreElements(); )
	    ((ResourceBundleFile)e.nextElement()).removeListeners();
	localeFiles.clear();
    }

    public void writeAllBuffers() {
	for (Enumeration e = localeFiles.elements(); e.hasMoreElements(); )
	    ((ResourceBundleFile)e.nextElement()).writeBuffer();
    }

    // Forgets an object that leaves the form
    class CollectionVisualObjectListener extends VisualObjectAdapter {
	public void objectDeleted( VisualObject visualObject ) {
	    forget( visualObject );
	}

	public void objectRemoved( VisualObject visualObject ) {
	    forget( visualObject );
	}

	void forget( VisualObject visualObject ) {
	    // The listener is removed only from objects this collection stored, so a second event for
	    // the same object does nothing.
	    if (storedObjects.remove( visualObject ) != null)
		visualObject.removeVisualObjectListener( this );
	}
    }
}
