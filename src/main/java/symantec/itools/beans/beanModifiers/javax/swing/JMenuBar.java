/*
 * Supplies design-time adjustments for the menu bar bean. The bean descriptor modifier removes six
 * properties and registers one helper class for both drag-and-drop and drop handling. Property
 * modifiers cover five properties. The helper and the cursor editor are loaded by name on first
 * use and cached in static fields shared by all instances.
 */
package symantec.itools.beans.beanModifiers.javax.swing;

import java.util.ResourceBundle;

import symantec.itools.beans.beanModifiers.BeanDescriptorModifer;
import symantec.itools.beans.beanModifiers.DefaultBeanInfoModifier;
import symantec.itools.beans.beanModifiers.PropertyDescriptorModifer;

public final class JMenuBar extends DefaultBeanInfoModifier {

  public JMenuBar() { }

  public BeanDescriptorModifer getBeanDescriptorModifer() {
    ResourceBundle res = ResourceBundle.getBundle(
                           "com.lanretro.itools.swing.DesignTimeResourceBundle");
    String menusAndMenuItemsFolderName = res.getString (
                                           "MenusAndMenuItems");

    // designTimeDnD and designTimeOnDrop both receive the same helper class. Array elements are
    // evaluated left to right, so on the first call the designTimeDnD entry loads and caches the
    // class, and the designTimeOnDrop entry finds the field already set and reuses it, giving a
    // single load.
    Object[] descriptorArgs = {
                                 "FOLDER", menusAndMenuItemsFolderName,
                                 "isContainer", Boolean.FALSE,
                                 "isComponent", Boolean.FALSE,
                                 "removeProperty", "bounds",
                                 "removeProperty", "width",
                                 "removeProperty", "height",
                                 "removeProperty", "margin",
                                 "removeProperty", "UI",
                                 "removeProperty", "helpMenu",
                                 "defaultProperty", "selectionModel",
                                 "designTimeDnD",
                                 jMenuBarDTHelperClass != null ? jMenuBarDTHelperClass : (jMenuBarDTHelperClass = loadClass(
                                     "symantec.itools.beans.beanModifiers.javax.swing.JMenuBarDTHelper")),
                                 "designTimeOnDrop",
                                 jMenuBarDTHelperClass != null ? jMenuBarDTHelperClass : (jMenuBarDTHelperClass = loadClass(
                                     "symantec.itools.beans.beanModifiers.javax.swing.JMenuBarDTHelper")),
                                 "WINHELP", "0x600D1",
                               };

    return new BeanDescriptorModifer(descriptorArgs);
  }

  public PropertyDescriptorModifer[] getPropertyDescriptorModifers() {
    // cursor gets only a property editor and no winHelp value, unlike the other four properties.
    Object[] cursorArgs = {
                            "propertyEditorClass",
                            cursorEditorClass != null ? cursorEditorClass : (cursorEditorClass = loadClass(
                                "symantec.itools.beans.swingxsupport.CursorEditor")),
                          };

    // winHelp values do not follow array order: borderPainted uses 2070, selectionModel uses 2101
    // and selected uses 2102.
    Object[] menuCountArgs = {
                               "winHelp", 2100,
                             };

    Object[] borderPaintedArgs = {
                                   "winHelp", 2070,
                                 };

    Object[] selectedArgs = {
                              "winHelp", 2102,
                            };

    // selectionModel is the only property here that shows possible component references.
    Object[] selectionModelArgs = {
                                    "objectReferenceShowPossibleComponentReferences", Boolean.TRUE,
                                    "winHelp", 2101,
                                  };

    PropertyDescriptorModifer[] propertyModifers = new PropertyDescriptorModifer[] {
          new PropertyDescriptorModifer(
            "cursor",
            cursorArgs),
          new PropertyDescriptorModifer(
            "menuCount",
            menuCountArgs),
          new PropertyDescriptorModifer(
            "borderPainted",
            borderPaintedArgs),
          new PropertyDescriptorModifer(
            "selected",
            selectedArgs),
          new PropertyDescriptorModifer(
            "selectionModel",
            selectionModelArgs),
        };

    return propertyModifers;
  }

  /**
   * Class caches, null until first needed: the helper by getBeanDescriptorModifer and the cursor
   * editor by getPropertyDescriptorModifers.
   */
  static Class jMenuBarDTHelperClass;
  static Class cursorEditorClass;

  /**
   * Turns ClassNotFoundException into the unchecked NoClassDefFoundError, keeping its message, so
   * it can be called inside array initializers.
   */
  static Class loadClass(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}// end class JMenuBar.java
