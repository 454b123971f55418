/*
 * Converts beans from a jar, a class file, a serialized file or a live object into flat string
 * arrays and vectors that describe classes, properties, connections and events for a visual design
 * environment. A constructor picks an info source (JarInfo, ClassInfo or ObjectInfo) and stores it
 * in m_info. Each public getter then takes a bean index n, reads the BeanInfo for that index and
 * encodes its descriptors and attribute values into fixed-width records whose slot counts are the
 * public Count constants. Bean instances are created lazily and cached per index, and property
 * editors are cached by class name in a static table shared by all instances. Classes load through
 * a static SimpleClassLoader that the name-based constructors and dumpClassLoader replace; the
 * static create, find and deserialize helpers use whichever loader is current, and
 * registerStaticInfo, run by every constructor, sets the global search paths and the listener
 * table that getEvents needs.
 */
package symantec.itools.vcafe.beanhelp;

import com.lanretro.itools.vcafe.beans.ActionDescriptor;
import com.lanretro.itools.vcafe.beans.CustomOverride;
import com.lanretro.itools.vcafe.beans.ExtendedPropertyEditor;
import com.lanretro.itools.vcafe.openapi.VisualObject;
import com.lanretro.itools.vcafe.openapi.beans.SyntheticPropertyDescriptor;
import com.lanretro.itools.vcafe.openapi.beans.VisualObjectPropertyEditor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.Beans;
import java.beans.EventSetDescriptor;
import java.beans.FeatureDescriptor;
import java.beans.IndexedPropertyDescriptor;
import java.beans.Introspector;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import symantec.itools.beans.ConnectionDescriptor;
import symantec.itools.beans.SymantecBeanDescriptor;
import symantec.itools.lang.OS;
import symantec.itools.vcafe.beanhelp.editors.ObjectReferenceEditor;
import symantec.itools.vcafe.beanhelp.editors.SymPropertyEditorSupport;

/**
 * Holds one bean source per instance plus process-wide static caches; constructor failures are
 * only printed and leave m_info null, in which case getNumVPO returns 0.
 */
public final class ConvertToVPO
{
	/** Package added to the property editor search path. */
	public static final String BeanEditorPath =
		"symantec.itools.vcafe.beanhelp.editors";

	/** Package added to the BeanInfo search path. */
	public static final String BeanInfoPath =
		"symantec.itools.vcafe.beanhelp.beaninfo";

	/**
	 * Record widths: getClassInfo returns InfoCount strings, getProperties writes PropertyCount
	 * slots per property, getConnections ConnectionCount per connection, getEvents EventCount per
	 * listener method and getPropertyValues PropertyValueCount per requested property, so each
	 * constant must change together with the method that fills it.
	 */
	public static final int InfoCount          = 19;
	public static final int PropertyCount      = 17;
	public static final int ConnectionCount    =  6;
	public static final int EventCount         =  7;
	public static final int PropertyValueCount =  3;


	/**
	 * A compile-time false, so the debug helpers print nothing, although their string arguments
	 * are still built by the callers.
	 */
	public static final boolean debug = false;

	/**
	 * Per-instance loader; getPropertyEditor instantiates named editors through it and evicts
	 * cached editors that came from another loader.
	 */
	private SimpleClassLoader m_loader;
	/**
	 * Shared loader used by the static createObject, findClass and streamToObject helpers; the
	 * name-based constructor and dumpClassLoader replace it, while instances created earlier keep
	 * the old one in m_loader.
	 */
	private static SimpleClassLoader sclComponentWindow = SimpleClassLoader.createNewLoader("ConvertToVPO", "");

	private String m_name;
	/**
	 * Source of bean descriptors, kinds, counts and instances; null when the name had no
	 * recognized suffix or loading failed.
	 */
	private JarClassInfo m_info;
	/**
	 * When true, getClassInfo refuses classes that lack a public no-argument constructor; the
	 * live-object constructor turns it off.
	 */
	private boolean m_doChecks = true;
	/**
	 * Lazily filled instance cache with one slot per bean index; it stays null when the source
	 * reports no beans.
	 */
	private Object [] m_objectList;
	/**
	 * Source kind from the constants below; getClassInfo uses JAR_FILE to fall back to the jar's
	 * file name as the folder.
	 */
	private int m_type = ConvertToVPO.JAR_FILE;

	private final static int JAR_FILE       = 0;
	private final static int CLASS_FILE     = 1;
	private final static int SER_FILE       = 2;
	private final static int OBJECT_ONLY    = 3;

	// Maps AWT listener interfaces to their adapter classes; the adapter
	// is reported in place of the listener type.
	private static Hashtable eventHash; 

	/**
	 * Sentinel stored in m_objectList when the source yields no instance, so getObject does not
	 * ask again; it is compared by identity.
	 */
	static final Integer noObject = new Integer( -1 );

	// looked up by name; left null if not available
	private static Class seriablizableClass = null;
	private static Class externalizableClass = null;
	static {
		// These two are read by isSerializable; a failed lookup leaves them null.
		try {
			seriablizableClass = Class.forName("java.io.Serializable");
			externalizableClass = Class.forName("java.io.Externalizable");
		} catch (ClassNotFoundException e) { }
	}

	// constants for property editor cache
	static Integer nullEditor = new Integer(0);
	/**
	 * Editor cache keyed by class name and shared by all instances; an entry equal to nullEditor,
	 * compared by identity, records that no editor could be built for that name so the lookup is
	 * not repeated.
	 */
	private static Hashtable propertyEditors = new Hashtable();

	// Class objects, resolved by name on first use
	static Class customOverrideClass;
	static Class containerClass;
	static Class booleanClass;
	static Class stringClass;
	static Class componentClass;
	static Class windowClass;
	static Class serializableInterface;
	static Class externalizableInterface;
	static Class designTimeDndClass;
	static Class designTimeOnDropClass;
	static Class designTimeOnClickClass;
	static Class commandManagerClass;
	static Class throwableClass;
	static Class customizerSyntheticPropertyClass;
	static Class booleanEditorClass;
	static Class stringArrayClass;
	static Class stringArrayEditorClass;
	static Class urlArrayClass;
	static Class urlArrayEditorClass;
	static Class stringEditorClass;
	static Class characterEditorClass;
	static Class insetsClass;
	static Class insetsEditorClass;
	static Class dimensionClass;
	static Class dimensionEditorClass;
	static Class cursorClass;
	static Class cursorEditorClass;
	static Class componentListenerClass;
	static Class componentAdapterClass;
	static Class containerListenerClass;
	static Class containerAdapterClass;
	static Class focusListenerClass;
	static Class focusAdapterClass;
	static Class keyListenerClass;
	static Class keyAdapterClass;
	static Class mouseListenerClass;
	static Class mouseAdapterClass;
	static Class mouseMotionListenerClass;
	static Class mouseMotionAdapterClass;
	static Class windowListenerClass;
	static Class windowAdapterClass;

	/*
	 * Constructor for a live object.
	 */
	public ConvertToVPO(Object o, SimpleClassLoader loader)
	{ try
		{ m_name = "object";
		  // Runs first so the editor and BeanInfo search paths and eventHash are set before any
		  // getter reads descriptors.
		  registerStaticInfo();
		  m_info = new ObjectInfo(o);
		  // Sized from the bean count; with no beans m_objectList stays null.
		  if (this.getNumVPO() > 0) m_objectList = new Object[this.getNumVPO()];
			// A null loader falls back to the shared loader without replacing it, unlike the
			// name-based constructor.
			m_loader = loader != null ? loader : sclComponentWindow;
		  // The no-argument constructor check is skipped because the object already exists.
		  m_doChecks = false;
		  m_type = OBJECT_ONLY;
		} catch (Throwable e)
     { System.err.println("ConvertToVPO constructor: " + e); }
	}

	/*
	 * Constructor for the specified jar, class or serialized file.
	 */
	public ConvertToVPO(String name)
	{ this(name, null); }

	public ConvertToVPO(String name, SimpleClassLoader loader)
	{ try
		{ m_name = name;
			m_loader = sclComponentWindow;
			registerStaticInfo();
			// A non-null loader becomes the new shared loader and otherwise a fresh one is
			// created, so both branches replace the loader the static helpers use.
			if (loader != null)
				sclComponentWindow = loader;
			else // create a new loader for scl
				sclComponentWindow = SimpleClassLoader.createNewLoader("ConvertToVPO", "");
			m_loader = sclComponentWindow;
			// Lowercased only for the suffix test, so "Beans.JAR" matches ".jar"; m_name keeps the
			// original spelling for loading and for getFileName.
			name = name.toLowerCase();

			// The suffix picks the source: .jar gives JarInfo, .class gives ClassInfo and .ser
			// gives ClassInfo in serialized mode; any other name leaves m_info null.
			if ( name.endsWith(".jar") )
			{	this.loadJar();
				System.gc();
			}
			else if ( name.endsWith(".class") )
			{	this.loadClass();
			}
			else if ( name.endsWith(".ser") )
			{	this.loadSerialized();
			}

			// m_info can be null here when no suffix matched, hence the extra guard before sizing
			// the cache.
			if ((m_info != null) && (this.getNumVPO() > 0))
				m_objectList = new Object[this.getNumVPO()];
		} catch (Throwable e)
     { System.err.println("ConvertToVPO constructor: " + e); }
	}

	/*
	 * Returns a CustomOverride handler for the specified object,
	 * or null if the object does not implement CustomOverride.
	 */
	public static final Object CustomOverride(Object target)
	{
		// When target implements CustomOverride, a new handler is built, registered as its
		// listener and returned, so each call adds another listener; any other target gives null.
		if (Beans.isInstanceOf(target, 
								customOverrideClass != null ? customOverrideClass : (customOverrideClass = classForName("com.lanretro.itools.vcafe.beans.CustomOverride"))))
		{ CustomOverride support = (CustomOverride)target;
			SymCustomOverride handler = new SymCustomOverride(target);
			support.addCustomOverrideListener(handler);
			return handler;
		}

		return null;
	}

	/*
	 * Service method for turning
	 * a small caps into leading cap.
	 */
	private final String capitalize(String str)
	{ char[] c = str.toCharArray();
		// Precondition: str is non-empty, since c[0] is indexed unchecked; example "text" becomes
		// "Text".
		c[0] = Character.toUpperCase(c[0]);
		return new String(c);
	}

	/*
	 * Removes the cached property editors for the given class names.
	 */
	public static final void clearClassList(Vector classList)
	{ Enumeration E = classList.elements();
	  // Each element must be a String class name; cache entries stored under other names, such as
	  // the superclass names getPropertyEditor adds, are left in place.
	  while (E.hasMoreElements())
	  { String s = (String)E.nextElement();
	  	propertyEditors.remove(s);
	  }
	}

