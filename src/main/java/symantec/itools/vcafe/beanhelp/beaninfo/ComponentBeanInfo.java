/*
 * Describes java.awt.Component to the JavaBeans introspector. The bean descriptor carries fourteen
 * output connections, each a template expression yielding one predefined Cursor. Seventeen public
 * methods are exposed as MethodDescriptors with "CONNECTIONS" Vectors of input or output code
 * templates, and eight properties are named explicitly, while event sets are left to automatic
 * analysis. Class objects are resolved through classForName and held in static cache fields, and
 * reflection failures are rethrown as Error.
 */
package symantec.itools.vcafe.beanhelp.beaninfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.FeatureDescriptor;
import java.beans.IntrospectionException;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.util.Vector;

import symantec.itools.beans.ConnectionDescriptor;
import symantec.itools.beans.SymantecBeanDescriptor;

public class ComponentBeanInfo extends SimpleBeanInfo {
	/**
	 * componentClass is declared further down and is still null when this initializer runs, so the
	 * lookup always happens here and fills that cache.
	 */
	private static final Class beanClass = 
		(ComponentBeanInfo.componentClass != null)
		? ComponentBeanInfo.componentClass
		: (ComponentBeanInfo.componentClass = classForName("java.awt.Component"));

	/**
	 * Builds a new descriptor object on each call and adds fourteen output connections that are
	 * not tied to any method. Each is a "Cursor"-typed expression built with
	 * Cursor.getPredefinedCursor and labelled with the constant it reads.
	 */
	public BeanDescriptor getBeanDescriptor() {
		SymantecBeanDescriptor bdescr = new SymantecBeanDescriptor(beanClass);

		// Argument order, as used throughout: direction, type name, an empty third string, the
		// code template, then the display text.
		bdescr.addConnectionDescriptor(new ConnectionDescriptor(
			"output",
			"Cursor",
			"",
			"Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR)", 
			"DEFAULT_CURSOR"));

		bdescr.addConnectionDescriptor(new ConnectionDescriptor(
			"output",
			"Cursor",
			"",
			"Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR)", 
			"CROSSHAIR_CURSOR"));

		bdescr.addConnectionDescriptor(new ConnectionDescriptor(
			"output",
			"Cursor",
			"",
			"Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR)", 
			"TEXT_CURSOR"));

		bdescr.addConnectionDescriptor(new ConnectionDescriptor(
			"output",
			"Cursor",
			"",
			"Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR)", 
			"WAIT_CURSOR"));

		bdescr.addConnectionDescriptor(new ConnectionDescriptor(
			"output",
			"Cursor",
			"",
			"Cursor.getPredefinedCursor(Cursor.SW_RESIZE_CURSOR)", 
			"SW_RESIZE_CURSOR"));

		bdescr.addConnectionDescriptor(new ConnectionDescriptor(
			"output",
			"Cursor",
			"",
			"Cursor.getPredefinedCursor(Cursor.SE_RESIZE_CURSOR)", 
			"SE_RESIZE_CURSOR"));

		bdescr.addConnectionDescriptor(new ConnectionDescriptor(
			"output",
			"Cursor",
			"",
			"Cursor.getPredefinedCursor(Cursor.NW_RESIZE_CURSOR)", 
			"NW_RESIZE_CURSOR"));

		bdescr.addConnectionDescriptor(new ConnectionDescriptor(
			"output",
			"Cursor",
			"",
			"Cursor.getPredefinedCursor(Cursor.NE_RESIZE_CURSOR)", 
			"NE_RESIZE_CURSOR"));

		bdescr.addConnectionDescriptor(new ConnectionDescriptor(
			"output",
			"Cursor",
			"",
			"Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR)", 
			"N_RESIZE_CURSOR"));

		bdescr.addConnectionDescriptor(new ConnectionDescriptor(
			"output",
			"Cursor",
			"",
			"Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR)", 
			"S_RESIZE_CURSOR"));

		bdescr.addConnectionDescriptor(new ConnectionDescriptor(
			"output",
			"Cursor",
			"",
			"Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR)", 
			"W_RESIZE_CURSOR"));

		bdescr.addConnectionDescriptor(new ConnectionDescriptor(
			"output",
			"Cursor",
			"",
			"Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR)", 
			"E_RESIZE_CURSOR"));

		bdescr.addConnectionDescriptor(new ConnectionDescriptor(
			"output",
			"Cursor",
			"",
			"Cursor.getPredefinedCursor(Cursor.HAND_CURSOR)", 
			"HAND_CURSOR"));

		bdescr.addConnectionDescriptor(new ConnectionDescriptor(
			"output",
			"Cursor",
			"",
			"Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR)", 
			"MOVE_CURSOR"));

		return(bdescr);
	}


