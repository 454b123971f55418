/*
 * Gives a radio button menu item bean its design-time bean descriptor: it goes in the localized
 * menus folder, is marked as neither a container nor a component, and has text as its default
 * property.
 */
package symantec.itools.beans.beanModifiers.javax.swing;

import java.util.ResourceBundle;

import symantec.itools.beans.beanModifiers.BeanDescriptorModifer;
import symantec.itools.beans.beanModifiers.DefaultBeanInfoModifier;

/**
 * BeanInfo Modifier class for the swing JRadioButtonMenuItem class
 */
public final class JRadioButtonMenuItem extends DefaultBeanInfoModifier
{
  public BeanDescriptorModifer getBeanDescriptorModifer() {
    ResourceBundle cafeLocalizations = ResourceBundle.getBundle(
      "com.lanretro.itools.swing.DesignTimeResourceBundle");
    String menusFolderName =cafeLocalizations.getString("MenusAndMenuItems");
    // Unlike the plain radio button, no TOOLBAR or defaultEventSet entries are given.
    return new BeanDescriptorModifer(
      new Object[] {
        "FOLDER", menusFolderName,
          "isContainer", Boolean.FALSE,
          "isComponent", Boolean.FALSE,
          "defaultProperty", "text",
          "WINHELP", "0x600D8"
            } );
  }
}
