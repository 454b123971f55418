package symantec.itools.vcafe.visual;

import javax.swing.BoxLayout;
import com.lanretro.itools.vcafe.openapi.PropertyInstanceGetter;
import com.lanretro.itools.vcafe.openapi.VisualObject;
import com.lanretro.itools.vcafe.openapi.VisualProject;
import com.lanretro.itools.vcafe.openapi.VisualProperty;
import com.lanretro.itools.vcafe.openapi.dtreflect.DTClass;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.MenuShortcut;
import java.awt.Rectangle;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;
import java.util.StringTokenizer;

//////
final public class PVisualProperty 
    extends VisualProperty 
    implements InternalDebugFlags
{
    public static final int PROP_INVISIBLE          =   0x00000001;   /** Internal use only */
    public static final int PROP_FOLDER             =   0x00000002;   /** Internal use only */
    public static final int PROP_LIVEEDIT           =   0x00000004;   /** Internal use only */
    public static final int PROP_ENUMERATED_WIN     =   0x00000008;   /** Internal use only */
    public static final int PROP_ENUMERATED_MAC     =   0x00000010;   /** Internal use only */
    public static final int PROP_MAPPED             =   0x00000020;   /** Fields/variable used for evaluation */
    public static final int PROP_ARRAY              =   0x00000040;   /** Internal use only */
    public static final int PROP_DONT_COPY          =   0x00000080;   /** Property not copied when cut/copy/pasting object tree in VCAFE */
    public static final int PROP_USER_PROPERTY      =   0x00000100;   /** Internal use only */
    public static final int PROP_NIL                =   0x00000200;   /** Internal use only */
    public static final int PROP_SET_AFTER          =   0x00000400;   /** Internal use only */
    public static final int PROP_SYNTHETIC          =   0x00000800;   /** Internal use only */
    public static final int PROP_OBJECT_REF         =   0x00001000;   /** Cosntant value, containing flag value for Object Reference property */
    public static final int PROP_SET_AT_END         =   0x00002000;   /** Internal use only */
    public static final int PROP_OPENAPI_SET_ANYWAY =   0x00008000;   /** Internal use only ? */
    public static final int PROP_EXPERT             =   0x00010000;   /** Expert property */
    public static final int PROP_HIDDEN             =   0x00020000;   /** Hidden property */
    public static final int PROP_BOUND              =   0x00040000;   /** Bean bound property */
    public static final int PROP_CONSTRAINED        =   0x00080000;   /** Internal use only */
    public static final int PROP_CUSTOM             =   0x00100000;   /** Internal use only */
    public static final int PROP_CUSTOM_EDITOR      =   0x00200000;   /** Internal use only */
    public static final int PROP_PAINTABLE          =   0x00400000;   /** Internal use only */
    public static final int PROP_FILTERED           =   0x00800000;   /** Internal use only */
    public static final int PROP_APPENDED           =   0x01000000;   /** Internal use only */
    public static final int PROP_DISPLAY            =   0x02000000;   /** Internal use only */
    public static final int PROP_USERGROUP          =   0x04000000;   /** Internal use only */
    public static final int PROP_VERSION2           =   0x08000000;   /** Internal use only */
    public static final int PROP_ISLOCALIZED        =   0x10000000;   /** Internal use only */
    public static final int PROP_PREFERRED          =   0x20000000;   /** flags a property as a "preferred" property for an object */
    public static final int PROP_FAKE               =   0x40000000;   /** Internal use only */
    
    private VisualObject        visualObject;
    private int                 index;

    static Hashtable        dontSetNullHash = null;       // PROPERTY_TYPE to "null is not valid" mapping
    static Hashtable        classHash = null;           // String to Class mapping
    static final String TOKENIZED_VALUE_TOKENS = "[, ]";
    static final String TOKENIZED_FONT_TOKENS = "\"[, ]|";
    static final String TOKENIZED_LIST_TOKENS = "\n\r";
          static Hashtable      valueConverterHash = null;  // PROPERTY_TYPE to ValueConverter object mapping

    // cached classes
    static Class    urlClass;
    static Class    layoutManagerClass;
    static Class    stringClass;
    static Class    colorClass;
    static Class    rectangleClass;
    static Class    fontClass;
    static Class    cursorClass;
    static Class    dimensionClass;
    static Class    insetsClass;
    static Class    menuShortcutClass;
    static Class    stringArrayClass;
    static Class    urlArrayClass;

///////////////////////////////////////////////////////////////////////////////////////

PVisualProperty(VisualObject visualObject, int index) 
{
    this.visualObject = visualObject;
    this.index = index;
}

///////////////////////////////////////////////////////////////////////////////////////

public void
appendValueString(String newValue) 
{
    checkValidity();
    nAppendValueString(newValue);
}

///////////////////////////////////////////////////////////////////////////////////////

private native void 
nAppendValueString(String newValue);

///////////////////////////////////////////////////////////////////////////////////////

private void 
checkIsObjectReferenceProperty() 
{
    if (nIsObjectReferenceProperty() == false) {
        throw new IllegalArgumentException("VisualProperty is not Object Reference property");
    }
}

///////////////////////////////////////////////////////////////////////////////////////

public void 
debug(String message) 
{}

///////////////////////////////////////////////////////////////////////////////////////

public boolean 
equals(VisualProperty property)
{
    boolean result = false;
    if (property != null) {
    	PVisualProperty pProperty = (PVisualProperty)property;
    	if (this.visualObject == pProperty.visualObject && this.index == pProperty.index) {
    		result = true;
    	}
    }
    return result;
}

///////////////////////////////////////////////////////////////////////////////////////

public boolean 
equals(Object object)
{
    boolean result = false;
    if (object instanceof PVisualProperty) {
        result = this.equals((VisualProperty)object);
    }
    return result;
}


///////////////////////////////////////////////////////////////////////////////////////

/**
 * @return  true if the property value should *NOT* be set.
 */
static boolean 
filterConvertedPropertyValue(String propertyName, Method 
    setter, Object value, Class setterParameterClass)
{
    if (value == null) {
        if (dontSetNullHash == null) {
            // instantiate map containing the values that are not allowed to be null
            dontSetNullHash = new Hashtable();
            dontSetNullHash.put((urlClass != null) ? (urlClass) : (urlClass = classForName("java.net.URL")), Boolean.TRUE);
            dontSetNullHash.put((layoutManagerClass != null) ? (layoutManagerClass) : (layoutManagerClass = classForName("java.awt.LayoutManager")), Boolean.TRUE);
            // UNDONE - add stuff here to describe which primitive types are not allowed to be null.
        }
        Boolean dontSetNull = (Boolean)dontSetNullHash.get(setterParameterClass);
        if (dontSetNull == null) {
            return false;
        } else {
            return dontSetNull.booleanValue();
        }
    } else if (propertyName.equals("ipnselectedIndex") == true) {
        if (value.equals(new Integer(-1)) == true) {
            if (setter.getDeclaringClass().getName().equals("javax.swing.JComboBox") == true) {
                // never set an index of -1 on a JComboBox
                return true;
            }
        }
    }
    return false;
}

///////////////////////////////////////////////////////////////////////////////////////

public VisualProperty
getChildProperty(String name)
{
    // traverse the children one by one and compare their internal property names
    VisualProperty childProperty;
	synchronized (InternalLock.LOCK) {
	    for (childProperty = nGetFirstChild(); childProperty != null; childProperty = childProperty.getSibling()) {
	        if (name.equals(childProperty.getInternalPropertyName()) == true) {
	            break;
	        }
	    }
    }
    if (childProperty == null) {
        throw new IllegalArgumentException("unknown child property " + name);
    }
    return childProperty;
}

///////////////////////////////////////////////////////////////////////////////////////

static Class 
getClass(String propertyType)
{
    if (classHash == null) {
        // fill hashtable if not already filled in
        classHash = new Hashtable();
        classHash.put("boolean", Boolean.TYPE);
        classHash.put("char", Character.TYPE);
        classHash.put("byte", Byte.TYPE);
        classHash.put("short", Short.TYPE);
        classHash.put("int", Integer.TYPE);
        classHash.put("long", Long.TYPE);
        classHash.put("float", Float.TYPE);
        classHash.put("double", Double.TYPE);
        classHash.put("java.lang.String", (stringClass != null) ? (stringClass) : (stringClass = classForName("java.lang.String")));
        classHash.put("java.awt.Color", (colorClass != null) ? (colorClass) : (colorClass = classForName("java.awt.Color")));
        classHash.put("java.awt.Rectangle", (rectangleClass != null) ? (rectangleClass) : (rectangleClass = classForName("java.awt.Rectangle")));
        classHash.put("java.awt.Font", (fontClass != null) ? (fontClass) : (fontClass = classForName("java.awt.Font")));
        classHash.put("java.awt.Cursor", (cursorClass != null) ? (cursorClass) : (cursorClass = classForName("java.awt.Cursor")));
        classHash.put("java.net.URL", (urlClass != null) ? (urlClass) : (urlClass = classForName("java.net.URL")));
        classHash.put("java.awt.LayoutManager", (layoutManagerClass != null) ? (layoutManagerClass) : (layoutManagerClass = classForName("java.awt.LayoutManager")));
        classHash.put("java.awt.Dimension", (dimensionClass != null) ? (dimensionClass) : (dimensionClass = classForName("java.awt.Dimension")));
        classHash.put("java.awt.Insets", (insetsClass != null) ? (insetsClass) : (insetsClass = classForName("java.awt.Insets")));
        classHash.put("java.awt.MenuShortcut", (menuShortcutClass != null) ? (menuShortcutClass) : (menuShortcutClass = classForName("java.awt.MenuShortcut")));
        classHash.put("[java.lang.String;", (stringArrayClass != null) ? (stringArrayClass) : (stringArrayClass = classForName("[Ljava.lang.String;")));
        classHash.put("[java.net.URL;", (urlArrayClass != null) ? (urlArrayClass) : (urlArrayClass = classForName("[Ljava.net.URL;")));
        // UNDONE - add lots of other stuff here
    }
    
    return (Class)classHash.get(propertyType);
}

///////////////////////////////////////////////////////////////////////////////////////

Object 
getConvertedPropertyValue(Object instance, Class parameterClass)
{
    ValueConverter valueConverter = this.getValueConverter(parameterClass);
    if (valueConverter != null) {
        return valueConverter.convertValue(instance, this);
    }
    return this.getPropertyValue();
}

///////////////////////////////////////////////////////////////////////////////////////

public String 
getEnum(int enumKey)
{
	String result;
	synchronized (InternalLock.LOCK) {
	    checkValidity();
	    result = nGetEnum(enumKey);
    }
    return result;
}

///////////////////////////////////////////////////////////////////////////////////////

private native String 
nGetEnum(int enumKey);

///////////////////////////////////////////////////////////////////////////////////////

public int 
getEnumKey(int index)
{
	int result;
	synchronized (InternalLock.LOCK) {
	    checkValidity();
	    result = nGetEnumKey(index);
	}
    return result;
}

///////////////////////////////////////////////////////////////////////////////////////

private native int 
nGetEnumKey(int index);

///////////////////////////////////////////////////////////////////////////////////////

public String 
getExceptions()
{
	String result;
	synchronized (InternalLock.LOCK) {
	    checkValidity();
	    result = nGetExceptions();
	}
    return result;
}

///////////////////////////////////////////////////////////////////////////////////////

private native String 
nGetExceptions();

///////////////////////////////////////////////////////////////////////////////////////

public VisualProperty 
getFirstChild() 
{
	VisualProperty result;
	synchronized (InternalLock.LOCK) {
	    checkValidity();
	    result = nGetFirstChild();
	}
    return result;
}

///////////////////////////////////////////////////////////////////////////////////////

private native VisualProperty 
nGetFirstChild();

///////////////////////////////////////////////////////////////////////////////////////

public int 
getFlags() 
{
	int result;
	synchronized (InternalLock.LOCK) {
	    checkValidity();
	    result = nGetFlags();
	}
    return result;
}

///////////////////////////////////////////////////////////////////////////////////////

private native int 
nGetFlags();

///////////////////////////////////////////////////////////////////////////////////////

public String 
getGetterName()
{
	String result;
	synchronized (InternalLock.LOCK) {
	    checkValidity();
	    result = nGetGetterName();
	}
    return result;
}

///////////////////////////////////////////////////////////////////////////////////////

private native String 
nGetGetterName();

///////////////////////////////////////////////////////////////////////////////////////

public String 
getInternalPropertyName() 
{
	String result;
	synchronized (InternalLock.LOCK) {
	    checkValidity();
	    result = nGetInternalPropertyName();
    }
    return result;
}

///////////////////////////////////////////////////////////////////////////////////////

private native String 
nGetInternalPropertyName();

///////////////////////////////////////////////////////////////////////////////////////

public String 
getJavaInitializationString()
{
	String result;
	synchronized (InternalLock.LOCK) {
	    checkValidity();
	    result = nGetJavaInitializationString();
	}
    return result;
}

///////////////////////////////////////////////////////////////////////////////////////

private native String 
nGetJavaInitializationString();

///////////////////////////////////////////////////////////////////////////////////////

public int 
getLevel()
{
	int result;
	synchronized (InternalLock.LOCK) {
	    checkValidity();
	    result = nGetLevel();
	}
    return result;
}

///////////////////////////////////////////////////////////////////////////////////////

private native int 
nGetLevel();

///////////////////////////////////////////////////////////////////////////////////////

public String 
getName()
{
	String result;
	synchronized (InternalLock.LOCK) {
	    checkValidity();
	    result = nGetExternalPropertyName();
    }
    return result;
}

///////////////////////////////////////////////////////////////////////////////////////

private native String 
nGetExternalPropertyName();

///////////////////////////////////////////////////////////////////////////////////////

public String 
getNthValueString(int index)
{
	String result;
	synchronized (InternalLock.LOCK) {
	    checkValidity();
	    result = nGetNthValueString(index);
	}
    return result;
}

///////////////////////////////////////////////////////////////////////////////////////

private native String 
nGetNthValueString(int index);

///////////////////////////////////////////////////////////////////////////////////////

public int 
getNumEnum()
{
	int result;
	synchronized (InternalLock.LOCK) {
	    checkValidity();
	    result = nGetNumEnum();
	}
    return result;
}

///////////////////////////////////////////////////////////////////////////////////////

private native int 
nGetNumEnum();

///////////////////////////////////////////////////////////////////////////////////////

public int
getNumValues()
{
	int result;
	synchronized (InternalLock.LOCK) {
	    checkValidity();
	    result = nGetNumValues();
	}
    return result;
}

///////////////////////////////////////////////////////////////////////////////////////

private native int 
nGetNumValues();

///////////////////////////////////////////////////////////////////////////////////////

public String 
getPropertyEditorName()
{
	String result;
	synchronized (InternalLock.LOCK) {
	    checkValidity();
	    result = nGetPropertyEditorName();
	}
    return result;
}

///////////////////////////////////////////////////////////////////////////////////////

private native String 
nGetPropertyEditorName();

///////////////////////////////////////////////////////////////////////////////////////

public DTClass
getPropertyType() 
{
    String setterParameterType = this.getSetterParameterType();
    if ((setterParameterType != null) && (setterParameterType.equals("") == false)) {
        return visualObject.getVisualProject().getDTClassObject(setterParameterType);
    } else {
        return null;
    }
}

///////////////////////////////////////////////////////////////////////////////////////

public Object 
getPropertyValue()
{
	Object result;
	synchronized (InternalLock.LOCK) {
	    checkValidity();
	    result = nGetPropertyValue();
	}
    return result;
}

///////////////////////////////////////////////////////////////////////////////////////

private native Object 
nGetPropertyValue();

///////////////////////////////////////////////////////////////////////////////////////

public VisualObject 
getReferencedVisualObject() 
{
	VisualObject result;
	synchronized (InternalLock.LOCK) {
	    checkValidity();
	    checkIsObjectReferenceProperty();
	    result = nGetReferencedVisualObject();
	}
	return result;
}

///////////////////////////////////////////////////////////////////////////////////////

private native VisualObject 
nGetReferencedVisualObject();

///////////////////////////////////////////////////////////////////////////////////////

public int 
getReferencedVisualObjectID()
{
	int result;
	synchronized (InternalLock.LOCK) {
	    checkValidity();
	    checkIsObjectReferenceProperty();
	    result = nGetReferencedVisualObjectID();
	}
    return result;
}

///////////////////////////////////////////////////////////////////////////////////////

private native int 
nGetReferencedVisualObjectID();

///////////////////////////////////////////////////////////////////////////////////////

public Method 
getSetter(Class[] returnSetterParameterClass) throws NoSuchMethodException
{
    String setterName = this.getSetterName();
    if (setterName.equals("") == true) {
        return null;
    }
    
    returnSetterParameterClass[0] = this.getSetterParameterClass();
    if (returnSetterParameterClass[0] == null) {
        throw new NoSuchMethodException();
    }
    
    Class beanClass;
    try {
        beanClass = this.visualObject.getClassObject();
    } catch (ClassNotFoundException classNotFoundException) {
        throw new NoSuchMethodException();
    }
    
    Class[] params = returnSetterParameterClass;

    return beanClass.getMethod(setterName, params);
}

///////////////////////////////////////////////////////////////////////////////////////

public String 
getSetterName()
{
	String result;
	synchronized (InternalLock.LOCK) {
	    checkValidity();
	    result = nGetSetterName();
	}
    return result;
}

///////////////////////////////////////////////////////////////////////////////////////

private native String 
nGetSetterName();

///////////////////////////////////////////////////////////////////////////////////////

public Class 
getSetterParameterClass() 
{
    String setterParameterType = this.getSetterParameterType();
    if ((setterParameterType != null) && (setterParameterType.equals("") == false)) {
        Class result = getClass(setterParameterType);
        if (result != null) {
            return result;
        } else {
            try {
                VisualProject visualProject = visualObject.getVisualProject();
                if (visualProject != null) {
                    return visualProject.getClassLoader().loadClass(setterParameterType);
                } else {
                    return Class.forName(setterParameterType);
                }
            } catch (java.lang.ClassNotFoundException classNotFoundException) {
                return null;
            }
        }
    } else {
        return null;
    }
}

///////////////////////////////////////////////////////////////////////////////////////

public String 
getSetterParameterType() 
{
	String result;
	synchronized (InternalLock.LOCK) {
	    result = nGetSetterParameterType();
	}
    return result;
}

///////////////////////////////////////////////////////////////////////////////////////

private native String nGetSetterParameterType();

///////////////////////////////////////////////////////////////////////////////////////

public VisualProperty 
getSibling() 
{
	VisualProperty result;
	synchronized (InternalLock.LOCK) {
	    checkValidity();
	    result = nGetSibling();
	}
    return result;
}

///////////////////////////////////////////////////////////////////////////////////////

private native VisualProperty 
nGetSibling();

///////////////////////////////////////////////////////////////////////////////////////

public Object 
getValue()
{
	synchronized (InternalLock.LOCK) {
	    checkValidity();
	    int flags = this.nGetFlags();
	    if ((flags & PROP_OBJECT_REF) != 0) {
	        return null;
	    } else if ((flags & PROP_CUSTOM) != 0) {
	        return this.nGetPropertyValue();
	    } else {
	        Class setterParameterClass = this.getSetterParameterClass();
	        if (setterParameterClass == null) {
	            return this.nGetValueString();
	        } else {
	            return this.getConvertedPropertyValue(null, setterParameterClass);
	        }
	    }
	}
}

///////////////////////////////////////////////////////////////////////////////////////

ValueConverter
getValueConverter(Class parameterClass) 
{
    if (valueConverterHash == null) {
        valueConverterHash = new Hashtable();
        valueConverterHash.put(Boolean.TYPE, new StringValueConverter() {
            Object 
            convertValue(VisualProperty property, String value) {
                return new Boolean(value);
            }
        });
        valueConverterHash.put(Character.TYPE, new StringValueConverter() {
            Object 
            convertValue(VisualProperty property, String value) {
                if ((value == null) || (value.length() == 0)) {
                    return new Character('\u0000');
                } else {
                    return new Character(value.charAt(0));
                }
            }
        });
        valueConverterHash.put(Byte.TYPE, new StringValueConverter() {
            Object 
            convertValue(VisualProperty property, String value) {
                return new Byte(value);
            }
        });
        valueConverterHash.put(Short.TYPE, new StringValueConverter() {
            Object 
            convertValue(VisualProperty property, String value) {
                return new Short(value);
            }
        });
        valueConverterHash.put(Integer.TYPE, new IntegerValueConverter() {
            Object 
            convertValue(VisualProperty property, int value) {
                return new Integer(value);
            }
        });
        valueConverterHash.put(Long.TYPE, new StringValueConverter() {
            Object 
            convertValue(VisualProperty property, String value) {
                return new Long(value);
            }
        });
        valueConverterHash.put(Float.TYPE, new StringValueConverter() {
            Object 
            convertValue(VisualProperty property, String value) {
                return new Float(value);
            }
        });
        valueConverterHash.put(Double.TYPE, new StringValueConverter() {
            Object 
            convertValue(VisualProperty property, String value) {
                return new Double(value);
            }
        });
        valueConverterHash.put((stringClass != null) ? (stringClass) : (stringClass = classForName("java.lang.String")), new StringValueConverter() {
            Object 
            convertValue(VisualProperty property, String value) {
                return value;
            }
        });
        valueConverterHash.put((colorClass != null) ? (colorClass) : (colorClass = classForName("java.awt.Color")), new IntegerValueConverter() {
            Object 
            convertValue(VisualProperty property, int value) {
                return new Color(value);
            }
        });
        valueConverterHash.put((rectangleClass != null) ? (rectangleClass) : (rectangleClass = classForName("java.awt.Rectangle")), new TokenizedStringValueConverter(TOKENIZED_VALUE_TOKENS) {
            Object 
            convertValue(VisualProperty property, String[] tokens) {
                return new Rectangle(Integer.parseInt(tokens[0]), Integer.parseInt(tokens[1]), Integer.parseInt(tokens[2]), Integer.parseInt(tokens[3]));
            }
        });
        valueConverterHash.put((fontClass != null) ? (fontClass) : (fontClass = classForName("java.awt.Font")), new TokenizedStringValueConverter(TOKENIZED_FONT_TOKENS) {
            Object 
            convertValue(VisualProperty property, String[] tokens) {
                int style = 0;
                int size;
                if (property.isFolder() == true) {
                    size = Integer.parseInt(tokens[1]);
                    for (int j = 2; j < tokens.length; j++) {
                        if (tokens[j].equals("Bold")) {
                            style |= Font.BOLD;
                        } else if (tokens[j].equals("Italic")) {
                            style |= Font.ITALIC;
                        }
                    }
                } else {
                    size = Integer.parseInt(tokens[tokens.length - 1]);
                    for (int j = 1; j < tokens.length - 1; j++) {
                        if (tokens[j].equals("java.awt.Font.BOLD")) {
                            style |= Font.BOLD;
                        } else if (tokens[j].equals("java.awt.Font.ITALIC")) {
                            style |= Font.ITALIC;
                        }
                    }
                }
                return new Font(tokens[0], style, size); 
            }
        });
        valueConverterHash.put((cursorClass != null) ? (cursorClass) : (cursorClass = classForName("java.awt.Cursor")), new IntegerValueConverter() {
            Object 
            convertValue(VisualProperty property, int value) {
                return new Cursor(value);
            }
        });
        valueConverterHash.put((urlClass != null) ? (urlClass) : (urlClass = classForName("java.net.URL")), new StringValueConverter() {
            Object 
            convertValue(VisualProperty property, String value)  {
                if ((value == null) || (value.length() == 0)) {
                    return null;
                }
                try {
                    URL url;
                    if (value.indexOf("//") == -1) {
                        URL documentBase = property.getVisualObject().getVisualProject().getDocumentBase();
                        url = new URL(documentBase, value);
                    } else {
                        url = new URL(value);
                    }
                    if (url.getProtocol().equals("file")) {
                        File file = new File(url.getFile());
                        url = new URL("file", "", file.getCanonicalPath());
                    }
                    return url;       
                } catch (MalformedURLException exception) {
                    throw new IllegalArgumentException(exception.getMessage());
                } catch (IOException exception) {
                    throw new IllegalArgumentException(exception.getMessage());
                }
            }
        });
        valueConverterHash.put((layoutManagerClass != null) ? (layoutManagerClass) : (layoutManagerClass = classForName("java.awt.LayoutManager")), new InstanceStringValueConverter() {
            Object 
            convertValue(Object instance, VisualProperty property, String value) {
                if (value.equals("None") == true) {
                    return null;
                } else if (value.equals("BorderLayout") == true) {
                    int hgap = ((PVisualProperty)((PVisualProperty)property).getChildProperty("hgap")).getValueInt();
                    int vgap = ((PVisualProperty)((PVisualProperty)property).getChildProperty("vgap")).getValueInt();
                    return new BorderLayout(hgap, vgap);
                } else if (value.equals("FlowLayout") == true) {
                    int alignment = ((PVisualProperty)((PVisualProperty)property).getChildProperty("alignment")).getValueInt();
                    int hgap = ((PVisualProperty)((PVisualProperty)property).getChildProperty("hgap")).getValueInt();
                    int vgap = ((PVisualProperty)((PVisualProperty)property).getChildProperty("vgap")).getValueInt();
                    return new FlowLayout(alignment, hgap, vgap);
                } else if (value.equals("CardLayout") == true) {
                    int hgap = ((PVisualProperty)((PVisualProperty)property).getChildProperty("hgap")).getValueInt();
                    int vgap = ((PVisualProperty)((PVisualProperty)property).getChildProperty("vgap")).getValueInt();
                    return new CardLayout(hgap, vgap);
                } else if (value.equals("GridLayout") == true) {
                    int rows = ((PVisualProperty)((PVisualProperty)property).getChildProperty("rows")).getValueInt();
                    int columns = ((PVisualProperty)((PVisualProperty)property).getChildProperty("columns")).getValueInt();
                    int hgap = ((PVisualProperty)((PVisualProperty)property).getChildProperty("hgap")).getValueInt();
                    int vgap = ((PVisualProperty)((PVisualProperty)property).getChildProperty("vgap")).getValueInt();
                    return new GridLayout(rows, columns, hgap, vgap);
                } else if (value.equals("GridBagLayout") == true) {
                    return new GridBagLayout();
                } else if (value.equals("BoxLayout") == true) {
                    int axis = ((PVisualProperty)((PVisualProperty)property).getChildProperty("axis")).getValueInt();
                    return new BoxLayout((Container)instance, axis);
                }
                return null;
            }
        });
        valueConverterHash.put((dimensionClass != null) ? (dimensionClass) : (dimensionClass = classForName("java.awt.Dimension")), new TokenizedStringValueConverter(TOKENIZED_VALUE_TOKENS) {
            Object 
            convertValue(VisualProperty property, String[] tokens) {
                return new Dimension(Integer.parseInt(tokens[0]), Integer.parseInt(tokens[1]));
            }
        });
        valueConverterHash.put((insetsClass != null) ? (insetsClass) : (insetsClass = classForName("java.awt.Insets")), new TokenizedStringValueConverter(TOKENIZED_VALUE_TOKENS) {
            Object 
            convertValue(VisualProperty property, String[] tokens) {
                return new Insets(Integer.parseInt(tokens[0]), Integer.parseInt(tokens[1]), Integer.parseInt(tokens[2]), Integer.parseInt(tokens[3]));
            }
        });
        valueConverterHash.put((menuShortcutClass != null) ? (menuShortcutClass) : (menuShortcutClass = classForName("java.awt.MenuShortcut")), new ValueConverter() {
            public Object 
            convertValue(Object instance, VisualProperty property) {
                PVisualProperty key = (PVisualProperty)((PVisualProperty)property).getChildProperty("MenuShortcutKey");
                int keyCode = key.getEnumKey(key.getValueInt());
                PVisualProperty usesShiftProperty = (PVisualProperty)((PVisualProperty)property).getChildProperty("MenuShortcutUsesShift");
                boolean usesShift = Boolean.valueOf(usesShiftProperty.getValueString()).booleanValue();
                return new MenuShortcut(keyCode, usesShift);
            }
        });
        valueConverterHash.put((stringArrayClass != null) ? (stringArrayClass) : (stringArrayClass = classForName("[Ljava.lang.String;")), new TokenizedStringValueConverter(TOKENIZED_LIST_TOKENS) {
            Object 
            convertValue(VisualProperty property, String[] tokens) {
                return tokens;
            }
        });
        valueConverterHash.put((urlArrayClass != null) ? (urlArrayClass) : (urlArrayClass = classForName("[Ljava.net.URL;")), new TokenizedStringValueConverter(TOKENIZED_LIST_TOKENS) {
            Object 
            convertValue(VisualProperty property, String[] tokens) {
                StringValueConverter urlConverter = (StringValueConverter)valueConverterHash.get((urlClass != null) ? (urlClass) : (urlClass = classForName("java.net.URL")));
                URL[] imageList = new URL[tokens.length];
                for (int i = 0; i < tokens.length; i++) {
                    imageList[i] = (URL)urlConverter.convertValue(property, tokens[i]);
                }
                return imageList;
            }
        });
    }
    return (ValueConverter)valueConverterHash.get(parameterClass);
}

///////////////////////////////////////////////////////////////////////////////////////

public int 
getValueInt()
{
	int result;
	synchronized (InternalLock.LOCK) {
	    checkValidity();
	    result = nGetValueInt();
    }
    return result;
}

///////////////////////////////////////////////////////////////////////////////////////

private native int 
nGetValueInt();

///////////////////////////////////////////////////////////////////////////////////////

public String 
getValueString()
{
	String result;
	synchronized (InternalLock.LOCK) {
	    checkValidity();
	    result = nGetValueString();
	}
    return result;
}

///////////////////////////////////////////////////////////////////////////////////////

private native String 
nGetValueString();

///////////////////////////////////////////////////////////////////////////////////////

public VisualObject 
getVisualObject()
{
    return visualObject;
}


///////////////////////////////////////////////////////////////////////////////////////

public boolean 
isArray()
{
	boolean result;
	synchronized (InternalLock.LOCK) {
	    checkValidity();
	    result = nIsArray();
	}
    return result;
}

///////////////////////////////////////////////////////////////////////////////////////

private native boolean 
nIsArray();

///////////////////////////////////////////////////////////////////////////////////////

public boolean 
isBound() 
{
	boolean result;
	synchronized (InternalLock.LOCK) {
	    checkValidity();
	    result = nIsBound();
	}
    return result;
}

///////////////////////////////////////////////////////////////////////////////////////

private native boolean 
nIsBound();

///////////////////////////////////////////////////////////////////////////////////////

public boolean 
isConstrained() 
{
	boolean result;
	synchronized (InternalLock.LOCK) {
	    checkValidity();
	    result = nIsConstrained();
	}
    return result;
}

///////////////////////////////////////////////////////////////////////////////////////

private native boolean 
nIsConstrained();

///////////////////////////////////////////////////////////////////////////////////////

public boolean  
isCopyable()
{
	boolean result;
	synchronized (InternalLock.LOCK) {
	    checkValidity();
	    result = nIsCopyable();
	}
    return result;
}

///////////////////////////////////////////////////////////////////////////////////////

private native boolean 
nIsCopyable();

///////////////////////////////////////////////////////////////////////////////////////

public boolean 
isCustom() 
{
	boolean result;
	synchronized (InternalLock.LOCK) {
	    checkValidity();
	    result = nIsCustom();
	}
    return result;
}

///////////////////////////////////////////////////////////////////////////////////////

private native boolean 
nIsCustom();

///////////////////////////////////////////////////////////////////////////////////////

public boolean 
isCustomEditor()
{
	boolean result;
	synchronized (InternalLock.LOCK) {
	    checkValidity();
	    result = nIsCustomEditor();
	}
    return result;
}

///////////////////////////////////////////////////////////////////////////////////////

private native boolean
nIsCustomEditor();

///////////////////////////////////////////////////////////////////////////////////////

public boolean 
isDefault()
{
	boolean result;
	synchronized (InternalLock.LOCK) {
	    checkValidity();
	    result = nIsDefault();
	}
    return result;
}

///////////////////////////////////////////////////////////////////////////////////////

private native boolean 
nIsDefault();

///////////////////////////////////////////////////////////////////////////////////////

public boolean 
isEditable()
{
	boolean result;
	synchronized (InternalLock.LOCK) {
	    checkValidity();
	    result = nIsEditable();
	}
    return result;
}

///////////////////////////////////////////////////////////////////////////////////////

private native boolean 
nIsEditable();

///////////////////////////////////////////////////////////////////////////////////////

public boolean 
isEnumerated() 
{
	boolean result;
	synchronized (InternalLock.LOCK) {
	    checkValidity();
	    result = nIsEnumerated();
	}
    return result;
}

///////////////////////////////////////////////////////////////////////////////////////

private native boolean 
nIsEnumerated();

///////////////////////////////////////////////////////////////////////////////////////

public boolean 
isFolder() 
{
	boolean result;
	synchronized (InternalLock.LOCK) {
	    checkValidity();
	    result = nIsFolder();
	}
	return result;
}

///////////////////////////////////////////////////////////////////////////////////////

private native boolean 
nIsFolder();

///////////////////////////////////////////////////////////////////////////////////////

public boolean
isInvisible()
{
	boolean result;
	synchronized (InternalLock.LOCK) {
	    checkValidity();
	    result = nIsInvisible();
	}
    return result;
}

///////////////////////////////////////////////////////////////////////////////////////

private native boolean 
nIsInvisible();

///////////////////////////////////////////////////////////////////////////////////////

public boolean 
isMapped() 
{
	boolean result;
	synchronized (InternalLock.LOCK) {
	    checkValidity();
	    result = nIsMapped();
	}
    return result;
}

///////////////////////////////////////////////////////////////////////////////////////

private native boolean 
nIsMapped();

///////////////////////////////////////////////////////////////////////////////////////

public boolean 
isObjectReferenceProperty()
{
	boolean result;
	synchronized (InternalLock.LOCK) {
	    checkValidity();
	    result = nIsObjectReferenceProperty();
	}
    return result;
}

///////////////////////////////////////////////////////////////////////////////////////

private native boolean 
nIsObjectReferenceProperty();

///////////////////////////////////////////////////////////////////////////////////////

public boolean 
isPaintable()
{
	boolean result;
	synchronized (InternalLock.LOCK)
	{
	    checkValidity();
	    result = nIsPaintable();
	}
    return result;
}

///////////////////////////////////////////////////////////////////////////////////////

private native boolean 
nIsPaintable();

///////////////////////////////////////////////////////////////////////////////////////

public boolean 
isUserGroup() 
{
	boolean result;
	synchronized (InternalLock.LOCK) {
	    checkValidity();
	    result = nIsUserGroup();
	}
    return result;
}

///////////////////////////////////////////////////////////////////////////////////////

private native boolean 
nIsUserGroup();

///////////////////////////////////////////////////////////////////////////////////////

public boolean 
isValid()
{
    if ((this.visualObject == null) || 
        (this.visualObject.isValid() == false) || 
        (this.index < 0) || 
        (this.index >= this.visualObject.getNumProperties()))
    {
        return false;
    }

    return true;
}

///////////////////////////////////////////////////////////////////////////////////////

private native void 
nSetArrayEmpty();
    
///////////////////////////////////////////////////////////////////////////////////////

public void
setArrayEmpty()
{
    checkValidity();
    nSetArrayEmpty();
}

///////////////////////////////////////////////////////////////////////////////////////

/**
 * CAUTION: BEWARE: Be VERY, VERY careful with this method!!!!!
 * Don't use it unless you know what you are doing!
 * For instance, if you set property flags such that:
 *  -   property says it is an ORP, but isn't
 *  -   vice versa
 *  -   property has custom type bit set, but isn't, properties of that type that 
 *      visualdesigner assumes should be set on that property won't be set
 *  -   somebody might undo the effects of your setting of flags
 *  -   exceptions!!!
 *      ...
 **/
public void 
setFlags(int flags)
{
	synchronized (InternalLock.LOCK) {
	    this.checkValidity();
	    this.nSetFlags(flags);
	}
}

///////////////////////////////////////////////////////////////////////////////////////

private native void 
nSetFlags(int flags);

///////////////////////////////////////////////////////////////////////////////////////

public void 
setInvisible(boolean newValue)
{
	synchronized (InternalLock.LOCK) {
		checkValidity();
		nSetInvisible(newValue);
	}
}

///////////////////////////////////////////////////////////////////////////////////////

private native void nSetInvisible(boolean newValue);

///////////////////////////////////////////////////////////////////////////////////////

public void
setJavaInitializationString(String newValue)
{
	checkValidity();
	nSetJavaInitializationString(newValue);
}

///////////////////////////////////////////////////////////////////////////////////////

private native void 
nSetJavaInitializationString(String newValue);

///////////////////////////////////////////////////////////////////////////////////////

public void 
setNthValueString(int index, String newValue)
{
	checkValidity();
	nSetNthValueString(index, newValue);
}


///////////////////////////////////////////////////////////////////////////////////////

private native void 
nSetNthValueString(int index,  String newValue);

///////////////////////////////////////////////////////////////////////////////////////

public void 
setPropertyValue(Object newValue) 
{
	checkValidity();
	nSetPropertyValue(newValue);
}

///////////////////////////////////////////////////////////////////////////////////////

private native void 
nSetPropertyValue(Object value);

///////////////////////////////////////////////////////////////////////////////////////

public void 
setReferencedVisualObjectID(int newID)
{
	checkValidity();
	checkIsObjectReferenceProperty();
	nSetReferencedVisualObjectID(newID);
}

///////////////////////////////////////////////////////////////////////////////////////

private native void 
nSetReferencedVisualObjectID(int newObjectID);

///////////////////////////////////////////////////////////////////////////////////////

public boolean 
setValueString(String newValueString)
{
	checkValidity();
	return nSetValueString(newValueString);
}

///////////////////////////////////////////////////////////////////////////////////////

private native boolean 
nSetValueString(String newValueString);

///////////////////////////////////////////////////////////////////////////////////////

public void 
unloadPropertyObject()
{
	synchronized (InternalLock.LOCK) {
	    checkValidity();
	    nUnloadPropertyObject();
	}
}

///////////////////////////////////////////////////////////////////////////////////////

private native void 
nUnloadPropertyObject();

///////////////////////////////////////////////////////////////////////////////////////

public void
updateInstance(Object instance, PropertyInstanceGetter piGetter) throws Throwable
{
    Method setter = null;
    String propertyName = null;
    Class[] setterParameterClass = null;
    Object value = null;
    int flags = 0;
    try {
        flags = this.getFlags();
        if (   ((flags & PROP_INVISIBLE) != 0) 
            && ((flags & PROP_OPENAPI_SET_ANYWAY) == 0))
        {
            return;
        }
        
        propertyName = this.getInternalPropertyName();
        if (propertyName == null) {
            return;
        }
        
        if ((flags & PROP_FAKE) != 0) {
            return;
        }

        if ((flags & PROP_SYNTHETIC) != 0) {
            return;
        }

        if (   ((flags & PROP_FOLDER) != 0)
            && ((flags & PROP_NIL) != 0))
        {
            return;
        }

        if (this.isDefault() == true) {
            return;
        }

        // we're gonna set it, prepare for that operation
        setterParameterClass = new Class[1];
        setter = this.getSetter(setterParameterClass);
        if (setter == null) { 
            return; 
        }
        
        if ((flags & PROP_OBJECT_REF) != 0) {
            switch (this.getReferencedVisualObjectID()) {
                case 0:
                    // no referenced object
                    value = null;
                    break;
    
                case -1:
                    // reference not set
                    return;
    
                default:
                    VisualObject refVisualObject = getReferencedVisualObject();
                    if (refVisualObject == null) {
                        return;
                    }
                    value = PVisualObject.instanceHash.get(refVisualObject);
                    if (value == null) {
                        if (piGetter != null){
                            // we have to use the property instance getter to make sure an instance is created only once
                            value = piGetter.getORPInstance(this, refVisualObject);
                        } else {
                            // create anonymous instance
                            value = refVisualObject.instantiate(null);
                        }
                    }
                    break;
                }
        } else  if ((flags & PROP_CUSTOM) != 0) {
            value = this.getPropertyValue();
            if (value == null) { 
                return; 
            }
        } else {
            value = this.getConvertedPropertyValue(instance, setterParameterClass[0]);
            if (PVisualProperty.filterConvertedPropertyValue(propertyName, setter, value, setterParameterClass[0]) == true) {
                return;
            }
        }
        
        setter.invoke(instance, value);
    } catch (Throwable exception) {
        // we only output this information, if one of things listed below is true.  
        // Otherwise, the exception is rethrown silently.
        //      1)  it was an ORP
        //      2)  it was a custom property
        //      3)  the VisualObject contained in the property has the isApplet flag set
        if (   ((flags & PROP_OBJECT_REF) != 0) 
            || ((flags & PROP_CUSTOM) != 0) 
            || ((this.visualObject.getFlags() & 0x200) != 0)) 
        {
            System.err.println("Exception occurred while trying to set a VisualProperty's value in an Object instance.");
            if (exception instanceof InvocationTargetException) {
                ((InvocationTargetException)exception).getTargetException().printStackTrace();
            } else {
                exception.printStackTrace();
            }
            String setterName;
            if (setter == null) {
                setterName = this.getSetterName();
            } else {
                setterName = setter.getName();
            }
            String setterParameterType;
            String setterParameterValue;
            if (setterParameterClass == null || setterParameterClass[0] == null) {
                setterParameterType = "????";
                setterParameterValue = "";
            } else {
                setterParameterType = setterParameterClass[0].getName();
                if ((value != null) || (setterParameterClass[0].isPrimitive() == false)) {
                    setterParameterValue = " \"" + value + "\"";
                } else {
                    setterParameterValue = "";
                }
            }
            System.err.println(" calling " + instance.getClass().getName() + "." + setterName + "(" + setterParameterType + ") with " + setterParameterValue);
            System.err.println(" for " + instance.getClass().getName() + "." + propertyName);
            System.err.println();
        }
        throw exception;
    }    
}
    
///////////////////////////////////////////////////////////////////////////////////////
    
/**
 * helper method which turns class loading exceptions into a NoClassDefFoundError
 */
static Class
classForName(String javaClassName)
{
    try {
        return Class.forName(javaClassName);
    } catch (ClassNotFoundException exception) {
        throw new NoClassDefFoundError(exception.getMessage());
    }
}

///////////////////////////////////////////////////////////////////////////////////////

interface ValueConverter {
    Object convertValue(Object instance, VisualProperty property);
}

///////////////////////////////////////////////////////////////////////////////////////

abstract class StringValueConverter 
    implements ValueConverter
{
    abstract Object convertValue(VisualProperty property, String value);
    public final Object
    convertValue(Object instance, VisualProperty property) {
        return this.convertValue(property, property.getValueString());
    }
}

///////////////////////////////////////////////////////////////////////////////////////

abstract class IntegerValueConverter 
    implements ValueConverter
{
    abstract Object convertValue(VisualProperty property, int value);
    public final Object
    convertValue(Object instance, VisualProperty property) {
        return this.convertValue(property, ((PVisualProperty)property).getValueInt());
    }
}

///////////////////////////////////////////////////////////////////////////////////////

abstract class InstanceStringValueConverter 
    implements ValueConverter
{
    public final Object
    convertValue(Object instance, VisualProperty property) {
        return this.convertValue(instance, property, property.getValueString());
    }
    abstract Object convertValue(Object instance, VisualProperty property, String value);
}

///////////////////////////////////////////////////////////////////////////////////////

abstract class TokenizedStringValueConverter 
    extends StringValueConverter
{
    String tokens;
    TokenizedStringValueConverter(String tokens) {
        this.tokens = tokens;
    }
    public final Object
    convertValue(VisualProperty property, String value) {
        if (value == null) {
            return null;
        }
        StringTokenizer tokenizer = new StringTokenizer(value, this.tokens);
        String[] parameters = new String[tokenizer.countTokens()];
        int index = 0;
        while (tokenizer.hasMoreTokens() == true) {
            parameters[index++] = tokenizer.nextToken();
        }
        return this.convertValue(property, parameters);
    }
    abstract Object convertValue(VisualProperty property, String[] tokens);
}

///////////////////////////////////////////////////////////////////////////////////////

}   // end
