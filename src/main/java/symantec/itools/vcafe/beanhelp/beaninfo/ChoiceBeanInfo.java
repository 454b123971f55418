/*
 * Describes java.awt.Choice to the JavaBeans introspector. The superclass's BeanInfo is returned
 * as additional information, and six public Choice methods are exposed as MethodDescriptors. Each
 * descriptor carries a "CONNECTIONS" Vector of ConnectionDescriptor code templates. No properties
 * of its own are listed. Classes are resolved through classForName and kept in static cache
 * fields, and reflection failures surface as Error.
 */
package symantec.itools.vcafe.beanhelp.beaninfo;

import java.beans.BeanInfo;
import java.beans.FeatureDescriptor;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.util.Vector;

import symantec.itools.beans.ConnectionDescriptor;

public class ChoiceBeanInfo extends SimpleBeanInfo {
	/**
	 * Static fields initialize in textual order, and choiceClass is declared further down, so it
	 * is still null here. The name lookup therefore always runs at this point and leaves its
	 * result cached in choiceClass.
	 */
	private static final Class beanClass = 
		(ChoiceBeanInfo.choiceClass != null)
		? ChoiceBeanInfo.choiceClass
		: (ChoiceBeanInfo.choiceClass = classForName("java.awt.Choice"));


	public BeanInfo[] getAdditionalBeanInfo() {
		try {
			BeanInfo[] superBeanInfo = new BeanInfo[1];
			// For Choice the superclass is java.awt.Component; the Introspector merges the
			// returned BeanInfo with this one.
			superBeanInfo[0] = Introspector.getBeanInfo(beanClass.getSuperclass());
			return(superBeanInfo);
		} catch (IntrospectionException ex) {
			throw new Error(ex.toString()); 
		}
	}


