package symantec.dti;

import java.awt.Color;
import java.awt.Component;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;
import java.util.StringTokenizer;

import symantec.itools.vcafe.beanhelp.SwingHelper;

/**
 * Property read and written by reflection: the named getter and setter are called on m_component,
 * with the value converted from a String first.
 */
public class PropInfoDynamic extends PropInfo {
	
	// The method used to get the current property value
	String m_getter;

	// The method used to set a new property value
	String m_setter;

	// The object to set the property on
	Object m_component;

	// Fully qualified class name of setter parameter, default is null
	String m_setterParameter;

	// Flag and mask for identifying the property type.
	// This is a bit mask, the lower half of the mask identify the type, the
	// upper half identify attributes of the property such as:
	// enumeration, array, etc.
	int m_type;
	/**
	 * Maps primitive type names to their Class objects, because class loaders cannot resolve names
	 * such as "int".
	 */
	private static Hashtable primitives = null;
	static {
		primitives = new Hashtable();
		primitives.put("int", Integer.TYPE);
		primitives.put("short", Short.TYPE);
		primitives.put("long", Long.TYPE);
		primitives.put("double", Double.TYPE);
		primitives.put("float", Float.TYPE);
		primitives.put("char", Character.TYPE);
		primitives.put("byte", Byte.TYPE);
		primitives.put("boolean", Boolean.TYPE);
		primitives.put("void", Void.TYPE);
	}
	/**
	 * Base type codes sit in the low byte (kMask). kFlagArray and kFlagEnum are OR'd above it, so
	 * kString|kFlagArray is 2|4096 = 4098.
	 */
	private final static int kBoolean	= 0;
	private final static int kInteger	= 1;
	private final static int kString	= 2;
	private final static int kFloat		= 3;
	private final static int kURL		= 4;
	private final static int kColor		= 5;
	private final static int kFont		= 6;
	private final static int kDouble	= 7;
	private final static int kByte		= 8;
	private final static int kShort		= 9;
	private final static int kLong		= 10;
	private final static int kCustomPaint		= 11;
	private final static int kCustom			= 12;
	private final static int kObject			= 13;
	private final static int kMask		= 255;
	private final static int kFlagArray	= 4096;
	private final static int kFlagEnum	= 8192;

	private final static boolean debug = false;

private void setActualComponent() {
}

/**
 * Constructor
 */
public PropInfoDynamic(String setter, Object obj, int type) {
    // This form records no getter, so only the setter side is usable.
    super("temp", "temp", -1, true);
    m_component = obj;
    m_setter = setter;
    m_type = type;
    is_dynamic = true;
	setActualComponent();
}
	
/**
 * Constructor
 */
public PropInfoDynamic(String getter, String setter, 
    Component obj, int type, String type_name) {
    super(null, null, -1, true);
    m_type = type;
    m_component = obj;
    m_getter = getter;
    m_setter = setter;
	// Only getParamType reads m_setterParameter, and only for the custom and object type codes.
	m_setterParameter = type_name;
    is_dynamic = true;
	setActualComponent();
}
	
