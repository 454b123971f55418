/*
 * Describes java.awt.TextComponent to a bean builder: which of its methods are exposed, which
 * connections each method offers, and which two properties are listed. The Class object is
 * resolved once by the static initializer of beanClass. That initializer reads the
 * textComponentClass cache while it still holds its default null, then fills it through
 * classForName. getMethodDescriptors looks each method up on that Class by reflection, attaches a
 * Vector of ConnectionDescriptor entries under the "CONNECTIONS" key, and collects the descriptors
 * in a fixed order. getAdditionalBeanInfo adds what the Introspector reports for the superclass,
 * and each checked failure is rethrown as an Error rather than being turned into an empty result.
 */
package symantec.itools.vcafe.beanhelp.beaninfo;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.util.Vector;

import symantec.itools.beans.ConnectionDescriptor;

/**
 * A BeanInfo class, defining properties and methods of TextComponent.
 * Particularly, this BeanInfo class describes the connections offered
 * by the methods of the component.
 */
public class TextComponentBeanInfo extends SimpleBeanInfo {
    // The Class instance field
    private static final Class beanClass =
	(   (TextComponentBeanInfo.textComponentClass != null) ? TextComponentBeanInfo.textComponentClass
	    : (textComponentClass = classForName("java.awt.TextComponent")));

    // Static class fields
    static Class textComponentClass;
    /**
     * Cached String class used as the only parameter type of setText; it starts null and is filled
     * on the first call to getMethodDescriptors, so later calls reuse it.
     */
    static Class		stringClass;


    // //////////////////////////////////////////////////
    //--MethodDescriptors

