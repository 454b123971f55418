/*
 * Supplies design-time adjustments for a multi-line text component: a bean descriptor placed in
 * the localized Swing folder and toolbar with text as its default property, and one help attribute
 * for each of five text layout properties.
 */
package symantec.itools.beans.beanModifiers.javax.swing;

import java.util.ResourceBundle;

import symantec.itools.beans.beanModifiers.BeanDescriptorModifer;
import symantec.itools.beans.beanModifiers.DefaultBeanInfoModifier;
import symantec.itools.beans.beanModifiers.PropertyDescriptorModifer;

public final class JTextArea extends DefaultBeanInfoModifier
{
  /**
   * Reads the Swing label on every call; a missing bundle or key throws MissingResourceException
   * out of this method.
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
        "defaultProperty",   "text",
        "WINHELP",    "0x600DE"
      }
    );
  }

  /**
   * Each attribute array holds only a winHelp number and is used by exactly one entry, so
   * reordering the returned entries does not change any property's attributes.
   */
  public PropertyDescriptorModifer[] getPropertyDescriptorModifers() {
    Object[] columnsAttributes =
    {
      "winHelp",    new Integer(0x87A)
    };

    Object[] rowsAttributes =
    {
      "winHelp",    new Integer(0x87B)
    };

    Object[] wrapStyleWordAttributes =
    {
      "winHelp",    new Integer(0x87C)
    };

    Object[] tabSizeAttributes =
    {
      "winHelp",    new Integer(0x87D)
    };

    Object[] lineWrapAttributes =
    {
      "winHelp",    new Integer(0x87E)
    };

    return new  PropertyDescriptorModifer[] {
         new PropertyDescriptorModifer("columns", columnsAttributes),
         new PropertyDescriptorModifer("rows", rowsAttributes),
         new PropertyDescriptorModifer("wrapStyleWord", wrapStyleWordAttributes),
         new PropertyDescriptorModifer("tabSize", tabSizeAttributes),
         new PropertyDescriptorModifer("lineWrap", lineWrapAttributes)
    };

  }

}
