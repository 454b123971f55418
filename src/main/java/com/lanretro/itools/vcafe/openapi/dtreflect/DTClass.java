/*
 * Models a Java type (a primitive, a pseudo-type, an array, a project class or a class found by
 * reflection) and answers questions about its members, supertypes, assignability and source text
 * ranges. Almost every query branches the same way: primitives and arrays get empty or null
 * answers, instances with a project call native methods, and the rest use java.lang.reflect on a
 * Class that is loaded lazily and kept. Instances are made canonical by registering them, either
 * with their project or in a static table keyed by readable name, and the primitive constants are
 * single shared objects compared with ==. Member lists are cached in transient fields under the
 * cacheFlusher monitor, and a one-shot Swing timer clears them once no class has been accessed for
 * cacheFlushDelay milliseconds. Serialization keeps only the naming fields plus a project flag,
 * then validates the instance and registers it again on read.
 */
package com.lanretro.itools.vcafe.openapi.dtreflect;

import javax.swing.Timer;
import com.lanretro.itools.vcafe.openapi.ProjectFile;
import com.lanretro.itools.vcafe.openapi.Range;
import com.lanretro.itools.vcafe.openapi.SourceFile;
import com.lanretro.itools.vcafe.openapi.VisualProject;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Only the naming state (packageName, name, modifier, dim, primitive, projectClass) is serialized;
 * every other field is transient and is rebuilt lazily or in readObject.
 */
public class DTClass implements Serializable
{
	
	//---------------------------------------------------------------------------
	//                               STATIC DATA
	//---------------------------------------------------------------------------

	static final long serialVersionUID = 8946402831128459801L;
                                                                                
	//---------------------------------------------------------------------------

	static final boolean DEBUG_DTCLASS_JAVA_LANG_CLASS_EXCEPTIONS = false;

	//---------------------------------------------------------------------------

	public static final DTClass BooleanType   = getPrimitiveClass("boolean");
	/**
	 * Static initializers run in textual order, so the first getPrimitiveClass call here builds
	 * primHash even though primHash is declared further down. primHash has no initializer of its
	 * own, so the table built here is not overwritten later. Each constant is the single instance
	 * stored in that table, which is why primitives are compared with == throughout.
	 */
	public static final DTClass CharacterType = getPrimitiveClass("char");
	public static final DTClass ByteType      = getPrimitiveClass("byte");
	public static final DTClass ShortType     = getPrimitiveClass("short");
	public static final DTClass IntegerType   = getPrimitiveClass("int");
	public static final DTClass LongType      = getPrimitiveClass("long");
	public static final DTClass FloatType     = getPrimitiveClass("float");
	public static final DTClass DoubleType    = getPrimitiveClass("double");
	public static final DTClass VoidType      = getPrimitiveClass("void");
	/**
	 * Pseudo-types used by the assignability checks: AnyType matches every type in both
	 * directions, and NullType is accepted by any non-primitive type.
	 */
	public static final DTClass AnyType       = getPrimitiveClass("*");
	public static final DTClass NullType      = getPrimitiveClass("null");

	//---------------------------------------------------------------------------

	private String         packageName;
	/**
	 * Readable type name, including array brackets and any bounds, e.g. int[3][4] or
	 * java.lang.String[]; equals compares only this field.
	 */
	private String         name;
	/**
	 * java.lang.reflect.Modifier bits; primitives carry PUBLIC|FINAL.
	 */
	private int            modifier;
	/**
	 * Number of array dimensions; 0 means not an array, and isArray tests only this value.
	 */
	private int            dim;
	/**
	 * Set for primitives and pseudo-types, and also for primitive arrays built by DTClass(DTClass,
	 * int).
	 */
	private boolean        primitive;
	/**
	 * Selects the project's class loader instead of Class.forName in the load methods.
	 */
	private boolean        projectClass;
	/**
	 * -1 means not yet looked up and 0 means no project file; readObject sets -1 again after
	 * deserializing.
	 */
	private transient int  projectFileID;
	/**
	 * Null for system classes; this choice decides between the native branch and the reflection
	 * branch in nearly every query.
	 */
	private transient VisualProject project;
	/**
	 * Written only by validate; it starts false until validate has run.
	 */
	private transient boolean valid;
	/**
	 * Class cached by loadClass after the first successful load.
	 */
	private transient Class clazz;

	//---------------------------------------------------------------------------

	private static Hashtable primHash;
	/**
	 * Canonical instances for types without a project, keyed by readable name and filled by
	 * registerSystemClass.
	 */
	private static Hashtable systemClassHash = new Hashtable();

	//---------------------------------------------------------------------------

	private transient Hashtable checkedSuperclasses;

	//---------------------------------------------------------------------------

	private transient boolean   gotSuperClass = false;
	/**
	 * gotSuperClass tells "not looked up yet" apart from "looked up, and there is none", so a null
	 * superclass is not fetched twice.
	 */
	private transient DTClass   superClass;
	/**
	 * Member caches: the CacheFlusher timer sets them to null, so they are built and read only
	 * while holding the cacheFlusher monitor.
	 */
	private transient DTField[] publicFields;
	private transient DTField[] declaredFields;
	/**
	 * Per-level cache: maps a membersKey to this class's own accessible methods, before any
	 * superclass results are merged in.
	 */
	private transient Hashtable accessibleMethods;
	/**
	 * Merged list for the whole superclass chain; it is valid only for the key stored in
	 * allAccessibleMethodsKey.
	 */
	private transient DTMethod[] allAccessibleMethods;
	private transient String     allAccessibleMethodsKey;
	/**
	 * Field counterparts of the two method caches above, with the same per-level and merged roles.
	 */
	private transient Hashtable accessibleFields;
	private transient DTField[] allAccessibleFields;
	private transient String     allAccessibleFieldsKey;

	//---------------------------------------------------------------------------

	public static int cacheFlushDelay = 60000 * 3; // timer delay, in milliseconds, for flushing the cached member arrays
	/**
	 * Created during static initialization after cacheFlushDelay, whose value its Timer reads. The
	 * object also serves as the lock that guards every member cache.
	 */
	private static CacheFlusher cacheFlusher = new CacheFlusher();

	//---------------------------------------------------------------------------
	//                                CONSTANTS
	//---------------------------------------------------------------------------

	static final int SOURCE_RANGE  = 0;
	/**
	 * A range code picks a text range (source or javadoc) for the native calls. In the reflection
	 * branches it picks public members including inherited ones (getX) for SOURCE_RANGE, and
	 * members declared in this class (getDeclaredX) for JAVADOC_RANGE.
	 */
	static final int JAVADOC_RANGE = 1;

	//---------------------------------------------------------------------------
	//                               CONSTRUCTORS
	//---------------------------------------------------------------------------

	protected DTClass() { }

	//---------------------------------------------------------------------------

	private DTClass(VisualProject project, int projectFileID, String className, String packageName,
		int modifier, int dim, boolean project_Class) {

		// Stores the project file ID exactly as given; the reflective constructors store -1
		// instead, so getProjectFileID looks the ID up later.
		this.project       = project;
		this.projectFileID = projectFileID;
		this.packageName   = packageName;
		this.name          = className;
		this.modifier      = modifier;
		this.dim           = dim;
		this.primitive     = false;
		this.projectClass  = project_Class;
	}

	//---------------------------------------------------------------------------

	private DTClass(VisualProject project, Class clazz) {
		// Wraps a reflective Class, as used for the declaring classes of inherited members; dim is
		// always 0 and projectClass is always false.
		this.project       = project;
		this.projectFileID = -1;

		// The package is everything before the last dot: java.util.Map$Entry gives java.util, and
		// a name without a dot gives the empty string.
		name = clazz.getName();
		int pos = name.lastIndexOf('.');

		if (pos == -1)
			packageName = "";
		else
			packageName = name.substring(0, pos);

		modifier     = clazz.getModifiers();
		dim          = 0;
		primitive    = false;
		projectClass = false;

		this.clazz = clazz;
	}

	//---------------------------------------------------------------------------

	public DTClass(VisualProject project, String className, Class clazz, int dim, 
		boolean primitive, boolean projectClass) {

		// clazz must be non-null because its modifiers are read here; className is the readable
		// form, and the caller must pass a dim that agrees with it.
		this.project       = project;
		this.projectFileID = -1;

		int pos = className.lastIndexOf('.');

		if (pos == -1)
			packageName = "";
		else
			packageName = className.substring(0, pos);

		this.name         = className;
		this.modifier     = clazz.getModifiers();
		this.dim          = dim;
		this.primitive    = primitive;
		this.projectClass = projectClass;
		this.clazz        = clazz;
	}

	//---------------------------------------------------------------------------

	public DTClass(DTClass dtclass, int dim) {

		// Only a primitive made by the String constructor qualifies, because only those have a
		// null packageName and dim 0. For int with dim 2 the name becomes int[][]; any other input
		// throws IllegalArgumentException.
		if (dtclass.primitive && dtclass.dim <= 0 && dtclass.packageName == null) {
			this.project       = null;
			this.projectFileID = 0;
			this.name          = dtclass.name;
			this.packageName   = null;
			this.modifier      = dtclass.modifier;
			this.dim           = dim;
			this.primitive     = true;
			this.projectClass  = false;

			for (int index = 0; index < dim; index++)
				name += "[]";
		}

		else {
			throw new IllegalArgumentException();
		}
	}

