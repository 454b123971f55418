/*
 * Describes the Swing scroll pane bean to the design-time tool as a container whose
 * containerDelegate is getViewport. It removes the layout, UI, row header, column header and
 * viewport properties. Its property modifiers give both scroll bar policy properties custom
 * editors and one shared localized grouping, and give all three listed properties help ids. Bundle
 * and editor classes are loaded by name once and cached.
 */
package symantec.itools.beans.beanModifiers.javax.swing;

import java.util.ResourceBundle;

import symantec.itools.beans.beanModifiers.BeanDescriptorModifer;
import symantec.itools.beans.beanModifiers.DefaultBeanInfoModifier;
import symantec.itools.beans.beanModifiers.PropertyDescriptorModifer;

public final class JScrollPane extends DefaultBeanInfoModifier {
	public BeanDescriptorModifer getBeanDescriptorModifer() {
		ResourceBundle bundle = ResourceBundle.getBundle((designTimeResourceBundleClass != null ? designTimeResourceBundleClass : (designTimeResourceBundleClass = classForName("com.lanretro.itools.javax.swing.DesignTimeResourceBundle"))).getName());
		String SWING_CONTAINERS = bundle.getString("SwingContainers");
		// removeProperty appears once for each property to remove, so that name repeats in the
		// list. defaultProperty is set to an empty string.
		return new BeanDescriptorModifer(new Object[] { 
		    "FOLDER",
		    SWING_CONTAINERS,
		    "TOOLBAR",
		    SWING_CONTAINERS,
		    "isContainer",
		    Boolean.TRUE,
		    "containerDelegate",
		    "getViewport",
		    "removeProperty",
		    "layout",
		    "removeProperty",
		    "UI",
		    "removeProperty",
		    "rowHeader",
		    "removeProperty",
		    "columnHeader",
		    "removeProperty",
		    "viewport",
		    "defaultProperty",
		    "",
			  "WINHELP",
			  "0x600DB"		    
		});
	}

	public PropertyDescriptorModifer[] getPropertyDescriptorModifers() {
		// Repeats the bundle lookup from getBeanDescriptorModifer; because the class is cached,
		// only the first of the two calls loads it.
		ResourceBundle bundle = ResourceBundle.getBundle((designTimeResourceBundleClass != null ? designTimeResourceBundleClass : (designTimeResourceBundleClass = classForName("com.lanretro.itools.javax.swing.DesignTimeResourceBundle"))).getName());
		String SCROLLBAR_POLICY = bundle.getString("Scrollbar Policy");
    // Both policy arrays use the same SCROLLBAR_POLICY text as their grouping value, so the two
    // properties share one localized group.
    Object[] horizontalScrollBarPolicy = {
      "propertyEditorClass",
      (hScrollbarPolicyEditorClass != null ? hScrollbarPolicyEditorClass : (hScrollbarPolicyEditorClass = classForName("symantec.itools.beans.swingxsupport.HScrollbarPolicyEditor"))),
      "grouping",
      SCROLLBAR_POLICY,
      "winHelp", new Integer(2450)
    };
    Object[] verticalScrollBarPolicy = {
      "propertyEditorClass",
      (vScrollbarPolicyEditorClass != null ? vScrollbarPolicyEditorClass : (vScrollbarPolicyEditorClass = classForName("symantec.itools.beans.swingxsupport.VScrollbarPolicyEditor"))),
      "grouping",
      SCROLLBAR_POLICY,
      "winHelp", new Integer(2451)
    };
    Object[] viewportBorder = { "winHelp", new Integer(2452)};
		return new PropertyDescriptorModifer[] {
		    new PropertyDescriptorModifer("horizontalScrollBarPolicy", horizontalScrollBarPolicy),
		    new PropertyDescriptorModifer("verticalScrollBarPolicy", verticalScrollBarPolicy),
		    new PropertyDescriptorModifer("viewportBorder", viewportBorder)
		};
	}

  static Class designTimeResourceBundleClass;
  static Class hScrollbarPolicyEditorClass;
  static Class vScrollbarPolicyEditorClass;
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
    
  }
}
