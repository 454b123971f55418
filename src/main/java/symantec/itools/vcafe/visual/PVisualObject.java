package symantec.itools.vcafe.visual;

import com.lanretro.itools.vcafe.openapi.InvalidVisualObjectException;
import com.lanretro.itools.vcafe.openapi.InvalidVisualPropertyException;
import com.lanretro.itools.vcafe.openapi.ProjectFile;
import com.lanretro.itools.vcafe.openapi.PropertyInstanceGetter;
import com.lanretro.itools.vcafe.openapi.SourceFile;
import com.lanretro.itools.vcafe.openapi.VisualCafe;
import com.lanretro.itools.vcafe.openapi.VisualObject;
import com.lanretro.itools.vcafe.openapi.VisualObjectListener;
import com.lanretro.itools.vcafe.openapi.VisualProject;
import com.lanretro.itools.vcafe.openapi.VisualProperty;
import com.lanretro.itools.vcafe.openapi.VisualRepository;
import com.lanretro.itools.vcafe.openapi.dtreflect.DTClass;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.MemoryImageSource;
import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * PVisualObject is an implementation of the
 * <em>com.lanretro.itools.vcafe.openapi.VisualObject<em>
 * public class using C++.  See the VisualObject documentation
 * for more information.
 *
 */
public final class PVisualObject extends VisualObject implements InternalDebugFlags {

	/**
	 * Native peer handle. 0 means there is none, and isValid() then reports false. Being
	 * transient, it is left out of any serialized state.
	 */
	private transient int pVO;

	/**
	 * Return only the properties that are represented as labels in the VisualCafe
	 * ObjectInspector.  This is an argument for enumerateProperties().
	 */
	public static final int GET_VISIBLE_PROPERTIES = 0;
	/**
	 * Return only the properties that are <b>not</b> represented as labels in the VisualCafe
	 * ObjectInspector.  This is an argument for enumerateProperties().
	 */
	public static final int GET_INVISIBLE_PROPERTIES = 1;
	/**
	 * Return only the properties that can have values but are <b>not</b> represented
	 * as labels in the VisualCafe ObjectInspector.  This is an argument for enumerateProperties().
	 * This option returns the same properties 
	 * returned by GET_INVISIBLE_PROPERTIES, except that the list doesn't include non-settable properties.
	 */
	public static final int GET_INVISIBLE_SETTABLE_PROPERTIES = 2;
	/**
	 * Return all properties.  This is an argument for enumerateProperties().
	 */
	public static final int GET_ALL_PROPERTIES = 0xFFFF;


	// Icon cache, keyed by class name, default name and icon type.
	static Hashtable imageHash = new Hashtable();
	// Object instances currently being updated in instantiate() and
	// updateInstanceProperty(), keyed by PVisualObject.
	static Hashtable instanceHash = new Hashtable();

	//
	// These are the relations passed to nGetVisualObject()
	//
	private static final int CHILD_OBJECT = 1;
	private static final int PARENT_OBJECT = 2;
	private static final int SIBLING_OBJECT = 3;
	//
	// These are the supported VisualRepositories.
	//
	private static final int NO_REPOSITORY = 0;
	/**
	 * Compared against nGetVisualRepository(). Any other returned code is treated like
	 * NO_REPOSITORY.
	 */
	private static final int PROJECT_REPOSITORY = 1;
	private static final int COMPONENT_LIBRARY = 2;

	/**
	 * The constructor is private, so other Java classes cannot create instances. One built here
	 * starts with pVO 0.
	 */
	private PVisualObject() {
	}

	/**
	 * Adds the specified VisualObjectListener to the receiver.  The listener
	 * will receive all VisualObjectEvent events sent by this VisualObject.
	 * See VisualObject.addVisualObjectListener() for more details.
	 *
	 * @param listener the VisualObjectListener
	 * @param getAll if true, receive all parent events (otherwise, parent
	 *               events are ignored).
	 */
	public void addVisualObjectListener(VisualObjectListener vol, boolean
		getAll
	) {
		VisualObjectWatcher.startWatching(this, getAll, vol);
	}
	/** 
	 * Returns true if the VisualObject argument can be inserted
	 * as a child of this VisualObject, false otherwise.  
	 * This method will return false if the object
	 * being inserted is already inserted in the containment
	 * hierarchy of the design form.  This attempt would result
	 * in an exception being thrown by the native extensions.
	 *
	 * @param newVisualObject The VisualObject to test for insertion.
	 */
	public boolean canInsert(VisualObject newVisualObject) {
		checkValidity();
		newVisualObject.checkValidity();
		return nCanInsert(newVisualObject);
	}

	/**
	 * Tests whether this VisualObject can accept the contents
	 * of the clipboard.
	 *
	 * @return True if this VisualObject can accept the contents
	 *         of the clipboard; false otherwise.
	 */
	public boolean canPasteClipboardContents() {
		return VisualCafe.getVisualCafe().getClipboard().canPasteInto(this);
	}

	/**
	 * Clones this PVisualObject.
	 *
	 */
	public Object clone() {
		checkValidity();
		return nClone();
	}
	
