/*
 * Describes the Swing slider bean to the design-time tool: palette folder and toolbar, change as
 * the default event set, help ids for twelve properties, an orientation editor, and connections
 * for its value, minimum and maximum accessors. The value connections are built here, and the
 * minimum and maximum ones come from CommonSwingMethodDescriptorModifers. Each connection pairs a
 * reflected Method with a Vector of ConnectionDescriptor entries labelled from a localized bundle.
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

public final class JSlider extends DefaultBeanInfoModifier {

	/**
	 * Same layout as the scroll bar descriptor, but defaultEventSet is change rather than
	 * adjustment.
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
		    "change",
	      "WINHELP",
	      "0x600DD"		    
		});
	}

	/**
	 * Reflects the no-argument getValue and exposes it as one int output connection.
	 * NoSuchMethodException propagates to getMethodDescriptorModifers.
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
	 * Assembles six modifiers, with value first. If any lookup throws NoSuchMethodException,
	 * including those in CommonSwingMethodDescriptorModifers, no modifiers are returned.
	 */
	public MethodDescriptorModifer[] getMethodDescriptorModifers(Class beanClass) {
		try {
			return new MethodDescriptorModifer[] {
			    getGetValueMethodDescriptorModifer(beanClass),
			    getSetValueMethodDescriptorModifer(beanClass),
			    CommonSwingMethodDescriptorModifers.getGetMinimumMethodDescriptorModifer(beanClass),
			    CommonSwingMethodDescriptorModifers.getSetMinimumMethodDescriptorModifer(beanClass),
			    CommonSwingMethodDescriptorModifers.getGetMaximumMethodDescriptorModifer(beanClass),
			    CommonSwingMethodDescriptorModifers.getSetMaximumMethodDescriptorModifer(beanClass)
			};
		} catch (NoSuchMethodException e) {
		  // The trace is printed and null is returned, so callers must check for null.
		  e.printStackTrace();
			return null;
		}
	}

	/**
	 * Every property gets a winHelp id; orientation also names its editor class.
	 */
	public PropertyDescriptorModifer[] getPropertyDescriptorModifers() {
    Object[] extent = { "winHelp", new Integer(2280)};
    Object[] inverted = { "winHelp", new Integer(2281)};
    Object[] majorTickSpacing = { "winHelp", new Integer(2282)};
    Object[] maximum = { "winHelp", new Integer(2283)};
    // The mininum array is registered below under the property name minimum.
    Object[] mininum = { "winHelp", new Integer(2284)};
    Object[] minorTickSpacing = { "winHelp", new Integer(2285)};
    // The editor class is resolved once and kept in jSliderOrientEditorClass.
    Object[] orientation = {
    	"propertyEditorClass", (jSliderOrientEditorClass != null ? jSliderOrientEditorClass : (jSliderOrientEditorClass = classForName("symantec.itools.beans.swingxsupport.JSliderOrientEditor"))),
	  	"winHelp", new Integer(2286)
		};    
    Object[] paintLabels = { "winHelp", new Integer(2287)};
    Object[] paintTicks = { "winHelp", new Integer(2288)};
    Object[] snapToTicks = { "winHelp", new Integer(2289)};
    Object[] value = { "winHelp", new Integer(2290)};
    Object[] valueIsAdjusting = { "winHelp", new Integer(2291)};
		return new PropertyDescriptorModifer[] {
		    new PropertyDescriptorModifer("extent", extent),
		    new PropertyDescriptorModifer("inverted", inverted),
		    new PropertyDescriptorModifer("majorTickSpacing", majorTickSpacing),
		    new PropertyDescriptorModifer("maximum", maximum),
		    new PropertyDescriptorModifer("minimum", mininum),
		    new PropertyDescriptorModifer("minorTickSpacing", minorTickSpacing),
		    new PropertyDescriptorModifer("orientation", orientation),
		    new PropertyDescriptorModifer("paintLabels", paintLabels),
		    new PropertyDescriptorModifer("paintTicks", paintTicks),
		    new PropertyDescriptorModifer("snapToTicks", snapToTicks),
		    new PropertyDescriptorModifer("value", value),
		    new PropertyDescriptorModifer("valueIsAdjusting", valueIsAdjusting)
		};
	}

	/**
	 * Attaches three int input connections to setValue(int): set the value to %arg%, raise it by
	 * %arg%, and lower it by %arg%.
	 */
	public static MethodDescriptorModifer getSetValueMethodDescriptorModifer(Class beanClass) throws NoSuchMethodException {
		ResourceBundle bundle = ResourceBundle.getBundle("symantec.itools.vcafe.swing." + "BIMsResourceBundle");
		Method m = beanClass.getMethod("setValue", new Class[] {Integer.TYPE});
		Vector cds = new Vector();
		cds.addElement(new ConnectionDescriptor("input", "int", "", "%name%.setValue(%arg%);", bundle.getString("SET_VALUE_CONNNECTION")));
		// Unlike the scroll bar moves, the step here is the connection argument. With value 50 and
		// an argument of 10, the increment sets 60 and the decrement sets 40.
		cds.addElement(new ConnectionDescriptor("input", "int", "", "%name%.setValue(%name%.getValue() + %arg%);", bundle.getString("SET_VALUE_INCREMENT_CONNNECTION")));
		cds.addElement(new ConnectionDescriptor("input", "int", "", "%name%.setValue(%name%.getValue() - %arg%);", bundle.getString("SET_VALUE_DECREMENT_CONNNECTION")));
		Object[] methodPD = { "CONNECTIONS", cds};
		return new MethodDescriptorModifer(m, methodPD);
	}

  /**
   * Class caches filled on first use; classForName turns a missing class into
   * NoClassDefFoundError.
   */
  static Class designTimeResourceBundleClass;
  static Class jSliderOrientEditorClass;
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
    
  }
}
