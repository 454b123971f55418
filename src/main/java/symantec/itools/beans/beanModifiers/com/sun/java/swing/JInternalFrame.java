/*
 * Supplies design-time adjustments for the internal-frame bean: one bean-level descriptor modifier
 * and fourteen property descriptor modifiers. Each is built from a flat array of alternating key
 * and value entries. Both public methods read localized folder and category names from the same
 * resource bundle on every call, so a missing bundle or key surfaces as a MissingResourceException
 * from whichever method runs. The editor class for defaultCloseOperation is loaded by name once
 * and cached in a static field shared by all instances. A missing class ends in a
 * NoClassDefFoundError rather than a checked exception.
 */
package symantec.itools.beans.beanModifiers.com.sun.java.swing;

import java.util.ResourceBundle;

import symantec.itools.beans.beanModifiers.BeanDescriptorModifer;
import symantec.itools.beans.beanModifiers.DefaultBeanInfoModifier;
import symantec.itools.beans.beanModifiers.PropertyDescriptorModifer;

public final class JInternalFrame extends DefaultBeanInfoModifier {

  public JInternalFrame() { }

  /**
   * Builds a new bean descriptor modifier on every call; nothing is cached, so each caller gets
   * its own instance.
   */
  public BeanDescriptorModifer getBeanDescriptorModifer() {
    ResourceBundle res = ResourceBundle.getBundle(
                           "com.lanretro.itools.swing.DesignTimeResourceBundle");
    // getString throws MissingResourceException when the Forms key is absent, so the folder name
    // is never null past this point.
    String selectorFolderName = res.getString (
                                  "Forms");

    // Entries are read as key, value pairs in order. removeProperty appears twice, so the array
    // cannot be collapsed into a map without losing one of the two removed properties,
    // warningString and UI.
    Object[] descriptorArgs = {
                                 "FOLDER", selectorFolderName,
                                 "containerDelegate", "getContentPane",
                                 "ROOTTEMPLATE", "",
                                 "removeProperty", "warningString",
                                 "removeProperty", "UI",
                                 "WINHELP", "0x600CF",
                               };

    return new BeanDescriptorModifer(descriptorArgs);
  }

  /**
   * Returns a fresh array of property modifiers, pairing each property name with its own key/value
   * argument array.
   */
  public PropertyDescriptorModifer[] getPropertyDescriptorModifers() {
    ResourceBundle res = ResourceBundle.getBundle(
                           "com.lanretro.itools.swing.DesignTimeResourceBundle");
    // This category string is shared as the grouping value of desktopIcon, frameIcon and icon.
    String iconsCategory = res.getString (
                             "Icons");

    Object[] closableArgs = {
                              "winHelp", 2050,
                            };

    Object[] closedArgs = {
                            "winHelp", 2051,
                          };

    // The editor class is resolved lazily. The first call loads it by name and stores it through
    // the assignment inside the conditional, and later calls reuse the cached Class. If the class
    // cannot be found, loadClass throws NoClassDefFoundError and no array is returned.
    Object[] defaultCloseOperationArgs = {
                                           "propertyEditorClass",
                                           defaultCloseOpEditorClass != null ? defaultCloseOpEditorClass : (defaultCloseOpEditorClass = loadClass(
                                               "symantec.itools.beans.swingsupport.DefaultCloseOpEditor")),
                                           "winHelp", 2000,
                                         };

    // The three icon properties share the same flags and grouping and differ only in their winHelp
    // value: 2052, 2053 and 2054.
    Object[] desktopIconArgs = {
                                 "objectReferenceDefaultIsNone", Boolean.TRUE,
                                 "objectReferenceShowPossibleComponentReferences", Boolean.TRUE,
                                 "grouping", iconsCategory,
                                 "winHelp", 2052,
                                 "codeGenAtEnd", Boolean.TRUE,
                               };

    Object[] frameIconArgs = {
                               "objectReferenceDefaultIsNone", Boolean.TRUE,
                               "objectReferenceShowPossibleComponentReferences", Boolean.TRUE,
                               "grouping", iconsCategory,
                               "winHelp", 2053,
                               "codeGenAtEnd", Boolean.TRUE,
                             };

    Object[] iconArgs = {
                          "objectReferenceDefaultIsNone", Boolean.TRUE,
                          "objectReferenceShowPossibleComponentReferences", Boolean.TRUE,
                          "grouping", iconsCategory,
                          "winHelp", 2054,
                          "codeGenAtEnd", Boolean.TRUE,
                        };

    Object[] iconifiableArgs = {
                                 "winHelp", 2055,
                               };

    Object[] layerArgs = {
                           "winHelp", 2056,
                         };

    Object[] maximizableArgs = {
                                "winHelp", 2057,
                              };

    Object[] maximumArgs = {
                             "winHelp", 2058,
                           };

    // menuBar is the only property here that sets a displayName and an explicit hidden value of
    // false.
    Object[] menuBarArgs = {
                             "displayName", "JMenuBar",
                             "hidden", Boolean.FALSE,
                             "objectReferenceDefaultIsNone", Boolean.TRUE,
                             "winHelp", 2001,
                           };

    Object[] resizableArgs = {
                               "winHelp", 1022,
                             };

    Object[] selectedArgs = {
                              "winHelp", 2059,
                            };

    Object[] titleArgs = {
                           "winHelp", 1024,
                         };

    // Each entry pairs a property name string with its argument array, so adding a property means
    // adding both an argument block above and an entry here.
    PropertyDescriptorModifer[] propertyModifers = new PropertyDescriptorModifer[] {
          new PropertyDescriptorModifer(
            "closable",
            closableArgs),
          new PropertyDescriptorModifer(
            "closed",
            closedArgs),
          new PropertyDescriptorModifer(
            "defaultCloseOperation",
            defaultCloseOperationArgs),
          new PropertyDescriptorModifer(
            "desktopIcon",
            desktopIconArgs),
          new PropertyDescriptorModifer(
            "frameIcon",
            frameIconArgs),
          new PropertyDescriptorModifer(
            "icon",
            iconArgs),
          new PropertyDescriptorModifer(
            "iconifiable",
            iconifiableArgs),
          new PropertyDescriptorModifer(
            "layer",
            layerArgs),
          new PropertyDescriptorModifer(
            "maximizable",
            maximizableArgs),
          new PropertyDescriptorModifer(
            "maximum",
            maximumArgs),
          new PropertyDescriptorModifer(
            "menuBar",
            menuBarArgs),
          new PropertyDescriptorModifer(
            "resizable",
            resizableArgs),
          new PropertyDescriptorModifer(
            "selected",
            selectedArgs),
          new PropertyDescriptorModifer(
            "title",
            titleArgs),
        };

    return propertyModifers;
  }

  /**
   * Cache for the defaultCloseOperation editor class, shared by every instance and null until the
   * first getPropertyDescriptorModifers call.
   */
  static Class defaultCloseOpEditorClass;

  /**
   * Wraps Class.forName so that a missing class becomes NoClassDefFoundError, an unchecked Error,
   * while keeping the original message. This lets it run inside array initializers without a try
   * block.
   */
  static Class loadClass(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}// end class JInternalFrame.java
