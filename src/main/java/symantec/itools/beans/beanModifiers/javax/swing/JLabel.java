/*
 * Supplies design-time metadata for the Swing label: alignment and text-position properties get
 * editor classes and the localized AlignmentPosition group, the two icon properties get the Icons
 * group and end-of-code generation, and text becomes the default property. The bean descriptor
 * files the label under the Swing folder and toolbar as a non-container and removes UI. Method
 * modifiers for getText and setText come from CommonSwingMethodDescriptorModifers, and that array
 * becomes null if either lookup fails. Editor and bundle classes are resolved by name and cached
 * in static fields on first use.
 */
package symantec.itools.beans.beanModifiers.javax.swing;

import java.util.ResourceBundle;

import symantec.itools.beans.beanModifiers.BeanDescriptorModifer;
import symantec.itools.beans.beanModifiers.DefaultBeanInfoModifier;
import symantec.itools.beans.beanModifiers.MethodDescriptorModifer;
import symantec.itools.beans.beanModifiers.PropertyDescriptorModifer;

/*
 * A BeanInfoModifier for the JLabel
 */
public final class JLabel extends DefaultBeanInfoModifier {
  // Property Descriptor Modifiers
  public PropertyDescriptorModifer[] getPropertyDescriptorModifers() {
    // Both group names come from one bundle; a missing key throws MissingResourceException out of
    // this method.
    ResourceBundle rb = ResourceBundle.getBundle((designTimeResourceBundleClass != null ? designTimeResourceBundleClass : (designTimeResourceBundleClass = classForName("com.lanretro.itools.javax.swing.DesignTimeResourceBundle"))).getName());
    String iconsGroupName = rb.getString("Icons");
    String alignmentPositionGroupName = rb.getString("AlignmentPosition");
    PropertyDescriptorModifer[] modifiers = new PropertyDescriptorModifer[10];
    // horizontalTextPosition reuses HorizontalAlignmentEditor, the same cached class as
    // horizontalAlignment; whichever entry runs first loads it, and the next finds it in the
    // field.
    modifiers[0] =
      new PropertyDescriptorModifer(
        "horizontalTextPosition",
        new Object[] { PROPERTYEDITORCLASS, horizontalAlignmentEditorClass != null ? horizontalAlignmentEditorClass : (horizontalAlignmentEditorClass = classForName("symantec.itools.beans.swingxsupport.HorizontalAlignmentEditor")), GROUPING, alignmentPositionGroupName, JLABEL_WINHELP6, new Integer(2320) });
    modifiers[1] =
      new PropertyDescriptorModifer(
        "verticalTextPosition",
        new Object[] { PROPERTYEDITORCLASS, verticalAlignmentEditorClass != null ? verticalAlignmentEditorClass : (verticalAlignmentEditorClass = classForName("symantec.itools.beans.swingxsupport.VerticalAlignmentEditor")), GROUPING, alignmentPositionGroupName, WINHELP, new Integer(2321) });
    modifiers[2] =
      new PropertyDescriptorModifer(
        "horizontalAlignment",
        new Object[] { PROPERTYEDITORCLASS, horizontalAlignmentEditorClass != null ? horizontalAlignmentEditorClass : (horizontalAlignmentEditorClass = classForName("symantec.itools.beans.swingxsupport.HorizontalAlignmentEditor")), GROUPING, alignmentPositionGroupName, WINHELP, new Integer(2322) });
    modifiers[3] =
      new PropertyDescriptorModifer(
        "verticalAlignment",
        new Object[] { PROPERTYEDITORCLASS, verticalAlignmentEditorClass != null ? verticalAlignmentEditorClass : (verticalAlignmentEditorClass = classForName("symantec.itools.beans.swingxsupport.VerticalAlignmentEditor")), GROUPING, alignmentPositionGroupName, WINHELP, new Integer(2323) });
    modifiers[4] =
      new PropertyDescriptorModifer(
        "displayedMnemonic",
        new Object[] { PROPERTYEDITORCLASS, mnemonicEditorClass != null ? mnemonicEditorClass : (mnemonicEditorClass = classForName("symantec.itools.beans.swingxsupport.MnemonicEditor")), WINHELP, new Integer(2324) });
    modifiers[5] =
      new PropertyDescriptorModifer(
        "iconTextGap",
        new Object[] { WINHELP, new Integer(2325) });
    // disabledIcon and icon share one hint set and differ only in their winHelp integers, 2326 and
    // 2327.
    modifiers[6] =
      new PropertyDescriptorModifer(
        "disabledIcon",
        new Object[] { OBJECTREFERENCEDEFAULTISNONE, Boolean.TRUE, OBJECTREFERENCESHOWPOSSIBLECOMPONENTREFERENCES, Boolean.TRUE, GROUPING, iconsGroupName, WINHELP, new Integer(2326), CODEGENATEND, Boolean.TRUE });
    modifiers[7] =
      new PropertyDescriptorModifer(
        "icon",
        new Object[] { OBJECTREFERENCEDEFAULTISNONE, Boolean.TRUE, OBJECTREFERENCESHOWPOSSIBLECOMPONENTREFERENCES, Boolean.TRUE, GROUPING, iconsGroupName, WINHELP, new Integer(2327), CODEGENATEND, Boolean.TRUE });
    modifiers[8] =
      new PropertyDescriptorModifer(
        "labelFor",
        new Object[] { WINHELP, new Integer(2328) });
    // defaultValueClassName set to TRUE is the only hint besides winHelp for text, which the bean
    // descriptor also names as the default property.
    modifiers[9] =
      new PropertyDescriptorModifer(
        "text",
        new Object[] { DEFAULTVALUECLASSNAME, Boolean.TRUE, WINHELP, new Integer(2329) });
    return modifiers;
  }
  static private final Object JLABEL_WINHELP6 = (Object)"winHelp";
  static private final Object GROUPING = (Object)"grouping";
  static private final Object WINHELP = (Object)"winHelp";
  static private final Object OBJECTREFERENCEDEFAULTISNONE = (Object)"objectReferenceDefaultIsNone";
  static private final Object OBJECTREFERENCESHOWPOSSIBLECOMPONENTREFERENCES = (Object)"objectReferenceShowPossibleComponentReferences";
  static private final Object CODEGENATEND = (Object)"codeGenAtEnd";