	/**
	 * Copies this VisualObject to the clipboard.
	 * 
	 */
	public void copyToClipboard() {
		// The no-argument form passes toString() where the other form passes the connection
		// descriptions.
		VisualCafe.getVisualCafe().getClipboard().setContents(this, toString());
	}

	/**
	 * Copies the contents of this VisualObject to the clipboard.  Only those
	 * connections specified in <em>connectionDescriptions</em> will be copied.
	 * 
	 * @param connectionDescriptions The connections that will be copied.
	 */
	public void copyToClipboard(String connectionDescriptions) {
		VisualCafe.getVisualCafe().getClipboard().setContents(this, connectionDescriptions);
	}
	public void debug(String str) {
	}
	/**
	 * Deletes this VisualObject from the object library.
	 * The VisualObject will be removed from VisualCafe.
	 * All children of the component will also be deleted.
	 * An IllegalArgumentException is thrown by this
	 * method if the VisualObject is not in a VisualRepository.
	 *
	 * 
	 */
	public void delete() {
		// An object outside any repository cannot be removed. This throws
		// IllegalArgumentException, also when reached from delete(boolean).
		VisualRepository vr = getVisualRepository();
		if (vr == null)
			throw new IllegalArgumentException();
		vr.removeObject(this);
	}
	/**
	 * Deletes this VisualObject.  If the deleteConnections argument is true, any
	 * event bindings to or from this object
	 * will be deleted as well.  To delete event bindings, this
	 * object must be in a project.
	 *
	 * @param deleteConnections True if all event bindings should 
	 *                          be deleted, false otherwise.
	 * @return True if the object was successfully deleted, false otherwise.
	 * 
	 */
	public boolean delete(boolean deleteConnections) {
		// Bindings are removed before the object. If their removal fails, the method returns false
		// and the object is left in place. Outside a project this step is skipped and the delete
		// goes ahead.
		if (deleteConnections) {
			// If we're not in a project, then we can't 
			// delete any event bindings.  
			VisualProject vp = getVisualProject();
			if (vp != null) {
				// The project must be a PVisualProject; any other implementation fails with
				// ClassCastException.
				PVisualProject pvp = (PVisualProject) vp;
				if (!pvp.deleteEventBindings(this))
					return false;
			}
		}
		delete();
		return true;
	}
	/**
	 * Enumerates the properties of this VisualObject that are
	 * represented by labels in the VisualCafe object
	 * inspector.
	 *
	 * @return An enumeration of the visible properties.
	 * 
	 */
	public Enumeration enumerateProperties() {
		return new PropertyEnumerator(GET_VISIBLE_PROPERTIES);
	}
	/**
	 * Enumerates the properties of this VisualObject.
	 *
	 * @param which Specifies which set of properties to get
	 *                            <br>GET_VISIBLE_PROPERTIES -- Only the properties that are represented as
	 *                            labels in the VisualCafe ObjectInspector.
	 *                            <br>GET_INVISIBLE_PROPERTIES -- Only the properties that are <b>not</b>
	 *                            represented as labels in the VisualCafe ObjectInspector.
	 *                            <br>GET_INVISIBLE_SETTABLE_PROPERTIES -- Only the settable properties that
	 *                            are <b>not</b> represented as labels in the VisualCafe ObjectInspector.
	 *                            This option returns the same properties 
	 *                            returned by GET_INVISIBLE_PROPERTIES, except that the list
	 *                            doesn't include non-settable properties.
	 *                            <br>GET_ALL_PROPERTIES -- Returns all properties.
	 */
	public Enumeration enumerateProperties(int which) {
		return new PropertyEnumerator(which);
	}
	/**
	 * Finalizes the PVisualObject.
	 *
	 * @exception Throwable
	 */
	public void finalize() throws Throwable {
	    // A handle of 0 has no native peer to release. The superclass finalizer runs either way.
	    if (pVO != 0)
	        nFinalize(pVO);
	    super.finalize();
	}
	/**
	 * Returns the first VisualobJect that matches the specified
	 * name, starting from this VisualObject.  This method is
	 * recursive and searches through children and children's
	 * siblings until a match is found.
	 *
	 */
	public VisualObject findChildByName(String name) {
		VisualObject p = getFirstChild();
		// Depth-first: each child's name is tested, then its whole subtree, then its next sibling.
		// This object's own name is never tested.
		while ((p != null) && !p.getName().equals(name)) {
			VisualObject n = p.findChildByName(name);
			if (n != null)
				return n;
			p = p.getSibling();
		}
		// p is either the matching child or null once the sibling chain runs out.
		return p;
	}
	/**
	 * Finds the property associated with a given name.
	 *
	 * @return The associated VisualProperty.
	 * 
	 */
	public VisualProperty findProperty(String name) {
        // The validity check and the native call share one hold of InternalLock.LOCK; the getters
        // below follow the same pattern.
        synchronized(InternalLock.LOCK) {
            checkValidity();
            return nFindProperty(name);
        }
	}
	/**
	 * Returns the name of the class used to instantiate this object.
	 *
	 * @return The names of classes the VisualObject is derived from; 
	 *         for example, <i>symantec.itools.awt.DateChooser</i>.
	 * 
	 */
	public String getClassName() {
		synchronized (InternalLock.LOCK) {
			checkValidity();
			
			// Only a root object that belongs to a project builds its name from package and own
			// name. Every other object reports the native class name.
			if (!isRootObject()|| nGetProject() == null)
			    return nGetClassName();
			
			String packageName = nGetPackageName();
			if (packageName == null)
			    packageName = "";
			if (packageName.length() > 0)
			    packageName = packageName + '.';

			// For example, package "a.b" and name "Form1" give "a.b.Form1". A null or empty
			// package gives just "Form1", with no leading dot.
			return packageName + nGetName();
		}
	}
	/**
	 * Retrieves the class object used to instantiate this object.
	 *
	 * @return The Class objects the VisualObject is derived from; 
	 *         for example, symantec.itools.awt.DateChooser.
	 * 
	 * @exception ClassNotFoundException
	 */
	public Class getClassObject()
	    throws ClassNotFoundException
	{
	    String cls = getClassName();
	    VisualProject project = getVisualProject();
	    // The project's class loader is used so classes defined in the project resolve. Without a
	    // project the class is looked up with Class.forName.
	    if (project != null)
	        return project.getClassLoader().loadClass(cls);
	    return Class.forName(cls);
	}

