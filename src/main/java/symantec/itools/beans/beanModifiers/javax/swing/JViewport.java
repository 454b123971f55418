/*
 * Supplies design-time adjustments for a scrolling viewport. The descriptor uses the Swing folder
 * but, unlike the other component modifiers here, sets no TOOLBAR or isContainer key; it hides
 * layout and border and makes change the default event set. Six view-related properties each get
 * one help number.
 */
package symantec.itools.beans.beanModifiers.javax.swing;

import java.util.ResourceBundle;

import symantec.itools.beans.beanModifiers.BeanDescriptorModifer;
import symantec.itools.beans.beanModifiers.DefaultBeanInfoModifier;
import symantec.itools.beans.beanModifiers.PropertyDescriptorModifer;

public final class JViewport extends DefaultBeanInfoModifier
{
  /**
   * Keys and values must stay paired, with each key string directly followed by its value;
   * inserting one without the other shifts every later pair.
   */
  public BeanDescriptorModifer getBeanDescriptorModifer()
  {
    ResourceBundle resourceBundle = ResourceBundle.getBundle("com.lanretro.itools.swing.DesignTimeResourceBundle");
    String swingFolderName = resourceBundle.getString("Swing");

    return  new BeanDescriptorModifer(
      new Object[] {
        "FOLDER",   swingFolderName,
        "removeProperty",   "layout",
        "removeProperty",   "border",
        "WINHELP",    "0x600E2",
        "defaultEventSet",   "change"
      }
    );
    }

  /**
   * Each attribute array is used by exactly one entry, and the returned array has six entries.
   */
  public PropertyDescriptorModifer[] getPropertyDescriptorModifers() {
    Object[] backingStoreEnabledAttributes =
    {
      "winHelp",    new Integer(0x96A)
    };

    Object[] extentSizeAttributes =
    {
      "winHelp",    new Integer(0x96B)
    };

    Object[] viewAttributes =
    {
      "winHelp",    new Integer(0x96C)
    };

    Object[] viewPositionAttributes =
    {
      "winHelp",    new Integer(0x96D)
    };

    Object[] viewRectAttributes =
    {
      "winHelp",    new Integer(0x96E)
    };

    Object[] viewSizeAttributes =
    {
      "winHelp",    new Integer(0x96F)
    };

    return new  PropertyDescriptorModifer[] {
         new PropertyDescriptorModifer("backingStoreEnabled", backingStoreEnabledAttributes),
         new PropertyDescriptorModifer("extentSize", extentSizeAttributes),
         new PropertyDescriptorModifer("view", viewAttributes),
         new PropertyDescriptorModifer("viewPosition", viewPositionAttributes),
         new PropertyDescriptorModifer("viewRect", viewRectAttributes),
         new PropertyDescriptorModifer("viewSize", viewSizeAttributes)
    };

  }

}