    /**
     * Gets the methods' descriptions.
     */
    public MethodDescriptor[] getMethodDescriptors() {
	// Collects the descriptors in the order the blocks below run, and that order becomes the order
	// of the returned array.
	Vector vector = new Vector();
        Class[] args;
	// Set just before each lookup so that an Error message begins with the name of the method
	// being processed, e.g. "setText:: " followed by the exception text.
	String  methodName = null;

	try {
	    // The ternary both tests and assigns the cache, so classForName runs only while
	    // stringClass is still null.
	    args = new Class[] { stringClass != null ? 
				 stringClass :
				 (stringClass = classForName("java.lang.String")) };
	    methodName = "setText";
	    MethodDescriptor methodDesc_setText =
		new MethodDescriptor(beanClass.getMethod(methodName, args));
	    Vector connections_setText = new Vector();
	    // Two connections for the same setter: one with no input ("void") that clears the text by
	    // passing an empty string, and one that passes a String argument through %arg%.
	    connections_setText.addElement(
		new ConnectionDescriptor("input", "void", "", "%name%.setText(\"\");", "Clear the text for %class%"));
	    connections_setText.addElement(
		new ConnectionDescriptor("input", "String", "", "%name%.setText(%arg%);", "Set the text for %class%"));
	    // The Vector is stored as a named attribute on the descriptor, so code reading the
	    // descriptor can retrieve it with getValue("CONNECTIONS").
	    methodDesc_setText.setValue("CONNECTIONS", connections_setText);
	    vector.addElement(methodDesc_setText);
	} catch (Exception e) {
	    // Any reflection failure, such as NoSuchMethodException when the method is absent, ends
	    // the whole call with an Error instead of skipping that one method.
	    throw new Error(methodName + ":: " + e.toString());
	}
	try {
	    // A null parameter array makes getMethod look up the no-argument overload, the same as an
	    // empty array would.
	    args = null;
	    methodName = "selectAll";
	    MethodDescriptor methodDesc_selectAll =
		new MethodDescriptor(beanClass.getMethod(methodName, args));
	    Vector connections_selectAll = new Vector();
	    connections_selectAll.addElement(
		new ConnectionDescriptor("input", "void", "", "%name%.selectAll();", "Select all of the text"));
	    methodDesc_selectAll.setValue("CONNECTIONS", connections_selectAll);
	    vector.addElement(methodDesc_selectAll);
	} catch (Exception e) {
	    throw new Error(methodName + ":: " + e.toString());
	}
	try {
	    // Two primitive int parameters pick select(int, int); the one connection passes 0 and 0,
	    // which gives an empty selection at the start of the text.
	    args = new Class[] { Integer.TYPE, Integer.TYPE };
	    methodName = "select";
	    MethodDescriptor methodDesc_select =
		new MethodDescriptor(beanClass.getMethod(methodName, args));
	    Vector connections_select = new Vector();
	    connections_select.addElement(
		new ConnectionDescriptor("input", "void", "", "%name%.select(0,0);", "Select none of the text"));
	    methodDesc_select.setValue("CONNECTIONS", connections_select);
	    vector.addElement(methodDesc_select);
	} catch (Exception e) {
	    throw new Error(methodName + ":: " + e.toString());
	}
	try {
	    args = new Class[] { Boolean.TYPE };
	    methodName = "setEditable";
	    MethodDescriptor methodDesc_setEditable =
		new MethodDescriptor(beanClass.getMethod(methodName, args));
	    Vector connections_setEditable = new Vector();
	    // Four ways to drive the same setter: fixed true, fixed false, a boolean argument, and a
	    // toggle that reads isEditable first and passes its negation.
	    connections_setEditable.addElement(
		new ConnectionDescriptor("input", "void", "", "%name%.setEditable(true);", "Make %class% editable"));
	    connections_setEditable.addElement(
		new ConnectionDescriptor("input", "void", "", "%name%.setEditable(false);", "Make %class% read only"));
	    connections_setEditable.addElement(
		new ConnectionDescriptor("input", "boolean", "", "%name%.setEditable(%arg%);", "Set editability on condition"));
	    connections_setEditable.addElement(
		new ConnectionDescriptor("input", "void", "", "%name%.setEditable(!%name%.isEditable());", "Toggle editability"));
	    methodDesc_setEditable.setValue("CONNECTIONS", connections_setEditable);
	    vector.addElement(methodDesc_setEditable);
	} catch (Exception e) {
	    throw new Error(methodName + ":: " + e.toString());
	}
	try {
	    args = null;
	    methodName = "getSelectedText";
	    MethodDescriptor methodDesc_getSelectedText =
		new MethodDescriptor(beanClass.getMethod(methodName, args));
	    Vector connections_getSelectedText = new Vector();
	    connections_getSelectedText.addElement(
		new ConnectionDescriptor("output", "String", "", "%name%.getSelectedText()", "Get the selected text"));
	    methodDesc_getSelectedText.setValue("CONNECTIONS", connections_getSelectedText);
	    vector.addElement(methodDesc_getSelectedText);
	} catch (Exception e) {
	    throw new Error(methodName + ":: " + e.toString());
	}
	try {
	    args = null;
	    methodName = "getSelectionEnd";
	    MethodDescriptor methodDesc_getSelectionEnd =
		new MethodDescriptor(beanClass.getMethod(methodName, args));
	    Vector connections_getSelectionEnd = new Vector();
	    connections_getSelectionEnd.addElement(
		new ConnectionDescriptor("output", "int", "", "%name%.getSelectionEnd()", "Get end index of the selection"));
	    methodDesc_getSelectionEnd.setValue("CONNECTIONS", connections_getSelectionEnd);
	    vector.addElement(methodDesc_getSelectionEnd);
	} catch (Exception e) {
	    throw new Error(methodName + ":: " + e.toString());
	}
	try {
	    args = null;
	    methodName = "getSelectionStart";
	    MethodDescriptor methodDesc_getSelectionStart =
		new MethodDescriptor(beanClass.getMethod(methodName, args));
	    Vector connections_getSelectionStart = new Vector();
	    connections_getSelectionStart.addElement(
		new ConnectionDescriptor("output", "int", "", "%name%.getSelectionStart()", "Get starting index of the selection"));
	    // These two boolean outputs compare start and end: equal indexes mean an empty selection,
	    // so start 3 and end 3 makes "No text selected?" true and "Any text selected?" false.
	    connections_getSelectionStart.addElement(
		new ConnectionDescriptor("output", "boolean", "", "(%name%.getSelectionStart() != %name%.getSelectionEnd())", "Any text selected?"));
	    connections_getSelectionStart.addElement(
		new ConnectionDescriptor("output", "boolean", "", "(%name%.getSelectionStart() == %name%.getSelectionEnd())", "No text selected?"));
	    methodDesc_getSelectionStart.setValue("CONNECTIONS", connections_getSelectionStart);
	    vector.addElement(methodDesc_getSelectionStart);
	} catch (Exception e) {
	    throw new Error(methodName + ":: " + e.toString());
	}
	try {
	    args = null;
	    methodName = "getText";
	    MethodDescriptor methodDesc_getText =
		new MethodDescriptor(beanClass.getMethod(methodName, args));
	    Vector connections_getText = new Vector();
	    // Emptiness is tested through the length of getText(); a text of "" has length 0 and makes
	    // "Is %class% empty?" true.
	    connections_getText.addElement(
		new ConnectionDescriptor("output", "boolean", "", "(%name%.getText().length() != 0)", "Is %class% not empty?"));
	    connections_getText.addElement(
		new ConnectionDescriptor("output", "boolean", "", "(%name%.getText().length() == 0)", "Is %class% empty?"));
	    connections_getText.addElement(
		new ConnectionDescriptor("output", "String", "", "%name%.getText()", "Get the contents of the %class%"));
	    // The int output wraps the text in Integer.parseInt, so the produced expression throws
	    // NumberFormatException when the text is not a decimal integer, e.g. "12a".
	    connections_getText.addElement(
		new ConnectionDescriptor("output", "int", "", "Integer.parseInt(%name%.getText())", "Get the contents as an int"));
	    methodDesc_getText.setValue("CONNECTIONS", connections_getText);
	    vector.addElement(methodDesc_getText);
	} catch (Exception e) {
	    throw new Error(methodName + ":: " + e.toString());
	}
	try {
	    args = null;
	    methodName = "isEditable";
	    MethodDescriptor methodDesc_isEditable =
		new MethodDescriptor(beanClass.getMethod(methodName, args));
	    Vector connections_isEditable = new Vector();
	    connections_isEditable.addElement(
		new ConnectionDescriptor("output", "boolean", "", "%name%.isEditable()", "Is %class% editable?"));
	    connections_isEditable.addElement(
		new ConnectionDescriptor("output", "boolean", "", "!%name%.isEditable()", "Is %class% read only?"));
	    methodDesc_isEditable.setValue("CONNECTIONS", connections_isEditable);
	    vector.addElement(methodDesc_isEditable);
	} catch (Exception e) {
	    throw new Error(methodName + ":: " + e.toString());
	}
	// copyInto needs a target at least as large as the Vector, so the array is sized from
	// vector.size(); because every failure throws, a normal return always carries nine
	// descriptors.
	MethodDescriptor[] methods = new MethodDescriptor [vector.size()];
	vector.copyInto(methods);
	return methods;
    }