	/**
	 * Returns the event bindings for this VisualObject that match the specified index.  The
	 * index is based on the event specified in getEventDescriptions().
	 *
	 * @param value The index of the event to retrieve; for example -1, 0 or 1.
	 * @return A PConnection.
	 * 
	 */
	public PConnection getConnection(int value) {
        synchronized(InternalLock.LOCK) {
            checkValidity();
            return nGetConnection(value);
        }
	}
	/**
	 * Returns the event bindings for the VisualObject that match the specified description.
	 *
	 * @param value The event to retrieve; for example, onClick(Foo.Moo).
	 * @return A PConnection.
	 * 
	 */
	public PConnection getConnection(String value) {
        synchronized(InternalLock.LOCK) {
            checkValidity();
            return nGetConnection(value);
        }
	}
	/**
	 * Returns all the event bindings for this VisualObject.
	 *
	 * @return A String array of the VisualObject's event bindings.
	 * 
	 */
	public String[] getConnectionDescriptions() {
        synchronized(InternalLock.LOCK) {
            checkValidity();
            return nGetConnectionDescriptions();
        }
	}
	/**
	 * Returns the name of the container delegate class.  This method returns
	 * <code>null</code> if the VisualObject is not a container delegate.
	 */
	public String getContainerDelegateName() {
        synchronized(InternalLock.LOCK) {
            checkValidity();
            return nGetContainerDelegateName();
        }
	}
	/**
	 * Returns the name of the class used to customize this component.
	 *
	 * @return The VisualObject's customizer class.
	 */
	public String getCustomizerClassName() {
        synchronized(InternalLock.LOCK) {
            checkValidity();
            return nGetCustomizerClassName();
        }
	}

    public DTClass getDTClassObject() {
	VisualProject vp = getVisualProject();
	// Same split as getClassObject(): no project means a system class lookup.
	if (vp == null)
	    return DTClass.findSystemClass(getClassName());
	else
	    return vp.getDTClassObject(getClassName());
    }

	/**
	 * Returns the default name for this VisualObject.
	 *
	 * @return (default Object)
	 */
	public String getDefaultName() {
        synchronized(InternalLock.LOCK) {
            checkValidity();
            return nGetDefaultName();
        }
	}

	/**
	 * Returns the default property for this VisualObject.
	 *
	 * @return The VisualProperty associated with the default property
                   for this VisualObject or null if there isn't a
                   default property.
	 */
  	public VisualProperty getDefaultProperty () {
        synchronized(InternalLock.LOCK) {
            checkValidity();
            return nGetDefaultProperty();
        }
	}

	/**
	 * Returns the description for this VisualObject.
	 *
	 * @return The VisualObject's description.
	 * 
	 */
	public String getDescription() {
        synchronized(InternalLock.LOCK) {
            checkValidity();
            return nGetDescription();
        }
	}

	/**
	 * Returns the SVisualEvent at the specified index
	 * for this VisualObject.
	 *
	 * @param index The index of the event to retrieve.
	 * @return The event associated this VisualObject.
	 * 
	 */
	public SVisualEvent getEvent(int index) {
        synchronized(InternalLock.LOCK) {
            checkValidity();
            return nGetEvent(index);
        }
	}

    /**
     * Returns the specified event of this VisualObject to which events can be bound.
     *
	 * @return The event associated with this VisualObject.
     */
    public SVisualEvent getEvent(String eventName) {
        synchronized(InternalLock.LOCK) {
            checkValidity();
            return nGetEvent(eventName);
        }
    }

