/*
 * Describes the Timer class, loaded by name from symantec.itools.util, to a bean builder: four
 * start and stop methods with their connections, and three bound properties. The Class is resolved
 * once when beanClass is initialised; the initializer reads the timerClass cache while it is still
 * null and fills it through classForName. getMethodDescriptors adds one descriptor per overload in
 * a fixed order, each carrying a ConnectionDescriptor Vector under "CONNECTIONS", and any
 * reflection failure ends the call with an Error. No getAdditionalBeanInfo override is present, so
 * SimpleBeanInfo's default of null applies.
 */
package symantec.itools.vcafe.beanhelp.beaninfo;

import java.beans.IntrospectionException;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.util.Vector;

import symantec.itools.beans.ConnectionDescriptor;

public class TimerBeanInfo extends SimpleBeanInfo {
    // The Class instance field
    private static final Class beanClass =
	(   (TimerBeanInfo.timerClass != null) ? TimerBeanInfo.timerClass
	    : (timerClass = classForName("symantec.itools.util.Timer")));

    // Static class fields
    static Class timerClass;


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
	    // First of three start overloads; each needs its own descriptor because getMethod picks
	    // the overload from the parameter types, here none.
	    args = null;
	    methodName = "start";
	    MethodDescriptor methodDesc_start =
		new MethodDescriptor(beanClass.getMethod(methodName, args));
	    Vector connections_start = new Vector();
	    connections_start.addElement(
		new ConnectionDescriptor("input", "void", "", "%name%.start();", "Start %class%"));
	    methodDesc_start.setValue("CONNECTIONS", connections_start);
	    vector.addElement(methodDesc_start);
	} catch (Exception e) {
	    // All three start blocks report "start:: " on failure, so the prefix alone does not tell
	    // which overload failed.
	    throw new Error(methodName + ":: " + e.toString());
	}
	try {
	    // start(boolean): the connection always passes true, labelled "Start %class% and repeat".
	    args = new Class[] { Boolean.TYPE };
	    methodName = "start";
	    MethodDescriptor methodDesc_start =
		new MethodDescriptor(beanClass.getMethod(methodName, args));
	    Vector connections_start = new Vector();
	    connections_start.addElement(
		new ConnectionDescriptor("input", "void", "", "%name%.start(true);", "Start %class% and repeat"));
	    methodDesc_start.setValue("CONNECTIONS", connections_start);
	    vector.addElement(methodDesc_start);
	} catch (Exception e) {
	    throw new Error(methodName + ":: " + e.toString());
	}
	try {
	    // start(int, boolean): the int is the connection's argument (%arg%) and the boolean is
	    // fixed at true.
	    args = new Class[] { Integer.TYPE, Boolean.TYPE };
	    methodName = "start";
	    MethodDescriptor methodDesc_start =
		new MethodDescriptor(beanClass.getMethod(methodName, args));
	    Vector connections_start = new Vector();
	    connections_start.addElement(
		new ConnectionDescriptor("input", "int", "", "%name%.start(%arg%, true);", "Start %class% with time and repeat"));
	    methodDesc_start.setValue("CONNECTIONS", connections_start);
	    vector.addElement(methodDesc_start);
	} catch (Exception e) {
	    throw new Error(methodName + ":: " + e.toString());
	}
	try {
	    args = null;
	    methodName = "stop";
	    MethodDescriptor methodDesc_stop =
		new MethodDescriptor(beanClass.getMethod(methodName, args));
	    Vector connections_stop = new Vector();
	    connections_stop.addElement(
		new ConnectionDescriptor("input", "void", "", "%name%.stop();", "Stop %class%"));
	    methodDesc_stop.setValue("CONNECTIONS", connections_stop);
	    vector.addElement(methodDesc_stop);
	} catch (Exception e) {
	    throw new Error(methodName + ":: " + e.toString());
	}
	// Returned in insertion order: start(), start(boolean), start(int, boolean), stop().
	MethodDescriptor[] methods = new MethodDescriptor [vector.size()];
	vector.copyInto(methods);
	return methods;
    }

//--PropertyDescriptor

    /**
     * @return an array of PropertyDescriptors describing this bean's properties.
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
	try {
	    PropertyDescriptor p1 = new PropertyDescriptor("delay", beanClass);
	    // setBound(true) marks the property as bound, which tells tools to expect a
	    // PropertyChangeEvent when it changes; all three properties are marked this way.
	    p1.setBound(true);
	    p1.setDisplayName("Delay");
	    PropertyDescriptor p2 = new PropertyDescriptor("repeat", beanClass);
	    p2.setBound(true);
	    p2.setDisplayName("Repeat");
	    // "actionCommand" needs getActionCommand and setActionCommand on the Timer class, or the
	    // constructor throws IntrospectionException, which is rethrown below as an Error.
	    PropertyDescriptor p3 = new PropertyDescriptor("actionCommand", beanClass);
	    p3.setBound(true);
	    p3.setDisplayName("Action Command");

	    PropertyDescriptor[] result = {p1, p2, p3};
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
	    // ClassNotFoundException becomes NoClassDefFoundError, an unchecked Error, so the static
	    // initializer of beanClass can pass it on; when the Timer class cannot be found,
	    // initializing TimerBeanInfo fails.
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }

}