	/**
	 * -1 is the BeanInfo value meaning there is no default event.
	 */
	public int getDefaultEventIndex() {
		return(-1);
	}	


	/**
	 * Returning null rather than an empty array leaves event sets to the Introspector's automatic
	 * analysis of the class.
	 */
	public EventSetDescriptor[] getEventSetDescriptors() {
		return(null);
	}	


	/**
	 * Each block reflects one public method by name and parameter types, attaches its connection
	 * templates under "CONNECTIONS", and appends the descriptor. Setters come first, then boolean
	 * queries, then getters, seventeen descriptors in all. A failed getMethod becomes an Error
	 * prefixed with the name held in tmpMethodName.
	 */
	public MethodDescriptor[] getMethodDescriptors() {
		Vector methods = new Vector();
		String tmpMethodName = null;
		try {
			Class[] methodTypes0 = new Class[1];
			// boolean.class is the primitive type, so only setVisible(boolean) matches, not a
			// method taking Boolean.
			methodTypes0[0] = boolean.class;
			tmpMethodName = "setVisible";
			FeatureDescriptor fd = new MethodDescriptor(beanClass.getMethod(tmpMethodName, methodTypes0));

			Vector connects0 = new Vector();
			// Four connections share this descriptor: two fixed-value calls typed "void", one that
			// passes the incoming boolean, and a toggle that reads isVisible and writes its
			// negation.
			connects0.addElement(new ConnectionDescriptor(
				"input", "void",
				"", "%name%.setVisible(false);", 
				"Hide the %class%"));

			connects0.addElement(new ConnectionDescriptor(
				"input", "void",
				"", "%name%.setVisible(true);", 
				"Show the %class%"));

			connects0.addElement(new ConnectionDescriptor(
				"input", "boolean",
				"", "%name%.setVisible(%arg%);", 
				"Show the %class% on condition"));

			connects0.addElement(new ConnectionDescriptor(
				"input", "void",
				"", "%name%.setVisible(!%name%.isVisible());", 
				"Toggle show/hide"));


			// Stored as a named attribute through FeatureDescriptor.setValue, so the Vector is
			// reachable later with getValue("CONNECTIONS") on this descriptor.
			fd.setValue("CONNECTIONS", connects0);
			methods.addElement(fd);
		} catch (Exception e) { 
			throw new Error(tmpMethodName + ":: " + e.toString()); 
		}
		try {
			Class[] methodTypes1 = new Class[1];
			methodTypes1[0] = boolean.class;
			// Five connections here: the same four patterns as setVisible, plus a conditional
			// disable that negates its argument.
			tmpMethodName = "setEnabled";
			FeatureDescriptor fd = new MethodDescriptor(beanClass.getMethod(tmpMethodName, methodTypes1));

			Vector connects1 = new Vector();
			connects1.addElement(new ConnectionDescriptor(
				"input", "void",
				"", "%name%.setEnabled(false);", 
				"Disable the %class%"));

			connects1.addElement(new ConnectionDescriptor(
				"input", "void",
				"", "%name%.setEnabled(true);", 
				"Enable the %class%"));

			connects1.addElement(new ConnectionDescriptor(
				"input", "boolean",
				"", "%name%.setEnabled(%arg%);", 
				"Enable the %class% on condition"));

			// The parentheses make the negation cover the whole argument expression: an %arg% of
			// "a && b" becomes "!(a && b)", not "!a && b".
			connects1.addElement(new ConnectionDescriptor(
				"input", "boolean",
				"", "%name%.setEnabled(!(%arg%));", 
				"Disable the %class% on condition"));

			connects1.addElement(new ConnectionDescriptor(
				"input", "void",
				"", "%name%.setEnabled(!%name%.isEnabled());", 
				"Toggle enabled"));

			fd.setValue("CONNECTIONS", connects1);
			methods.addElement(fd);
		} catch (Exception e) { 
			throw new Error(tmpMethodName + ":: " + e.toString()); 
		}
		try {
			tmpMethodName = "requestFocus";
			// getMethod treats a null parameter-type array as an empty one, so only the public
			// no-argument requestFocus matches.
			FeatureDescriptor fd = new MethodDescriptor(beanClass.getMethod(tmpMethodName, null));

			Vector connects2 = new Vector();
			connects2.addElement(new ConnectionDescriptor(
				"input", "void",
				"", "%name%.requestFocus();", 
				"Request the focus"));

			fd.setValue("CONNECTIONS", connects2);
			methods.addElement(fd);
		} catch (Exception e) { 
			throw new Error(tmpMethodName + ":: " + e.toString()); 
		}
		try {
			Class[] methodTypes3 = new Class[1];
			// classForName throws NoClassDefFoundError, an Error, so a failed lookup here escapes
			// the catch (Exception) below without the method-name prefix.
			methodTypes3[0] = 
				(fontClass != null)
				? fontClass 
				: (fontClass = classForName("java.awt.Font"));

			tmpMethodName = "setFont";
			FeatureDescriptor fd = new MethodDescriptor(beanClass.getMethod(tmpMethodName, methodTypes3));

			Vector connects3 = new Vector();
			// Unlike most templates, this one uses the %_namedot% and %_containerDelegateDot%
			// tokens instead of %name%. It emits two statements separated by a newline: the
			// setter, then repaint().
			connects3.addElement(new ConnectionDescriptor(
				"input", "Font",
				"", "%_namedot%%_containerDelegateDot%setFont(%arg%);\n" +
				"%_namedot%%_containerDelegateDot%repaint();", 
				"Set the %class%'s Font"));

			fd.setValue("CONNECTIONS", connects3);
			methods.addElement(fd);
		} catch (Exception e) { 
			throw new Error(tmpMethodName + ":: " + e.toString()); 
		}
		try {
			Class[] methodTypes4 = new Class[1];
			methodTypes4[0] = 
				(colorClass != null)
				? colorClass 
				: (colorClass = classForName("java.awt.Color"));

			tmpMethodName = "setBackground";
			FeatureDescriptor fd = new MethodDescriptor(beanClass.getMethod(tmpMethodName, methodTypes4));

			Vector connects4 = new Vector();
			connects4.addElement(new ConnectionDescriptor(
				"input", "Color",
				"", "%_namedot%%_containerDelegateDot%setBackground(%arg%);\n" +
				"%_namedot%%_containerDelegateDot%repaint();", 
				"Set the Background Color"));

			fd.setValue("CONNECTIONS", connects4);
			methods.addElement(fd);
		} catch (Exception e) { 
			throw new Error(tmpMethodName + ":: " + e.toString()); 
		}
		try {
			Class[] methodTypes5 = new Class[1];
			// colorClass was already filled by the setBackground block just above, because a
			// failure there would have thrown, so this lookup is skipped.
			methodTypes5[0] = 
				(colorClass != null) 
				? colorClass 
				: (colorClass = classForName("java.awt.Color"));

			tmpMethodName = "setForeground";
			FeatureDescriptor fd = new MethodDescriptor(beanClass.getMethod(tmpMethodName, methodTypes5));

			Vector connects5 = new Vector();
			connects5.addElement(new ConnectionDescriptor(
				"input", "Color",
				"", "%_namedot%%_containerDelegateDot%setForeground(%arg%);\n" +
				"%_namedot%%_containerDelegateDot%repaint();", 
				"Set the Foreground Color"));

			fd.setValue("CONNECTIONS", connects5);
			methods.addElement(fd);
		} catch (Exception e) { 
			throw new Error(tmpMethodName + ":: " + e.toString()); 
		}
		try {
			Class[] methodTypes6 = new Class[1];
			methodTypes6[0] = 
				(cursorClass != null)
				? cursorClass 
				: (cursorClass = classForName("java.awt.Cursor"));

			tmpMethodName = "setCursor";
			FeatureDescriptor fd = new MethodDescriptor(beanClass.getMethod(tmpMethodName, methodTypes6));

			Vector connects6 = new Vector();
			// The input type "Cursor" matches the type of the fourteen bean-descriptor outputs and
			// of the getCursor output below.
			connects6.addElement(new ConnectionDescriptor(
				"input", "Cursor",
				"", "%name%.setCursor(%arg%);", 
				"Set the cursor type"));

			fd.setValue("CONNECTIONS", connects6);
			methods.addElement(fd);
		} catch (Exception e) { 
			throw new Error(tmpMethodName + ":: " + e.toString()); 
		}
		try {
			Class[] methodTypes7 = new Class[1];
			methodTypes7[0] = 
				(rectangleClass != null)
				? rectangleClass 
				: (rectangleClass = classForName("java.awt.Rectangle"));

			tmpMethodName = "setBounds";
			FeatureDescriptor fd = new MethodDescriptor(beanClass.getMethod(tmpMethodName, methodTypes7));

			Vector connects7 = new Vector();
			// The type string here is the fully qualified "java.awt.Rectangle", whereas most
			// connections use short names such as "Color" or "Font"; the getBounds output uses the
			// same qualified form.
			connects7.addElement(new ConnectionDescriptor(
				"input", "java.awt.Rectangle",
				"", "%name%.setBounds(%arg%);", 
				"Set the bounds rectangle"));

			fd.setValue("CONNECTIONS", connects7);
			methods.addElement(fd);
		} catch (Exception e) { 
			throw new Error(tmpMethodName + ":: " + e.toString()); 
		}
		try {
			tmpMethodName = "isEnabled";
			FeatureDescriptor fd = new MethodDescriptor(beanClass.getMethod(tmpMethodName, null));

			Vector connects8 = new Vector();
			// Each boolean query offers both its value and its negation as two output connections
			// on one descriptor.
			connects8.addElement(new ConnectionDescriptor(
				"output", "boolean",
				"", "%name%.isEnabled()", 
				"Is enabled"));

			connects8.addElement(new ConnectionDescriptor(
				"output", "boolean",
				"", "!%name%.isEnabled()", 
				"Is not enabled"));

			fd.setValue("CONNECTIONS", connects8);
			methods.addElement(fd);
		} catch (Exception e) { 
			throw new Error(tmpMethodName + ":: " + e.toString()); 
		}
		try {
			tmpMethodName = "isShowing";
			FeatureDescriptor fd = new MethodDescriptor(beanClass.getMethod(tmpMethodName, null));

			Vector connects9 = new Vector();
			connects9.addElement(new ConnectionDescriptor(
				"output", "boolean",
				"", "%name%.isShowing()", 
				"Is showing?"));

			connects9.addElement(new ConnectionDescriptor(
				"output", "boolean",
				"", "! %name%.isShowing()", 
				"Is not showing?"));

			fd.setValue("CONNECTIONS", connects9);
			methods.addElement(fd);
		} catch (Exception e) { 
			throw new Error(tmpMethodName + ":: " + e.toString()); 
		}
		try {
			tmpMethodName = "isValid";
			FeatureDescriptor fd = new MethodDescriptor(beanClass.getMethod(tmpMethodName, null));

			Vector connects10 = new Vector();
			connects10.addElement(new ConnectionDescriptor(
				"output", "boolean",
				"", "%name%.isValid()", 
				"Is valid?"));

			connects10.addElement(new ConnectionDescriptor(
				"output", "boolean",
				"", "! %name%.isValid()", 
				"Is not valid?"));

			fd.setValue("CONNECTIONS", connects10);
			methods.addElement(fd);
		} catch (Exception e) { 
			throw new Error(tmpMethodName + ":: " + e.toString()); 
		}
		try {
			tmpMethodName = "isVisible";
			FeatureDescriptor fd = new MethodDescriptor(beanClass.getMethod(tmpMethodName, null));

			Vector connects11 = new Vector();
			connects11.addElement(new ConnectionDescriptor(
				"output", "boolean",
				"", "%name%.isVisible()", 
				"Is visible?"));

			connects11.addElement(new ConnectionDescriptor(
				"output", "boolean",
				"", "! %name%.isVisible()", 
				"Is not visible?"));

			fd.setValue("CONNECTIONS", connects11);
			methods.addElement(fd);
		} catch (Exception e) { 
			throw new Error(tmpMethodName + ":: " + e.toString()); 
		}
		try {
			// The getters take no arguments, and each offers a single output connection that just
			// evaluates the call.
			tmpMethodName = "getFont";
			FeatureDescriptor fd = new MethodDescriptor(beanClass.getMethod(tmpMethodName, null));

			Vector connects12 = new Vector();
			connects12.addElement(new ConnectionDescriptor(
				"output", "Font",
				"", "%name%.getFont()", 
				"Get the Font"));

			fd.setValue("CONNECTIONS", connects12);
			methods.addElement(fd);
		} catch (Exception e) { 
			throw new Error(tmpMethodName + ":: " + e.toString()); 
		}
		try {
			tmpMethodName = "getBackground";
			FeatureDescriptor fd = new MethodDescriptor(beanClass.getMethod(tmpMethodName, null));

			Vector connects13 = new Vector();
			connects13.addElement(new ConnectionDescriptor(
				"output", "Color",
				"", "%name%.getBackground()", 
				"Get the Background Color"));

			fd.setValue("CONNECTIONS", connects13);
			methods.addElement(fd);
		} catch (Exception e) { 
			throw new Error(tmpMethodName + ":: " + e.toString()); 
		}
		try {
			tmpMethodName = "getForeground";
			FeatureDescriptor fd = new MethodDescriptor(beanClass.getMethod(tmpMethodName, null));

			Vector connects14 = new Vector();
			connects14.addElement(new ConnectionDescriptor(
				"output", "Color",
				"", "%name%.getForeground()", 
				"Get the Foreground Color"));

			fd.setValue("CONNECTIONS", connects14);
			methods.addElement(fd);
		} catch (Exception e) { 
			throw new Error(tmpMethodName + ":: " + e.toString()); 
		}
		try {
			tmpMethodName = "getCursor";
			FeatureDescriptor fd = new MethodDescriptor(beanClass.getMethod(tmpMethodName, null));

			Vector connects15 = new Vector();
			connects15.addElement(new ConnectionDescriptor(
				"output", "Cursor",
				"", "%name%.getCursor()", 
				"Get cursor type"));

			fd.setValue("CONNECTIONS", connects15);
			methods.addElement(fd);
		} catch (Exception e) { 
			throw new Error(tmpMethodName + ":: " + e.toString()); 
		}
		try {
			tmpMethodName = "getBounds";
			FeatureDescriptor fd = new MethodDescriptor(beanClass.getMethod(tmpMethodName, null));

			Vector connects16 = new Vector();
			connects16.addElement(new ConnectionDescriptor(
				"output", "java.awt.Rectangle",
				"", "%name%.getBounds()", 
				"Get the bounds rectangle"));

			fd.setValue("CONNECTIONS", connects16);
			methods.addElement(fd);
		} catch (Exception e) { 
			throw new Error(tmpMethodName + ":: " + e.toString()); 
		}
		// Copies the Vector into a typed array in insertion order; when every lookup succeeds it
		// holds seventeen descriptors.
		MethodDescriptor[] mds = new MethodDescriptor[methods.size()];
		methods.copyInto(mds);
		return(mds);
	}