	//---------------------------------------------------------------------------

	private DTClass(String className) {
		// Builds the primitive and pseudo-type instances stored in primHash; their null
		// packageName is the marker that the array constructor checks for.
		this.project       = null;
		this.projectFileID = 0;
		this.name          = className;
		this.packageName   = null;
		this.modifier      = Modifier.PUBLIC | Modifier.FINAL;
		this.dim           = 0;
		this.primitive     = true;
		this.projectClass  = false;
	}

	//---------------------------------------------------------------------------
	//                               CONVERSIONS
	//---------------------------------------------------------------------------

	static String arrayPart(String className) {

		// Returns the bracket suffix, so int[3][4] gives [3][4]; a type that is not an array gives
		// the empty string.
		int pos = className.indexOf('[');

		if (pos >= 0)
			return className.substring(pos);

		else
			return "";
	}

	//---------------------------------------------------------------------------

	private DTClass classToDTClass(Class clazz) {
		// Converts the JVM name to readable form, takes the dimension count from that form, asks
		// whether the component type belongs to the project, and returns the registered canonical
		// instance instead of the new one.
		String className = classToString(clazz);

		return registerClass(new DTClass(project, className, clazz,
			scanDim(className), clazz.isPrimitive(),
			isProjectClass(project, componentName(className))), false);
	}

	//---------------------------------------------------------------------------

	private DTClass[] classToDTClassArray(Class[] classes) {
		int        length    = classes.length;
		DTClass[]  dtclasses = new DTClass[length];

		for (int index = 0; index < length; index++)
			dtclasses[index] = classToDTClass(classes[index]);

		return dtclasses;
	}

	//---------------------------------------------------------------------------

	private static String classToString(Class clazz) {
		return classnameToString(clazz.getName());
	}

	//---------------------------------------------------------------------------

	private static String classesToString(Class[] classes) {
		// Joins readable names with commas and no spaces, e.g. int,java.lang.String[]; an empty
		// array gives the empty string.
		StringBuffer buffer = new StringBuffer();
		int length = classes.length;

		for (int index = 0; index < length; index++) {
			if (index > 0)
				buffer.append(',');

			buffer.append(classToString(classes[index]));
		}

		return buffer.toString();
	}

	//---------------------------------------------------------------------------

	protected static String classnameToString(String className) {
		// Turns a JVM array descriptor into readable form; an empty name gives the empty string,
		// and names that don't start with [ come back unchanged.
		int length = className.length();

		if (length == 0) {
			return "";
		}

		if (className.charAt(0) != '[') {
			return className;
		}

		else {
			int      pos                        = 0;
			int      dims                       = 0;
			Vector   dimBounds;

			/*--------------------------------------------------------------------------
				Count the dimension of the array and find the bound on each subscript.
			--------------------------------------------------------------------------*/

			for (dimBounds = new Vector(); pos < length && className.charAt(pos) == '['; pos++) {
				// Each [ may be followed by decimal digits that give that subscript's bound; when
				// there are no digits the bound stays 0.
				dims++;
				int count = 0;

				while (pos + 1 < length) {
					char ch = className.charAt(pos + 1);

					if (ch >= '0' && ch <= '9') {
						// pos moves past each digit, so the outer loop's pos++ lands on the next [
						// or on the type code.
						count = count * 10 + ch - '0';
                        pos++;
					}

					else
						break;
				}

				dimBounds.addElement(new Integer(count));
			}

			/*--------
				Type.
			--------*/

			StringBuffer buffer = new StringBuffer(className.length());

			// A name made only of brackets has no type code, and this case throws
			// NullPointerException.
			if (pos >= length)
				throw new NullPointerException();

			switch (className.charAt(pos))
			{
				// For the L form the leading L and the trailing semicolon are dropped, so
				// [Ljava.lang.String; gives java.lang.String.
				case 'L':
					buffer.append(className.substring(pos + 1, length - 1));
					break;
	
			    case 'Z':
					buffer.append("boolean");
					break;
	
			    case 'C':
					buffer.append("char");
					break;
	
			    case 'B':
					buffer.append("byte");
					break;
	
			    case 'S':
					buffer.append("short");
					break;
	
			    case 'I':
					buffer.append("int");
					break;
	
			    case 'J':
					buffer.append("long");
					break;
	
			    case 'F':
					buffer.append("float");
					break;
	 
			    case 'D':
					buffer.append("double");
					break;
	
			    case 'V':
					buffer.append("void");
					break;
	
			    // An unrecognized code copies the rest of the name verbatim.
			    default :
					buffer.append(className.substring(pos));
					break;
			}
	
			/*--------------------------------------------------------------------------
				Append bounds and brackets after the type name, starting with the
				leftmost subscript and ending with the rightmost.
			--------------------------------------------------------------------------*/

			for (int index = 0; index < dims; index++) {
				buffer.append("[");
				Integer count = (Integer) dimBounds.elementAt(index);

				if (count.intValue() > 0)
					buffer.append(count.toString());

				buffer.append("]");
			}

			return buffer.toString();
		}
	}

	//---------------------------------------------------------------------------

	protected static String componentName(String className) {
		// Removes everything from the first [ onward, so java.lang.String[] and int[3][4] give
		// java.lang.String and int.
		int pos = className.indexOf('[');

		if (pos >= 0)
			return className.substring(0, pos);

		else
			return className;
	}

	//---------------------------------------------------------------------------

	private static Class[] dtclassToClassArray(DTClass[] dtclasses) throws ClassNotFoundException {
		// The array must be non-null. Primitives without dimensions are matched by identity
		// against the shared constants; AnyType and NullType match no branch and leave a null
		// entry. Everything else, including primitive arrays such as int[], is loaded through
		// loadClass.
		int     length  = dtclasses.length;
		Class[] classes = new Class[length];

		/*--------------------------------------------------------------------
			Primitive types map to their TYPE classes; all others are loaded.
		--------------------------------------------------------------------*/

		for (int index = 0; index < length; index++) {
			if (dtclasses[index].primitive && dtclasses[index].dim == 0) {
				DTClass dtclass = dtclasses[index];
				Class   clazz   = null;

				if (dtclass == BooleanType)
					clazz = Boolean.TYPE;

				else if (dtclass == CharacterType)
					clazz = Character.TYPE;

				else if (dtclass == ByteType)
					clazz = Byte.TYPE;

				else if (dtclass == ShortType)
					clazz = Short.TYPE;

				else if (dtclass == IntegerType)
					clazz = Integer.TYPE;

				else if (dtclass == LongType)
					clazz = Long.TYPE;

				else if (dtclass == FloatType)
					clazz = Float.TYPE;

				else if (dtclass == DoubleType)
					clazz = Double.TYPE;

				else if (dtclass == VoidType)
					clazz = Void.TYPE;

				classes[index] = clazz;
			}

			else
				classes[index] = dtclasses[index].loadClass();
		}

		return classes;
	}

	//---------------------------------------------------------------------------
	//                             GENERAL METHODS
	//---------------------------------------------------------------------------

	public boolean equals(DTClass dtclass) {
                                                                     
		// Two instances are equal when their readable names match, whatever project each belongs
		// to.
		if (this == dtclass)
			return true;

		if (dtclass != null && name.equals(dtclass.name))
			return true;

		else
			return false;
	}

	//---------------------------------------------------------------------------

	public boolean equals(Object obj) {
                                                                     
		if (this == obj)
			return true;

		if (obj instanceof DTClass)
			return equals((DTClass) obj);

		else
			return false;
	}

	//---------------------------------------------------------------------------

	public static DTClass findClass(VisualProject project, String className) {
		// With a project, the project resolves the name; without one, the static system-class
		// table does.
		if (project != null)
			return project.getDTClassObject(className);

		else
			return findSystemClass(className);
	}

	//---------------------------------------------------------------------------

	public static DTClass findSystemClass(String className) {

		if (className.charAt(0) == '[')
			className = classnameToString(className);

		DTClass dtclass = (DTClass) systemClassHash.get(className);

		if (dtclass != null)
			return dtclass;

		// A primitive array is built from the shared primitive. Any other name is loaded by
		// reflection in its JVM form, so java.lang.String[] loads as [Ljava.lang.String;.
		int dim = scanDim(className);
		dtclass = getPrimitiveClass(dim > 0 ? componentName(className) : className);

		if (dtclass != null) {
			if (dim != 0)
				dtclass = new DTClass(dtclass, dim);
		}

		else {
			try {
				Class clazz = Class.forName(getClassname(className, dim));
				dtclass = new DTClass(null, className, clazz, dim, false, false);
			}

			catch (Exception e1) { }
		}

		// When the load fails dtclass stays null; registerSystemClass caches nothing in that case,
		// so a later call tries again.
		return registerSystemClass(dtclass);
	}

	//---------------------------------------------------------------------------
	//                            PUBLIC ACCESSORS
	//---------------------------------------------------------------------------