	/**
 * Constructor
 */
public PropInfoDynamic(String name, String getter, String setter, 
    Component obj, int type) {
    super(name, name, -1, true);
    m_type = type;
    m_component = obj;
    m_getter = getter;
    m_setter = setter;
    is_dynamic = true;
	setActualComponent();
}

// Converts the given string value to an object of the property's type
//
public Object CreateValue(Object value)
		throws IllegalArgumentException {
	// A type and flag pair with no case here returns null. For example, kInteger|kFlagArray does.
	switch (m_type) {
		case kBoolean:
			return new Boolean((String)value);
		case kInteger:
		case (kInteger|kFlagEnum):
			try {
				return Integer.valueOf((String)value);
			} catch (NumberFormatException exception) {
				System.out.println(exception.getMessage());
				throw new IllegalArgumentException (exception.getMessage());
			} catch (ClassCastException e) {
				System.out.println(e.getMessage());
				throw new IllegalArgumentException (e.getMessage());
			}
		case kString:
			return new String((String)value);
		case kFloat:
			try {
				return Float.valueOf((String)value);
			} catch (NumberFormatException exception) {
				System.out.println(exception.getMessage());
				throw new IllegalArgumentException (exception.getMessage());
			} catch (ClassCastException e) {
				System.out.println(e.getMessage());
				throw new IllegalArgumentException (e.getMessage());
			}
		case kDouble:
			try {
				return Double.valueOf((String)value);
			} catch (NumberFormatException exception) {
				System.out.println(exception.getMessage());
				throw new IllegalArgumentException (exception.getMessage());
			} catch (ClassCastException e) {
				System.out.println(e.getMessage());
				throw new IllegalArgumentException (e.getMessage());
			}
		case kShort:
			try {
				return Short.valueOf((String)value);
			} catch (NumberFormatException exception) {
				System.out.println(exception.getMessage());
				throw new IllegalArgumentException (exception.getMessage());
			} catch (ClassCastException e) {
				System.out.println(e.getMessage());
				throw new IllegalArgumentException (e.getMessage());
			}
		case kLong:
			try {
				return Long.valueOf((String)value);
			} catch (NumberFormatException exception) {
				System.out.println(exception.getMessage());
				throw new IllegalArgumentException (exception.getMessage());
			} catch (ClassCastException e) {
				System.out.println(e.getMessage());
				throw new IllegalArgumentException (e.getMessage());
			}
		case kByte:
			try {
				return Byte.valueOf((String)value);
			} catch (NumberFormatException exception) {
				System.out.println(exception.getMessage());
				throw new IllegalArgumentException (exception.getMessage());
			} catch (ClassCastException e) {
				System.out.println(e.getMessage());
				throw new IllegalArgumentException (e.getMessage());
			}
		case kColor:
			try {
				// The string is one packed RGB integer, so "16711680" gives red. A bad number
				// raises NumberFormatException, which is an IllegalArgumentException.
				return new Color(Integer.valueOf((String)value).intValue());
			} catch (ClassCastException e) {
				System.out.println(e.getMessage());
				throw new IllegalArgumentException (e.getMessage());
			}
		case kFont:
			try {
				return NewFont.getFont((String)value);
			} catch (ClassCastException e) {
				System.out.println(e.getMessage());
				throw new IllegalArgumentException (e.getMessage());
			}
		case (kURL):
			URL result_one_url = null;
			try {
				result_one_url = new URL("file://");
			} catch( Exception exception){
			}
			try {
				result_one_url = new URL((String)value);
			} catch( MalformedURLException exception){
				if (value != null && ((String)value).length() != 0) {
					System.out.println("Setting URL: " + exception.getMessage());
					throw new IllegalArgumentException (exception.getMessage());
				}
			} catch( ClassCastException e) {
				System.out.println(e.getMessage());
				throw new IllegalArgumentException (e.getMessage());
			} catch( Exception exception){
				System.out.println("Setting URL: " + exception.getMessage());
				throw new IllegalArgumentException (exception.getMessage());
			}
			return result_one_url;
		// These values pass through unconverted. The setter's parameter class comes from
		// m_setterParameter.
		case (kCustomPaint):
		case (kCustom):
		case (kObject):
		case (kCustom| kFlagEnum):
			return value;
		// Array values hold one element per line of the string.
		case (kString | kFlagArray):
			try {
				return createStringArray((String)value);
			} catch (ClassCastException e) {
				System.out.println(e.getMessage());
				throw new IllegalArgumentException (e.getMessage());
			}
		case (kURL|kFlagArray):
			try {
				return createURLArray((String)value);
			} catch (ClassCastException e){
				System.out.println(e.getMessage());
				throw new IllegalArgumentException (e.getMessage());
			}
	}
	return null;
}

/**
 * Set this property 
 */
public boolean EditValue(Object value)
		throws SkipPaintException {
	// Returns false when conversion or the setter call fails. SkipPaintException tells the caller
	// not to repaint.
	Object new_value;
	try {
		new_value = CreateValue(value);
	} catch (IllegalArgumentException e) {
		return false;
	}
	try {
		Class c = m_component.getClass();
		Class[] params = new Class[1];
		// getMethod needs an exact parameter-type match. It does not widen int to long or match a
		// subclass to a setter declared with its base class.
		Class paramType = getParamType(m_type, new_value);
		params[0] = paramType;
		Method method;
		try {
			method = c.getMethod(m_setter, params);
		} catch (NoSuchMethodException e) {
			// Only array values get the indexed fallback. Any other missing setter skips the
			// repaint.
			if (!paramType.isArray())
				throw new SkipPaintException();
			// Fall back to an indexed setter, called once per array element
			Class[] indexed_params = { Integer.TYPE, paramType.getComponentType() };
			// Expects setX(int, element). A three-line String[] gives setX(0,a), setX(1,b),
			// setX(2,c).
			Method indexed_method = c.getMethod(m_setter, indexed_params);
			Object[] elements = (Object[]) new_value;
			for (int i = 0; i < elements.length; i++) {
				Object[] args = { new Integer(i), elements[i] };
				indexed_method.invoke(m_component, args);
			}
			return true;
		}
		Object[] args = new Object[1];
		args[0] = new_value;
		method.invoke(m_component, args);
	} catch (InvocationTargetException e) {
		// A combo box rejecting a cleared selection is not reported
		if (SwingHelper.isInstanceofJComboBox(m_component)
				&& e.getTargetException() instanceof IllegalArgumentException
				&& m_setter.equals("setSelectedIndex")
				&& new_value instanceof Integer && ((Integer) new_value).intValue() == -1) {
			return false;
		}
		System.out.println("Error occured setting property " + m_setter + ": " + e.getTargetException());
		e.getTargetException().printStackTrace();
		return false;
	} catch (SkipPaintException e) {
		// Rethrown here so the Throwable clause below does not absorb it.
		throw e;
	} catch (Throwable e) {
		// When the target is a JBlenderPanel, other errors are ignored and the edit reports
		// success.
		if (!(m_component instanceof JBlenderPanel)) {
			System.out.println("Error setting property " + m_setter + ": " + e);
			return false;
		}
	}
	return true;
}

public Object GetCurrentValue() {
	try {
		// The getter must take no arguments. Any failure, including a missing getter, yields null,
		// so null does not show whether an error occurred.
		return m_component.getClass().getMethod(m_getter, (Class[]) null).invoke(m_component, (Object[]) null);
	} catch (Exception e) {
		System.out.println("Error getting property " + m_getter + ": " + e);
		return null;
	}
}

/**
 * Some subclasses need to return an array of strings, which requires
 * creating a String[].
 */
protected String[] createStringArray(String value) {
	// Returns an array of one string per line
	StringTokenizer v = new StringTokenizer(value, "\n");
	// StringTokenizer drops empty lines, so "a\n\nb" gives two entries, not three.
	int n = v.countTokens();
	String[] names = new String[n];
	for (int i = 0; v.hasMoreTokens(); ++i)
		names[i] = new String( v.nextToken());
	return names;
}

/**
 * Some subclasses need to return an array of URL, which requires
 * creating a URL[].
 */
protected URL[] createURLArray(String value) {
	// Returns an array of one URL per line
	StringTokenizer v = new StringTokenizer(value, "\n");
	int n = v.countTokens();
	URL[] urls = new URL[n];
	// A line that is not a valid URL leaves a null element; the rest of the array is still built.
	for (int i = 0; v.hasMoreTokens(); ++i) {
		String s = v.nextToken();
		try {
			urls[i] = new URL(s);
		} catch( Exception exception) {
			System.out.println("Setting URL: " + exception.getMessage());
			urls[i] = null;
		}
	}
	return urls;
}

/**
 * Uses the current setter parameter (a String containing a fully qualified
 * class name) and a reference object to figure out which class to return.
 * Initially we try using class in the objs class loader.
 *
 * @param type type of parameter
 * @param obj reference object to get class loader
 * @return Class object to specify method
 */
private Class getParamType(int type, Object obj) {
	// Numeric and boolean codes map to primitive classes, so their setters must take int, float,
	// etc., not wrapper types.
	switch (type) {
		case kBoolean:
			return Boolean.TYPE;
		case kInteger:
		case (kInteger|kFlagEnum):
			return Integer.TYPE;
		case kFloat:
			return Float.TYPE;
		case kDouble:
			return Double.TYPE;
		case kByte:
			return Byte.TYPE;
		case kShort:
			return Short.TYPE;
		case kLong:
			return Long.TYPE;
		case kString:
		case kURL:
		case kColor:
		case kFont:
		case (kURL|kFlagArray):
		case (kString|kFlagArray):
			return obj.getClass();
		case kCustomPaint:
		case kCustom:
		case kObject:	
		case kCustom|kFlagEnum:
			Class c = (Class) primitives.get(m_setterParameter);
			if (c != null)
				return c;
			try {
				// first attempt, try to get class loader of class sought
				// default to object passed if this fails
				c = null;
				if (obj != null && obj.getClass() != null) {
					// The value's own loader is tried first. A null loader falls through to
					// Class.forName.
					ClassLoader cl = obj.getClass().getClassLoader();
					if (cl != null)
						c = cl.loadClass(m_setterParameter);	
				}
				// second attempt
				if (c == null)
					c = Class.forName(m_setterParameter);
			} catch (ClassNotFoundException exception) {
			}
			if (c != null)
				return c;
			// Returns null when the name cannot be loaded and there is no value to take a class
			// from.
			return (obj != null) ? obj.getClass() : null;
	}
	return null;
}

}
