/*
 * Describes the Swing scroll bar bean to the design-time tool: its palette folder and toolbar,
 * removed and default properties, per-property help ids, an orientation editor, and connections
 * for its value, block increment and unit increment accessors. getMethodDescriptorModifers looks
 * each accessor up by reflection on the bean class it is given. It pairs each one with a Vector of
 * ConnectionDescriptor entries whose code templates use %name% and %arg% and whose labels come
 * from a localized bundle. Editor and bundle classes are loaded by name once and cached in static
 * fields.
 */
package symantec.itools.beans.beanModifiers.javax.swing;

import java.lang.reflect.Method;
import java.util.ResourceBundle;
import java.util.Vector;

import symantec.itools.beans.ConnectionDescriptor;
import symantec.itools.beans.beanModifiers.BeanDescriptorModifer;
import symantec.itools.beans.beanModifiers.DefaultBeanInfoModifier;
import symantec.itools.beans.beanModifiers.MethodDescriptorModifer;
import symantec.itools.beans.beanModifiers.PropertyDescriptorModifer;

public final class JScrollBar extends DefaultBeanInfoModifier {

	/**
	 * The array is read as name, value pairs, and the localized Swing text serves as both the
	 * folder and the toolbar value. defaultProperty gets an empty string and defaultEventSet is
	 * set to adjustment.
	 */
	public BeanDescriptorModifer getBeanDescriptorModifer() {
		ResourceBundle bundle = ResourceBundle.getBundle((designTimeResourceBundleClass != null ? designTimeResourceBundleClass : (designTimeResourceBundleClass = classForName("com.lanretro.itools.javax.swing.DesignTimeResourceBundle"))).getName());
		String SWING = bundle.getString("Swing");
		return new BeanDescriptorModifer(new Object[] {
			"FOLDER",
			SWING,
			"TOOLBAR",
			SWING,
			"isContainer",
			Boolean.FALSE,
			"removeProperty",
			"UI",
			"defaultProperty",
			"",
			"defaultEventSet",
			"adjustment",
		  "WINHELP",
	    "0x600DA"
		});
	}

	/**
	 * Finds the public no-argument getBlockIncrement, since a null parameter array counts as none,
	 * and gives it one int output connection whose template reads the value. It throws
	 * NoSuchMethodException if the bean class lacks that method.
	 */
	private MethodDescriptorModifer getGetBlockIncrementMethodDescriptorModifer(Class beanClass) throws NoSuchMethodException {
		ResourceBundle bundle = ResourceBundle.getBundle("symantec.itools.vcafe.swing." + "BIMsResourceBundle");
		Method m = beanClass.getMethod("getBlockIncrement", (Class[])null);
		Vector cds = new Vector();
		cds.addElement(new ConnectionDescriptor("output", "int", "", "%name%.getBlockIncrement()", bundle.getString("GET_BLCOK_INCREMENT_CONNNECTION")));
		Object[] methodPD = {
			"CONNECTIONS",
			cds
		};
		return new MethodDescriptorModifer(m, methodPD);
	}

	/**
	 * Same shape as the block increment getter, for getUnitIncrement.
	 */
	private MethodDescriptorModifer getGetUnitIncrementMethodDescriptorModifer(Class beanClass) throws NoSuchMethodException {
		ResourceBundle bundle = ResourceBundle.getBundle("symantec.itools.vcafe.swing." + "BIMsResourceBundle");
		Method m = beanClass.getMethod("getUnitIncrement", (Class[])null);
		Vector cds = new Vector();
		cds.addElement(new ConnectionDescriptor("output", "int", "", "%name%.getUnitIncrement()", bundle.getString("GET_UNIT_INCREMENT_CONNNECTION")));
		Object[] methodPD = {
			"CONNECTIONS",
			cds
		};
		return new MethodDescriptorModifer(m, methodPD);
	}

	/**
	 * Same shape again, exposing getValue as an int output connection.
	 */
	private MethodDescriptorModifer getGetValueMethodDescriptorModifer(Class beanClass) throws NoSuchMethodException {
		ResourceBundle bundle = ResourceBundle.getBundle("symantec.itools.vcafe.swing." + "BIMsResourceBundle");
		Method m = beanClass.getMethod("getValue", (Class[])null);
		Vector cds = new Vector();
		cds.addElement(new ConnectionDescriptor("output", "int", "", "%name%.getValue()", bundle.getString("GET_VALUE_CONNNECTION")));
		Object[] methodPD = {
			"CONNECTIONS",
			cds
		};
		return new MethodDescriptorModifer(m, methodPD);
	}

	/**
	 * Builds the six modifiers in getter, setter order for value, block increment and unit
	 * increment. The first missing method abandons the whole array, so callers get all six or
	 * nothing.
	 */
	public MethodDescriptorModifer[] getMethodDescriptorModifers(Class beanClass) {
		try {
			return new MethodDescriptorModifer[] {
        getGetValueMethodDescriptorModifer(beanClass),
        getSetValueMethodDescriptorModifer(beanClass), 
 			  getGetBlockIncrementMethodDescriptorModifer(beanClass),
 			  getSetBlockIncrementMethodDescriptorModifer(beanClass),
 			  getGetUnitIncrementMethodDescriptorModifer(beanClass),
 			  getSetUnitIncrementMethodDescriptorModifer(beanClass),
      };
		} catch (NoSuchMethodException e) {
		  // The failure is only printed, and null is returned instead of a partial array, so
		  // callers must handle a null result.
		  e.printStackTrace();
 			return null;
		}
	}