	public DTField[] getAccessibleFields(DTClass accessByClass, boolean isSameObject) {

		// Primitives and arrays report no fields; accessByClass must be non-null because its name
		// forms the cache key.
		if (!primitive && !isArray()) {
			// CacheFlusher.actionPerformed is synchronized on this same object, so a flush never
			// clears the arrays while they are being read or rebuilt.
			synchronized (cacheFlusher) {
				// The key joins the accessor's name with the flag, e.g. pkg.Foo and true give
				// pkg.Footrue. Only one merged array is kept, so asking with a different key
				// discards it.
				String membersKey = accessByClass.name + isSameObject;

				if (allAccessibleFields != null && !membersKey.equals(allAccessibleFieldsKey))
					allAccessibleFields = null;

				if (allAccessibleFields == null) {
					Hashtable collectedNames = new Hashtable();
					Vector    collected      = new Vector(100);
					AccessibleMemberFilter context = new AccessibleMemberFilter(membersKey, accessByClass, isSameObject);
					getAccessibleFieldsImpl(context, collectedNames, collected);
					collectedNames            = null;
					allAccessibleFieldsKey    = membersKey;
					allAccessibleFields       = new DTField[collected.size()];
					collected.copyInto(allAccessibleFields);
				}

				// Every access restarts the shared timer, so the caches live until cacheFlushDelay
				// passes with no access to any class.
				cacheFlusher.scheduleCacheFlush(this);
				return allAccessibleFields;
			}
		}

		else
			return new DTField[0];
	}

	//---------------------------------------------------------------------------

	private native DTField[] getAccessibleFields0(String accessByClassName, boolean isSameObject);

	//---------------------------------------------------------------------------

	private void getAccessibleFieldsImpl(AccessibleMemberFilter context, 
		Hashtable collectedNames, Vector collected) {

		// Adds this class's level, then recurses up the superclass chain, adjusting the filter
		// before each step. Fields are deduplicated by name in visiting order, so a subclass field
		// hides a superclass field with the same name.
		DTField[] fields;

		// The per-level table is created on first use and keeps one result per membersKey.
		if (accessibleFields == null) {
			accessibleFields = new Hashtable();
			fields           = null;
		}

		else
			fields = (DTField[]) accessibleFields.get(context.membersKey);

		if (fields == null) {
			// A project class asks the native side. Otherwise declared fields are read by
			// reflection, and the filter is skipped only when the accessor is this very class on
			// the same object, which lets private fields through.
			if (project != null)
				fields = getAccessibleFields0(context.accessibleByClass.name, context.isSameObject);

			else
				fields = getFields1(JAVADOC_RANGE, context.isSameClass ? null : context);

			// A null result is stored as an empty array, so this level is not fetched again for
			// the same key.
			if (fields == null)
				fields = new DTField[0];

			accessibleFields.put(context.membersKey, fields);
		}

		for (int index = 0; index < fields.length; index++) {
			DTMember field = fields[index];

			if (!collectedNames.containsKey(field.name)) {
				collectedNames.put(field.name, field);
				collected.addElement(field);
			}
		}

		DTClass superclass = getSuperclass();

		if (superclass != null) {
			// adjustLevel must run before recursing: it clears isSameClass and works out package
			// and protected access again for the superclass.
			context.adjustLevel(superclass);
			superclass.getAccessibleFieldsImpl(context, collectedNames, collected);
		}
	}

	//---------------------------------------------------------------------------

	public DTMethod[] getAccessibleMethods(DTClass accessByClass, boolean isSameObject) {
	
		// Uses the same two-level caching and flush scheduling as getAccessibleFields, with method
		// arrays in place of field arrays.
		if (!primitive && !isArray()) {
			synchronized (cacheFlusher) {
				String membersKey = accessByClass.name + isSameObject;
	
				if (allAccessibleMethods != null && !membersKey.equals(allAccessibleMethodsKey))
					allAccessibleMethods = null;
	
				if (allAccessibleMethods == null) {
					Hashtable   collectedNames = new Hashtable();
					Vector      collected      = new Vector(100);
					AccessibleMemberFilter context = new AccessibleMemberFilter(membersKey, accessByClass, isSameObject);
					getAccessibleMethodsImpl(context, collectedNames, collected);
					collectedNames            = null;
					allAccessibleMethodsKey   = membersKey;
					allAccessibleMethods      = new DTMethod[collected.size()];
					collected.copyInto(allAccessibleMethods);
				}

				cacheFlusher.scheduleCacheFlush(this);
				return allAccessibleMethods;
			}
		}

		else
			return new DTMethod[0];
	}

	//---------------------------------------------------------------------------

	private native DTMethod[] getAccessibleMethods0(String accessByClassName, boolean isSameObject);

	//---------------------------------------------------------------------------

	private void getAccessibleMethodsImpl(AccessibleMemberFilter context,
		Hashtable collectedNames, Vector collected) {

		// Methods are deduplicated by toShortString, keeping the first one seen, so a method
		// already collected from a subclass hides a superclass method with the same short string.
		DTMethod[] methods;

		if (accessibleMethods == null) {
			accessibleMethods = new Hashtable();
			methods           = null;
		}

		else
			methods = (DTMethod[]) accessibleMethods.get(context.membersKey);

		if (methods == null) {
			if (project != null)
				methods = getAccessibleMethods0(context.accessibleByClass.name, context.isSameObject);

			else
				methods = getMethods1(JAVADOC_RANGE, context.isSameClass ? null : context);

			if (methods == null)
				methods = new DTMethod[0];

			accessibleMethods.put(context.membersKey, methods);
		}

		for (int index = 0; index < methods.length; index++) {
			DTMethod method    = methods[index];
			String   shortName = method.toShortString();

			if (!collectedNames.containsKey(shortName)) {
				collectedNames.put(shortName, method);
				collected.addElement(method);
			}
		}

		DTClass superclass = getSuperclass();

		if (superclass != null) {
			context.adjustLevel(superclass);
			superclass.getAccessibleMethodsImpl(context, collectedNames, collected);
		}
	}

	//---------------------------------------------------------------------------

	public int[] getBounds() {
		// Reads the bounds back out of name by scanning from the end. Each step skips a ], adds up
		// digits right to left, and stops at the [. For int[3][4] it returns {3, 4}, for int[][]
		// it returns {0, 0}, and for a type that is not an array it returns an empty array.
		int[] bounds = new int[dim];

		if (dim > 0) {
			int  pos   = name.length() - 1;
			char array[] = name.toCharArray();

			for (int index = dim - 1; index >= 0; index--) {
				int count = 0;
				int place = 1;

				while (true) {
					char ch = array[--pos];

					if (ch >= '0' && ch <= '9') {
						count += (ch - '0') * place;
						place *= 10;
					}

					else
						break;
				}

				bounds[index] = count;
				--pos;
            }

        	return bounds;
		}

		else
			return bounds;
	}

	//---------------------------------------------------------------------------

	public DTClass[] getClasses() {
		return getClasses(SOURCE_RANGE);
	}

	//---------------------------------------------------------------------------

	private DTClass[] getClasses(int range) {
		// For a project class, the native side lists the member classes and each one is swapped
		// for the project's registered instance. Otherwise SOURCE_RANGE uses Class.getClasses and
		// JAVADOC_RANGE uses getDeclaredClasses.
		if (primitive || isArray())
			return new DTClass[0];

		else if (project != null) {
			Vector classes = getClasses0(range);

			if (classes == null)
				return new DTClass[0];

			else {
				DTClass[] dtclasses = new DTClass[classes.size()];
				classes.copyInto(dtclasses);

				for (int index = 0; index < dtclasses.length; index++)
					dtclasses[index] = registerProjectClass(dtclasses[index], false);

				return dtclasses;
			}
		}

		else {
			// Any failure to load or reflect ends in an empty array.
			try {
				Class clazz = loadClass();

				return classToDTClassArray(range == SOURCE_RANGE ?
					clazz.getClasses() : clazz.getDeclaredClasses());
			}

			catch (Exception e) { }
		}

		return new DTClass[0];
	}

	//---------------------------------------------------------------------------

	private native Vector getClasses0(int range);

	//---------------------------------------------------------------------------

	private String getClassname() {
		// Returns the name used for loading: arrays become JVM descriptors, and other types keep
		// their readable name.
		if (dim > 0)
			return getClassname(name, dim);

		else
			return name;
	}

	//---------------------------------------------------------------------------

	protected static String getClassname(String className, int dim) {
		// java.lang.String[] with dim 1 gives [Ljava.lang.String;, and int[][] with dim 2 gives
		// [[I. Bounds in the readable name are dropped, because only dim and the component type
		// matter here.
		if (dim == 0)
			return className;

		else {
			StringBuffer buffer = new StringBuffer();

			for (int index = 0; index < dim; index++)
				buffer.append("[");

			String component = componentName(className);
			String code      = primitiveDescriptor(component);

			if (code != null)
				buffer.append(code);

			else {
				buffer.append("L");
				buffer.append(component);
				buffer.append(";");
			}
        	return buffer.toString();
		}
	}

	//---------------------------------------------------------------------------

