/*
 * Describes java.awt.TextField to a bean builder in the same shape as the TextComponent
 * description: four methods with their connections, and two properties. The TextField Class is
 * resolved once by the static initializer of beanClass, which reads the textFieldClass cache while
 * it is still null and fills it through classForName. getMethodDescriptors looks each method up on
 * that Class, attaches its ConnectionDescriptor Vector under "CONNECTIONS", and returns the
 * descriptors in the order they are added. getAdditionalBeanInfo supplies the Introspector's
 * BeanInfo for the superclass, java.awt.TextComponent.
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
 * A BeanInfo class, defining properties and methods of TextField.
 * Particularly, this BeanInfo class describes the connections offered
 * by the methods of the component.
 */
public class TextFieldBeanInfo extends SimpleBeanInfo {
    // The Class instance field
    private static final Class beanClass =
	(   (TextFieldBeanInfo.textFieldClass != null) ? TextFieldBeanInfo.textFieldClass
	    : (textFieldClass = classForName("java.awt.TextField")));

    // Static class fields
    static Class textFieldClass;


    // //////////////////////////////////////////////////
    //--MethodDescriptors

    /**
     * Gets the methods' descriptions.
     */
    public MethodDescriptor[] getMethodDescriptors() {
	Vector vector = new Vector();
        Class[] args;
	String  methodName = null;

	try {
	    // Character.TYPE is the primitive char class, matching setEchoChar(char); Character.class
	    // would match no method and raise NoSuchMethodException.
	    args = new Class[] { Character.TYPE };
	    methodName = "setEchoChar";
	    MethodDescriptor methodDesc_setEchoChar =
		new MethodDescriptor(beanClass.getMethod(methodName, args));
	    Vector connections_setEchoChar = new Vector();
	    connections_setEchoChar.addElement(
		new ConnectionDescriptor("input", "char", "", "%name%.setEchoChar(%arg%);", "Set echo character in %class%"));
	    methodDesc_setEchoChar.setValue("CONNECTIONS", connections_setEchoChar);
	    vector.addElement(methodDesc_setEchoChar);
	} catch (Exception e) {
	    // Rethrown with the method name in front, e.g. "setEchoChar:: " plus the exception text,
	    // and this ends the whole call.
	    throw new Error(methodName + ":: " + e.toString());
	}
	try {
	    // Null parameter types pick the no-argument overload, here and for each getter below.
	    args = null;
	    methodName = "echoCharIsSet";
	    MethodDescriptor methodDesc_echoCharIsSet =
		new MethodDescriptor(beanClass.getMethod(methodName, args));
	    Vector connections_echoCharIsSet = new Vector();
	    connections_echoCharIsSet.addElement(
		new ConnectionDescriptor("output", "boolean", "", "%name%.echoCharIsSet()", "Is echo character set?"));
	    methodDesc_echoCharIsSet.setValue("CONNECTIONS", connections_echoCharIsSet);
	    vector.addElement(methodDesc_echoCharIsSet);
	} catch (Exception e) {
	    throw new Error(methodName + ":: " + e.toString());
	}
	try {
	    args = null;
	    methodName = "getColumns";
	    MethodDescriptor methodDesc_getColumns =
		new MethodDescriptor(beanClass.getMethod(methodName, args));
	    Vector connections_getColumns = new Vector();
	    connections_getColumns.addElement(
		new ConnectionDescriptor("output", "int", "", "%name%.getColumns()", "Get the number of %class%'s columns"));
	    methodDesc_getColumns.setValue("CONNECTIONS", connections_getColumns);
	    vector.addElement(methodDesc_getColumns);
	} catch (Exception e) {
	    throw new Error(methodName + ":: " + e.toString());
	}
	try {
	    args = null;
	    methodName = "getEchoChar";
	    MethodDescriptor methodDesc_getEchoChar =
		new MethodDescriptor(beanClass.getMethod(methodName, args));
	    Vector connections_getEchoChar = new Vector();
	    connections_getEchoChar.addElement(
		new ConnectionDescriptor("output", "char", "", "%name%.getEchoChar()", "Get %class%'s echo character"));
	    methodDesc_getEchoChar.setValue("CONNECTIONS", connections_getEchoChar);
	    vector.addElement(methodDesc_getEchoChar);
	} catch (Exception e) {
	    throw new Error(methodName + ":: " + e.toString());
	}
	// Returned in insertion order: setEchoChar, echoCharIsSet, getColumns, getEchoChar.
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
            // java.awt.TextField extends java.awt.TextComponent, so features such as text and
            // editable come in through the Introspector's result for TextComponent rather than
            // being listed again here.
            beanInfo[0] = java.beans.Introspector.getBeanInfo(beanClass.getSuperclass());
            return beanInfo;
        } catch (IntrospectionException e) {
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
	    // "columns" and "echoChar" resolve through getColumns/setColumns and
	    // getEchoChar/setEchoChar; a missing accessor throws IntrospectionException, which is
	    // rethrown below as an Error.
	    PropertyDescriptor p1 = new PropertyDescriptor("columns", beanClass);
	    p1.setDisplayName("Columns");
	    PropertyDescriptor p2 = new PropertyDescriptor("echoChar", beanClass);
	    p2.setDisplayName("EchoChar");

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
	    return Class.forName(className);
	} catch (ClassNotFoundException e) {
	    // Turns the checked lookup failure into an Error, since the caller is the static
	    // initializer of beanClass, where checked exceptions cannot propagate.
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }

}