	/**
	 * Each property gets a winHelp id; only orientation also gets a custom editor class.
	 */
	public PropertyDescriptorModifer[] getPropertyDescriptorModifers() {
    Object[] blockIncrement = { "winHelp", new Integer(2240)};
    Object[] maximum = { "winHelp", new Integer(2241)};
    Object[] minimum = { "winHelp", new Integer(2242)};
    // The editor class is resolved on first use and cached in jScrollBarOrientEditorClass.
    Object[] orientation = {
      "propertyEditorClass", (jScrollBarOrientEditorClass != null ? jScrollBarOrientEditorClass : (jScrollBarOrientEditorClass = classForName("symantec.itools.beans.swingxsupport.JScrollBarOrientEditor"))),
      "winHelp", new Integer(2243)
    };
    Object[] unitIncrement = { "winHelp", new Integer(2244)};
    Object[] value = { "winHelp", new Integer(2245)};
    Object[] valueIsAdjusting = { "winHelp", new Integer(2246)};
    Object[] visibleAmount = { "winHelp", new Integer(2247)};
		return new PropertyDescriptorModifer[] {
		    new PropertyDescriptorModifer("blockIncrement", blockIncrement),
		    new PropertyDescriptorModifer("maximum", maximum),
		    new PropertyDescriptorModifer("minimum", minimum),
		    new PropertyDescriptorModifer("orientation", orientation),
		    new PropertyDescriptorModifer("unitIncrement", unitIncrement),
		    new PropertyDescriptorModifer("value", value),
		    new PropertyDescriptorModifer("valueIsAdjusting", valueIsAdjusting),
		    new PropertyDescriptorModifer("visibleAmount", visibleAmount)
		};
	}

	/**
	 * Looks up setBlockIncrement(int) through Integer.TYPE, the primitive int class, and offers
	 * one input connection that passes %arg% straight to it.
	 */
	public static MethodDescriptorModifer getSetBlockIncrementMethodDescriptorModifer(Class beanClass) throws NoSuchMethodException {
		ResourceBundle bundle = ResourceBundle.getBundle("symantec.itools.vcafe.swing." + "BIMsResourceBundle");
		Method m = beanClass.getMethod("setBlockIncrement", new Class[] {Integer.TYPE});
		Vector cds = new Vector();
		cds.addElement(new ConnectionDescriptor("input", "int", "", "%name%.setBlockIncrement(%arg%);", bundle.getString("SET_BLOCK_INCREMENT_CONNNECTION")));
		Object[] methodPD = { "CONNECTIONS", cds};
		return new MethodDescriptorModifer(m, methodPD);
	}

	/**
	 * Same as the block increment setter, for setUnitIncrement(int).
	 */
	public static MethodDescriptorModifer getSetUnitIncrementMethodDescriptorModifer(Class beanClass) throws NoSuchMethodException {
		ResourceBundle bundle = ResourceBundle.getBundle("symantec.itools.vcafe.swing." + "BIMsResourceBundle");
		Method m = beanClass.getMethod("setUnitIncrement", new Class[] {Integer.TYPE});
		Vector cds = new Vector();
		cds.addElement(new ConnectionDescriptor("input", "int", "", "%name%.setUnitIncrement(%arg%);", bundle.getString("SET_UNIT_INCREMENT_CONNNECTION")));
		Object[] methodPD = { "CONNECTIONS", cds};
		return new MethodDescriptorModifer(m, methodPD);
	}

	/**
	 * Attaches five input connections to setValue(int): one that sets the value from %arg%, then
	 * four moves that take no argument.
	 */
	public static MethodDescriptorModifer getSetValueMethodDescriptorModifer(Class beanClass) throws NoSuchMethodException {
		ResourceBundle bundle = ResourceBundle.getBundle("symantec.itools.vcafe.swing." + "BIMsResourceBundle");
		Method m = beanClass.getMethod("setValue", new Class[] {Integer.TYPE});
		Vector cds = new Vector();
		cds.addElement(new ConnectionDescriptor("input", "int", "", "%name%.setValue(%arg%);", bundle.getString("SET_VALUE_CONNNECTION")));
 		// Each move reads the current value and shifts it by an increment. With value 10, block
 		// increment 5 and unit increment 1, the four moves set 15, 5, 11 and 9. Their type is void
 		// because they take no input value.
 		cds.addElement(new ConnectionDescriptor("input", "void", "", "%name%.setValue(%name%.getValue() + %name%.getBlockIncrement());", bundle.getString("MOVE_NEXT_BLOCK_CONNNECTION")));
 		cds.addElement(new ConnectionDescriptor("input", "void", "", "%name%.setValue(%name%.getValue() - %name%.getBlockIncrement());", bundle.getString("MOVE_PREVIOUS_BLOCK_CONNNECTION")));
 		cds.addElement(new ConnectionDescriptor("input", "void", "", "%name%.setValue(%name%.getValue() + %name%.getUnitIncrement());", bundle.getString("MOVE_NEXT_UNIT_CONNNECTION")));
 		cds.addElement(new ConnectionDescriptor("input", "void", "", "%name%.setValue(%name%.getValue() - %name%.getUnitIncrement());", bundle.getString("MOVE_PREVIOUS_UNIT_CONNNECTION")));
		Object[] methodPD = { "CONNECTIONS", cds};
		return new MethodDescriptorModifer(m, methodPD);
	}

  /**
   * Lazily filled class caches, null until first use.
   */
  static Class designTimeResourceBundleClass;
  static Class jScrollBarOrientEditorClass;
  /**
   * Wraps Class.forName and turns the checked ClassNotFoundException into the unchecked
   * NoClassDefFoundError. Callers then need no throws clause, and a missing class fails the call
   * outright.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
    
  }
}