	/*
	 * Creates an instance of the named class using the given loader.
	 */
	public static final Object createObject(String className, ClassLoader loader)
	{
		try {
			// Loads through the given loader and calls the public no-argument constructor; any
			// failure, errors included, is printed and gives null.
			Class p = loader.loadClass(className);
			Object result = p.newInstance();
			return result;
		} catch (Throwable ex) { 
			System.out.println(ex + " Failed to create object: " + className); }

		return null;
	}

	/*
	 * Creates an instance of the named class loaded from the given jar.
	 */
	public static final Object createObject(String className, String jarName)
	{
		try {
			// Accepts slash-separated names, so "pkg/Widget" becomes "pkg.Widget"; the jar is
			// added to the current shared loader before the lookup.
			className = className.replace('/', '.');
			SimpleClassLoader loader = sclComponentWindow;
			loader.loadJar(jarName);
			Class p = loader.loadClass(className);
			Object result = p.newInstance();
			return result;
		} catch (Throwable ex) {
			System.out.println(ex + " Failed to create object: " + className + " from jar: " + jarName); }

		return null;
	}

	/*
	 * Puts debug messages to System.out
	 */
	private final static void debug(String s)
	{ if (debug) System.out.println(s); }

	/*
	 * Puts debug messages to System.out
	 */
	private final static void debug(String s, Vector v, int i)
	{ if (debug) if (v != null) System.out.println(s + v.elementAt(i)); }

	private final static void debug(String s, Object[] o, int i)
	{ if (debug) if (o != null) System.out.println(s + o[i]); }

	/*
	 * Replaces the shared class loader with a new one.
	 */
	public final void dumpClassLoader()
	{ sclComponentWindow = SimpleClassLoader.createNewLoader("ConvertToVPO", ""); 
		// Collection and finalization are requested so classes reachable only from the discarded
		// loader can be released.
		System.gc();
		System.runFinalization();
	}

	/*
	 * Loads the named class using the given loader.
	 */
	public static final Class findClass(String className, ClassLoader loader)
	{
		Class result = null;

		try {
			// Any failure, errors included, is printed and gives null.
			result = loader.loadClass(className);
		} catch (Throwable ex) { 
			System.out.println( "Failed to find class: " + className );
			System.out.println( ex );  }

		return result;
	}

	/*
	 * Loads the named class from the given jar.
	 */
	public static final Class findClass(String className, String jarName)
	{
		Class result = null;

		try {
			// Unlike createObject, className is used as given, without turning slashes into dots.
			SimpleClassLoader loader = sclComponentWindow;
			loader.loadJar(jarName);
			result = loader.loadClass(className);
		} catch (Throwable ex) { 
			System.out.println( "Failed to find class: " + className );
			System.out.println( ex ); }

		return result;
	}

	/**
	 * Returns the larger of the preferred sizes before and after layout as
	 * {width, height}, resizing the component (and its parent) to fit.
	 */
	public static final int[] findSize(Component src)
	{
		// Any failure during layout gives null instead of a size.
		try {
			// Marks the component's layout stale so the validate call below lays it out again.
			src.invalidate();
			Dimension d1 = src.getPreferredSize(); // Find the default preferred size
			Component srcParent = src.getParent(); // See if this component has a parent
			if (srcParent != null)
			{ srcParent.invalidate();
				srcParent.validate(); // Let the parent layout us
			} else
			{ src.validate(); // Otherwise layout the component by itself
			}

			Dimension d2 = src.getPreferredSize(); // Find the new preferred size

			int[] result = new int[2];
			// The larger of each dimension before and after layout is kept; example: 50x20 before
			// and 60x18 after give {60, 20}.
			result[0] = ( d1.width > d2.width ) ? d1.width : d2.width;
			result[1] = ( d1.height > d2.height ) ? d1.height : d2.height;

			// Placed at (1, 1) inside its parent; the 2 added to the parent's size below leaves
			// one pixel of margin on each side.
			src.setBounds(1, 1, result[0], result[1]);

			if (srcParent != null)
			{ final int mult = 2;
				result[0] += mult;
				result[1] += mult;
				// Example: {60, 20} becomes {62, 22} and the parent is sized to that, so with a
				// parent the returned array holds the enlarged values.
				srcParent.setSize(result[0], result[1]);
				src.invalidate();
				srcParent.invalidate();
				srcParent.validate();      // Validated the new size
			}

			return result;
		} catch (Throwable ex ) {
			return null; }
	}

	/**
	 * extract array property's initial value by either getter method or indexed getter method
	 * default to null when failed
	 */
	public static Object getArrayValue(Object omObject, Method getter, Method indexedGetter,
		boolean extractInitialIndexedPropertyValue, Class propertyType)
	{
		// A null object gives null without calling any getter.
		if (omObject == null) return null;

		Object result = null;
		try
		{
			// Taken when the property has no plain getter and its descriptor asks for the initial
			// value to be extracted through the indexed getter.
			if (getter == null && extractInitialIndexedPropertyValue)
			{ // no plain getter, collect the values through the indexed getter
				Vector v = new Vector();

				// Calls the indexed getter with 0, 1, 2 and so on until it throws; an
				// ArrayIndexOutOfBoundsException wrapped in InvocationTargetException marks the
				// end of the data.
				for (int i = 0; true; i++) {
					try {
						Integer index = new Integer( i );
						Object[] args = new Object[] {index};
						v.addElement(indexedGetter.invoke(omObject, args));
					} catch (Throwable e) {
						if (e instanceof InvocationTargetException) {
							Throwable target = ((InvocationTargetException) e).getTargetException();
							if (target instanceof ArrayIndexOutOfBoundsException) {
								// Builds an array of propertyType's component type from the
								// collected elements; example: three successful calls and then an
								// out-of-bounds exception give an array of length 3.
								result = Array.newInstance(propertyType.getComponentType(), v.size());
								for (int k = 0; k < v.size(); k++) Array.set(result, k, v.elementAt(k));
								return result;
							}
						}
						// Any other failure prints its trace and gives null rather than a partial
						// array.
						e.printStackTrace(); // real error
						return null;
					}
				}
			}
			else if (getter == null) return null;
			else // get our method
			{
				Class[] paramTypes = new Class[0];
				Object[] args = new Object[0];
				String saveGetter = getter.getName();
				// These four getters are read from the object ContainerDelegateHelper.getContainer
				// returns; when that differs from omObject, the getter of the same name is looked
				// up on its class.
				if ( (saveGetter.equals("getLayout")) ||
					 (saveGetter.equals("getForeground")) ||
					(saveGetter.equals("getBackground")) ||
					(saveGetter.equals("getFont")) )
				{
					Object omContainer = ContainerDelegateHelper.getContainer(omObject);
					if ( omContainer != omObject )
						getter = omContainer.getClass().getMethod(saveGetter, paramTypes);
					result = getter.invoke(omContainer, args);	
				} 
				else 
				{
					result = getter.invoke(omObject, args);
				}
			}
		} catch (Exception e) { // just report the error
			// Failures of the plain getter are reported here and leave result null.
			System.err.println();
			System.err.println("Exception occured while trying to get the initial value of a property.");
			System.err.println("   object = " + omObject );
			if (getter != null)
				System.err.println("   getter = " + getter);
			else // indexed getter != null
				System.err.println("   indexedGetter = " + indexedGetter);
			System.err.println("   propertyType = " + propertyType);
			e.printStackTrace();
		if (e instanceof java.lang.reflect.InvocationTargetException)
	( (java.lang.reflect.InvocationTargetException)e).getTargetException().printStackTrace();

		}
		return result;
	}

	/*
	 * Returns the class information for the bean at the given index.
	 */
	public final String[] getClassInfo(int n)
	{
		Object o = null;
		BeanInfo bi = null;
		Class c = null;

		try {
		  // Creating the instance here also fills the getObject cache for this index; the size and
		  // container-delegate slots need it.
		  o = this.getObject(n);
			bi = (BeanInfo)m_info.getInfo(n);
			// Any failure up to this point, such as an index with no BeanInfo, gives null.
			c = bi.getBeanDescriptor().getBeanClass();
		} catch (Throwable ex ) { 
			return null; }

		// Applies to jar, class and serialized sources only; a bean without a public no-argument
		// constructor is not described at all.
		if (m_doChecks)
		{
			try { // check for a public no-arg ctor
				debug("Looking for a null ctor: " + (int)n);
				c.getConstructor(null);
			} catch (Throwable ex) {
				System.out.println("Failed to find a public null constructor for " + c.getName() );
				return null; }
		}

		// Slots 7 and 11 may stay null; every other slot holds a string.
		String[] result = new String[InfoCount];

		try {
			// index 0
			result[0] = c.getName();

			// index 1
			BeanDescriptor bd = bi.getBeanDescriptor();
			// The entry name with slashes and backslashes turned into dots, so an entry path can
			// be compared with the class name.
			String s = (String)m_info.getName(n).replace('/','.').replace( '\\', '.');
			String displayName;
			// When the entry names the class itself the descriptor's display name is used;
			// otherwise the suffix and package are stripped, for example "pkg/Widget.ser" gives
			// "pkg.Widget.ser", then "pkg.Widget", then "Widget".
			if (result[0].equals(s))
				displayName = bd.getDisplayName();
			else
			{ if ( s.endsWith(".class") )
				{	displayName = s.substring(0, s.length() - 6);
				}
				else if ( s.endsWith(".ser") )
				{	displayName = s.substring(0, s.length() - 4);
				}
				else displayName = s;

				int index = displayName.lastIndexOf('.');
				if (index >= 0)
					displayName = displayName.substring(index + 1);
			}
			result[1] = displayName;

			// index 2 - folder names
			String folderName = (String)bd.getValue( "FOLDER" );
			// Folder precedence: the FOLDER attribute, then for jars the jar's base file name,
			// else an empty string.
			if (folderName != null)
			{	result[2] = folderName;
			}
			else if (m_type == JAR_FILE)
			{	folderName = getFileName(m_name);
				result[2] = folderName;
			}
			else
			{	result[2] = "";
			}

			// index 3 - toolbar filenames
			String toolbarName = (String)bd.getValue( "TOOLBAR" );
			result[3] = ( toolbarName != null ) ? toolbarName :  "";

			// index 4 - windows help filenames
			String helpFileName = (String)bd.getValue( "WINHELP" );
			result[4] = ( helpFileName != null ) ? helpFileName :  "";

			// index 5 - modifiers
			result[5] = Modifier.toString(c.getModifiers());

			// index 6
			StringBuffer type = null;
			// Type flags are ';'-terminated tokens. A Container subclass is a containerBase unless
			// CAN_ADD_CHILD is false or isContainer is false, where isContainer may be a Boolean
			// or a String and any String other than "Boolean.TRUE" counts as false.
			if (isSubclass(c, containerClass != null ? containerClass : (containerClass = classForName("java.awt.Container"))))
			{ Boolean canAddChildren = null;
				try
				{ canAddChildren = (Boolean)bd.getValue("CAN_ADD_CHILD"); }
				catch (ClassCastException e)
				{ }
				if (canAddChildren == null || canAddChildren.booleanValue() == true)
				{ Boolean isContainer = null;
					Object isContainerObject = bd.getValue("isContainer");
					if (isContainerObject != null)
					{ if (Beans.isInstanceOf(isContainerObject, booleanClass != null ? booleanClass : (booleanClass = classForName("java.lang.Boolean"))))
							isContainer = (Boolean)isContainerObject;
						else if (Beans.isInstanceOf(isContainerObject, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))))
						{ if (((String)isContainerObject).equals("Boolean.TRUE"))
								isContainer = Boolean.TRUE;
							else
								isContainer = Boolean.FALSE;
						}
					}
					if (isContainer == null || isContainer.booleanValue() == true)
						type = new StringBuffer("containerBase;");
				}
			}
			// Reached only when no container flag was set, so a container refused above can still
			// become a componentBase; isComponent must be absent or true, and every other class
			// falls to defaultBase.
			if (type == null && isSubclass(c, componentClass != null ? componentClass : (componentClass = classForName("java.awt.Component"))))
			{ Boolean isComponent = (Boolean)bd.getValue("isComponent");
				if (isComponent == null || isComponent.booleanValue() == true)
					type = new StringBuffer("componentBase;");
			}
			if (type == null)
				type = new StringBuffer("defaultBase;");
			// Tell VCafe if its a root object
			boolean isRootObject = false;
			String rootWindowAttribute = (String)bd.getValue("ROOTTEMPLATE");
			// A ROOTTEMPLATE attribute or a Window subclass marks a root object, which also makes
			// the superclass list start at the class itself.
			if (rootWindowAttribute != null || isSubclass(c, windowClass != null ? windowClass : (windowClass = classForName("java.awt.Window"))))
			{ type.append("rootObject;"); isRootObject = true; }

