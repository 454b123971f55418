/*
 * Supplies design-time metadata for the Swing internal frame: fourteen property modifiers and a
 * bean descriptor that files the frame under Forms, delegates containment to getContentPane and
 * removes the warningString and UI properties. The resource bundle is fetched on each call to
 * either getter and supplies the localized Icons and Forms group names. Classes named by string
 * are resolved through classForName and cached in static fields. Several constants hold the same
 * string under different names, so the keys they produce are equal.
 */
package symantec.itools.beans.beanModifiers.javax.swing;

import java.util.ResourceBundle;

import symantec.itools.beans.beanModifiers.BeanDescriptorModifer;
import symantec.itools.beans.beanModifiers.DefaultBeanInfoModifier;
import symantec.itools.beans.beanModifiers.PropertyDescriptorModifer;

/*
 * A BeanInfoModifier for the JInternalFrame
 */
public final class JInternalFrame extends DefaultBeanInfoModifier {
  // Property Descriptor Modifiers
  public PropertyDescriptorModifer[] getPropertyDescriptorModifers() {
    ResourceBundle rb = ResourceBundle.getBundle((designTimeResourceBundleClass != null ? designTimeResourceBundleClass : (designTimeResourceBundleClass = classForName("com.lanretro.itools.javax.swing.DesignTimeResourceBundle"))).getName());
    String iconsGroupName = rb.getString("Icons");
    // The size must equal the number of entries below, indices 0 to 13; a higher index would throw
    // ArrayIndexOutOfBoundsException and fewer entries would leave null slots.
    PropertyDescriptorModifer[] modifiers = new PropertyDescriptorModifer[14];
    modifiers[0] =
      new PropertyDescriptorModifer(
        "closable",
        new Object[] { "winHelp", new Integer(2050) });
    modifiers[1] =
      new PropertyDescriptorModifer(
        "closed",
        new Object[] { WINHELP, new Integer(2051) });
    // Same editor class and same winHelp value, 2000, as the JFrame modifier's
    // defaultCloseOperation entry; the class is cached in this class's own field.
    modifiers[2] =
      new PropertyDescriptorModifer(
        "defaultCloseOperation",
        new Object[] { PROPERTYEDITORCLASS, defaultCloseOpEditorClass != null ? defaultCloseOpEditorClass : (defaultCloseOpEditorClass = classForName("symantec.itools.beans.swingxsupport.DefaultCloseOpEditor")), "winHelp", new Integer(2000) });
    // The three icon properties share one shape: object reference defaulting to none, possible
    // component references shown, the localized Icons group and code generation at the end; only
    // the winHelp integer differs.
    modifiers[3] =
      new PropertyDescriptorModifer(
        "desktopIcon",
        new Object[] { OBJECTREFERENCEDEFAULTISNONE, Boolean.TRUE, OBJECTREFERENCESHOWPOSSIBLECOMPONENTREFERENCES, Boolean.TRUE, GROUPING, iconsGroupName, WINHELP, new Integer(2052), CODEGENATEND, Boolean.TRUE });
    modifiers[4] =
      new PropertyDescriptorModifer(
        "frameIcon",
        new Object[] { OBJECTREFERENCEDEFAULTISNONE, Boolean.TRUE, OBJECTREFERENCESHOWPOSSIBLECOMPONENTREFERENCES, Boolean.TRUE, GROUPING, iconsGroupName, WINHELP, new Integer(2053), CODEGENATEND, Boolean.TRUE });
    modifiers[5] =
      new PropertyDescriptorModifer(
        "icon",
        new Object[] { OBJECTREFERENCEDEFAULTISNONE, Boolean.TRUE, OBJECTREFERENCESHOWPOSSIBLECOMPONENTREFERENCES, Boolean.TRUE, GROUPING, iconsGroupName, WINHELP, new Integer(2054), CODEGENATEND, Boolean.TRUE });
    modifiers[6] =
      new PropertyDescriptorModifer(
        "iconifiable",
        new Object[] { WINHELP, new Integer(2055) });
    modifiers[7] =
      new PropertyDescriptorModifer(
        "layer",
        new Object[] { WINHELP, new Integer(2056) });
    modifiers[8] =
      new PropertyDescriptorModifer(
        "maximizable",
        new Object[] { WINHELP, new Integer(2057) });
    modifiers[9] =
      new PropertyDescriptorModifer(
        "maximum",
        new Object[] { WINHELP, new Integer(2058) });
    // Shown under the display name JMenuBar and unhidden, with the same winHelp value, 2001, as
    // the JFrame modifier's JMenuBar property.
    modifiers[10] =
      new PropertyDescriptorModifer(
        "menuBar",
        new Object[] { DISPLAYNAME, "JMenuBar", HIDDEN, Boolean.FALSE, OBJECTREFERENCEDEFAULTISNONE, Boolean.TRUE, WINHELP, new Integer(2001) });
    modifiers[11] =
      new PropertyDescriptorModifer(
        "resizable",
        new Object[] { WINHELP_JINTERNALFRAME011, new Integer(1022) });
    modifiers[12] =
      new PropertyDescriptorModifer(
        "selected",
        new Object[] { WINHELP_JINTERNALFRAME012, new Integer(2059) });
    modifiers[13] =
      new PropertyDescriptorModifer(
        "title",
        new Object[] { WINHELP_JINTERNALFRAME013, new Integer(1024) });
    return modifiers;
  }
  static private final Object OBJECTREFERENCEDEFAULTISNONE = (Object)"objectReferenceDefaultIsNone";
  static final private Object WINHELP = (Object)"winHelp";
  static private final Object WINHELP_JINTERNALFRAME011 = (Object)"winHelp";
  static private final Object WINHELP_JINTERNALFRAME012 = (Object)"winHelp";
  static private final Object WINHELP_JINTERNALFRAME013 = (Object)"winHelp";

