/*
 * Supplies design-time adjustments for the label bean: a bean-level descriptor modifier, method
 * modifiers for getText and setText, and ten property descriptor modifiers. Descriptor and
 * property data are flat arrays of alternating keys and values, with folder and category names
 * read from a shared resource bundle on each call. Three property editor classes are loaded by
 * name on first use and cached in static fields. The horizontal and vertical alignment editors are
 * each reused by two properties. The method modifiers come from
 * CommonSwingMethodDescriptorModifers and depend on the bean class passed in.
 */
package symantec.itools.beans.beanModifiers.com.sun.java.swing;

import java.util.ResourceBundle;

import symantec.itools.beans.beanModifiers.BeanDescriptorModifer;
import symantec.itools.beans.beanModifiers.DefaultBeanInfoModifier;
import symantec.itools.beans.beanModifiers.MethodDescriptorModifer;
import symantec.itools.beans.beanModifiers.PropertyDescriptorModifer;

public final class JLabel extends DefaultBeanInfoModifier {

  public JLabel() { }

  /**
   * Uses the same bundle as the property method.
   */
  public BeanDescriptorModifer getBeanDescriptorModifer() {
    ResourceBundle res = ResourceBundle.getBundle(
                           "com.lanretro.itools.swing.DesignTimeResourceBundle");
    // The single Swing name fills both the FOLDER and the TOOLBAR entries below.
    String swingPackageFolderName = res.getString (
                                      "Swing");

    // defaultProperty names text, which is also one of the properties configured in
    // getPropertyDescriptorModifers.
    Object[] descriptorArgs = {
                                 "FOLDER", swingPackageFolderName,
                                 "TOOLBAR", swingPackageFolderName,
                                 "isContainer", Boolean.FALSE,
                                 "removeProperty", "UI",
                                 "defaultProperty", "text",
                                 "WINHELP", "0x600E6",
                               };

    return new BeanDescriptorModifer(descriptorArgs);
  }

  /**
   * Builds both method modifiers by reflecting on beanClassObject. If either lookup throws
   * NoSuchMethodException, the trace is printed and null is returned instead of a partial array,
   * so a caller can receive null.
   */
  public MethodDescriptorModifer[] getMethodDescriptorModifers (
    Class beanClassObject
  ) {
    try {
      // Elements are evaluated left to right, so a failure on getText stops before setText is
      // looked up.
      MethodDescriptorModifer[] methodModifers = new MethodDescriptorModifer[] {
          CommonSwingMethodDescriptorModifers.getGetTextMethodDescriptorModifer (beanClassObject),
          CommonSwingMethodDescriptorModifers.getSetTextMethodDescriptorModifer (beanClassObject)
      };

      return methodModifers;
    } catch (NoSuchMethodException nsme) {
      nsme.printStackTrace ();
    }

    // Reached only when the catch above has run.
    return null;
  }