  // Bean Descriptor Modifier
  public BeanDescriptorModifer getBeanDescriptorModifer() {
    // Fetches the bundle again through the cached class; only the Swing group name is read here.
    ResourceBundle rb = ResourceBundle.getBundle((designTimeResourceBundleClass != null ? designTimeResourceBundleClass : (designTimeResourceBundleClass = classForName("com.lanretro.itools.javax.swing.DesignTimeResourceBundle"))).getName());
    String swingGroupName = rb.getString("Swing");

    // Create the bean descriptor modifier
    return new BeanDescriptorModifer(new Object[] { 
                               "FOLDER", swingGroupName, 
                               "TOOLBAR", swingGroupName, 
                               IS_CONTAINER, Boolean.FALSE, 
                               "removeProperty", "UI",
                               DEFAULTPROPERTY, "text",
                               JLABEL_WINHELP1, "0x600E6",
                             });
  }
  static final private Object DEFAULTPROPERTY = (Object)"defaultProperty";
  static private final Object JLABEL_WINHELP1 = (Object)"WINHELP";

  // Method Descriptor Modifiers
  public MethodDescriptorModifer[] getMethodDescriptorModifers(Class beanClass) {
    MethodDescriptorModifer[] modifiers = null;

    try {
      // The array is kept only if both helpers succeed; a NoSuchMethodException from either
      // replaces it with null, so callers get both modifiers or none.
      modifiers = new MethodDescriptorModifer[2];
      modifiers[0] = CommonSwingMethodDescriptorModifers.getGetTextMethodDescriptorModifer(beanClass);
      modifiers[1] = CommonSwingMethodDescriptorModifers.getSetTextMethodDescriptorModifer(beanClass);
    } catch(NoSuchMethodException e) {
      e.printStackTrace();
      modifiers = null;
    }
    return modifiers;
  }
  static final private Object IS_CONTAINER = (Object)"isContainer";

  // Miscellaneous
  static private final Object PROPERTYEDITORCLASS = (Object)"propertyEditorClass";
  static Class designTimeResourceBundleClass;

  static private final Object DEFAULTVALUECLASSNAME = (Object)"defaultValueClassName";

  /**
   * Turns ClassNotFoundException into NoClassDefFoundError so the inline lazy lookups need no
   * checked handling; a missing editor class then aborts the whole property array.
   */
  static Class classForName(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Shared by horizontalTextPosition and horizontalAlignment; null until the first of them is
   * built.
   */
  static Class horizontalAlignmentEditorClass;

  /**
   * Shared in the same way by verticalTextPosition and verticalAlignment.
   */
  static Class verticalAlignmentEditorClass;

  /**
   * Used only by displayedMnemonic; null until that entry is first built.
   */
  static Class mnemonicEditorClass;
}