			// VPO objects
			Boolean vpo_object = (Boolean)bd.getValue("VPO_Object");
			if (vpo_object != null && vpo_object.booleanValue())
				type.append("VPOBase;");

			// isInterfaceImplemented sees only interfaces declared on the class and its
			// superclasses, so both are tested; a class declaring only Externalizable still
			// qualifies through the second test.
			if (isInterfaceImplemented(c, serializableInterface != null ? serializableInterface : (serializableInterface = classForName("java.io.Serializable")))
					|| isInterfaceImplemented(c, externalizableInterface != null ? externalizableInterface : (externalizableInterface = classForName("java.io.Externalizable")))
				 )
			{ type.append("serializable;"); }

			Class customizerClass = bd.getCustomizerClass();

			// hidden-state
			Boolean hidden = (Boolean)bd.getValue("hidden-state");
			// Compared by identity, so only the Boolean.TRUE constant adds the flag.
			if (hidden == Boolean.TRUE)
				type.append( "hiddenState;" );

			// For these three attributes any non-null value sets the flag, whatever its type or
			// content.
			if (bd.getValue("makeInvisible") != null)
				type.append( "wantsToBeInvisible;" );

			if (bd.getValue("hideClass") != null)
				type.append("hideClass;");

			if (bd.getValue("customizeInstancesOnly") != null)
				type.append("customizeInstancesOnly;");

			// isFromPrototype prints errors and reports false, so a failing source never adds this
			// flag.
			if (isFromPrototype(n))
				type.append("isFromPrototype;");

			// Example: a Window subclass with no attributes yields
			// "containerBase;rootObject;serializable;", because Component declares Serializable
			// and the check walks superclasses.
			result[6] = type.toString();

			// index 7
			result[7] = (customizerClass != null) ? customizerClass.getName() : null;

			// index 8 - superclass name
			StringBuffer superClassNames = new StringBuffer();
			// Semicolon-terminated chain ending with java.lang.Object; example: a non-root class
			// Sub extends Base gives "Base;java.lang.Object;", while a root class lists itself
			// first.
			Class superClass = isRootObject ? c : c.getSuperclass();
			while (superClass != null)
			{ superClassNames.append(superClass.getName());
				superClassNames.append(";");
				superClass = superClass.getSuperclass();
			}
			result[8] = superClassNames.toString();

			// index 9 - interface name
			result[9] = getInterfaceImplementedList(c);

			// INFO_ROOT_TEMPLATE index 10
			result[10] = (rootWindowAttribute != null ? rootWindowAttribute : "");

			// index 11
			if (o != null && Beans.isInstanceOf(o, componentClass != null ? componentClass : (componentClass = classForName("java.awt.Component"))))
			{ Dimension preferredSize = null;
				Dimension size = null;
				try
				{ preferredSize = ((Component)o).getPreferredSize();
					size = ((Component)o).getSize(); 
				} catch (Throwable e)
				{ }

				// Missing sizes default to 20x40; the larger of preferred and current size is
				// taken with a floor of 20 wide and 40 high, so preferred 10x50 and size 0x0 give
				// "20;50".
				if (preferredSize == null)
					preferredSize = new Dimension(20, 40);
				if (size == null)
					size = new Dimension(20, 40);

				int width = Math.max(preferredSize.width, size.width);
				width = Math.max(width, 20);
				int height = Math.max(preferredSize.height, size.height);
				height = Math.max(height, 40);
				result[11] = new StringBuffer().append(width).append(";").append(height).toString();
			}

			// index 12 - container delegate attribute
			String containerDelegate = null;
			// An attribute of the wrong type is ignored through the caught ClassCastException,
			// here and in the slots below.
			try
			{ containerDelegate = (String)bd.getValue("containerDelegate"); }
			catch (ClassCastException e)
			{ }
			// Without an explicit attribute, an instance SwingHelper recognizes as a
			// RootPaneContainer gets the getContentPane delegate.
			if (containerDelegate == null && o != null && SwingHelper.isInstanceofRootPaneContainer(o))
				containerDelegate = "getContentPane";
			result[12] = containerDelegate != null ? containerDelegate : "";

			// Additional Code (java) Attribute index 13
			String additionalCode = null;
			try
			{ additionalCode = (String)bd.getValue("ADDITIONALCODE"); }
			catch (ClassCastException e)
			{ }
			result[13] = additionalCode != null ? additionalCode : "";

			// destruction-code-attribute index 14
			String destructionCode = null;
			try
			{ destructionCode = (String)bd.getValue("destructionCode"); }
			catch (ClassCastException e)
			{ }
			result[14] = destructionCode != null ? destructionCode : "";

			// designtime-dnd index 15
			Class designTimeDnD = null;
			try
			{ designTimeDnD = (Class)bd.getValue("designTimeDnD");
				// A class attribute that does not implement the required interface is reported and
				// dropped, leaving the slot empty; a non-Class value is dropped silently.
				if (designTimeDnD != null && isInterfaceImplemented(designTimeDnD, designTimeDndClass != null ? designTimeDndClass : (designTimeDndClass = classForName("com.lanretro.itools.vcafe.openapi.beans.DesignTimeDnd"))) != true)
				{ System.err.println("Introspection Error: Specified DesignTime DnD Class does not implement DesignTimeDnd.");
					designTimeDnD = null;
				}
			} catch (ClassCastException e)
			{ }
			result[15] = (designTimeDnD != null) ? designTimeDnD.getName() : "";

			// designtime-ondrop index 16
			Class designTimeOnDrop = null;
			try
			{ designTimeOnDrop = (Class)bd.getValue("designTimeOnDrop");
				if (designTimeOnDrop != null && isInterfaceImplemented(designTimeOnDrop, designTimeOnDropClass != null ? designTimeOnDropClass : (designTimeOnDropClass = classForName("com.lanretro.itools.vcafe.openapi.beans.DesignTimeOnDrop"))) != true)
				{ System.err.println("Introspection Error: Specified Design Time OnDrop Class does not implement DesignTimeOnDrop.");
					designTimeOnDrop = null;
				}
			} catch (ClassCastException e)
			{ }
			result[16] = (designTimeOnDrop != null) ? designTimeOnDrop.getName() : "";

			// designtime-onclick index 17
			Class designTimeOnClick = null;
			try
			{ designTimeOnClick = (Class)bd.getValue("designTimeOnClick");
				if (designTimeOnClick != null && isInterfaceImplemented(designTimeOnClick, designTimeOnClickClass != null ? designTimeOnClickClass : (designTimeOnClickClass = classForName("com.lanretro.itools.vcafe.openapi.beans.DesignTimeOnClick"))) != true)
				{ System.err.println("Introspection Error: Specified Design Time OnClick Class does not implement DesignTimeOnClick.");
					designTimeOnClick = null;
				}
			} catch (ClassCastException e)
			{ }
			result[17] = (designTimeOnClick != null) ? designTimeOnClick.getName() : "";