	private static String primitiveDescriptor(String typeName) {
		// The names array and the codes string are parallel, so the index of a name picks its
		// one-letter code; void and any class name give null, and the caller then builds the L
		// form.
		String[] names = { "boolean", "char", "byte", "short", "int", "long", "float", "double" };
		String   codes = "ZCBSIJFD";

		for (int index = 0; index < names.length; index++)
			if (names[index].equals(typeName))
				return codes.substring(index, index + 1);

		return null;
	}

	//---------------------------------------------------------------------------

	public DTMember getClosestMember(int documentOffset) {
		// Only types that are neither primitive nor arrays reach the native lookup.
		if (primitive || isArray())
			return null;

		else
			return getClosestMember0(documentOffset);
	}

	//---------------------------------------------------------------------------

	private native DTMember getClosestMember0(int documentOffset);

	//---------------------------------------------------------------------------

	public String getComponentName() {
		if (dim > 0)
			return componentName(name);

		else
			return name;
	}

	//---------------------------------------------------------------------------

	public DTClass getComponentType() {
		// Removes all brackets, so for int[][] this returns int rather than int[].
		if (isArray())
			return findClass(project, getComponentName());

		else
			return null;
	}

	//---------------------------------------------------------------------------

	public DTConstructor getConstructor(DTClass[] parameters) {
		return getConstructor(parameters, SOURCE_RANGE);
	}

	//---------------------------------------------------------------------------

	private DTConstructor getConstructor(DTClass[] parameters, int range) {
		// The project branch passes readable parameter names, or null when parameters is null. The
		// reflection branch first turns the parameters into Class objects.
		if (primitive || isArray())
			return null;

		else if (project != null) {
			String[] parameterTypeNames = null;

			if (parameters != null) {
				parameterTypeNames = new String[parameters.length];

				for (int index = 0; index < parameters.length; index++)
					parameterTypeNames[index] = parameters[index].name;
			}

			return getConstructor0(parameterTypeNames, range);
		}

		else {
			try {
				Class clazz = loadClass();

				Class[]       paramClasses     = dtclassToClassArray(parameters);
				// When SOURCE_RANGE finds a constructor whose declaring class differs from this
				// one, that class is registered separately; a declared constructor always belongs
				// to this class.
				Constructor   constructor      = (range == SOURCE_RANGE ?
					clazz.getConstructor(paramClasses) : clazz.getDeclaredConstructor(paramClasses));
				DTClass       constructorClass;

				if (range == JAVADOC_RANGE)
					constructorClass = this;

				else if (constructor.getDeclaringClass().equals(clazz))
					constructorClass = this;

				else
					constructorClass = registerClass(new DTClass(project, constructor.getDeclaringClass()), false);

				return new DTConstructor(constructorClass, constructor.getName(), constructor.getModifiers(), classesToString(
					constructor.getParameterTypes()), "", classesToString(constructor.getExceptionTypes()));
			}

			catch (Exception e) { }

			return null;
		}
	}

	//---------------------------------------------------------------------------

	public DTConstructor getConstructor(String[] parameterTypeNames) {
		return getConstructor(parameterTypeNames, SOURCE_RANGE);
	}

	//---------------------------------------------------------------------------

	private DTConstructor getConstructor(String[] parameterTypeNames, int range) {
		// Works like the DTClass[] overload, except that the names are resolved by
		// stringToClassArray.
		if (primitive || isArray())
			return null;

		else if (project != null) {
			return getConstructor0(parameterTypeNames, range);
		}

		else {
			try {
				Class clazz = loadClass();

				Class[]       paramClasses     = stringToClassArray(parameterTypeNames);
				Constructor   constructor      = (range == SOURCE_RANGE ?
					clazz.getConstructor(paramClasses) : clazz.getDeclaredConstructor(paramClasses));
				DTClass       constructorClass;

				if (range == JAVADOC_RANGE)
					constructorClass = this;

				else if (constructor.getDeclaringClass().equals(clazz))
					constructorClass = this;

				else
					constructorClass = registerClass(new DTClass(project, constructor.getDeclaringClass()), false);
	
				return new DTConstructor(constructorClass, constructor.getName(), constructor.getModifiers(), classesToString(
					constructor.getParameterTypes()), "", classesToString(constructor.getExceptionTypes()));
			}

			catch (Exception e) { }

			return null;
		}
	}

	//---------------------------------------------------------------------------

	private native DTConstructor getConstructor0(String[] parameterTypeNames, int range);

	//---------------------------------------------------------------------------

	private native Range getConstructorRange0(String[] parameterTypeNames, int range);

	//---------------------------------------------------------------------------

	public DTConstructor[] getConstructors() {
		return getConstructors(SOURCE_RANGE);
	}

	//---------------------------------------------------------------------------

	private DTConstructor[] getConstructors(int range) {
		// Makes one DTConstructor for each reflective constructor; declClasses remembers
		// registered declaring classes, so each one is registered only once per call.
		if (primitive || isArray())
			return new DTConstructor[0];

		else if (project != null) {
			return getConstructors0(range);
		}

		else {
			try {
				
				Class  clazz = loadClass();

				Constructor[] constructors = (range == SOURCE_RANGE ? clazz.getConstructors() : clazz.getDeclaredConstructors());
				DTConstructor[] dtctors  = new DTConstructor[constructors.length];
				int             length   = dtctors.length;
				Hashtable       declClasses = null;

				for (int index = 0; index < length; index++) {
					Constructor   constructor      = constructors[index];
					DTClass       constructorClass = null;

					if (range == JAVADOC_RANGE)
						constructorClass = this;

					else {
						Class declClass = constructor.getDeclaringClass();

						if (declClass.equals(clazz))
							constructorClass = this;

						else {
							// The table is created the first time it is needed; the first lookup
							// is skipped because the table is still empty then.
							if (declClasses == null) {
								declClasses = new Hashtable();
							}

							else {
								constructorClass = (DTClass) declClasses.get(declClass);
							}

							if (constructorClass == null) {
								constructorClass = registerClass(new DTClass(project, declClass), false);
								declClasses.put(declClass, constructorClass);
							}
						}
					}

					dtctors[index] = new DTConstructor(constructorClass, constructor.getName(), constructor.getModifiers(), classesToString(
						constructor.getParameterTypes()), "", classesToString(constructor.getExceptionTypes()));
				}

				return dtctors;
			}

			catch (Exception e) { }

			return new DTConstructor[0];
		}
	}

	//---------------------------------------------------------------------------

	private native DTConstructor[] getConstructors0(int range);

	//---------------------------------------------------------------------------

	public DTClass[] getDeclaredClasses() {
		return getClasses(JAVADOC_RANGE);
	}

	//---------------------------------------------------------------------------

	public DTConstructor getDeclaredConstructor(DTClass[] parameterTypes) {
		return getConstructor(parameterTypes, JAVADOC_RANGE);
	}

	//---------------------------------------------------------------------------

	public DTConstructor getDeclaredConstructor(String[] parameterTypeNames) {
		return getConstructor(parameterTypeNames, JAVADOC_RANGE);
	}

	//---------------------------------------------------------------------------

	public DTConstructor[] getDeclaredConstructors() {
		return getConstructors(JAVADOC_RANGE);
	}

	//---------------------------------------------------------------------------

	public DTField getDeclaredField(String name) {
		return getField(name, JAVADOC_RANGE);
	}

	//---------------------------------------------------------------------------

	public DTField[] getDeclaredFields() {
		// The returned array is the cached array itself, so every caller shares it until the next
		// flush.
		synchronized (cacheFlusher) {
			if (declaredFields == null)
				declaredFields = getFields(JAVADOC_RANGE);

			cacheFlusher.scheduleCacheFlush(this);
			return declaredFields;
		}
	}

	//---------------------------------------------------------------------------

	public DTMethod getDeclaredMethod(String name, DTClass[] parameterTypes) {
		return getMethod(name, parameterTypes, JAVADOC_RANGE);
	}

	//---------------------------------------------------------------------------

	public DTMethod getDeclaredMethod(String name, String[] parameterTypeNames) {
		return getMethod(name, parameterTypeNames, JAVADOC_RANGE);
	}

	//---------------------------------------------------------------------------

	public DTMethod[] getDeclaredMethods() {
		return getMethods(JAVADOC_RANGE);
	}

	//---------------------------------------------------------------------------

	public DTClass getDeclaringClass() {
		// For a top-level class reflection returns null, the wrapping constructor then throws, and
		// the catch returns null.
		if (primitive || isArray())
			return null;

		if (project != null)
			return registerProjectClass(getDeclaringClass0(), false);

		else {
			try {
				Class clazz = loadClass();
				return registerClass(new DTClass(project, clazz.getDeclaringClass()), false);
			}

			catch (Exception e) { }

			return null;
		}
	}
	
	//---------------------------------------------------------------------------

	private native DTClass getDeclaringClass0();

	//---------------------------------------------------------------------------

	public int getDimensions() {
		return dim;
	}

	//---------------------------------------------------------------------------

	public DTField getField(String name) {
		return getField(name, SOURCE_RANGE);
	}

	//---------------------------------------------------------------------------

