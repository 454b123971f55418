/*
 * Supplies design-time adjustments for a styled text component. The bean descriptor hides the
 * font, foreground and document properties and makes text the default. Two property entries add
 * help numbers, and styledDocument is also flagged to be generated first and to offer existing
 * components as references.
 */
package symantec.itools.beans.beanModifiers.javax.swing;

import java.util.ResourceBundle;

import symantec.itools.beans.beanModifiers.BeanDescriptorModifer;
import symantec.itools.beans.beanModifiers.DefaultBeanInfoModifier;
import symantec.itools.beans.beanModifiers.PropertyDescriptorModifer;

public final class JTextPane extends DefaultBeanInfoModifier
{
  /**
   * A missing bundle or Swing key throws MissingResourceException out of this method.
   */
  public BeanDescriptorModifer getBeanDescriptorModifer()
  {
    ResourceBundle resourceBundle = ResourceBundle.getBundle("com.lanretro.itools.swing.DesignTimeResourceBundle");
    String swingFolderName = resourceBundle.getString("Swing");

    return  new BeanDescriptorModifer(
      new Object[] {
        "FOLDER",     swingFolderName,
        "TOOLBAR",    swingFolderName,
        "isContainer", Boolean.FALSE,
        "removeProperty",   "font",
        "removeProperty",   "foreground",
        "removeProperty",   "document",
        "defaultProperty",   "text",
        "WINHELP",    "0x600EC"
      }
    );
    }

  public PropertyDescriptorModifer[] getPropertyDescriptorModifers() {
    Object[] logicalStyleAttributes =
    {
      "winHelp",    new Integer(0x898)
    };

    // Only entry in this file carrying codeGenFirst and the reference-listing flag.
    Object[] styledDocumentAttributes =
    {
      "codeGenFirst",   Boolean.TRUE,
      "objectReferenceShowPossibleComponentReferences",   Boolean.TRUE,
      "winHelp",    new Integer(0x899)
    };

    return new  PropertyDescriptorModifer[] {
         new PropertyDescriptorModifer("logicalStyle", logicalStyleAttributes),
         new PropertyDescriptorModifer("styledDocument", styledDocumentAttributes)
    };

  }

}