			// commands index 18
			Class commandManager = null;
			try
			{ commandManager = (Class)bd.getValue("COMMANDS");
				if (commandManager != null && isInterfaceImplemented(commandManager, commandManagerClass != null ? commandManagerClass : (commandManagerClass = classForName("com.lanretro.itools.vcafe.openapi.commands.CommandManager"))) != true)
				{ System.err.println("Introspection Error: Specified Command Manager Class does not implement CommandManager.");
					commandManager = null;
				}
			} catch (ClassCastException e)
			{ }
			result[18] = (commandManager != null) ? commandManager.getName() : "";

		} catch (Throwable e ) { 
				// Any other failure discards the whole record.
				System.out.println("ConvertToVPO::getClassInfo Error: " + m_name + " " + e); 
				return null; }

		return result;
	}

	/*
	 * Returns a vector with six entries per connection:
	 *      0 form
	 *      1 type
	 *      2 init
	 *      3 expr
	 *      4 short description
	 *      5 exceptions
	 */
	public final Vector getConnections(int n)
	{ try {
			BeanInfo bi = (BeanInfo)m_info.getInfo(n);
			// The capacity is only a sizing hint; the vector grows as needed.
			Vector result = new Vector( (bi.getMethodDescriptors().length * 2) * ConnectionCount);
			int max = bi.getMethodDescriptors().length;
			for (int i = 0; i < max; i++)
			{ Method m = bi.getMethodDescriptors()[i].getMethod();
				// Connections come from a CONNECTIONS Vector on each method descriptor; the type
				// of its first element decides how every element is cast, so mixing the two
				// descriptor types throws and the call gives null.
				Vector connections = (Vector)bi.getMethodDescriptors()[i].getValue( "CONNECTIONS" );
				if (connections != null)
				{ int connectionCount = connections.size();
					if (connectionCount > 0)
					{ StringBuffer exceptionList = new StringBuffer();
						// The method's declared exceptions, each name followed by a newline, are
						// repeated as slot 5 of every connection from that method.
						Class[] exceptions = m.getExceptionTypes();
						for (int j = 0; j < exceptions.length; j++)
						{ exceptionList.append(exceptions[j].getName());
							exceptionList.append('\n');
						}

						boolean isConnectionDescriptor = connections.elementAt(0) instanceof ConnectionDescriptor;
						for (int j = 0; j < connectionCount; j++)
						{ if (isConnectionDescriptor)
							{ ConnectionDescriptor cd = (ConnectionDescriptor)connections.elementAt(j);
								result.addElement(cd.getForm());
								result.addElement(cd.getType());
								result.addElement(cd.getInit());
								result.addElement(cd.getExpr());
								result.addElement(((FeatureDescriptor)cd).getShortDescription());
							} else
							{ ActionDescriptor ad = (ActionDescriptor)connections.elementAt(j);
								result.addElement(ad.getForm());
								result.addElement(ad.getType());
								result.addElement(ad.getInit());
								result.addElement(ad.getExpr());
								result.addElement(ad.getShortDescription());
							}
							result.addElement(exceptionList.toString());
						}
					}
				}
			}

			// Class-level connections from the extended bean descriptor follow the method-level
			// ones; they have no method, so slot 5 is null.
			BeanDescriptor bd = ((BeanInfo)m_info.getInfo(n)).getBeanDescriptor();
			if (bd instanceof SymantecBeanDescriptor)
			{ final ConnectionDescriptor[] connectionDescriptors =
												((SymantecBeanDescriptor)bd).getConnectionDescriptors();
				for (int j = 0; j < connectionDescriptors.length; j++)
				{ result.addElement(connectionDescriptors[j].getForm());
					result.addElement(connectionDescriptors[j].getType());
					result.addElement(connectionDescriptors[j].getInit());
					result.addElement(connectionDescriptors[j].getExpr());
					result.addElement(((FeatureDescriptor)connectionDescriptors[j]).getShortDescription());
					result.addElement(null);
				}
			}

			return result;
		} catch (Throwable e ) { 
				System.out.println("ConvertToVPO::getConnection Error: " + e); 
				return null; }
	}

	/**
	 * Casts the info for index n; an entry of another type throws ClassCastException to the
	 * caller, since nothing is caught here.
	 */
	public CustomViewInfo getCustomViewInfo(int n) {
		return (CustomViewInfo)m_info.getInfo(n);
	}

	/*
	 * Returns a vector with seven entries per listener method:
	 *      0 method name
	 *      1 event type
	 *      2 method display name
	 *      3 listener type (or its adapter)
	 *      4 add listener method name
	 *      5 event set display name
	 *      6 flags (default, unicast, throwable)
	 */
	public final Vector getEvents(int n)
	{ try {
			BeanInfo bi = (BeanInfo)m_info.getInfo(n);
			EventSetDescriptor[] eds = bi.getEventSetDescriptors();
			// Compared with each event set's index to add the default flag; -1 matches none.
			int defaultEvent = bi.getDefaultEventIndex();
			Vector result = new Vector( (eds.length * 2) * EventCount);

			final String DEFAULT_STRING = "default";
			final String UNICAST_STRING = "unicast";
			final String THROWABLE_STRING = "throwable";

			for (int i = 0; i < eds.length; i++)
			{ Method adder = eds[i].getAddListenerMethod();
				Class listenerType = ((EventSetDescriptor)eds[i]).getListenerType();
				// AWT listener types found in eventHash are reported as their adapter class and
				// other types as themselves; eventHash must already be filled by
				// registerStaticInfo.
				Class baseListenerType = (Class)eventHash.get(listenerType);
				if (baseListenerType == null) baseListenerType = listenerType;
				StringBuffer typeList = new StringBuffer();
				// Flags are concatenated without separators, giving for example "defaultunicast"
				// or "unicastthrowable".
				typeList.append((i == defaultEvent) ? DEFAULT_STRING : "");
				typeList.append(((EventSetDescriptor)eds[i]).isUnicast() ? UNICAST_STRING : "");

				// test for a throwable in the listener apis exceptions
				Class[] other = adder.getExceptionTypes();
				// Every declared exception type is assignable to Throwable, so the flag is set
				// whenever the add method declares any exception.
				for (int j = 0; j < other.length; j++)
				{ if ((throwableClass != null ? throwableClass : (throwableClass = classForName("java.lang.Throwable"))).isAssignableFrom(other[j]))
				{ typeList.append(THROWABLE_STRING);
					break;
				}
				}

				// One record per listener method; the event type is the method's first parameter,
				// so a listener method without parameters makes the call fail and give null.
				MethodDescriptor[] methods = eds[i].getListenerMethodDescriptors();
				for (int j = 0; j < methods.length; j++)
				{
					MethodDescriptor md = methods[j];
					result.addElement(md.getName());
					result.addElement(md.getMethod().getParameterTypes()[0].getName());
					result.addElement(md.getDisplayName());
					result.addElement(baseListenerType.getName());
					result.addElement(adder.getName());
					result.addElement(eds[i].getDisplayName());
					result.addElement(typeList.toString());
				}
			}
			return result;
		} catch (Throwable e ) { 
				System.out.println("ConvertToVPO::getEvents Error: " + e); 
				return null; }
	}

	/*
	 * Returns the filename from a full path.
	 */
	private final String getFileName(String filename)
	{ int separator = Math.max( filename.lastIndexOf( '/' ), filename.lastIndexOf( '\\' ) );
		// Strips the directory and the last extension; example: "lib/beans.jar" has its separator
		// at 3, so begin is 4, end is 9 and the result is "beans".
		int begin = (separator >= 0) ? separator + 1 : 0;
		int end = filename.lastIndexOf( '.' );
		end = (end >= 0) ? end : filename.length();

		return filename.substring(begin, end);
	}

	public final int[] getImageBits_COLOR_16x16(int n)
	{ BeanInfo bi = null; 
		try
		{ bi = (BeanInfo)m_info.getInfo(n);
			// The icon bits come from ImageData built on the bean's BeanInfo; any failure is
			// printed with the bean class and gives null.
			return (new ImageData(bi)).getBits_COLOR_16x16();
		} catch (Throwable e)
		{ System.err.println("Error condition: Exception occured while getting the 16x16 icon for a bean : " + e);
			if (bi != null)
				System.err.println("  Bean : " + bi.getBeanDescriptor().getBeanClass());
			e.printStackTrace();
			System.err.println();
		}
		return null;
	}

	/**
	 * Collects interface names from the class and each superclass, first occurrence only, each
	 * followed by ';'; interfaces reached only as superinterfaces are not listed, so a class and
	 * its superclass both implementing Runnable give "java.lang.Runnable;".
	 */
	private final static String getInterfaceImplementedList(Class c)
	{ StringBuffer result = new StringBuffer();
		Hashtable imp = new Hashtable();
		Class currentClass = c;
		while (currentClass != null)
		{ Class[] interfaces = currentClass.getInterfaces();
			for (int i = 0; i < interfaces.length; i++)
			{ String name = interfaces[i].getName(); 
				// test if the inteface has been reported
				if (imp.get(name) == null)
				{ result.append(name);
					result.append(';');
					imp.put(name, Boolean.TRUE);
				}
			}

			currentClass = currentClass.getSuperclass();
		}

		return result.toString();
	}

	/**
	 * -1 without an info source, otherwise the source's kind for index n;
	 * getSyntheticPropertyDescriptors treats kind 1 as a bean.
	 */
	public final int getKind(int n)
	{ if (m_info != null)
			return (int)m_info.getKind(n);
		return -1;
	}

	public final int getNumVPO()
	{ if (m_info != null)
			return (int)m_info.getCount();
		return 0;
	}

	/**
	 * The first call for an index asks the source for an instance and caches it, and later calls
	 * reuse it; a null instance is stored as noObject and reported as null from then on, while an
	 * exception leaves the slot empty so the next call tries again.
	 */
	public final Object getObject(int n)
	{ try {
			if (m_objectList[n] == null )
			{ m_objectList[n] = m_info.getInstance(n);
				if (m_objectList[n] == null)
					m_objectList[n] = noObject;
			}
		} catch (Exception e) {
			System.err.println("getObject: " + n + " threw " + e); }
		if (m_objectList[n] != noObject)
			return m_objectList[n];
		return null;
	}

	public final String[] getProjectTemplateInfo(int n )
	{
		debug("Returning information");
		// Casts the info for index n; the six slots are template name, description and class, then
		// the small, medium and large icon names.
		ProjectTemplateInfo pti = (ProjectTemplateInfo)m_info.getInfo(n);
		String[] result = new String[6];

		debug("TempateName =  " + pti.getTemplateName() );
		result[0] = pti.getTemplateName();

		debug("TempateDescription =  " + pti.getTemplateDescription() );
		result[1] = pti.getTemplateDescription();

		debug("TempateClass =  " + pti.getTemplateClass() );
		result[2] = pti.getTemplateClass();

		debug("SmallIconName =  " + pti.getSmallIconName() );
		result[3] = pti.getSmallIconName();

		debug("MediumIconName =  " + pti.getMediumIconName() );
		result[4] = pti.getMediumIconName();

		debug("LargeIconName =  " + pti.getLargeIconName() );
		result[5] = pti.getLargeIconName();

		return result;
	}

	/*
	 * Returns the properties, connections and events of the bean,
	 * each list terminated by "TheEndTheEnd".
	 */
	public final Object[] getPropConnEvent(int n)
	{ try {
			// Each part catches its own errors and gives null, so one failing part makes the
			// combined result null.
			Object [] props = getProperties(n);
			Vector conns = getConnections(n);
			Vector events = getEvents(n);
			if ((props != null) && (conns != null) && (events != null))
			{ Object[] result = new Object[props.length + conns.size() + events.size() + 3];
				int j = 0;
				for (int i = 0; i < props.length; i++) { result[j++] = props[i]; }
				result[j++] = "TheEndTheEnd";
				for (int i = 0; i < conns.size(); i++) { result[j++] = conns.elementAt(i); }
				result[j++] = "TheEndTheEnd";
				for (int i = 0; i < events.size(); i++) { result[j++] = events.elementAt(i); }
				result[j++] = "TheEndTheEnd";
				return result;
			}
		} catch (Throwable e )
		{ System.out.println("ConvertToVPO::getPropConnEvent Error: " + e);
			return null;
		}
		return null;
	}

	/*
	 * The array returned from this method has values
	 * broken down as follows:
	 *  0		Name				propertyName
	 *  1		Label				displayName
	 *  2		Desription	 shortDescription
	 *  3		Edit Class	propertyType
	 *  4		Value				value
	 *  5 	View Type		hidden, expert
	 *  6 	Tags				tags
	 *  7 	getter			getter
	 *  8 	setter			setter
	 *  9 	Parameter type (setter)
	 * 10 	Exceptions	exceptions
	 * 11		Editor	editor class name
	 * 12		Custom Editor Initialization javaInitializationString
	 * 13 	Grouping		grouping
	 * 14		Default Class defaultValueClassName
	 * 15   WinHelp   winHelp
	 * 16   Actual Value - object value
	 */
	public final Object[] getProperties( int n )
	{ Object o = null;
		String pname = null;
		PropertyEditor editor = null;

		try {
			o = this.getObject( n );
			BeanInfo bi = (BeanInfo)m_info.getInfo( n );
			PropertyDescriptor[] pds = bi.getPropertyDescriptors();
			int defaultProperty = bi.getDefaultPropertyIndex();

			// Sized for every descriptor; properties skipped below for having no type, no getter
			// or no editor leave null slots at the end of the array, and j, the count of filled
			// slots, is not returned.
			Object[] result = new Object[pds.length * PropertyCount];
			int j = 0;
			for (int i = 0; i < pds.length; i++ )
			{ PropertyDescriptor pd = pds[i];
				pname = pd.getName();
				String displayName = pd.getDisplayName();
				String shortDescription = pd.getShortDescription();
				Class ctype = pd.getPropertyType();
				// A null type, as an indexed-only descriptor reports, skips the property.
				if (ctype != null)
				{ Method readMethod = pd.getReadMethod();
					Method writeMethod = pd.getWriteMethod();

					// test for possible indexed methods
					Method indexedGetter = null, indexedSetter = null;
					if (pd instanceof IndexedPropertyDescriptor)
					{ IndexedPropertyDescriptor ipd = (IndexedPropertyDescriptor)pd;
						indexedGetter = ipd.getIndexedReadMethod();
						indexedSetter = ipd.getIndexedWriteMethod();
					}

					// A property is reported only when it can be read, through the plain or the
					// indexed getter.
					if (readMethod != null || indexedGetter != null)
					{
						final String HIDDEN = "hidden;", EXPERT = "expert;",
						BOUND = "bound;",  VETOABLE = "vetoable;",
						SINGLE = "default;", ENUMERATION = "enumeration;", TEXT = "text;",
						HAS_CUSTOM_EDITOR = "custom;",
						PAINTED = "paint;", TAGGED = "tag;";

						// viewType collects ';'-terminated flags: hidden, expert, bound, vetoable,
						// default and preferred first, then the code-generation, editor and
						// value-kind flags added below.
						StringBuffer viewType = new StringBuffer();
						viewType.append((pd.isHidden()) ? HIDDEN : "");
						viewType.append((pd.isExpert()) ? EXPERT : "");
						viewType.append((pd.isBound()) ? BOUND : "");
						viewType.append((pd.isConstrained()) ? VETOABLE : "");
						// i is the descriptor index, so the default flag follows the BeanInfo's
						// own numbering even when earlier properties were skipped.
						viewType.append((i == defaultProperty) ? SINGLE : "");

						try { // support preffered methods
							Boolean b = (Boolean)pd.getValue("preferred");
							if (b != null && b.booleanValue())
								viewType.append("preferred;");
						} catch (ClassCastException ex) { }

						StringBuffer exceptions = new StringBuffer();
						// The setter's declared exceptions, newline-terminated, come first, then
						// the runtimeExceptions attribute with a final newline added when missing;
						// an empty runtimeExceptions string throws on charAt and the outer catch
						// makes the whole call give null.
						if (writeMethod != null)
						{ Class[] de = writeMethod.getExceptionTypes();
							for (int j1 = 0; j1 < de.length; j1++)
							{ exceptions.append(de[j1].getName());
								exceptions.append('\n');
							}
						}

						try { // support runtime exceptions
							String s = (String)pd.getValue("runtimeExceptions");
							if (s != null)
							{ exceptions.append(s);
								if (s.charAt(s.length() - 1) != '\n')
									exceptions.append('\n');
							}
						} catch (ClassCastException ex) { }

						String enumeration = null;
						try { // vcafe  use
							// These attribute reads tolerate a wrong type by ignoring the
							// ClassCastException, which leaves the value null.
							enumeration = (String)pd.getValue( "ENUMERATION" ); 
						} catch (ClassCastException ex) { }

						String urlFilter = null;
						try { // vcafe  use
							urlFilter = (String)pd.getValue( "URLFILTER" ); 
						} catch (ClassCastException ex) { }

						String grouping = null;
						try { // vcafe  use
							grouping = (String)pd.getValue( "grouping" ); 
						} catch (ClassCastException ex) { }

						String defaultValueClassName = null;
						try { // vcafe  use
							Boolean b = (Boolean)pd.getValue
								( "defaultValueClassName" ); 
							if (b != null && b.booleanValue())
							{	String s = bi.getBeanDescriptor().getBeanClass().getName();
								int lastDot = s.lastIndexOf( '.' );
								if ( lastDot != -1 )	s = s.substring( lastDot+1 );
								int max = s.length();
								boolean bChange = false;
								char[] c = s.toCharArray();
								for ( int ii = 0; ii < max; ii++ )
								{	if ( Character.isLowerCase( c[ii] ) )	break;
									c[ii] = Character.toLowerCase( c[ii] );
									bChange = true;
								}
								defaultValueClassName = bChange ? new String(c) : s;
							}
						} catch (ClassCastException ex) { }

						String winHelp = null;
						try { // vcafe  use
							// The Integer help id is passed on as decimal text.
							Integer helpId = (Integer)pd.getValue( "winHelp" ); 
							if (helpId != null)
								winHelp = helpId.toString();
						} catch (ClassCastException ex) { }

						try { // vcafe  use
							// Placement precedence: codeGenAfterEmbedded over codeGenAtEnd over
							// codeGenFirst; only the winning flag is added, and the presence of a
							// losing attribute, whatever its value, just prints a warning.
							Boolean b = (Boolean)pd.getValue("codeGenAfterEmbedded");
							if ( b != null && b.booleanValue() )
							{	viewType.append("codegenafteradd;");
								if (pd.getValue("codeGenAtEnd") != null)
									System.err.println("Introspection Warning for " +
													bi.getBeanDescriptor().getBeanClass().getName() +
													": CODE_GEN_AT_END_ATTRIBUTE defined as well as " +
													"CODE_GEN_AFTER_EMBEDDED_ATTRIBUTE.");
								if (pd.getValue("codeGenFirst") != null)
									System.err.println("Introspection Warning for " +
													bi.getBeanDescriptor().getBeanClass().getName() +
													": CODE_GEN_FIRST_ATTRIBUTE defined as well as " +
													"CODE_GEN_AFTER_EMBEDDED_ATTRIBUTE.");
							}
							else
							{	
								b = (Boolean)pd.getValue("codeGenAtEnd");
								if ( b != null && b.booleanValue() )	
								{	viewType.append("codegenatend;");
									if (pd.getValue("codeGenFirst") != null)
										System.err.println("Introspection Warning for " +
														bi.getBeanDescriptor().getBeanClass().getName() +
														": CODE_GEN_FIRST_ATTRIBUTE defined as well " +
														"as CODE_GEN_AT_END_ATTRIBUTE.");
								}
								else
								{	b = (Boolean)pd.getValue("codeGenFirst");
									if ( b != null && b.booleanValue() )
										viewType.append("codegenfirst;");
								}
							}
						} catch (ClassCastException ex) { }

						try { // vcafe  use
							Boolean b = (Boolean)pd.getValue
								("codeGenHidden"); 
							if (b != null && b.booleanValue())
								viewType.append("codegenhidden;");
						} catch (ClassCastException ex) { }

						Boolean extractInitialIndexedPropertyValue = null;
						try { // vcafe  use
							extractInitialIndexedPropertyValue = (Boolean)pd.getValue
								("extractInitialIndexedPropertyValue"); 
						} catch (ClassCastException ex) { }

						// Absent means false, so by default no value is read through the indexed
						// getter.
						if (extractInitialIndexedPropertyValue == null)
							extractInitialIndexedPropertyValue = Boolean.FALSE;

						// The URLFILTER attribute seeds the tags; editor tags are appended to it
						// below, while enumeration text replaces it.
						String tags = urlFilter != null ? urlFilter : "";
						String customEditorClassName = null;
						String javaInitializationString = null;

						// The current value read from the instance; null when there is no
						// instance, or no plain getter and extraction is off.
						Object value = getArrayValue(o, readMethod, indexedGetter,
							extractInitialIndexedPropertyValue.booleanValue(), ctype);

						String text = null;
						try
						{ editor = null;
							// Editor choice: the descriptor's editor class, flagged javaeditor,
							// with a printed fallback when it cannot be instantiated; then
							// PropertyEditorManager for the type; then, for visible,
							// non-primitive, non-array writable properties, an
							// ObjectReferenceEditor with its flags.
							Class jEditorClass = pd.getPropertyEditorClass();
							if (jEditorClass != null)
							{ try {
									editor = (PropertyEditor)jEditorClass.newInstance();
									viewType.append("javaeditor;");
								} catch (Exception e)
								{ System.err.println("Unable to instantiate property editor: " + jEditorClass.getName());
									System.err.println("  Visual Cafe will continue using the default property editor");
									System.err.println("  Exception: " + e);
									e.printStackTrace();
									System.err.println();
								}
							}

							if (editor == null)
								editor = PropertyEditorManager.findEditor(ctype);
							// Object-reference defaults: has-none false, default-is-none false and
							// read only when has-none is false, scope-is-root true, and
							// show-possible-references false.
							if (editor == null && !pd.isHidden() && !ctype.isPrimitive() && !ctype.isArray() && writeMethod != null)
							{ editor = new ObjectReferenceEditor();
								viewType.append("objectReference;");
								Boolean hasNone = null;
								try { hasNone = (Boolean)pd.getValue("objectReferenceHasNone"); }
								catch (ClassCastException ex) { }
								if (hasNone == null) hasNone = Boolean.FALSE;
								if (hasNone.booleanValue()) viewType.append("objectReferenceHasNone;");
								else
								{ Boolean defaultIsNone = null;
									try { defaultIsNone = (Boolean)pd.getValue("objectReferenceDefaultIsNone"); }
									catch (ClassCastException ex) { }
									if (defaultIsNone == null) defaultIsNone = Boolean.FALSE;
									if (defaultIsNone.booleanValue()) viewType.append("objectReferenceDefaultIsNone;");
								}
								Boolean scopeIsRoot = null;
								try { scopeIsRoot = (Boolean)pd.getValue("objectReferenceScopeIsRoot"); }
								catch (ClassCastException ex) { }
								if (scopeIsRoot == null) scopeIsRoot = Boolean.TRUE;
								if (scopeIsRoot.booleanValue()) viewType.append("objectReferenceScopeIsRoot;");
								Boolean showPossibleComponentReferences = null;
								try { showPossibleComponentReferences = (Boolean)pd.getValue(
														"objectReferenceShowPossibleComponentReferences"); }
								catch (ClassCastException ex) { }
								if (showPossibleComponentReferences == null) showPossibleComponentReferences = Boolean.FALSE;
								if (showPossibleComponentReferences.booleanValue()) viewType.append("objectReferenceShowPossibleComponentReferences;");
							}

							if ( editor == null )
								continue;  // properties without an editor are not reported

							// Slot 11 names the editor actually chosen, fallbacks included.
							customEditorClassName = editor.getClass().getName();

							editor.setValue( value );  // the editor needs the value before it is queried

							// Value-kind precedence: custom editor, then editor tags, then an
							// ENUMERATION attribute, then enumerationValues for int properties,
							// else plain text; only the custom, tag and text cases take the
							// editor's initialization string.
							if (editor.supportsCustomEditor())
							{ viewType.append(HAS_CUSTOM_EDITOR);
								if (editor.isPaintable())
									viewType.append(PAINTED);
								javaInitializationString = editor.getJavaInitializationString();
							} else if (editor.getTags() != null)
							{ viewType.append(TAGGED);
								// Each tag is newline-terminated and appended after any URLFILTER
								// text.
								String[] tagArray = editor.getTags();
								StringBuffer buffer = new StringBuffer();
								for (int ii = 0; ii < tagArray.length; ii++)
								{ buffer.append(tagArray[ii]).append('\n'); }
								tags = tags.concat(buffer.toString());
								javaInitializationString = editor.getJavaInitializationString();
							} else if (enumeration != null)
							{ viewType.append(ENUMERATION);
								tags = enumeration;
							} else // check to see if we can synthise an enumeration out of the bean info
							{
								boolean foundEnumerationProperty = false;
								try
								{ Object[] enumerationValues = (Object[])pd.getValue("enumerationValues");
									if (enumerationValues != null && ctype.equals(Integer.TYPE))
									{ int enumerationValuesSize = enumerationValues.length;
										if (enumerationValuesSize > 0)
										{ StringBuffer enumerationBuffer = new StringBuffer();
											for (int ii = 0; ii < enumerationValuesSize; ii = ii + 3)
											{ if (ii != 0)
													enumerationBuffer.append(", ");
												String className = (String)enumerationValues[ii + 2];
												int index = className.lastIndexOf('.');
												enumerationBuffer.append(index == -1 ? className : className.substring(index + 1));
												enumerationBuffer.append('=');
												enumerationBuffer.append((Integer)enumerationValues[ii + 1]);
											}
											viewType.append(ENUMERATION);
											tags = enumerationBuffer.toString();
											foundEnumerationProperty = true;
										}
									}
								} catch (Exception e) { e.printStackTrace(); }

								if (!foundEnumerationProperty)
								{ viewType.append(TEXT);
									javaInitializationString = editor.getJavaInitializationString();
								}
							}
							// Taken after setValue, so the text renders the current value; a null
							// result is reported as "????" below.
							text = editor.getAsText();
						} catch (Exception e) {
							// Editor failures are printed, but the property is still reported with
							// whatever was gathered before the failure.
							System.err.println("Error condition: Exception occured in getProperties editor setup " + e);
							System.err.println("  editor was: " + (editor != null ? editor.getClass().getName() : "") + " for " +
								(pname != null ? pname : "") + " property in " +
								(o != null ? o.getClass().getName() : ""));
							e.printStackTrace();
							System.err.println();
						}

						String cntype = null;
						// The parameter type name is recorded only for one-argument setters.
						if (writeMethod != null)
						{ Class[] params = writeMethod.getParameterTypes();
							if (params.length == 1)
								cntype = params[0].getName();
						}

						// Getter and setter names are encoded as "plain[indexed", for example
						// "getItems[getItems" with both getters or "[getItem" with only the
						// indexed one; getPropertyValues parses this form.
						StringBuffer gname = new StringBuffer();
						if (readMethod != null) gname.append(readMethod.getName());
						if (indexedGetter != null)
						{ gname.append('[');
							gname.append(indexedGetter.getName());
						}

						StringBuffer sname = new StringBuffer();
						if (writeMethod != null) sname.append(writeMethod.getName());
						if (indexedSetter != null)
						{ sname.append('[');
							sname.append(indexedSetter.getName());
						}

						result[j++] = pname;
						result[j++] = capitalize( displayName );
						// The description is blank when it merely repeats the display name.
						result[j++] = displayName.equals(shortDescription) ? "" : shortDescription;
						result[j++] = ctype.getName();
						result[j++] = (text == null) ? "????" : text;
						result[j++] = viewType.toString();
						result[j++] = tags;
						result[j++] = gname.toString();
						result[j++] = sname.toString();
						result[j++] = cntype;
						result[j++] = exceptions.toString();
						result[j++] = (customEditorClassName == null) ? "" : customEditorClassName;
						result[j++] = (javaInitializationString == null) ? "" : javaInitializationString;
						result[j++] = (grouping == null) ? "" : grouping;
						result[j++] = (defaultValueClassName == null) ? "" : defaultValueClassName;
						result[j++] = (winHelp == null) ? "" : winHelp;
						// Slot 16 carries the raw value object rather than a string.
						result[j++] = value;
					}
				}
			}
			return result;
		} catch (Throwable e)
		{ System.err.println("Error condition: Exception occured in getProperties array setting " + e );
			System.err.println("  editor was: " + (editor != null ? editor.toString() : "") +
				" for " + (pname != null ? pname : "") +
				" property in " + (o != null ? o.getClass().getName() : ""));
			e.printStackTrace();
			System.err.println();
			return null;
		}
	}

	/**
	 * Finds an editor either by the value's class, when customEditor is null or empty, or by
	 * editor class name, caching results and failures in propertyEditors; the returned editor is
	 * the shared cached instance.
	 */
	private final PropertyEditor getPropertyEditor(String customEditor, Object value)
	{
		PropertyEditor result = null;
		if (customEditor == null || customEditor.length() == 0)
		{ if (value == null)
				return null;
			Class currentValueClass = value.getClass();
			String currentValueClassName = currentValueClass.getName();
			// Walks from the value's class up through its superclasses, returning the cached
			// editor or failure of the first class with an entry and otherwise asking
			// PropertyEditorManager; a value of class Sub whose editor is registered only for its
			// superclass Base is found at Base and cached under both names.
			while (currentValueClass != null)
			{ customEditor = currentValueClass.getName();
				Object test = propertyEditors.get(customEditor);
				if (test == nullEditor)
					return null;  // We have established that we cannot build this type of editor

				result = (PropertyEditor)test;
				if (result != null)
					return result;

				result = PropertyEditorManager.findEditor(currentValueClass);
				if (result != null)
					break;
					currentValueClass = currentValueClass.getSuperclass();
			}

			// After the loop customEditor holds the last class checked; with no editor found that
			// is java.lang.Object, and the failure is recorded under it and under the value's
			// class.
			if (result != null)
			{ propertyEditors.put(customEditor, result);
				propertyEditors.put(currentValueClassName, result);
			}
			else
			{ propertyEditors.put(customEditor, nullEditor);
				propertyEditors.put(currentValueClassName, nullEditor);
			}

			return result;
		}
		else 
		{	Object test = propertyEditors.get(customEditor);
			// By name: a cached failure returns null at once, and a cached editor from a non-null
			// loader other than m_loader is evicted and rebuilt, so editors from a replaced loader
			// are not reused.
			if (test == nullEditor)
				return null;  // We have established that we cannot build this type of editor

			result = (PropertyEditor)test;
			if (result != null)
			{	ClassLoader thisLoader = result.getClass().getClassLoader();
				if ((thisLoader != null) && (thisLoader != m_loader))
				{	propertyEditors.remove(customEditor);
					result = null;
				}
			}

			// Instantiated through m_loader with its no-argument constructor; the outcome, editor
			// or failure, is cached under the name.
			if (result == null)
			{ try { result = (PropertyEditor)m_loader.loadClass(customEditor).newInstance(); }
				catch (Exception ex) { debug("getPropertyEditor exception: " + ex); }

				if (result != null)
					propertyEditors.put(customEditor, result);
				else
					propertyEditors.put(customEditor, nullEditor);
			}
				return result;
		}
	}

	/*
	 * The array returned from this method is ordered as follows.
	 *			0 	display string
	 *			1 	init string
	 *			2		property value, if serializable
	 */
	public final Object[] getPropertyValues(VisualObject vo, String[] theProperties, String[] theEditorClasses, int n)
	{ try {
			Object o = null;
			// Values come from the prototype instance when the bean comes from one, else from the
			// cached instance; a null object throws and the call gives null.
			if (isFromPrototype(n))
				o = this.getPrototypeObject( n );
			else
				o = this.getObject( n );


			Class c = o.getClass();
			String value = null;
			String init = null;
			Object propertyValue = null;
			Vector v = null;
			// Three slots per requested property: display text, initialization string, and the
			// value itself when serializable.
			Object[] result = new Object[theProperties.length * PropertyValueCount];
			int j = 0;

			for (int i = 0; i < theProperties.length; i++)
			{ init = null;
				value = null;
				propertyValue = null;
				v = null;
				String pname = theProperties[i];
				// An empty name still produces a record of "????", "????" and null.
				if (pname.length() > 0) // skip if empty
				{ String mname = null;
					String propname = null;
					// Parses the getter encoding written by getProperties: "getX" for plain only,
					// "[getItem" for indexed only, and "getX[getItem" for both.
					int bracket = pname.indexOf('[');
					if (bracket == 0) // indexed method call
						propname = pname.substring(1);
					else if (bracket < 0)
						mname = pname;
					else
					{ mname = pname.substring(0, bracket);
						propname = pname.substring(bracket + 1);
					}

					if (mname != null)
					{ try {
							// A missing getter is ignored, and any other failure leaves
							// propertyValue null.
							Method m = c.getMethod( mname, new Class[0] );
							if (m != null)
							{
								/*
								 * Get around container delegation.
								 */
								if ( (!m.getReturnType().isPrimitive()) &&
									 ( (mname.equals("getLayout")) ||
									  (mname.equals("getForeground")) ||
	         						  (mname.equals("getBackground")) ||
									  (mname.equals("getFont")) ) )
								{
									// The same container-delegate rule as getArrayValue, applied
									// only to non-primitive return types.
									Object oContainer = ContainerDelegateHelper.getContainer(o);
									if ( oContainer != o )
									{	m = oContainer.getClass().getMethod(mname, new Class[0]);
									}
									propertyValue = m.invoke(oContainer, new Object[0]);	
								} 
								else
								{
									propertyValue = m.invoke( o, new Object[0] );
								}
							}
						} catch (NoSuchMethodException ex)
						{ } catch (Exception ex) { debug( "getPropertyValues exception: " + ex); }
					}

					// The indexed getter is used only when the plain getter produced no value.
					if (propertyValue == null && propname != null)
					{ try {
							Method m = c.getMethod(propname, new Class[] {Integer.TYPE});
							if (m != null)
							{ v = new Vector();
								// Reads indices from 0 until any exception ends the loop; v then
								// holds the elements read before it.
								try {
									int j1 = 0;
									while (true) { Integer index = new Integer(j1++);
										Object test = m.invoke( o,  new Object[] {index} );
										v.addElement( test );
									}
								} catch (Exception ex)
								{ debug( "out of bounds" + v.size() ); }
							}
						} catch (NoSuchMethodException ex) {
						} catch (Exception ex) {
							debug( "getPropertyValues exception: " + ex); }
					}

					boolean indexedValueOK = false;
					// Indexed values are rendered one per line by an editor found for the first
					// element's class; the result counts only when non-empty, otherwise the plain
					// path below runs.
					if (v != null && v.size() > 0)
					{
						try {
							PropertyEditor editor = getPropertyEditor(null, v.firstElement());
							if (editor != null)
							{
								StringBuffer temp = null;
								Enumeration E = v.elements();
								while (E.hasMoreElements())
								{
									Object test = E.nextElement();
									editor.setValue(test);
									if (temp == null)
										temp = new StringBuffer();
									temp.append(editor.getAsText()).append('\n');
								}
								if (temp != null)
									value = temp.toString();
								indexedValueOK = (value != null) && (value.length() > 0);
							}
						} catch (Exception ex)
						{ debug( "getPropertyValues exception: " + theEditorClasses[i] + " " + ex); }
					}

					if (!indexedValueOK)
					{ try {
							// Plain path: the editor comes from the caller's class name or, when
							// that is empty, from the value's class; editors of the support types
							// receive the bean instance and visual-object editors receive vo
							// before text and initialization string are taken.
							PropertyEditor editor = getPropertyEditor(theEditorClasses[i], propertyValue);
							if (editor != null)
							{ editor.setValue(propertyValue);
								if (editor instanceof SymPropertyEditorSupport)
								{ SymPropertyEditorSupport supportVO =
										(SymPropertyEditorSupport)editor;
									supportVO.setObject( o );
								} else
								if (editor instanceof ExtendedPropertyEditor)
								{ ExtendedPropertyEditor extEditor =
										(ExtendedPropertyEditor)editor;
									extEditor.setObject( o );
								}

								if (editor instanceof VisualObjectPropertyEditor)
								{ VisualObjectPropertyEditor	voEditor =
										(VisualObjectPropertyEditor)editor;
									voEditor.setVisualObject( vo );
								}
								value = editor.getAsText();
								init = editor.getJavaInitializationString();
							}
						} catch (Exception ex)
						{ debug("getPropertyValues exception: " + theEditorClasses[i] + " " + ex); }
					}
				}

				// Unknown text or initialization is sent as "????", the same marker getProperties
				// uses.
				result[j++] = (value == null) ? "????" : value;
				result[j++] = (init == null) ? "????" : init;
				// only serializable values are passed back
				result[j++] = propertyValue == null ? null :
										(ConvertToVPO.isSerializable(propertyValue.getClass()) ? propertyValue : null);
			}

			return result;
		} catch (Throwable e)
		{ System.err.println("ConvertToVPO::getPropertyValues Error: " + e);
			e.printStackTrace();
			System.err.println();
			return null;
		}
	}

	public final Object getPrototypeObject(int n)
	{ try {
			// Any exception is printed and gives null.
			return m_info.getPrototypeInstance(n);
		} catch (Exception e) {
			System.err.println("getPrototypeObject: " + n + " threw " + e);
			return null;
		}
	}

	/**
	 * Builds the same chain as slot 8 of getClassInfo for a non-root class, by string
	 * concatenation.
	 */
	private final String getSuperclassNames(Class c)
	{
		Class superClass = c.getSuperclass();
		String superClassNames = "";
		while (superClass != null)
		{ superClassNames = superClassNames + superClass.getName() + ";";
			superClass = superClass.getSuperclass();
		}

		return superClassNames;
	}

	/**
	 * @return an array of SyntheticPropertyDescriptor for synthetic properties defined
	 *   for this bean's class
	 * @param index	the index of the bean that will be interrogated, this is the handle you
	 *   use to other getXXX() methods in this class
	 */
	public SyntheticPropertyDescriptor[] getSyntheticPropertyDescriptors(int index)
	{
		// sanity check the arg
		try
		{ if (getKind(index) != 1)
				throw new IllegalArgumentException("Index is not a bean");

			// Index kind 1 denotes a bean here; any other kind throws, which is printed and gives
			// null.
			BeanInfo beanInfo = (BeanInfo)m_info.getInfo(index);
			BeanDescriptor beanDescriptor = beanInfo.getBeanDescriptor();
			SyntheticPropertyDescriptor[] descriptors =
				SyntheticPropertyDescriptor.getSyntheticPropertyDescriptors(beanDescriptor);

			// A customizer adds one synthetic property at the end; the array grows by one with the
			// old entries copied to the front.
			if (beanDescriptor.getCustomizerClass() != null)
			{ if (descriptors == null)
				{ descriptors = new SyntheticPropertyDescriptor[1]; }
				else
				{ SyntheticPropertyDescriptor[] newDescriptors = new SyntheticPropertyDescriptor[descriptors.length + 1];
					System.arraycopy(descriptors, 0, newDescriptors, 0, descriptors.length);
					descriptors = newDescriptors;
				}

				// The property name comes from the package resource bundle; a missing bundle or
				// key throws and gives null.
				ResourceBundle resources = ResourceBundle.getBundle("symantec.itools.vcafe.beanhelp.BeanHelpPackageResourceBundle");
				descriptors[descriptors.length - 1] = new SyntheticPropertyDescriptor(resources.getString("SYNTHETIC_CUSTOMIZER_PROPERTY_NAME"), 
					customizerSyntheticPropertyClass != null ? customizerSyntheticPropertyClass : (customizerSyntheticPropertyClass = classForName("symantec.itools.vcafe.beanhelp.CustomizerSyntheticProperty")));
			}

			return descriptors;
		} catch (Throwable e)
		{ System.err.println("Error condition: Exception occured in getSyntheticPropertyDescriptors " + e);
			e.printStackTrace();
			System.err.println();
			return null;
		}
	}

	/**
	 * Errors are printed and treated as not coming from a prototype.
	 */
	public final boolean isFromPrototype(int n)
	{ try {
			return m_info.isFromPrototype(n);
		} catch (Exception e) {
			System.err.println("getPrototypeObject: " + n + " threw " + e);
			return false;
		}
	}

	/**
	 * Matches by identity only interfaces declared directly on c or a superclass, not those
	 * inherited through other interfaces; a class declaring only Externalizable gives false for
	 * Serializable.
	 */
	private final static boolean isInterfaceImplemented(Class c, Class iface)
	{ Class currentClass = c;
		while (currentClass != null)
		{ Class[] interfaces = currentClass.getInterfaces();
			for (int i = 0; i < interfaces.length; i++)
			{ if (interfaces[i] == iface) return true; }

			currentClass = currentClass.getSuperclass();
		}

		return false;
	}

	/**
	 * returns true if the class either implements Serializable or Externalizable
	 *   if it's an array then check the serializability of the array base class type
	 */
	private final static boolean isSerializable(final Class cls)
	{ final Class c = cls.isArray() ? cls.getComponentType() : cls;

		// Arrays are judged by their component type one level down; String[] checks String and
		// gives true.
		if (seriablizableClass.isAssignableFrom(c)
			|| externalizableClass.isAssignableFrom(c))
			return true;
	return false;
	}

	/**
	 * Return true if and only if <code>child</code> is a subclass of, or the
	 * same class as <code>parent</code>, or if the class to which <code>parent</code>
	 * refers is an interface which <code>child</code> implements.
	 */
	static boolean isSubclass(Class child, Class parent)
	{ if (child == parent) return true;
		else if (child == null || parent == null)
			return false;
		else
		{ Class currentClass = child;
			// Walks the superclass chain; for an interface parent each declared interface is
			// checked recursively, which also covers superinterfaces, so
			// isSubclass(ArrayList.class, Collection.class) is true through List.
			while (currentClass != null)
			{ if (currentClass == parent)
				{ return true; }
				else if (parent.isInterface())
				{ final Class[] interfaces = currentClass.getInterfaces();
					for (int i = 0; i < interfaces.length; i++)
					{ if (isSubclass(interfaces[i], parent))
							return true;
					}
				}
					currentClass = currentClass.getSuperclass();
			}
			return false;
		}
	}

	/**
	 * Each loader records the source kind before building the info; the boolean passed to
	 * ClassInfo selects serialized mode for .ser files and class mode here.
	 */
	private final void loadClass()
	{ m_type = CLASS_FILE;
		m_info = new ClassInfo(m_name, false, m_loader); }

	private final void loadJar()
	{ m_type = JAR_FILE;
		m_info = new JarInfo(m_name, m_loader); }

	private final void loadSerialized()
	{ m_type = SER_FILE;
		m_info = new ClassInfo(m_name, true, m_loader); }

	/*
	 *	This method converts an object to an array of bytes.
	 *  Errors are reported here and null is returned.
	 */
	public static final byte[] objectToStream(Object o)
	{
		byte[] result = null;
		Class c = o.getClass();

		// A non-serializable class gives null without a message; write failures are printed and
		// also give null.
		if (isSerializable(c))
		{	try 
			{ ByteArrayOutputStream fo =
					new ByteArrayOutputStream();
				ObjectOutputStream so =
					new ObjectOutputStream(fo);
				so.writeObject(o);
				fo.close();
				result = fo.toByteArray();
			} catch (IOException ioe) { 
			  System.err.println("Caught an IOException while trying to save " + c + " property.");
			  ioe.printStackTrace();
				return null;
			} catch (Throwable t) {
			  System.err.println("Caught a Throwable while trying to save " + c + " proeprty.");
			  t.printStackTrace();
				return null;
			}
		}

		return result;
	}

	/*
	 *	Paints the editor's value into the given native graphics handle,
	 *  clipped to the given bounds.
	 */
	public static final void paintValueHelper(PropertyEditor editor, int handle, int x, int y, int width, int height, int color, int fontSize)
	{ try {
			Rectangle r = new Rectangle(x, y, width, height );
			// HostGraphics.open turns the native handle into a Graphics; a null result means
			// nothing is painted.
			Graphics g = HostGraphics.open(handle);
			if (g == null) return;
			Shape oldClip = g.getClip();
			g.setClip(x, y, width, height);
			Color oldColor = g.getColor();
			// color is a packed 0xRRGGBB value, so 0xFF0000 paints red.
			g.setColor(new Color(color));
			Font oldFont = g.getFont();
			Font newFont = new Font("Dialog", Font.PLAIN, fontSize);
			g.setFont(newFont);
			// Editor failures are caught separately so the clip, color and font are still restored
			// and the Graphics disposed.
			try
			{ editor.paintValue(g, r);
			} catch (Throwable t) {
				System.err.println(editor.getClass().getName() + " paintValue error: " + t); }
			g.setClip(oldClip);
			g.setColor(oldColor);
			g.setFont(oldFont);
			g.dispose();
		} catch (Throwable ex )  { 
			System.err.println("PropertyEditor.paintValue error: " + ex);
			ex.printStackTrace(); }
	}

	/*
	 *	Registers the editor and BeanInfo search paths, the default
	 *  property editors and the listener/adapter table.
	 */
	public final void registerStaticInfo()
	{
		// On Macintosh the manager is queried once for int before the search path is read.
		if (OS.isMacintosh()) PropertyEditorManager.findEditor(int.class);

		final String _BEAN_HELP_EDITOR_PACKAGE = "symantec.itools.vcafe.beanhelp.editors";

		try {
			/* register the property editor search path */
			boolean found = false;
			// Prepends the editor package only when it is absent, so repeated construction adds it
			// once; the default editors below are registered in the same branch and so only when
			// the package was added.
			final String[] pathItems = PropertyEditorManager.getEditorSearchPath();
			for (int i = 0; i < pathItems.length; i++)
				if (pathItems[i].equals(_BEAN_HELP_EDITOR_PACKAGE))
				{ found = true; break; }

			if (!found)
			{	String[] newPathItems = PropertyEditorManager.getEditorSearchPath();
				String[] newPath = new String[newPathItems.length + 1];
				// New path: this package first, then the existing entries in their old order, so
				// {a, b} becomes {package, a, b}.
				newPath[0] = _BEAN_HELP_EDITOR_PACKAGE;
				for (int i = 1; i < newPathItems.length + 1; i++)
					newPath[i] = newPathItems[i - 1];
				PropertyEditorManager.setEditorSearchPath(newPath);
				PropertyEditorManager.registerEditor(Boolean.TYPE, 
					booleanEditorClass != null ? booleanEditorClass : (booleanEditorClass = classForName("symantec.itools.vcafe.beanhelp.editors.BooleanEditor")));
				PropertyEditorManager.registerEditor(Boolean.class, 
					booleanEditorClass != null ? booleanEditorClass : (booleanEditorClass = classForName("symantec.itools.vcafe.beanhelp.editors.BooleanEditor")));
				PropertyEditorManager.registerEditor(stringArrayClass != null ? stringArrayClass : (stringArrayClass = classForName("[Ljava.lang.String;")), 
					stringArrayEditorClass != null ? stringArrayEditorClass : (stringArrayEditorClass = classForName("symantec.itools.vcafe.beanhelp.editors.StringArrayEditor")));
				PropertyEditorManager.registerEditor(urlArrayClass != null ? urlArrayClass : (urlArrayClass = classForName("[Ljava.net.URL;")), 
					urlArrayEditorClass != null ? urlArrayEditorClass : (urlArrayEditorClass = classForName("symantec.itools.vcafe.beanhelp.editors.URLArrayEditor")));
				PropertyEditorManager.registerEditor(String.class, 
					stringEditorClass != null ? stringEditorClass : (stringEditorClass = classForName("symantec.itools.vcafe.beanhelp.editors.StringEditor")));
				PropertyEditorManager.registerEditor(Character.TYPE, 
					characterEditorClass != null ? characterEditorClass : (characterEditorClass = classForName("symantec.itools.vcafe.beanhelp.editors.CharacterEditor")));
				PropertyEditorManager.registerEditor(insetsClass != null ? insetsClass : (insetsClass = classForName("java.awt.Insets")),
					insetsEditorClass != null ? insetsEditorClass : (insetsEditorClass = classForName("symantec.itools.beans.swingxsupport.InsetsEditor")));
				PropertyEditorManager.registerEditor(dimensionClass != null ? dimensionClass : (dimensionClass = classForName("java.awt.Dimension")),
					dimensionEditorClass != null ? dimensionEditorClass : (dimensionEditorClass = classForName("symantec.itools.beans.swingxsupport.DimensionEditor")));
				PropertyEditorManager.registerEditor(cursorClass != null ? cursorClass : (cursorClass = classForName("java.awt.Cursor")),
					cursorEditorClass != null ? cursorEditorClass : (cursorEditorClass = classForName("symantec.itools.beans.swingxsupport.CursorEditor")));
			}
		} catch (Throwable e)
		{ System.err.println("ConvertToVPO register property editor search path failed: " + e); }

		final String BEANINFO1_1_PACKAGE = "symantec.itools.vcafe.beanhelp.beaninfo";
		try {
			boolean found = false;
			// Same rule for the BeanInfo search path: prepended only when absent, keeping the
			// existing order after it.
			final String[] pathItems = Introspector.getBeanInfoSearchPath();
			for (int i = 0; i < pathItems.length; i++)
			{ if (pathItems[i].equals(BEANINFO1_1_PACKAGE))
				{ found = true; break; }
			}

			if (!found)
			{	String[] newPathItems = Introspector.getBeanInfoSearchPath();
				String[] newPath = new String[newPathItems.length + 1];
				newPath[0] = BEANINFO1_1_PACKAGE;
				int i;
				for (i = 1; i < newPathItems.length + 1; i++)
				{ newPath[i] = newPathItems[i-1]; }

				Introspector.setBeanInfoSearchPath(newPath);
			}
		} catch (Throwable e)
		{ System.err.println( "ConvertToVPo register beaninfo search path failed: " + e );
			e.printStackTrace();
		}

		/*
		 * Initialize the Hashtable to contain entries for listener/adapter pairs.
		 */
		 try {
		// The table is filled once per process and later calls return here, so anything added to
		// this method must go before this block.
		if (eventHash != null) return;
		eventHash = new Hashtable();
		eventHash.put(componentListenerClass != null ? componentListenerClass : (componentListenerClass = classForName("java.awt.event.ComponentListener")), 
			componentAdapterClass != null ? componentAdapterClass : (componentAdapterClass = classForName("java.awt.event.ComponentAdapter")));
		eventHash.put(containerListenerClass != null ? containerListenerClass : (containerListenerClass = classForName("java.awt.event.ContainerListener")), 
			containerAdapterClass != null ? containerAdapterClass : (containerAdapterClass = classForName("java.awt.event.ContainerAdapter")));
		eventHash.put(focusListenerClass != null ? focusListenerClass : (focusListenerClass = classForName("java.awt.event.FocusListener")), 
			focusAdapterClass != null ? focusAdapterClass : (focusAdapterClass = classForName("java.awt.event.FocusAdapter")));
		eventHash.put(keyListenerClass != null ? keyListenerClass : (keyListenerClass = classForName("java.awt.event.KeyListener")), 
			keyAdapterClass != null ? keyAdapterClass : (keyAdapterClass = classForName("java.awt.event.KeyAdapter")));
		eventHash.put(mouseListenerClass != null ? mouseListenerClass : (mouseListenerClass = classForName("java.awt.event.MouseListener")), 
			mouseAdapterClass != null ? mouseAdapterClass : (mouseAdapterClass = classForName("java.awt.event.MouseAdapter")));
		eventHash.put(mouseMotionListenerClass != null ? mouseMotionListenerClass : (mouseMotionListenerClass = classForName("java.awt.event.MouseMotionListener")), 
			mouseMotionAdapterClass != null ? mouseMotionAdapterClass : (mouseMotionAdapterClass = classForName("java.awt.event.MouseMotionAdapter")));
		eventHash.put(windowListenerClass != null ? windowListenerClass : (windowListenerClass = classForName("java.awt.event.WindowListener")), 
			windowAdapterClass != null ? windowAdapterClass : (windowAdapterClass = classForName("java.awt.event.WindowAdapter")));
	} catch (Throwable ex ) { 
		System.err.println("ConvertToVPO static initialization Failed: " + ex); }
	}

	/*
	 *	This method converts an array of bytes to an object.
	 *  Errors are reported here and null is returned.
	 */
	public static final Object streamToObject(byte[] array, ClassLoader cl )
	{
		Object obj = null;

		try {
			ByteArrayInputStream fi = new ByteArrayInputStream(array);
			// Deserializes through ObjInputStreamWithLoader built with cl; any failure is printed
			// and gives null.
			obj = (new ObjInputStreamWithLoader(fi, cl)).readObject();
			fi.close();
		} catch (Throwable t) { 
		  System.err.println("Caught a Throwable while trying to restore property");
		  t.printStackTrace();}

		return obj;
	}

	/*
	 *	This method converts an array of bytes to an object, loading
	 *  classes from the given jar.
	 *  Errors are reported here and null is returned.
	 */
	public static final Object streamToObject(byte[] array, String jarName) 
	{ Object obj = null;
		try {
			// Adds the jar to the current shared loader and deserializes through it.
			SimpleClassLoader scl = sclComponentWindow;
			scl.loadJar(jarName);
			obj = streamToObject(array, (ClassLoader)scl);
		} catch (Throwable t) { 
		  System.err.println("Caught a Throwable while trying to restore property");
		  t.printStackTrace(); }

		return obj;
	}

	/*
	 *	Writes a serialized object to the named file; errors are ignored.
	 */
	public static final void writeObjectToFile( Object o, String filename )
	{
		// Any failure, including one creating the file, is ignored; the stream is closed only when
		// writing succeeds.
		try 
		{ FileOutputStream fos = new FileOutputStream( filename );
			ObjectOutputStream outStream = new java.io.ObjectOutputStream( fos );
			outStream.writeObject(o);
			fos.flush();
			outStream.close();
		} catch ( Exception e ) {}

	}  
 
	/**
	 * Resolves through Class.forName(String), which uses this class's loader; a missing class
	 * becomes NoClassDefFoundError, an Error that only the catch (Throwable) blocks around the
	 * lazy Class fields catch.
	 */
	static Class classForName(String c)
	{
		try {
			return Class.forName(c);
		} catch (ClassNotFoundException cnfe) {
			throw new NoClassDefFoundError(cnfe.getMessage());
		}
	}

}