	private DTField getField(String name, int range) {
		// SOURCE_RANGE finds public fields, including inherited ones; JAVADOC_RANGE finds only
		// this class's own fields, of any access. A missing field ends in the catch and gives
		// null.
		if (primitive || isArray())
			return null;

		else if (project != null) {
			return getField0(name, range);
		}

		else {
			try {
				Class     clazz     = loadClass();
				Field     field     = (range == SOURCE_RANGE ?
					clazz.getField(name) : clazz.getDeclaredField(name));
				DTClass   fieldClass;

				if (range == JAVADOC_RANGE)
					fieldClass = this;

				else if (field.getDeclaringClass().equals(clazz))
					fieldClass = this;

				else
					fieldClass = registerClass(new DTClass(project, field.getDeclaringClass()), false);

				return new DTField(fieldClass, field.getName(), field.getModifiers(),
					classToString(field.getType()));
			}

			catch (Exception e) { }

			return null;
		}
	}

	//---------------------------------------------------------------------------

	private native DTField getField0(String name, int range);

	//---------------------------------------------------------------------------

	private native Range getFieldRange0(String name, int range);

	//---------------------------------------------------------------------------

	public DTField[] getFields() {
		// Public fields are cached the same way as declared fields and follow the same flush
		// schedule.
		synchronized (cacheFlusher) {
			if (publicFields == null)
				publicFields = getFields(SOURCE_RANGE);

			cacheFlusher.scheduleCacheFlush(this);
			return publicFields;
		}
	}

	//---------------------------------------------------------------------------

	private DTField[] getFields(int range) {
		// Only SOURCE_RANGE results can hold inherited fields, so only those need their declaring
		// classes made canonical.
		if (!primitive && !isArray()) {
			if (project != null) {
				DTField[] fields = getFields0(range);

				if (range == SOURCE_RANGE) {
					Hashtable declClasses = null;

					for (int index = 0; index < fields.length; index++) {
						DTMember member = fields[index];

						// A field declared elsewhere gets its clazz replaced by the registered
						// instance, so later identity checks see the project's shared object.
						if (member.clazz != this) {
							DTClass declClass = null;

							if (declClasses == null) {
								declClasses = new Hashtable();
							}

							else {
								declClass = (DTClass) declClasses.get(member.clazz);
							}

							if (declClass == null) {
								declClass = registerClass(member.clazz, false);
								declClasses.put(declClass, declClass);
							}

							if (member.clazz != declClass)
								member.clazz = declClass;
						}
					}

					return fields;
				}

				else
					return fields;
			}

			else {
				return getFields1(range, null);
			}
		}

		else
			return new DTField[0];
	}

	//---------------------------------------------------------------------------

	private native DTField[] getFields0(int range);

	//---------------------------------------------------------------------------

	private DTField[] getFields1(int range, AccessFilter filter) {
		// Reflection path, used for system classes and for the filtered per-level listing; a load
		// failure gives an empty array.
		try {
			Class d, c = loadClass();
			Field   fields[] = (range == SOURCE_RANGE ? c.getFields() : c.getDeclaredFields());
			int     length   = fields.length;
			DTField dtfields[] = null;
			Vector  vector;
			Hashtable declClasses;

			/*--------------------------------------------------------------------------
				Without a filter the result is filled in place; with one, the
				accepted fields are collected in a vector first.
			--------------------------------------------------------------------------*/

			vector      = null;
			declClasses = null;

			if (filter == null)
				dtfields = new DTField[length];

			else
				vector = new Vector(length, 0);

			for (int index = 0; index < length; index++) {
				/*------------------------------------------------
					Skip fields the filter rejects.
				------------------------------------------------*/

				Field     field      = fields[index];
				int       modifier   = field.getModifiers();

				// filterAccess returns true when a member must be dropped.
				if (filter != null && filter.filterAccess(modifier))
					continue;

				DTClass   fieldClass = null;

				// A declared field always belongs to this class. A public field may come from a
				// supertype, and then it gets a registered DTClass for its declaring class, kept
				// in declClasses for the rest of this call.
				if (range == JAVADOC_RANGE)
					fieldClass = this;

				else if ((d = field.getDeclaringClass()).equals(c))
					fieldClass = this;

				else {
					if (declClasses == null) {
						declClasses = new Hashtable();
					}
	
					else {
						fieldClass = (DTClass) declClasses.get(d);
					}
	
					if (fieldClass == null) {
						fieldClass = registerClass(new DTClass(project, d), false);
						declClasses.put(d, fieldClass);
					}
				}

				DTField dtfield = new DTField(fieldClass, field.getName(), modifier, classToString(field.getType()));

				if (filter == null)
					dtfields[index] = dtfield;

				else
					vector.addElement(dtfield);
			}

			if (filter != null) {
				dtfields = new DTField[vector.size()];
				vector.copyInto(dtfields);
			}

			return dtfields;
		}

		catch (Exception e) { }

		return new DTField[0];
	}

	//---------------------------------------------------------------------------

	public DTClass[] getInterfaces() {
		// Reflection gives only the directly implemented interfaces. The project branch registers
		// each entry that native code returns.
		if (primitive || isArray())
			return new DTClass[0];

		else if (project == null) {
			try {
				Class clazz = loadClass();
				return classToDTClassArray(clazz.getInterfaces());
			}

			catch (Exception e) { }

			return new DTClass[0];
		}

		else {
			DTClass[] interfaces = getInterfaces0();

			for (int index = 0; index < interfaces.length; index++)
				interfaces[index] = registerProjectClass(interfaces[index], false);

			return interfaces;
		}
	}

	//---------------------------------------------------------------------------

	private native DTClass[] getInterfaces0();
	
	//---------------------------------------------------------------------------

	public Range getJavadocRange() {
		// Asks native code for the class's javadoc text range; primitives and arrays have none.
		if (primitive || isArray())
			return null;

		else
			return getRange0(JAVADOC_RANGE);
	}

	//---------------------------------------------------------------------------

	Range getJavadocRange(DTConstructor member) {
		// A constructor without a parameter list sends null rather than an empty name array.
		if (primitive || isArray())
			return null;

		else
			return getConstructorRange0(member.parameters == null ? null :
				member.getParameterTypeNames(), JAVADOC_RANGE);
	}

	//---------------------------------------------------------------------------

	Range getJavadocRange(DTField member) {
		if (primitive || isArray())
			return null;

		else
			return getFieldRange0(member.getName(), JAVADOC_RANGE);
	}

	//---------------------------------------------------------------------------

	Range getJavadocRange(DTMethod member) {
		if (primitive || isArray())
			return null;

		else
			return getMethodRange0(member.getName(), member.parameters == null ? null :
				member.getParameterTypeNames(), JAVADOC_RANGE);
	}

	//---------------------------------------------------------------------------

	public DTMethod getMethod(String name, DTClass[] parameterTypes) {
		return getMethod(name, parameterTypes, SOURCE_RANGE);
	}

	//---------------------------------------------------------------------------

	private DTMethod getMethod(String name, DTClass[] parameterTypes, int range) {
		// Follows getConstructor: readable names for the native side, resolved Class objects for
		// reflection, and a registered declaring class when an inherited public method is found.
		if (primitive || isArray())
			return null;

		else if (project != null) {
			String[] parameterTypeNames = null;

			if (parameterTypes != null) {
				parameterTypeNames = new String[parameterTypes.length];

				for (int index = 0; index < parameterTypes.length; index++)
					parameterTypeNames[index] = parameterTypes[index].name;
			}

			return getMethod0(name, parameterTypeNames, range);
		}

		else {
			try {
				Class  clazz = loadClass();
				Class[] paramClasses = dtclassToClassArray(parameterTypes);
				Method method = (range == SOURCE_RANGE ?
					clazz.getMethod(name, paramClasses) : clazz.getDeclaredMethod(name, paramClasses));
				DTClass methodClass;

				if (range == JAVADOC_RANGE)
					methodClass = this;

				else if (method.getDeclaringClass().equals(clazz))
					methodClass = this;

				else
					methodClass = registerClass(new DTClass(project, method.getDeclaringClass()), false);

				return new DTMethod(methodClass, method.getName(), method.getModifiers(),
					classToString(method.getReturnType()), classesToString(method.getParameterTypes()),
					"", classesToString(method.getExceptionTypes()));
			}

			catch (Exception e) { }

			return null;
		}
	}

	//---------------------------------------------------------------------------

	public DTMethod getMethod(String name, String[] parameterTypeNames) {
		return getMethod(name, parameterTypeNames, SOURCE_RANGE);
	}

	//---------------------------------------------------------------------------

	private DTMethod getMethod(String name, String[] parameterTypeNames, int range) {
		if (primitive || isArray())
			return null;

		else if (project != null) {
			return getMethod0(name, parameterTypeNames, range);
		}

		else {
			try {
				Class   clazz = loadClass();
				Class[] paramClasses = stringToClassArray(parameterTypeNames);
				Method  method = (range == SOURCE_RANGE ?
					clazz.getMethod(name, paramClasses) : clazz.getDeclaredMethod(name, paramClasses));
				DTClass methodClass;

				if (range == JAVADOC_RANGE)
					methodClass = this;

				else if (method.getDeclaringClass().equals(clazz))
					methodClass = this;

				else
					methodClass = registerClass(new DTClass(project, method.getDeclaringClass()), false);

				return new DTMethod(methodClass, method.getName(), method.getModifiers(),
					classToString(method.getReturnType()), classesToString(method.getParameterTypes()),
					"", classesToString(method.getExceptionTypes()));
			}

			catch (Exception e) { }

			return null;
		}
	}

