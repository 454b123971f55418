/*
 * Supplies design-time metadata changes for the Swing root pane bean. The bean-level descriptor is
 * a list of name, value entries that starts with a localized folder name. The per-property
 * modifiers hide the glass, layered and content panes and attach help ids to defaultButton and
 * JMenuBar. Helper classes are loaded by name once and cached in static fields, and a missing
 * class surfaces as NoClassDefFoundError.
 */
package symantec.itools.beans.beanModifiers.javax.swing;

import java.util.ResourceBundle;

import symantec.itools.beans.beanModifiers.BeanDescriptorModifer;
import symantec.itools.beans.beanModifiers.DefaultBeanInfoModifier;
import symantec.itools.beans.beanModifiers.PropertyDescriptorModifer;

public final class JRootPane extends DefaultBeanInfoModifier {
	public BeanDescriptorModifer getBeanDescriptorModifer() {
		// The bundle class is resolved on the first call and kept in
		// designTimeResourceBundleClass, so later calls reuse it. getBundle is given that class's
		// name as the bundle base name.
		ResourceBundle bundle = ResourceBundle.getBundle((designTimeResourceBundleClass != null ? designTimeResourceBundleClass : (designTimeResourceBundleClass = classForName("com.lanretro.itools.javax.swing.DesignTimeResourceBundle"))).getName());
		String SWING_CONTAINERS = bundle.getString("SwingContainers");
		return new BeanDescriptorModifer(new Object[] { 
		  "FOLDER", 
			SWING_CONTAINERS,
		  "containerDelegate", 
		  "getContentPane",
		  "removeProperty",
			"menuBar",	
		  "WINHELP",
		  "0x600D9"				    
		});
	}

	public PropertyDescriptorModifer[] getPropertyDescriptorModifers() {
    Object[] menuBarPD = {
      "objectReferenceDefaultIsNone", Boolean.TRUE,
      "winHelp", new Integer(2001)
    };  
    // One array is shared by the three hidden-pane modifiers.
    Object[] hidden = {"hidden", Boolean.TRUE};
    Object[] defaultButtonPD = {"winHelp", new Integer(2510)};  
		return new PropertyDescriptorModifer[] {
			 new PropertyDescriptorModifer("glassPane", hidden),
			 new PropertyDescriptorModifer("layeredPane", hidden),
       new PropertyDescriptorModifer("contentPane", hidden),
       new PropertyDescriptorModifer("defaultButton", defaultButtonPD),
       new PropertyDescriptorModifer("JMenuBar", menuBarPD)
		};
	}

  static Class designTimeResourceBundleClass;
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
    
  }
}