    // //////////////////////////////////////////////////
    //--BeansDescriptor

    /**
     * Returns the BeanInfo of the bean's superclass as additional bean information.
     */
    public BeanInfo[] getAdditionalBeanInfo() {
        try {
            BeanInfo[] beanInfo = new BeanInfo[1];
            // For java.awt.TextComponent the superclass is java.awt.Component; its BeanInfo from
            // the Introspector is returned as the only additional entry, so inherited features
            // come from there.
            beanInfo[0] = java.beans.Introspector.getBeanInfo(beanClass.getSuperclass());
            return beanInfo;
        } catch (IntrospectionException e) {
            // An introspection failure is rethrown as an unchecked Error, so this method never
            // returns null or an empty array.
            throw new Error(e.toString());
        }
    }


    // //////////////////////////////////////////////////
    //--PropertyDescriptor

    /**
     * @return an array of PropertyDescriptors describing this bean's properties.
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
	try {
	    // The two-argument PropertyDescriptor constructor looks for the standard is/get and set
	    // accessors on the class and throws IntrospectionException when they are absent;
	    // "editable" resolves through isEditable and setEditable.
	    PropertyDescriptor p1 = new PropertyDescriptor("text", beanClass);
	    p1.setDisplayName("Text");
	    PropertyDescriptor p2 = new PropertyDescriptor("editable", beanClass);
	    p2.setDisplayName("Editable");

	    // Only these two properties are listed here; properties of the superclass are reached
	    // through getAdditionalBeanInfo.
	    PropertyDescriptor[] result = {p1, p2};
	    return result;
	} catch (IntrospectionException e) {
	    throw new Error(e.toString());
	}
    }


    // //////////////////////////////////////////////////
    //--PrivateHelpers

    /**
     * Retrieves the Class object named by a complete name.
     * @param className the path name to a class
     * @return the class
     */
    static Class classForName(String className) {
	try {
	    // Loads and initializes the named class using the loader of this class.
	    return Class.forName(className);
	} catch (ClassNotFoundException e) {
	    // The checked ClassNotFoundException becomes the unchecked NoClassDefFoundError, keeping
	    // only its message, so the exception can propagate out of the static field initializer.
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }

}