	/**
	 * Provides String descriptions of the events of this VisualObject
	 * to which the user can bind events.  For example,
	 * "onClick(Component.Mouse)".
	 * 
	 *
	 * @return The String descriptions of the event bindings
         *         for this VisualObject.
	 */
	public String[] getEventDescriptions() {
        synchronized(InternalLock.LOCK) {
            checkValidity();
            return nGetEventDescriptions();
        }
	}
	/** 
	 * Provides String descriptions of the event bindings of this
	 * VisualObject.  This method provides descriptions similar
	 * to the method getConnectionDescriptions(), except that fully
	 * qualified path names are included.  
	 *
	 * @return A String array of descriptions of the VisualObject event bindings.
	 * 
	 */
	public String[] getExpandedConnectionDescriptions() {
		String[] connection_descs = getConnectionDescriptions();
		// Each entry is replaced in place in the array just fetched, and that same array is
		// returned.
		for (int i = 0; i < connection_descs.length; ++i)
			connection_descs[i] = PConnection.expand(connection_descs[i], this);
		return connection_descs;
	}
	/**
	 * Returns the ID of the file from which this VisualObject was loaded.
	 *
	 * @return ID of file from which this VisualObject was loaded.
	 * 
	 */
	public int getFileID() {
		return getProjectFileID();
	}
	/**
	 * Returns the first child VisualObject of this VisualObject.
	 *
	 * @return The first child of this VisualObject.
	 * 
	 */
	public VisualObject getFirstChild() {
        synchronized(InternalLock.LOCK) {
            checkValidity();
            return nGetVisualObject(CHILD_OBJECT);
        }
	}
	/**
	 * Returns the first property for this VisualObject.
	 *
	 * @return The first property for this VisualObject.
	 * 
	 */
	public VisualProperty getFirstProperty() {
		// A null start with mask 0 (GET_VISIBLE_PROPERTIES) yields the first property of the
		// visible set only.
		return getNextProperty(null, 0);
	}
	/**
	 * Returns the flags for this VisualObject.  The flags are treated as
	 * a bitmask formed by ORing flag-valued integers.
	 *
	 * @return The VisualObject's flags.
	 * 
	 */
	public int getFlags() {
        synchronized(InternalLock.LOCK) {
            checkValidity();
            return nGetFlags();
        }
	}

	/**
	 * Assumes that this VisualObject is the EditorContainer of a form.
	 * This method returns the Java Object that is the "form" from the
	 * perspective of the EditorContainer.  This is usually the container
	 * of the form's root VisualObject.  This method is intended for
	 * internal use.
	 */
	public Object getFormEditorInstance() {
        synchronized(InternalLock.LOCK) {
            checkValidity();
            // Only objects in the project repository are accepted; any other repository code
            // raises InvalidVisualObjectException.
            if (nGetVisualRepository() != PROJECT_REPOSITORY)
                throw new InvalidVisualObjectException();
            return nGetFormEditorInstance();
        }
	}

