/*
 * Supplies design-time adjustments for the menu bean. The bean descriptor modifier files it under
 * the menus folder, marks it as neither container nor component, and drops three properties. It
 * also attaches a design-time drag-and-drop helper class and an extra code template. Property
 * modifiers cover three further properties. The helper class is loaded by name on first use and
 * cached in a static field.
 */
package symantec.itools.beans.beanModifiers.javax.swing;

import java.util.ResourceBundle;

import symantec.itools.beans.beanModifiers.BeanDescriptorModifer;
import symantec.itools.beans.beanModifiers.DefaultBeanInfoModifier;
import symantec.itools.beans.beanModifiers.PropertyDescriptorModifer;

public final class JMenu extends DefaultBeanInfoModifier {

  public JMenu() { }

  public BeanDescriptorModifer getBeanDescriptorModifer() {
    ResourceBundle res = ResourceBundle.getBundle(
                           "com.lanretro.itools.swing.DesignTimeResourceBundle");
    String menusAndMenuItemsFolderName = res.getString (
                                           "MenusAndMenuItems");

    // designTimeDnD takes a Class value rather than a string. The ADDITIONALCODE template contains
    // two newline characters and the %parent:name% and %name% tokens verbatim.
    Object[] descriptorArgs = {
                                 "FOLDER", menusAndMenuItemsFolderName,
                                 "isContainer", Boolean.FALSE,
                                 "isComponent", Boolean.FALSE,
                                 "removeProperty", "tearOff",
                                 "removeProperty", "accelerator",
                                 "removeProperty", "itemCount",
                                 "defaultProperty", "text",
                                 "designTimeDnD",
                                 jMenuDTHelperClass != null ? jMenuDTHelperClass : (jMenuDTHelperClass = loadClass(
                                     "symantec.itools.beans.beanModifiers.javax.swing.JMenuDTHelper")),
                                 "ADDITIONALCODE", "%parent:name%.add(%name%);\n.embedded\n",
                                 "WINHELP", "0x600D0",
                               };

    return new BeanDescriptorModifer(descriptorArgs);
  }

  /**
   * Needs no resource bundle; each of the three properties gets only a winHelp value.
   */
  public PropertyDescriptorModifer[] getPropertyDescriptorModifers() {
    Object[] delayArgs = {
                           "winHelp", 2110,
                         };

    Object[] menuComponentCountArgs = {
                                        "winHelp", 2111,
                                      };

    Object[] topLevelMenuArgs = {
                                 "winHelp", 2112,
                               };

    PropertyDescriptorModifer[] propertyModifers = new PropertyDescriptorModifer[] {
          new PropertyDescriptorModifer(
            "delay",
            delayArgs),
          new PropertyDescriptorModifer(
            "menuComponentCount",
            menuComponentCountArgs),
          new PropertyDescriptorModifer(
            "topLevelMenu",
            topLevelMenuArgs),
        };

    return propertyModifers;
  }

  /**
   * Helper class cache shared by all instances, null until the first getBeanDescriptorModifer
   * call.
   */
  static Class jMenuDTHelperClass;

  /**
   * Converts ClassNotFoundException into the unchecked NoClassDefFoundError with the same message.
   */
  static Class loadClass(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}// end class JMenu.java