  public PropertyDescriptorModifer[] getPropertyDescriptorModifers() {
    ResourceBundle res = ResourceBundle.getBundle(
                           "com.lanretro.itools.swing.DesignTimeResourceBundle");
    String iconsCategory = res.getString (
                             "Icons");
    // The alignment category groups all four position and alignment properties below.
    String alignmentPositionCategory = res.getString (
                                         "AlignmentPosition");

    // On the first call, this block loads HorizontalAlignmentEditor and stores it in the static
    // field. horizontalAlignmentArgs below then finds the field set and reuses the same Class, so
    // within one call it is loaded only once, and later calls skip loading entirely.
    Object[] horizontalTextPositionArgs = {
        "propertyEditorClass",
        horizontalAlignmentEditorClass != null ? horizontalAlignmentEditorClass : (horizontalAlignmentEditorClass = loadClass(
            "symantec.itools.beans.swingsupport.HorizontalAlignmentEditor")),
        "grouping", alignmentPositionCategory,
        "winHelp", 2320,
                                          };

    // Uses the same caching pattern for VerticalAlignmentEditor, whose field is shared with
    // verticalAlignmentArgs.
    Object[] verticalTextPositionArgs = {
                                          "propertyEditorClass",
                                          verticalAlignmentEditorClass != null ? verticalAlignmentEditorClass : (verticalAlignmentEditorClass =
                                              loadClass("symantec.itools.beans.swingsupport.VerticalAlignmentEditor")),
                                          "grouping", alignmentPositionCategory,
                                          "winHelp", 2321,
                                        };

    // horizontalTextPosition and horizontalAlignment use the same editor and grouping and differ
    // only by winHelp value, 2320 versus 2322.
    Object[] horizontalAlignmentArgs = {
        "propertyEditorClass",
        horizontalAlignmentEditorClass != null ? horizontalAlignmentEditorClass : (horizontalAlignmentEditorClass = loadClass(
            "symantec.itools.beans.swingsupport.HorizontalAlignmentEditor")),
        "grouping", alignmentPositionCategory,
        "winHelp", 2322,
                                        };

    Object[] verticalAlignmentArgs = {
                                       "propertyEditorClass",
                                       verticalAlignmentEditorClass != null ? verticalAlignmentEditorClass : (verticalAlignmentEditorClass =
                                           loadClass("symantec.itools.beans.swingsupport.VerticalAlignmentEditor")),
                                       "grouping", alignmentPositionCategory,
                                       "winHelp", 2323,
                                     };

    // MnemonicEditor is cached in its own field and used only by this property.
    Object[] displayedMnemonicArgs = {
                                       "propertyEditorClass",
                                       mnemonicEditorClass != null ? mnemonicEditorClass : (mnemonicEditorClass = loadClass("symantec.itools.beans.swingsupport.MnemonicEditor")),
                                       "winHelp", 2324,
                                     };

    Object[] iconTextGapArgs = {
                                 "winHelp", 2325,
                               };

    // disabledIcon and icon carry identical flags and grouping; only winHelp differs, 2326 versus
    // 2327.
    Object[] disabledIconArgs = {
                                  "objectReferenceDefaultIsNone", Boolean.TRUE,
                                  "objectReferenceShowPossibleComponentReferences", Boolean.TRUE,
                                  "grouping", iconsCategory,
                                  "winHelp", 2326,
                                  "codeGenAtEnd", Boolean.TRUE,
                                };

    Object[] iconArgs = {
                          "objectReferenceDefaultIsNone", Boolean.TRUE,
                          "objectReferenceShowPossibleComponentReferences", Boolean.TRUE,
                          "grouping", iconsCategory,
                          "winHelp", 2327,
                          "codeGenAtEnd", Boolean.TRUE,
                        };

    Object[] labelForArgs = {
                              "winHelp", 2328,
                            };

    // text is the only property here that is given defaultValueClassName, set to Boolean.TRUE.
    Object[] textArgs = {
                          "defaultValueClassName", Boolean.TRUE,
                          "winHelp", 2329,
                        };

    PropertyDescriptorModifer[] propertyModifers = new PropertyDescriptorModifer[] {
          new PropertyDescriptorModifer(
            "horizontalTextPosition",
            horizontalTextPositionArgs),
          new PropertyDescriptorModifer(
            "verticalTextPosition",
            verticalTextPositionArgs),
          new PropertyDescriptorModifer(
            "horizontalAlignment",
            horizontalAlignmentArgs),
          new PropertyDescriptorModifer(
            "verticalAlignment",
            verticalAlignmentArgs),
          new PropertyDescriptorModifer(
            "displayedMnemonic",
            displayedMnemonicArgs),
          new PropertyDescriptorModifer(
            "iconTextGap",
            iconTextGapArgs),
          new PropertyDescriptorModifer(
            "disabledIcon",
            disabledIconArgs),
          new PropertyDescriptorModifer(
            "icon",
            iconArgs),
          new PropertyDescriptorModifer(
            "labelFor",
            labelForArgs),
          new PropertyDescriptorModifer(
            "text",
            textArgs),
        };

    return propertyModifers;
  }

  /**
   * Class caches shared by every instance. Each stays null until the property method first needs
   * it.
   */
  static Class horizontalAlignmentEditorClass;
  static Class verticalAlignmentEditorClass;
  static Class mnemonicEditorClass;

  /**
   * Converts ClassNotFoundException into the unchecked NoClassDefFoundError, keeping the message,
   * so it can be called inside array initializers.
   */
  static Class loadClass(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}// end class JLabel.java
