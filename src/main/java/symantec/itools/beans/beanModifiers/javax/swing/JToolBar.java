/*
 * Supplies design-time adjustments for a tool bar. The descriptor files it under the localized
 * Swing containers label rather than the plain Swing one and hides layout and UI, and three
 * property entries each carry a single help number.
 */
package symantec.itools.beans.beanModifiers.javax.swing;

import java.util.ResourceBundle;

import symantec.itools.beans.beanModifiers.BeanDescriptorModifer;
import symantec.itools.beans.beanModifiers.DefaultBeanInfoModifier;
import symantec.itools.beans.beanModifiers.PropertyDescriptorModifer;

public final class JToolBar extends DefaultBeanInfoModifier
{
  /**
   * Unlike the non-container modifiers, this descriptor sets no isContainer key at all.
   */
  public BeanDescriptorModifer getBeanDescriptorModifer()
  {
    ResourceBundle resourceBundle = ResourceBundle.getBundle("com.lanretro.itools.swing.DesignTimeResourceBundle");
    String swingContainersFolderName = resourceBundle.getString("SwingContainers");

    return  new BeanDescriptorModifer(
      new Object[] {
        "FOLDER",     swingContainersFolderName,
        "TOOLBAR",    swingContainersFolderName,
        "removeProperty",   "layout",
        "removeProperty",   "UI",
        "defaultProperty",   "",
        "WINHELP",    "0x600E1"
      }
    );
  }

  /**
   * Each array is used by one entry only, so adding a property means adding both an array and an
   * entry.
   */
  public PropertyDescriptorModifer[] getPropertyDescriptorModifers() {
    Object[] floatableAttributes =
    {
      "winHelp",    new Integer(0x9BA)
    };

    Object[] borderPaintedAttributes =
    {
      "winHelp",    new Integer(0x9BB)
    };

    Object[] marginAttributes =
    {
      "winHelp",    new Integer(0x9BC)
    };

    return new  PropertyDescriptorModifer[] {
         new PropertyDescriptorModifer("floatable", floatableAttributes),
         new PropertyDescriptorModifer("borderPainted", borderPaintedAttributes),
         new PropertyDescriptorModifer("margin", marginAttributes)
    };

  }

}