	/**
	 * Each block reflects one public method by name and parameter types and attaches a Vector of
	 * ConnectionDescriptors under the key "CONNECTIONS". Their percent-delimited tokens are left
	 * unexpanded here. tmpMethodName is set before getMethod, so a NoSuchMethodException becomes
	 * an Error naming that method.
	 */
	public MethodDescriptor[] getMethodDescriptors() {
		Vector methods = new Vector();
		String tmpMethodName = null;
		try {
			Class[] methodTypes0 = new Class[1];
			// classForName throws NoClassDefFoundError, which is not an Exception, so it escapes
			// the catch below unwrapped; tmpMethodName is still null at this point.
			methodTypes0[0] = 
				(stringClass != null) 
				? stringClass 
				: (stringClass = classForName("java.lang.String"));

			tmpMethodName = "addItem";

			FeatureDescriptor fd = new MethodDescriptor(beanClass.getMethod(tmpMethodName, methodTypes0));

			Vector connects0 = new Vector();
			connects0.addElement(new ConnectionDescriptor(
				"input", "String",
				"", "%name%.addItem(%arg%);", 
				"Add a string to the %class%"));

			fd.setValue("CONNECTIONS", connects0);
			methods.addElement(fd);
		} catch (Exception e) { 
			throw new Error(tmpMethodName + ":: " + e.toString()); 
		}
		try {
			Class[] methodTypes1 = new Class[1];
			methodTypes1[0] = int.class;
			// select(int) and select(String) are separate overloads, so each gets its own
			// descriptor. This one also has a "void" connection that passes the constant 0.
			tmpMethodName = "select";
			FeatureDescriptor fd = new MethodDescriptor(beanClass.getMethod(tmpMethodName, methodTypes1));

			Vector connects1 = new Vector();
			connects1.addElement(new ConnectionDescriptor(
				"input", "int",
				"", "%name%.select(%arg%);", 
				"Select item via index"));

			connects1.addElement(new ConnectionDescriptor(
				"input", "void",
				"", "%name%.select(0);", 
				"Select the first item"));

			fd.setValue("CONNECTIONS", connects1);
			methods.addElement(fd);
		} catch (Exception e) { 
			throw new Error(tmpMethodName + ":: " + e.toString()); 
		}
		try {
			Class[] methodTypes2 = new Class[1];
			methodTypes2[0] = 
				(stringClass != null) 
				? stringClass 
				: (stringClass = classForName("java.lang.String"));
					
			tmpMethodName = "select";
			FeatureDescriptor fd = new MethodDescriptor(beanClass.getMethod(tmpMethodName, methodTypes2));

			Vector connects2 = new Vector();
			connects2.addElement(new ConnectionDescriptor(
				"input", "String",
				"", "%name%.select(%arg%);", 
				"Select item via string"));

			fd.setValue("CONNECTIONS", connects2);
			methods.addElement(fd);
		} catch (Exception e) { 
			throw new Error(tmpMethodName + ":: " + e.toString()); 
		}
		try {
			Class[] methodTypes3 = null;
			tmpMethodName = "getSelectedItem";
			// getMethod treats a null parameter-type array as an empty one, so the no-argument
			// method is selected.
			FeatureDescriptor fd = new MethodDescriptor(beanClass.getMethod(tmpMethodName, methodTypes3));

			Vector connects3 = new Vector();
			connects3.addElement(new ConnectionDescriptor(
				"output", "String",
				"", "%name%.getSelectedItem()", 
				"Get the current item text"));

			// The generated expression yields a value only when the item text parses as a decimal
			// int: "42" gives 42, while "abc" throws NumberFormatException at runtime.
			connects3.addElement(new ConnectionDescriptor(
				"output", "int",
				"", "Integer.parseInt(%name%.getSelectedItem())", 
				"Get the current item as an int"));

			fd.setValue("CONNECTIONS", connects3);
			methods.addElement(fd);
		} catch (Exception e) { 
			throw new Error(tmpMethodName + ":: " + e.toString()); 
		}
		try {
			Class[] methodTypes4 = null;
			tmpMethodName = "getSelectedIndex";
			FeatureDescriptor fd = new MethodDescriptor(beanClass.getMethod(tmpMethodName, methodTypes4));

			Vector connects4 = new Vector();
			connects4.addElement(new ConnectionDescriptor(
				"output", "int",
				"", "%name%.getSelectedIndex()", 
				"Get the current item index"));

			fd.setValue("CONNECTIONS", connects4);
			methods.addElement(fd);
		} catch (Exception e) { 
			throw new Error(tmpMethodName + ":: " + e.toString()); 
		}
		try {
			Class[] methodTypes5 = null;
			tmpMethodName = "countItems";
			FeatureDescriptor fd = new MethodDescriptor(beanClass.getMethod(tmpMethodName, methodTypes5));

			Vector connects5 = new Vector();
			connects5.addElement(new ConnectionDescriptor(
				"output", "int",
				"", "%name%.countItems()", 
				"Get total number of items"));

			fd.setValue("CONNECTIONS", connects5);
			methods.addElement(fd);
		} catch (Exception e) { 
			throw new Error(tmpMethodName + ":: " + e.toString()); 
		}
		MethodDescriptor[] mds = new MethodDescriptor[methods.size()];
		methods.copyInto(mds);
		return(mds);
	}


	/**
	 * An empty array, unlike null, reports no properties here instead of asking for automatic
	 * analysis.
	 */
	public PropertyDescriptor[] getPropertyDescriptors() {
		PropertyDescriptor[] dummy = new PropertyDescriptor[0];
		return(dummy);
	}

	/**
	 * Loads a class by name, turning a missing class into a NoClassDefFoundError.
	 *
	 * @param name The name of the class you want loaded. 
	 */
	static Class classForName(String name) {
		try {
			return(Class.forName(name));
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * Lazily filled caches of looked-up Class objects; null means the lookup has not happened yet.
	 */
	static Class choiceClass;
	static Class stringClass;
}