	/**
	 * Returns the icon in the specified image format
	 * for this VisualObject.
	 *
	 * @param format Specifies the icon format.
	 *               <br>ICON_MONO_16x16 -- monochrome 16x16 icon (.bmp)
	 *               <br>ICON_MONO_32x32 -- monochrome 32x32 icon (.bmp)
	 *               <br>ICON_COLOR_16x16 -- color 16x16 icon (.ico)
	 *               <br>ICON_COLOR_32x32 -- color 32x32 icon (.ico)
	 * @return The Image of the VisualObject.
	 * 
	 */
    public Image getIcon(int type) {
        //
        // Build the cache key, by concatinating object type & name with
        // the type of icon that you want.
        //
        String image_name = getClassName() + getDefaultName() + type;
        // The key joins class name, default name and type with no separator. For example,
        // "java.awt.Button" + "button" + 3 gives "java.awt.Buttonbutton3".
        Image i = (Image) imageHash.get(image_name);
        if (i != null)
            return i;                // previously created
            
        // Acquire icon bitmap, by calling native extensions.
        int pixels[] = null;
        synchronized(InternalLock.LOCK) {
            checkValidity();
            pixels = nGetIcon(type);
        }
        // A null bitmap is not cached, so the next call asks the native side again.
        if (pixels == null)
            return null;

		// Create an Image from the pixels; types 1 and 3 are the 16x16 formats.
		int cx, cy;
		// Any other type is treated as 32x32. pixels must hold at least cx*cy entries: 256 for
		// 16x16, 1024 for 32x32.
		if (type == 1 || type == 3) {
			cx = 16;
			cy = 16;
		} else {
			cx = 32;
			cy = 32;
		}
		// Offset 0 and scan width cx mean rows are packed one after another with no padding.
		MemoryImageSource pms0 = new MemoryImageSource(cx, cy, pixels, 0, cx);
		Toolkit toolkit = null;
		toolkit = Toolkit.getDefaultToolkit();
        i = toolkit.createImage(pms0);
        //
        // If two threads create the same image, that is ok;
        // just a little inefficient.
        //
		imageHash.put(image_name, i);       // add image to name cache
		return i;
    }
	/**
	 * Returns the File object for this VisualObject.
	 *
	 * @return A File object representing the jar file.
	 * 
	 */
	public File getJarFile() {
        synchronized(InternalLock.LOCK) {
            checkValidity();
            return nGetJarFile();
        }
	}
	/**
	 * Returns the jar name for this VisualObject.
	 *
	 * @return A String representing the full path of the jar file.
	 * 
	 */
	public String getJarName() {
        synchronized(InternalLock.LOCK) {
            checkValidity();
            return nGetJarName();
        }
	}
	/**
	 * Returns the name for this VisualObject.
	 *
	 * @return The name associated with this VisualObject.
	 * 
	 */
	public String getName() {
        synchronized(InternalLock.LOCK) {
            checkValidity();
            return nGetName();
        }
	}
	/**
	 * Retrieves the next VisualProperty associated with the VisualObject.
	 *
	 * @param vp The current VisualProperty.  If <code>null</code>, retrieves
	 *           the first property.
	 * @return The next VisualProperty; or <code>null</code> if there are no
	 *         more properties.
	 * 
	 */
	public VisualProperty getNextProperty(VisualProperty vp, int which) {
        synchronized(InternalLock.LOCK) {
            checkValidity();
            return nGetNextProperty(vp, which);
        }
	}
	/** 
	 * Returns the number of connections for this VisualObject.  This
	 * method returns 0 unless the VisualObject's event bindings have 
	 * been established.  This can happen in VisualCafe when the 
	 * VisualObject actually has <b>bindings</b> to other objects, 
	 * or when the user selects the VisualObject from a list.
	 *
	 * @return The number of connections for this VisualObject.
	 * 
	 */
	public int getNumConnections() {
        synchronized(InternalLock.LOCK) {
            checkValidity();
            return nGetNumConnections();
        }
	}
	/** 
	 * Returns the number of events for this VisualObject.  This 
	 * value may be non-zero, as the VisualObject can list its
	 * events, even if the events have no bindings.
	 * 
	 *
	 * @return The number of events associated with this VisualObject.
	 */
	public int getNumEvents() {
        synchronized(InternalLock.LOCK) {
            checkValidity();
            return nGetNumEvents();
        }
	}
	/**
	 * Returns the number of properties associated with this
	 * VisualObject.
	 * 
	 *
	 * @return The number of properties associated with this VisualObject.
	 */
	public int getNumProperties() {
        synchronized(InternalLock.LOCK) {
            checkValidity();
            return nGetNumProperties();
        }
	}
	/**
	 * Returns the object ID for this VisualObject.
	 *
	 * @return The unique ID associated with this VisualObject.
	 * 
	 */
	public int getObjectID() {
        synchronized(InternalLock.LOCK) {
            checkValidity();
            return nGetObjectID();
        }
	}

    /**
	 * Returns the package name for this VisualObject.
	 *
	 * @return The package name associated with this VisualObject.
     */
	public String getPackageName() {
        synchronized(InternalLock.LOCK) {
            checkValidity();
            return nGetPackageName();
        }
    }

	/**
	 * Returns the parent of this VisualObject.
	 *
	 * @return The VisualObject's parent.
	 * 
	 */
	public VisualObject getParent() {
        synchronized(InternalLock.LOCK) {
            checkValidity();
            return nGetVisualObject(PARENT_OBJECT);
        }
	}

	/**
	 * Returns the associated project file, which is used during execution
	 * to load the object containing this VisualObject.
	 *
	 * @return The project file that is used to load the object containing
	 *         this VisualObject.
	 * 
	 */
	public ProjectFile getProjectFile() {
        synchronized(InternalLock.LOCK) {
            checkValidity();
            return nGetProjectFile();
        }
	}

	/**
	 * Returns the ID of the file from which this VisualObject was loaded.
	 *
	 * @return ID of file from which this VisualObject was loaded.
	 * 
	 */
	public int getProjectFileID() {
        synchronized(InternalLock.LOCK) {
            checkValidity();
            return nGetFileID();
        }
	}

	/**
	 * Returns all the VisualProperty's of this VisualObject.
	 *
	 * @return The array of VisualProperty values.
	 * 
	 */
	public VisualProperty[] getProperties() {
        Vector v;
        synchronized(InternalLock.LOCK) {
            checkValidity();
            v = nGetProperties();
            
        }
        // Never returns null: a null vector from the native side becomes an empty array.
        if (v == null)
            return new VisualProperty[0];
       	VisualProperty[] p = new VisualProperty[v.size()];
       	v.copyInto(p);
       	return p;
	}

