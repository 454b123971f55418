/*
 * Supplies design-time metadata for a scroll pane bean. The bean descriptor marks it as a
 * container, names getViewport as its container delegate, and removes the layout, UI, header and
 * viewport properties. The property descriptors cover the two scroll bar policies and the viewport
 * border. Both policy properties share one localized grouping name, and each gets its own editor
 * class, loaded once on demand and cached in a static field.
 */
package symantec.itools.beans.beanModifiers.com.sun.java.swing;

import java.util.ResourceBundle;

import symantec.itools.beans.beanModifiers.BeanDescriptorModifer;
import symantec.itools.beans.beanModifiers.DefaultBeanInfoModifier;
import symantec.itools.beans.beanModifiers.PropertyDescriptorModifer;

/**
 * BeanInfo Modifier class for the swing JScrollPane class
 */
public final class JScrollPane extends DefaultBeanInfoModifier
{
  public BeanDescriptorModifer getBeanDescriptorModifer() {
  ResourceBundle cafeLocalizations = ResourceBundle.getBundle(
    "com.lanretro.itools.swing.DesignTimeResourceBundle");
  String containersFolderName =cafeLocalizations.getString("SwingContainers");
  // removeProperty appears once per property as separate key/value pairs, and defaultProperty is
  // an empty string.
  return new BeanDescriptorModifer(
    new Object[] {
      "FOLDER", containersFolderName,//MVLOC
      "TOOLBAR", containersFolderName, //MVLOC
      "isContainer", Boolean.TRUE,
      "containerDelegate", "getViewport",
                    "removeProperty", "layout",
                    "removeProperty", "UI", // No UI property
                    "removeProperty", "rowHeader",
                    "removeProperty", "columnHeader",
                    "removeProperty", "viewport",
                    "defaultProperty", "",
      "WINHELP", "0x600DB",
        } );
  }

    public PropertyDescriptorModifer[] getPropertyDescriptorModifers() { // MVLOC
    // The grouping name is read once per call and put into both policy args arrays, so the two
    // policies always appear under the same category; a missing bundle or key throws
    // MissingResourceException.
    String scrollbarPolicyCategoryName = ResourceBundle.getBundle(
      "com.lanretro.itools.swing.DesignTimeResourceBundle").getString("Scrollbar Policy");
    // Loads HScrollbarPolicyEditor on the first call and caches it, so later calls skip
    // Class.forName; the vertical policy below does the same with its own field.
    Object[] horizontalscrollbarPolicyPropertyArgs = new Object[] { "propertyEditorClass",
                ( hScrollbarPolicyEditorClass != null ) ? hScrollbarPolicyEditorClass : ( hScrollbarPolicyEditorClass = loadClass("symantec.itools.beans.swingsupport.HScrollbarPolicyEditor") ),
                "grouping", scrollbarPolicyCategoryName,
                "winHelp", new Integer(2450), };

    Object[] verticalscrollbarPolicyPropertyArgs = new Object[] { "propertyEditorClass",
                ( vScrollbarPolicyEditorClass != null ) ? vScrollbarPolicyEditorClass : ( vScrollbarPolicyEditorClass = loadClass("symantec.itools.beans.swingsupport.VScrollbarPolicyEditor") ),
                "grouping", scrollbarPolicyCategoryName,
                "winHelp", new Integer(2451), };

    Object[] viewportBorderPropertyArgs = new Object[] { "winHelp", new Integer(2452)};


    return new PropertyDescriptorModifer[] {
                // horizontalSCrollbarPolicy property
                new PropertyDescriptorModifer("horizontalScrollBarPolicy", horizontalscrollbarPolicyPropertyArgs),
                // verticalScrollbarPolicy property
                new PropertyDescriptorModifer("verticalScrollBarPolicy", verticalscrollbarPolicyPropertyArgs),
                // Border property
                new PropertyDescriptorModifer("viewportBorder", viewportBorderPropertyArgs),

    };
  }
// Property editors that are loaded on demand
  // MVLOC

  static Class hScrollbarPolicyEditorClass;
  static Class vScrollbarPolicyEditorClass;

  /**
   * Converts ClassNotFoundException into NoClassDefFoundError, so a missing editor class surfaces
   * as an error from getPropertyDescriptorModifers.
   */
  static Class loadClass(String name)
  {
    try { return Class.forName(name); // load by default classloader
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }


}