	//---------------------------------------------------------------------------

	private native DTMethod getMethod0(String name, String[] parameterTypeNames, int range);

	//---------------------------------------------------------------------------

	private native Range getMethodRange0(String name, String[] parameterTypeNames, int range);

	//---------------------------------------------------------------------------

	public DTMethod[] getMethods() {
		return getMethods(SOURCE_RANGE);
	}

	//---------------------------------------------------------------------------

	private DTMethod[] getMethods(int range) {
		// Applies the same canonicalization of declaring classes as getFields(int), this time to
		// methods.
		if (!primitive && !isArray()) {
			if (project != null) {
				DTMethod[] methods = getMethods0(range);

				if (range == SOURCE_RANGE) {
					Hashtable declClasses = null;

					for (int index = 0; index < methods.length; index++) {
						DTMember member = methods[index];

						if (member.clazz != this) {
							DTClass declClass = null;

							if (declClasses == null) {
								declClasses = new Hashtable();
							}

							else {
								declClass = (DTClass) declClasses.get(member.clazz);
							}

							if (declClass == null) {
								declClass = registerClass(member.clazz, false);
								declClasses.put(declClass, declClass);
							}

							if (member.clazz != declClass)
								member.clazz = declClass;
						}
					}

					return methods;
				}

				else
					return methods;
			}

			else
				 return getMethods1(range, null);
		}

		else
			return new DTMethod[0];
	}

	//---------------------------------------------------------------------------

	private native DTMethod[] getMethods0(int range);

	//---------------------------------------------------------------------------

	private DTMethod[] getMethods1(int range, AccessFilter filter) {
		// Method counterpart of getFields1, with the same filter handling and the same per-call
		// declaring-class cache.
		try {
			Class     d, c       = loadClass();
			Method    methods[]  = (range == SOURCE_RANGE ? c.getMethods() : c.getDeclaredMethods());
			int       length     = methods.length;
			DTMethod  dtmethods[] = null;
			Vector    vector;
			Hashtable declClasses;

			/*--------------------------------------------------------------------------
				Without a filter the result is filled in place; with one, the
				accepted methods are collected in a vector first.
			--------------------------------------------------------------------------*/

			vector      = null;
			declClasses = null;

			if (filter == null)
				dtmethods = new DTMethod[length];

			else
				vector = new Vector(length, 0);

			for (int index = 0; index < length; index++) {
				/*------------------------------------------------
					Skip methods the filter rejects.
				------------------------------------------------*/

				Method    method      = methods[index];
				int       modifier   = method.getModifiers();

				if (filter != null && filter.filterAccess(modifier))
					continue;

				DTClass   methodClass = null;

				if (range == JAVADOC_RANGE)
					methodClass = this;

				else if ((d = method.getDeclaringClass()).equals(c))
					methodClass = this;

				else {
					if (declClasses == null) {
						declClasses = new Hashtable();
					}
	
					else {
						methodClass = (DTClass) declClasses.get(d);
					}
	
					if (methodClass == null) {
						methodClass = registerClass(new DTClass(project, d), false);
						declClasses.put(d, methodClass);
					}
				}

				DTMethod dtmethod = new DTMethod(methodClass, method.getName(), modifier,
					classToString(method.getReturnType()), classesToString(method.getParameterTypes()),
					"", classesToString(method.getExceptionTypes()));

				if (filter == null)
					dtmethods[index] = dtmethod;

				else
					vector.addElement(dtmethod);
			}

			if (filter != null) {
				dtmethods = new DTMethod[vector.size()];
				vector.copyInto(dtmethods);
			}

			return dtmethods;
		}

		catch (Exception e) { }

		return new DTMethod[0];
	}

	//---------------------------------------------------------------------------

	public int getModifiers() {
		return modifier;
	}

	//---------------------------------------------------------------------------

	public String getName() {
		return name;
	}

	//---------------------------------------------------------------------------

	public String getPackageName() {
		return packageName;
	}

	//---------------------------------------------------------------------------

	public static DTClass getPrimitiveClass(String typeName) {
		// The first call happens while the static constants are initialized. It returns null for
		// any name that is neither a primitive nor one of the pseudo-types * and null, and callers
		// use that null to tell class names apart.
		if (primHash == null) {
			primHash = new Hashtable();
			primHash.put("boolean",   new DTClass("boolean"));
			primHash.put("char",      new DTClass("char"));
			primHash.put("byte",      new DTClass("byte"));
			primHash.put("short",     new DTClass("short"));
			primHash.put("int",       new DTClass("int"));
			primHash.put("long",      new DTClass("long"));
			primHash.put("float",     new DTClass("float"));
			primHash.put("double",    new DTClass("double"));
			primHash.put("void",      new DTClass("void"));
			primHash.put("*",         new DTClass("*"));
			primHash.put("null",      new DTClass("null"));
		}

		return (DTClass) primHash.get(typeName);
	}

	//---------------------------------------------------------------------------

	public VisualProject getProject() {
		return project;
	}

	//---------------------------------------------------------------------------

	public ProjectFile getProjectFile() {
		// Calls getProjectFileID instead of reading the field, so a pending -1 is resolved first;
		// 0 means the type has no file.
		if (getProjectFileID() == 0)
			return null;

		else
			return project.getProjectFile(projectFileID);
	}

	//---------------------------------------------------------------------------

	public int getProjectFileID() {
		// Computed once: a project class asks native code, and every other type records 0.
		if (projectFileID == -1) {
			if (!primitive && !isArray() && project != null)
				projectFileID = getProjectFileID0();

			else
				projectFileID = 0;
		}

		return projectFileID;
	}

	//---------------------------------------------------------------------------

	private native int getProjectFileID0();

	//---------------------------------------------------------------------------

	public ClassLoader getProjectLoader() {
		// System classes have no project, so they have no loader either.
		if (project == null)
			return null;
                                                                                
		return project.getClassLoader();
	}

	//---------------------------------------------------------------------------

	private native Range getRange0(int rangeType);

	//---------------------------------------------------------------------------

	public SourceFile getSourceFile() {
		if (primitive || isArray())
			return null;

		else
			return getSourceFile0();
	}

	//---------------------------------------------------------------------------

	private native SourceFile getSourceFile0();

	//---------------------------------------------------------------------------

	public Range getSourceRange() {
		if (primitive || isArray())
			return null;

		else
			return getRange0(SOURCE_RANGE);
	}

	//---------------------------------------------------------------------------

	Range getSourceRange(DTConstructor member) {
		if (primitive || isArray())
			return null;

		else
			return getConstructorRange0(member.parameters == null ? null :
				member.getParameterTypeNames(), SOURCE_RANGE);
	}

	//---------------------------------------------------------------------------

	Range getSourceRange(DTField member) {
		if (primitive || isArray())
			return null;

		else
			return getFieldRange0(member.getName(), SOURCE_RANGE);
	}

	//---------------------------------------------------------------------------

	Range getSourceRange(DTMethod member) {
		if (primitive || isArray())
			return null;

		else
			return getMethodRange0(member.getName(), member.parameters == null ? null :
				member.getParameterTypeNames(), SOURCE_RANGE);
	}

	//---------------------------------------------------------------------------

	public DTClass getSuperclass() {
		// Primitives, including primitive arrays, have no superclass.
		if (primitive) {
			return null;
		}

		else if (gotSuperClass) {
			return superClass;
		} 

		else {
			if (project == null) {
				try {
					// The component's superclass takes this type's array suffix, so
					// java.lang.String[] yields java.lang.Object[] with dim 1. For
					// java.lang.Object or an interface, reflection returns null, getName then
					// throws, and superClass stays null.
					Class superClass2 = loadComponentClass().getSuperclass();

					superClass = new DTClass(project,
						superClass2.getName() + arrayPart(name), superClass2, scanDim(name),
						false, false);

					superClass = registerClass(superClass, false);
				}

				catch (Exception e) { }
			}

			else
				superClass = registerProjectClass(getSuperclass0(), false);

			// Set even after a failure, so the lookup is not repeated.
			gotSuperClass = true;
			return superClass;
		}
	}

	//---------------------------------------------------------------------------

	private native DTClass getSuperclass0();

	//---------------------------------------------------------------------------

	public String getUnqualifiedName() {

		// Drops the package and its dot, so java.util.Map$Entry gives Map$Entry; primitives and
		// classes in the default package return the whole name.
		if (packageName == null || packageName.length() == 0)
			return name;

		else
			return name.substring(packageName.length() + 1);
	}

	//---------------------------------------------------------------------------

	public boolean isArray() {
		if (dim == 0)
			return false;

		else
			return true;
	}

	//---------------------------------------------------------------------------