	/**
	 * Returns the specified property of this VisualObject.
	 *
	 * @param which The index of the property to examine.  Valid indices are
													the values from 0 to getNumProperties()-1.
	 * @return The property at the specified index.
	 * @exception ArrayIndexOutOfBoundsException
	 */
	public VisualProperty getProperty(int which) {
        synchronized(InternalLock.LOCK) {
            checkValidity();
			int numProps = nGetNumProperties();
    		// The count and the bounds test come from the same locked section as the
    		// PVisualProperty built below, which refers to the property by index. A new wrapper is
    		// created on every call.
    		if (which < 0 || which >= numProps )
    			throw new ArrayIndexOutOfBoundsException();
            return new PVisualProperty(this, which);
        }
	}
	/**
	 * Returns the root VisualObject of this VisualObject.
	 * In other words, the root of the entire VisualObject
	 * tree for this VisualObject.
	 *
	 * @return The root of this VisualObject's VisualObject tree.
	 * 
	 */
	public VisualObject getRootObject() {
        synchronized(InternalLock.LOCK) {
            checkValidity();
            return nGetRootObject();
        }
	}
	/**
	 * Returns the class name of the receiving object without the full-package path prefixed.
	 *
	 * @return The name of the VisualObject's class.
	 * 
	 */
	public String getShortClassName() {
        synchronized(InternalLock.LOCK) {
            checkValidity();
            return nGetShortClassName();
        }
	}
	/**
	 * Returns the next sibling VisualObject of this VisualObject.
	 *
	 * @return The next sibling of this VisualObject.
	 * 
	 */
	public VisualObject getSibling() {
        synchronized(InternalLock.LOCK) {
            checkValidity();
            return nGetVisualObject(SIBLING_OBJECT);
        }
	}
	/**
	 * Returns the name of the superclass of the receiving object.
	 *
	 * @return The name of the VisualObject's superclass.
	 * 
	 */
	public String getSuperClassName() {
        synchronized(InternalLock.LOCK) {
            checkValidity();
            return nGetSuperClassName();
        }
	}
	/**
	 * Returns the VisualProject in which this VisualObject can make 
	 * calls to other VisualObjects or can be added to a form.  If null,
	 * the VisualObject can make no calls to other objects and cannot
	 * be added to any forms.  This method is used more often than 
	 * ProjectManager.getSelectedProject() because VisualObjects can
	 * switch active projects (for example, a Visual Form can be 
	 * removed from Project1 and added to Project2).
	 *
	 */
	public VisualProject getVisualProject() {
        synchronized(InternalLock.LOCK) {
            checkValidity();
            return nGetProject();
        }
	}
	/** 
	 * Returns the VisualRepository in which this VisualObject is 
	 * a member.  A VisualObject can be either associated with a
	 * project or it can be available as a <i>component</i>; that is, 
	 * listed in the Visual Repository that appears in VisualCafe's
	 * WorkSpace window.
	 *
	 * @return The VisualRepository in which this VisualObject resides.
	 * 
	 */
	public VisualRepository getVisualRepository() {
		int obj_id;
		synchronized (InternalLock.LOCK) {
			checkValidity();
			obj_id = nGetVisualRepository();
		}
		// The switch runs outside the lock; getVisualProject() takes InternalLock.LOCK on its own.
		// A project-repository object without a project yields null, as do NO_REPOSITORY and
		// unknown codes.
		switch (obj_id) {
    		case PROJECT_REPOSITORY:
			VisualProject vp = getVisualProject();
			return (vp == null) ? null : vp.getObjectLibrary();
    		case COMPONENT_LIBRARY:
			return VisualCafe.getVisualCafe().getComponentLibrary();
    		case NO_REPOSITORY:
	        default:
			return null;
		}
	}
	/**
	 * Inserts a new child VisualObject into this.
	 *
	 * @param child The new VisualObject of this VisualObject.
	 * @param before The intended sibling of this.  Specify <code>null</code>
	 *               to insert the VisualObject at the last position, or 
	 *               specify the VisualObject for which this is to be
	 *               inserted before.
	 * @param insertFlags Specifies whether the new child is to be inserted
	 *                    as a child or sibling (0 or 1).
	 * @return Whether the insertion was successful.
	 * @exception IllegalArgumentException
	 */
	public boolean insert(VisualObject child, VisualObject before, int insertFlags) {
		// Only 0 and 1 are accepted, tested before any object's validity. before may be null;
		// child and, if given, before must be valid.
		if (insertFlags < 0 || insertFlags > 1)
			throw new IllegalArgumentException();
		checkValidity();
		child.checkValidity();
		if (before != null)
		    before.checkValidity();
		return nInsert(child, before, insertFlags);
	}

    /**
     * Instantiates a copy of this object and returns an Java object
     * reference.
     * If VisualProperties have PropertyInstanceReferenceValue values,
     * the delegate is used to obtain the corresponding object instance.
     */
    public Object instantiate(PropertyInstanceGetter delegate)
	throws ClassNotFoundException, InstantiationException, IllegalAccessException
	{
        Object instance = getClassObject().newInstance();
        // The new instance is registered before any property is applied so that property values
        // referring to this object can be resolved to it. The finally block removes it whether or
        // not setup succeeds. If newInstance() throws, nothing is registered.
        instanceHash.put(this, instance);     // save instance in case of reference

		try {
			// Only invisible properties that can be set are applied to the fresh instance.
			Enumeration e = enumerateProperties(GET_INVISIBLE_SETTABLE_PROPERTIES);
			while (e.hasMoreElements()) {
				// A property that throws is skipped so the remaining ones are still applied. The
				// caller gets the instance with whatever could be set.
				try {
					((PVisualProperty)e.nextElement()).updateInstance(instance, delegate);
				} catch (Throwable t) {
					// Ignore -- properties that can't be applied are skipped.
				}
			}
	        return instance;
       } finally {
            instanceHash.remove(this);			// remove old instance
		}
    }
    