	/**
	 * PropertyDescriptor(String, Class) derives accessor names from the capitalized property name:
	 * "enabled" resolves to isEnabled and setEnabled, and "bounds" to getBounds and setBounds. A
	 * missing accessor throws IntrospectionException, which is rewrapped as Error, so no partial
	 * array is ever returned.
	 */
	public PropertyDescriptor[] getPropertyDescriptors() {
		try {
			PropertyDescriptor pd0 = new PropertyDescriptor("name", beanClass);
			PropertyDescriptor pd1 = new PropertyDescriptor("background", beanClass);
			PropertyDescriptor pd2 = new PropertyDescriptor("foreground", beanClass);
			PropertyDescriptor pd3 = new PropertyDescriptor("font", beanClass);
			PropertyDescriptor pd4 = new PropertyDescriptor("enabled", beanClass);
			PropertyDescriptor pd5 = new PropertyDescriptor("visible", beanClass);
			PropertyDescriptor pd6 = new PropertyDescriptor("bounds", beanClass);
			PropertyDescriptor pd7 = new PropertyDescriptor("cursor", beanClass);
			// The array order fixes the order in which the eight properties are reported.
			PropertyDescriptor[] pds = {pd0, pd1, pd2, pd3, pd4, pd5, pd6, pd7};
			return(pds);
		} catch (IntrospectionException ex) {
			throw new Error(ex.toString()); 
		}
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
	 * Static caches for Class lookups, filled on first use by the conditional expressions above; a
	 * null field means the class has not been looked up yet.
	 */
	static Class componentClass;
	static Class fontClass;
	static Class colorClass;
	static Class cursorClass;
	static Class rectangleClass;
}