	public boolean isAssignable(long value) {
		// Tells whether an integer constant fits the type: 200 fits short but not byte. char,
		// float and double never accept a value here, while AnyType and long accept any value.
		if (this == AnyType) {
			return true;
		}

		if (this == ByteType && value >= Byte.MIN_VALUE && value <= Byte.MAX_VALUE) {
			return true;
		}

		if (this == ShortType && value >= Short.MIN_VALUE && value <= Short.MAX_VALUE) {
			return true;
		}

		if (this == IntegerType && value >= Integer.MIN_VALUE && value <= Integer.MAX_VALUE) {
			return true;
		}

		if (this == LongType) {
			return true;
		}

		return false;
	}

	//---------------------------------------------------------------------------

	public boolean isAssignable(DTClass actualParam) {
		// Allows widening primitive conversion from actualParam to this type. An int argument
		// suits a long, float or double parameter but not the reverse, and char widens to int and
		// wider types but not to short.
		if (this == VoidType || actualParam == VoidType || this == NullType)
			return false;

		if (this == AnyType || actualParam == AnyType) {
			return true;
		}

		if (primitive) {
			if (this == actualParam)
				return true;

			else if (actualParam == ByteType)
				return (this == ShortType || this == IntegerType || this == LongType ||
					this == FloatType || this == DoubleType);

			else if (actualParam == ShortType)
				return (this == IntegerType || this == LongType || this == FloatType || this == DoubleType);

			else if (actualParam == CharacterType)
				return (this == IntegerType || this == LongType || this == FloatType || this == DoubleType);

			else if (actualParam == IntegerType)
				return (this == LongType || this == FloatType || this == DoubleType);

			else if (actualParam == LongType)
				return (this == FloatType || this == DoubleType);

			else if (actualParam == FloatType)
				return (this == DoubleType);

			else
				return false;
		}

		else if (actualParam.primitive) {
			// Among primitives, a reference type accepts only the NullType pseudo-type.
			return actualParam == NullType;
		}

		else if (
				    equals(actualParam) || actualParam.isSuperclass(this)
				)
			return true;

		else
			return false;
	}

	//---------------------------------------------------------------------------

	public boolean isAssignableFrom(DTClass actualParam) {
		// Stricter than isAssignable: primitives match only themselves with no widening, while
		// NullType fits any type that is not primitive.
		if (this == VoidType || actualParam == VoidType || this == NullType)
			return false;

		if (this == AnyType || actualParam == AnyType) {
			return true;
		}

		if (actualParam == NullType) {
			if (primitive)
				return false;

			else
				return true;
		}

		if (this.primitive || actualParam.primitive) {
			if (this == actualParam)
				return true;

			else
				return false;
		}

		else if (
				    equals(actualParam) || actualParam.isSuperclass(this)
				)
			return true;

		else
			return false;
	}

	//---------------------------------------------------------------------------

	public boolean isImplementationOf(DTClass formalParam) {
		// The same test as isAssignableFrom, with the roles swapped.
		return formalParam.isAssignableFrom(this);
	}

	//---------------------------------------------------------------------------

	public boolean isInteger() {
		// char is not counted as an integer type here.
		if (this == LongType || this == IntegerType || this == ShortType || this == ByteType)
			return true;

		else
			return false;
	}

	//---------------------------------------------------------------------------

	public boolean isInterface() {
		// Primitives carry PUBLIC|FINAL, so they never report as interfaces.
		return Modifier.isInterface(modifier);
	}

	//---------------------------------------------------------------------------

	public boolean isNumeric() {
		if (isInteger() || this == FloatType || this == DoubleType)
			return true;

		else
			return false;
	}

	//---------------------------------------------------------------------------

	public boolean isPrimitive() {
		return primitive;
	}

	//---------------------------------------------------------------------------

	public boolean isProjectClass() {
		return projectClass;
	}

	//---------------------------------------------------------------------------

	private static boolean isProjectClass(VisualProject project, String className) {
		// Without a project nothing is a project class; with one, native code decides.
		if (project == null)
			return false;

		else
			return isProjectClass0(project, className);
	}

	//---------------------------------------------------------------------------

	private static native boolean isProjectClass0(VisualProject project, String className);

	//---------------------------------------------------------------------------

	private native boolean isSuperClass0(DTClass superClass);

	//---------------------------------------------------------------------------

	public boolean isSuperclass(DTClass dtclass) {
		// True when dtclass is this type or one of its supertypes, interfaces included, because
		// reflection uses Class.isAssignableFrom: java.lang.String.isSuperclass(java.lang.Object)
		// is true. Types with different dimensions never match.
		if (primitive || dtclass.primitive) {
			return false;
		}

		else if (dim != dtclass.dim) {
			return false;
		}

		else {
			boolean result = false;

			// Answers are cached per argument for the life of this instance; the flusher does not
			// clear this table.
			if (checkedSuperclasses == null) {
				checkedSuperclasses = new Hashtable();
			}

			else {
				Boolean check = (Boolean) checkedSuperclasses.get(dtclass);

				if (check != null)
					return check.booleanValue();
			}

			if (project == null) {
				try {
					Class clazz = loadClass();
					Class baseClass = dtclass.loadClass();
					// A load failure leaves result false, and that false is cached as well.
					result = baseClass.isAssignableFrom(clazz);
				}

				catch (Exception e) { }
			}

			else
				result = isSuperClass0(dtclass);

			checkedSuperclasses.put(dtclass, new Boolean(result));
			return result;
		}
	}

	//---------------------------------------------------------------------------

	public boolean isValid() {
		return valid;
	}

	//---------------------------------------------------------------------------

	private Class loadClass() throws ClassNotFoundException {
		// Loads the class once and keeps it. Project classes go through the project's loader and
		// others through Class.forName, both using the JVM name so arrays load as descriptors.
		if (clazz != null)
			return clazz;

		String className = getClassname();

		if (projectClass)
			clazz = getProjectLoader().loadClass(className);

		else
			clazz = Class.forName(className);

		return clazz;
	}

	//---------------------------------------------------------------------------

	private Class loadClass(String className) throws ClassNotFoundException {
		// Converts a readable name such as java.lang.String[] to its JVM form. The loader is
		// picked by this class's projectClass flag, not by the name being loaded.
		className = getClassname(className, scanDim(className));

		if (projectClass)
			return getProjectLoader().loadClass(className);

		else
			return Class.forName(className);
	}

	//---------------------------------------------------------------------------

	private Class loadComponentClass() throws ClassNotFoundException {
		// Loads the element class by its readable name, so no descriptor is involved; a primitive
		// component name does not load through Class.forName.
		if (projectClass)
			return getProjectLoader().loadClass(getComponentName());

		else
			return Class.forName(getComponentName());
	}

	//---------------------------------------------------------------------------

	public final DTClass nonNull() {
		// Does nothing itself: calling it on a null reference throws NullPointerException, and
		// that throw is the check.
		return this;
	}

	//---------------------------------------------------------------------------

	public final Object nonNull(Object obj) {
		if (obj == null)
			throw new NullPointerException("nonNull() check failed");

		else
			return obj;
	}

	//---------------------------------------------------------------------------

	public static final DTClass[] nonNull(DTClass[] objs) {
		// Calls nonNull on each element, so a null entry throws; the array itself must be
		// non-null.
		for (int index = 0; index < objs.length; index++)
			objs[index].nonNull();

		return objs;
	}

	//---------------------------------------------------------------------------
	//                             SERIALIZATION
	//---------------------------------------------------------------------------

	private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
		// Order matters here: defaultReadObject restores the naming fields, and then the flag
		// written by writeObject says whether a project follows. With the flag set, the stream
		// must be a VisualProject.ProjectInputStream, or the cast fails.
		stream.defaultReadObject();
		boolean hasProject = stream.readBoolean();
		// Transient fields come back as 0, so the "not looked up" marker -1 has to be set
		// explicitly.
		projectFileID = -1;

		if (hasProject)
			project = ((VisualProject.ProjectInputStream) stream).getProject();

		// Only an instance that still matches its class is registered again, and forceUpdate is
		// true here while the lookup paths pass false.
		validate();

