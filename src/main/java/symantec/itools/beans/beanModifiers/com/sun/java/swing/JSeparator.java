/*
 * Supplies design-time metadata for a separator bean in the localized menus folder. The bean is
 * marked as neither a container nor a component, loses its bounds, width, height and UI
 * properties, gets JSeparatorDTHelper as its drag-and-drop helper, and carries an extra code
 * template that adds it to its parent. Its single property descriptor gives cursor an editor
 * class. Both helper classes are loaded on first use and cached in static fields.
 */
package symantec.itools.beans.beanModifiers.com.sun.java.swing;

import java.util.ResourceBundle;

import symantec.itools.beans.beanModifiers.BeanDescriptorModifer;
import symantec.itools.beans.beanModifiers.DefaultBeanInfoModifier;
import symantec.itools.beans.beanModifiers.PropertyDescriptorModifer;

public final class JSeparator extends DefaultBeanInfoModifier
{
  public BeanDescriptorModifer getBeanDescriptorModifer()
  {
    ResourceBundle cafeLocalizations = ResourceBundle.getBundle(
      "com.lanretro.itools.swing.DesignTimeResourceBundle");
    String menusFolderName =cafeLocalizations.getString("MenusAndMenuItems");
    // The designTimeDnD value is the helper Class itself rather than an instance, loaded and
    // cached on the first call; the ADDITIONALCODE template ends with a newline.
    return new BeanDescriptorModifer(new Object[] { "FOLDER", menusFolderName,
                                                    "isContainer", Boolean.FALSE,
                                                    "isComponent", Boolean.FALSE,
                                                    "removeProperty", "bounds",
                                                    "removeProperty", "width",
                                                    "removeProperty", "height",
                                                    "removeProperty", "UI",
                                                    "defaultProperty", "",
                                                    "designTimeDnD", (jSeparatorDTHelperClass != null)?
                                                     jSeparatorDTHelperClass:
                                                     (jSeparatorDTHelperClass = loadClass(
                                                       "symantec.itools.beans.beanModifiers.com.sun.java.swing.JSeparatorDTHelper")),
                                                    "ADDITIONALCODE", "%parent:name%.add(%name%);\n",
                                                    "WINHELP", "0x600DC" } );
  }

  public PropertyDescriptorModifer[] getPropertyDescriptorModifers()
  {
    // Cursor is the only customized property, and its editor class is cached the same way.
    Object[] cursorPropertyArgs = new Object[] { "propertyEditorClass", ( cursorEditorClass != null ) ? cursorEditorClass : ( cursorEditorClass = loadClass("symantec.itools.beans.swingsupport.CursorEditor")) };

    return new PropertyDescriptorModifer[] { new PropertyDescriptorModifer("cursor", cursorPropertyArgs) };
  }

  static Class jSeparatorDTHelperClass;
  static Class cursorEditorClass;

  /**
   * A failed lookup throws NoClassDefFoundError carrying only the message of the
   * ClassNotFoundException.
   */
  static Class loadClass(String name)
  {
    try { return Class.forName(name); // load by default classloader
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