	/**
	 * Mark to be the active VisualObject in VisualCafe and open the Edit Setup dialog.
	 *
	 */
	public void invokeEditor() {
	    checkValidity();
		nInvokeEditor();
	}

	/**
	 * Opens the source editor.
	 *
	 */

	public void invokeSourceEditor() {
		ProjectFile pf = getProjectFile();
		if (pf != null) {
			SourceFile sf = pf.getSourceFile();			
			if (sf != null) {				
				sf.edit();					
			}						
		}
	}
	/** 
	 * Determines whether the VisualObject is, or is derived
	 * from,  the class name specified in <em>className</em>.
	 *
	 * @param className The name of the class to check.
	 * @return True if <em>className</em> is a class used to construct
	 *         this VisualObject.
	 * 
	 */
	public boolean isInstanceOf(String className) {
        synchronized(InternalLock.LOCK) {
            checkValidity();
            return nIsInstanceOf(className);
        }
	}
	/**
	 * Determines whether the VisualObject is a Java object.  A false
	 * return value indicates that the VisualObject was created as
	 * a non-Java entity; for example, an Active X control.
	 *
	 * @return True if the VisualObject is a Java object; false otherwise.
	 */
	public boolean isJavaObject() {
        synchronized(InternalLock.LOCK) {
            checkValidity();
            return nIsJavaObject();
        }
	}
	/**
	 * Determines whether this VisualObject is a template for other
	 * VisualObjects.  Object templates denote such things as Form templates,
	 * containers, and user objects.  Objects such as buttons are not
	 * object templates.
	 *
	 * @return True if the VisualObject is an object template; false otherwise.
	 * 
	 */
	public boolean isObjectTemplate() {
        synchronized(InternalLock.LOCK) {
            checkValidity();
            return nIsObjectTemplate();
        }
	}
    /** Determines if this VisualObject is the given VisualObject
     * or one of its descendants. */
	public boolean isSameOrChild(VisualObject parent) {
        VisualObject current = this;
        // This object itself counts, so x.isSameOrChild(x) is true. A null parent never matches,
        // and the walk ends with false after passing the root.
        while (current != null) {
            if (current == parent)
                return true;
            current = current.getParent();
        }
        return false;
	}
	/**
	 * Determines whether the VisualObject is still a valid object.
	 * <code>true</code> is returned if the VisualObject is valid;
	 * <code>false</code> is returned otherwise.
	 *
     * @return true if VisualObject is valid.
	 */
	public boolean isValid()
	{
	    // Validity depends only on the handle; no native call is made.
	    if (pVO == 0)
	        return false;
	    return true;
	}
	private native boolean nCanInsert(VisualObject vo);
	private native Object nClone();
	private native void nFinalize(int pVO);
	private native VisualProperty nFindProperty(String property);
	private native String nGetClassName();
	private native PConnection nGetConnection(int val);
	private native PConnection nGetConnection(String val);
	private native String[] nGetConnectionDescriptions();
    private native String nGetContainerDelegateName();
    private native String nGetCustomizerClassName();
	private native String nGetDefaultName();
	private native VisualProperty nGetDefaultProperty ();
	private native String nGetDescription();
    private native SVisualEvent nGetEvent(int index);
    private native SVisualEvent nGetEvent(String index);
	private native String[] nGetEventDescriptions();
	private native int nGetFileID();
	private native VisualProperty nGetFirstProperty();
	private native int nGetFlags();
    private native Object nGetFormEditorInstance();
	private native int[] nGetIcon(int icon);
	private native File nGetJarFile();
	private native String nGetJarName();
	private native String nGetName();
	private native VisualProperty nGetNextProperty(VisualProperty prop, int which);
	private native int nGetNumConnections();
	private native int nGetNumEvents();
	private native int nGetNumProperties();
	private native int nGetObjectID();
	private native String nGetPackageName();
	private native VisualProject nGetProject();
	private native ProjectFile nGetProjectFile();