		if (valid)
			registerClass(this, true);
	}

	//---------------------------------------------------------------------------

	private static DTClass registerClass(DTClass dtClass, boolean forceUpdate) {
		// Sends the instance to the project's registry or to the static table; forceUpdate reaches
		// only the project registry.
		if (dtClass.project != null)
			return registerProjectClass(dtClass, forceUpdate);

		else
			return registerSystemClass(dtClass);
	}

	//---------------------------------------------------------------------------

	private static DTClass registerProjectClass(DTClass dtClass, boolean forceUpdate) {
		if (dtClass == null)
			return null;
                                                                                
		else {
			// The project decides which instance is canonical and returns it, so callers must use
			// the returned object rather than the one they passed in.
			return dtClass.project.
				registerDTClassObject(dtClass, forceUpdate);
		}
	}

	//---------------------------------------------------------------------------

	private static DTClass registerSystemClass(DTClass dtClass) {
		// A later registration under the same name replaces the earlier one; null passes through
		// without being cached.
		if (dtClass != null)
			systemClassHash.put(dtClass.name, dtClass);

		return dtClass;
	}

	//---------------------------------------------------------------------------

	private native boolean renameClass0(String newName);

	//---------------------------------------------------------------------------

	private native boolean renameField0(String oldName, String newName);

	//---------------------------------------------------------------------------

	private native boolean renameMethod0(String oldName, String[] parameterTypeNames, String newName);

	//---------------------------------------------------------------------------

	boolean rename(DTField dtfield, String newName) {
		// Renaming goes through native code only; primitives and arrays report false.
		if (!primitive && !isArray())
			return renameField0(dtfield.getName(), newName);

		else
			return false;
	}

	//---------------------------------------------------------------------------

	boolean rename(DTMethod dtmethod, String newName) {
		// A method is identified by its name plus its parameter type names, or by null when it has
		// no parameter list.
		if (!primitive && !isArray())
			return renameMethod0(dtmethod.getName(), dtmethod.parameters == null ?
				null : dtmethod.getParameterTypeNames(), newName);

		else
			return false;
	}

	//---------------------------------------------------------------------------

	public boolean rename(String newName) {
		if (!primitive && !isArray())
			return renameClass0(newName);

		else
			return false;
	}

	//---------------------------------------------------------------------------

	protected static int scanDim(String className) {
		int dim = 0;

		for (int pos = className.length() - 1; pos >= 0; pos--) {
			char ch = className.charAt(pos);

			if (ch == '[')
				dim++;

			if (ch != '[' && ch != ']' && (ch < '0' || ch > '9'))
				break;
		}

		return dim;
	}

	//---------------------------------------------------------------------------

	private Class[] stringToClassArray(String[] stringClasses) throws ClassNotFoundException {
		// Parameter names must be readable names. Primitives are mapped through the table, where *
		// and null leave a null entry, and any other name goes through loadClass(String).
		int     length  = stringClasses.length;
		Class[] classes = new Class[length];

		/*--------------------------------------------------------------------
			Primitive type names map to their TYPE classes; all others are
			loaded.
		--------------------------------------------------------------------*/

		for (int index = 0; index < length; index++) {
			String  typeName     = stringClasses[index];
			DTClass dtclass = getPrimitiveClass(typeName);

			if (dtclass != null) {
				Class   clazz   = null;

				if (dtclass == BooleanType)
					clazz = Boolean.TYPE;

				else if (dtclass == CharacterType)
					clazz = Character.TYPE;

				else if (dtclass == ByteType)
					clazz = Byte.TYPE;

				else if (dtclass == ShortType)
					clazz = Short.TYPE;

				else if (dtclass == IntegerType)
					clazz = Integer.TYPE;

				else if (dtclass == LongType)
					clazz = Long.TYPE;

				else if (dtclass == FloatType)
					clazz = Float.TYPE;

				else if (dtclass == DoubleType)
					clazz = Double.TYPE;

				else if (dtclass == VoidType)
					clazz = Void.TYPE;

				classes[index] = clazz;
			}

			else
				classes[index] = loadClass(typeName);
		}

		return classes;
	}

	//---------------------------------------------------------------------------

	public String toString() {
		// Gives strings such as class java.lang.String, interface java.lang.Runnable, or just int.
		return ((isInterface()) ? "interface " : (isPrimitive() ? "" : "class ")) + getName();
	}

	//---------------------------------------------------------------------------

	private native boolean validate0();

	//---------------------------------------------------------------------------

	public boolean validate() {
		// A system class is valid when it still loads and its modifiers equal the stored ones; a
		// project class asks native code. The outcome is kept in valid.
		if (primitive)
			return true;

		else if (project == null) {
			try {
				Class  clazz    = loadClass();
				int    localMod = getModifiers();
				int    classMod = clazz.getModifiers();

				if (localMod != classMod)
					return valid = false;
			}

			catch (Exception e) {
				return valid = false;
			}

			return valid = true;
		}

		else
			return valid = validate0();
	}

	//---------------------------------------------------------------------------

	private void writeObject(ObjectOutputStream stream) throws IOException, ClassNotFoundException {
		// Writes the non-transient fields and then the project flag; readObject reads them back in
		// the same order.
		stream.defaultWriteObject();
		stream.writeBoolean(project != null);
	}

	//---------------------------------------------------------------------------
	//                              INNER CLASSES
	//---------------------------------------------------------------------------
                                                                                
	class AccessibleMemberFilter implements AccessFilter
	{
		/**
		 * Key under which each class level's results are cached.
		 */
		String       membersKey;
		DTClass      accessibleByClass;
		String       accessibleByPackage;
		boolean      isSameObject;
		/**
		 * True only when the accessor is this class on the same object; the filter is then skipped
		 * at this level.
		 */
		boolean      isSameClass;
		/**
		 * True while the accessor is a subclass of the class currently being examined.
		 */
		boolean      isSuperclass;
		boolean      allowPackage;
		boolean      allowProtected;
                                                                                
		//---------------------------------------------------------------------------
                                                                                
		AccessibleMemberFilter(String membersKey, DTClass accessibleByClass, boolean isSameObject) {
			// Package access is granted when the examined class shares the accessor's package, and
			// that also opens protected members. Otherwise protected opens only on the same object
			// when the accessor is a subclass.
			this.membersKey       = membersKey;
			this.accessibleByClass  = accessibleByClass;
			this.accessibleByPackage = accessibleByClass.getPackageName();
			this.isSameObject       = isSameObject;
                                                                                
			if (isSameObject) {
				isSameClass = DTClass.this.name.equals(accessibleByClass.name);
			}
                                                                                
			// accessibleByClass.isSuperclass(X) is true when X is a supertype of the accessor.
			isSuperclass = accessibleByClass.isSuperclass(DTClass.this);
                                                                                
			if (DTClass.this.getPackageName().equals(accessibleByPackage)) {
				allowPackage   = true;
				allowProtected = true;
			}
                                                                                
			else {
				if (isSameObject && isSuperclass) {
					allowProtected = true;
				}
			}
		}
                                                                                
		//---------------------------------------------------------------------------
		// Adjust access level for the designated superclass
		//---------------------------------------------------------------------------
                                                                                
		void adjustLevel(DTClass superclass) {
			// isSameClass is cleared because a superclass is never the accessor itself, so its
			// private members are filtered out. isSuperclass is ANDed, so once it is false it
			// stays false further up the chain.
			isSameClass  = false;
			isSuperclass = isSuperclass && accessibleByClass.isSuperclass(superclass);
                                                                                
			if (superclass.getPackageName().equals(accessibleByPackage)) {
				allowPackage   = true;
				allowProtected = true;
			}
                                                                                
			else if (isSameObject && isSuperclass) {
				allowPackage   = false;
				allowProtected = true;
			}
                                                                                
			else {
				allowPackage   = false;
				allowProtected = false;
			}
		}
                                                                                
		//---------------------------------------------------------------------------
                                                                                
		public boolean filterAccess(int modifiers) {
			// Returns true to drop a member: public members are kept, private ones are dropped,
			// and protected and package-private members depend on the flags.
			if (Modifier.isPublic(modifiers))
				return false;
                                                                                
			else if (Modifier.isProtected(modifiers)) {
				if (allowProtected)
					return false; 
                                                                                
				else
					return true; 
			}
                                                                                
			else if (Modifier.isPrivate(modifiers))
				return true; 
                                                                                
			else {
				if (allowPackage)
					return false; 
                                                                                
				else 
					return true; 
			}
		}
	}

	//---------------------------------------------------------------------------

	static class CacheFlusher implements ActionListener
	{
		/**
		 * One-shot Swing timer; restarting it on every schedule pushes the flush back, and its
		 * action runs on the event dispatch thread.
		 */
		Timer     cacheFlushTimer;
		/**
		 * Classes accessed since the last flush; the table holds them until the timer fires.
		 */
		Hashtable scheduledFlushes = new Hashtable();

		CacheFlusher() {
			cacheFlushTimer = new Timer(cacheFlushDelay, this);

			cacheFlushTimer.setRepeats(false);
		}

		/**
		 * Synchronized on this flusher, the same lock the cache readers hold, so it cannot clear
		 * arrays in the middle of a build. Only member caches are cleared; the superclass, the
		 * loaded Class and the supertype answers stay.
		 */
		public synchronized void actionPerformed(ActionEvent event) {
			Enumeration flushes = scheduledFlushes.elements();

			while (flushes.hasMoreElements()) {
				DTClass dtclass = (DTClass) flushes.nextElement();

				dtclass.publicFields            = null;
				dtclass.declaredFields          = null;
				dtclass.accessibleMethods       = null;
				dtclass.allAccessibleMethods    = null;
				dtclass.allAccessibleMethodsKey = null;
				dtclass.accessibleFields        = null;
				dtclass.allAccessibleFields     = null;
				dtclass.allAccessibleFieldsKey  = null;
			}

			scheduledFlushes.clear();
		}

		synchronized void scheduleCacheFlush(DTClass dtclass) {
			if (!scheduledFlushes.containsKey(dtclass))
				scheduledFlushes.put(dtclass, dtclass);

			// The delay is set again each time, so a change to cacheFlushDelay takes effect on the
			// next access.
			cacheFlushTimer.setInitialDelay(cacheFlushDelay);
			cacheFlushTimer.restart();
		}
	}

	//---------------------------------------------------------------------------

	interface AccessFilter
	{
		/**
		 * Returns true when a member with these modifiers must be left out.
		 */
		boolean filterAccess(int modifiers);
	}
}