  // Bean Descriptor Modifier
  public BeanDescriptorModifer getBeanDescriptorModifer() {
    ResourceBundle rb = ResourceBundle.getBundle((designTimeResourceBundleClass != null ? designTimeResourceBundleClass : (designTimeResourceBundleClass = classForName("com.lanretro.itools.javax.swing.DesignTimeResourceBundle"))).getName());
    String formsGroupName = rb.getString("Forms");

    // Create the bean descriptor modifier
    return new BeanDescriptorModifer(new Object[] { 
                               "FOLDER", formsGroupName,  
                               CONTAINERDELEGATE, GETCONTENTPANE, 
                               "ROOTTEMPLATE","", "removeProperty","warningString", 
                               "removeProperty","UI",
                               JINTERNALFRAME_WINHELP1, "0x600CF"
                             });
  }
  static private final Object JINTERNALFRAME_WINHELP1 = (Object)"WINHELP";
  static final private Object CONTAINERDELEGATE = (Object)"containerDelegate";
  static final private Object GETCONTENTPANE = (Object)"getContentPane";
  static private final Object OBJECTREFERENCESHOWPOSSIBLECOMPONENTREFERENCES = (Object)"objectReferenceShowPossibleComponentReferences";
  static private final Object GROUPING = (Object)"grouping";
  static private final Object CODEGENATEND = (Object)"codeGenAtEnd";

  // Miscellaneous
  static private final Object PROPERTYEDITORCLASS = (Object)"propertyEditorClass";
  static Class designTimeResourceBundleClass;

  static Class defaultCloseOpEditorClass;

  static private final Object DISPLAYNAME = (Object)"displayName";
  static private final Object HIDDEN = (Object)"hidden";

  /**
   * Converts ClassNotFoundException into the unchecked NoClassDefFoundError, so a missing editor
   * or bundle class aborts the getter rather than returning a partial array.
   */
  static Class classForName(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