	private native Vector nGetProperties();
	private native VisualObject nGetRootObject();
	private native String nGetShortClassName();
	private native String nGetSuperClassName();
	private native VisualObject nGetVisualObject(int which);
	private native int nGetVisualRepository();
	private native boolean nInsert(VisualObject vo, VisualObject before, int insertFlags);
	private native void nInvokeEditor();
	private native boolean nIsInstanceOf(String name);
	private native boolean nIsJavaObject();
	private native boolean nIsObjectTemplate();
	private native void nRefreshProperties(Object inst);
	private native void nSetFlag(int index, boolean value);
	private native void nSetFlags(int value);
	private native void nSetFormEditorInstance(Object form);
	/**
	 * Tells this VisualObject to refresh itself.  This causes any properties
	 * whose values come from PropertyInstanceReferenceValues to update
	 * themselves in the specified target object.
	 *
	 * @param inst The Java object that is being initializer
	 */
	public void refreshProperties(Object inst) {
	    checkValidity();
		nRefreshProperties(inst);
	}
	/**
	 * Removes a VisualObjectListener from the receiver.
	 * The receiver can be a single listener or a VisualObjectMulticaster.
	 *
	 * @param listener the VisualObjectListener
	 */
	public void removeVisualObjectListener(VisualObjectListener vol) {
		VisualObjectWatcher.stopWatching(this, vol);
	}
	/** 
	 * Mark to be the only active VisualObject in VisualCafe.
	 *  
	 */
	public void setActiveObject() {
		setActiveObject(false);
	}

	/** 
	 * Mark to be <em>one</em> of the active VisualObjects in VisualCafe.
	 * 
	 * @param append If true, mark to be active; if false, mark as the 
	 *                 <em>only</em> active VisualObject in VisualCafe
	 */
	public void setActiveObject(boolean append) {
		VisualCafe vcafe = VisualCafe.getVisualCafe();
		// The object is wrapped in a one-element array for setActiveObjects(); append is passed
		// through unchanged.
		VisualObject [] vobj= new VisualObject[1];
		vobj[0]= this;
		vcafe.setActiveObjects(vobj, append);
	}
	/**
	 * Sets the value of this VisualObject's flags.
	 *
	 * @param which The index of the flag to set.
	 */
	public void setFlag(int which, boolean flag) {
        synchronized(InternalLock.LOCK) {
            checkValidity();
            nSetFlag(which, flag);
        }
	}
	/**
	 * Sets the flags for this VisualObject.  Multiple flags can be set 
	 * simultaneously by bitwise ORing the flags.
	 *
	 * @param flags The value or flags to be set.
	 */
	public void setFlags(int flags) {
        synchronized(InternalLock.LOCK) {
            checkValidity();
            nSetFlags(flags);
        }
	}
	/**
	 * Assumes that this VisualObject is the EditorContainer of a form.
	 * This method sets the Java Object that is the "form" from the
	 * perspective of the EditorContainer.  This method is intended for
	 * internal use.
	 */
	public void setFormEditorInstance(Object form) {
        synchronized(InternalLock.LOCK) {
            checkValidity();
            // Same repository rule as getFormEditorInstance(), checked in the same locked section
            // as the update.
            if (nGetVisualRepository() != PROJECT_REPOSITORY)
                throw new InvalidVisualObjectException();
            nSetFormEditorInstance(form);
        }
	}
	
	public Object updateInstanceProperty(int which, Object instance, PropertyInstanceGetter delegate)
		throws ClassNotFoundException, InstantiationException, IllegalAccessException
	{
		if (instance == null)
			throw new NullPointerException();
		
		// An index outside 0..getNumProperties()-1 throws ArrayIndexOutOfBoundsException here,
		// before anything is registered.
		VisualProperty prop = getProperty(which);
		if (prop == null)
			throw new InvalidVisualPropertyException();

		// For the default property the passed instance is not touched. A new object is built by
		// instantiate() and returned in its place.
		if (prop.isDefault())							// Hack construction of entire object
			return instantiate(delegate);

		// Same rule as instantiate(): the instance is visible only while this property is applied
		// and is removed in finally. A property that cannot be applied makes the method return
		// null rather than throw.
		instanceHash.put(this, instance);     // save instance in case of reference
		try {
			((PVisualProperty)prop).updateInstance(instance, delegate);
			return instance;
		} catch (Throwable t) {
			// A property that can't be applied yields null.
			return null;
		} finally {
		    instanceHash.remove(this);			// remove old instance
		}
	}
    
    /** Class to enumerate through property values in an efficient, on-demand basis */
    class PropertyEnumerator implements Enumeration {
        VisualProperty nextProperty;        // advanced by each hasMoreElements() call
        int visiblePropertiesMask;
        /**
         * The mask goes to getNextProperty() unchanged. nextProperty starts as null, so the first
         * hasMoreElements() fetches the first matching property of the enclosing object.
         */
        PropertyEnumerator(int visibleProps) {
            super();
            visiblePropertiesMask = visibleProps;
        }
        public boolean hasMoreElements() {
            // Each call moves on to the following property, so hasMoreElements() and nextElement()
            // must alternate; calling hasMoreElements() twice in a row skips a property. Once the
            // end is reached nextProperty is null again, so one more hasMoreElements() starts over
            // from the first property.
            nextProperty = getNextProperty(nextProperty, visiblePropertiesMask);
            if (nextProperty == null)
                return false;
            else
                return true;
        }
        public Object nextElement() {
            // Only returns what the last hasMoreElements() fetched and never advances: repeated
            // calls return the same property, and it throws before the first hasMoreElements() or
            // after the end.
            if (nextProperty == null)
                throw new NoSuchElementException();
            else
                return nextProperty;
        }
    }
}
