/*
 * Supplies design-time metadata for the Swing frame: a property editor for defaultCloseOperation,
 * a visible JMenuBar property whose object reference defaults to none, and a bean descriptor that
 * files the frame under the Forms folder, delegates child containment to getContentPane and makes
 * title the default property.
 */
package symantec.itools.beans.beanModifiers.javax.swing;

import java.util.ResourceBundle;

import symantec.itools.beans.beanModifiers.BeanDescriptorModifer;
import symantec.itools.beans.beanModifiers.DefaultBeanInfoModifier;
import symantec.itools.beans.beanModifiers.PropertyDescriptorModifer;

/*
 * A BeanInfoModifier for the JFrame
 */
public final class JFrame extends DefaultBeanInfoModifier {
  // Property Descriptor Modifiers
  public PropertyDescriptorModifer[] getPropertyDescriptorModifers() {
    PropertyDescriptorModifer[] modifiers = new PropertyDescriptorModifer[2];
    // The editor class is loaded on first use and cached in defaultCloseOpEditorClass; if it
    // cannot be found, classForName throws NoClassDefFoundError.
    modifiers[0] =
      new PropertyDescriptorModifer(
        "defaultCloseOperation",
        new Object[] { PROPERTYEDITORCLASS, defaultCloseOpEditorClass != null ? defaultCloseOpEditorClass : (defaultCloseOpEditorClass = classForName("symantec.itools.beans.swingxsupport.DefaultCloseOpEditor")), "winHelp", new Integer(2000) });
    modifiers[1] =
      new PropertyDescriptorModifer(
        "JMenuBar",
        new Object[] { HIDDEN, Boolean.FALSE, OBJECTREFERENCEDEFAULTISNONE, Boolean.TRUE, "winHelp", new Integer(2001) });
    return modifiers;
  }

  // Bean Descriptor Modifier
  public BeanDescriptorModifer getBeanDescriptorModifer() {
    // There is no try block here, so a missing bundle or Forms key propagates to the caller.
    ResourceBundle rb = ResourceBundle.getBundle((designTimeResourceBundleClass != null ? designTimeResourceBundleClass : (designTimeResourceBundleClass = classForName("com.lanretro.itools.javax.swing.DesignTimeResourceBundle"))).getName());
    String formsGroupName = rb.getString("Forms");

    // Create the bean descriptor modifier
    return new BeanDescriptorModifer(new Object[] { 
                               "FOLDER", formsGroupName, 
                               CONTAINERDELEGATE, GETCONTENTPANE, 
                               DEFAULTPROPERTY, "title",
                               JFRAME_WINHELP1, "0x600CE",
                             });
  }
  static private final Object OBJECTREFERENCEDEFAULTISNONE = (Object)"objectReferenceDefaultIsNone";
  static private final Object JFRAME_WINHELP1 = (Object)"WINHELP";
  static final private Object DEFAULTPROPERTY = (Object)"defaultProperty";
  static final private Object CONTAINERDELEGATE = (Object)"containerDelegate";
  static final private Object GETCONTENTPANE = (Object)"getContentPane";

  // Miscellaneous
  static private final Object PROPERTYEDITORCLASS = (Object)"propertyEditorClass";

  /**
   * Wraps ClassNotFoundException in an unchecked NoClassDefFoundError so the lazy lookups can be
   * written inline.
   */
  static Class classForName(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  static private final Object HIDDEN = (Object)"hidden";
  static Class designTimeResourceBundleClass;

  static Class defaultCloseOpEditorClass;
}
