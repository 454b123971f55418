/*
 * Supplies only a bean descriptor for a top-level window, filed under the localized Forms label
 * and naming getContentPane as its container delegate; no property adjustments are overridden.
 */
package symantec.itools.beans.beanModifiers.javax.swing;

import java.util.ResourceBundle;

import symantec.itools.beans.beanModifiers.BeanDescriptorModifer;
import symantec.itools.beans.beanModifiers.DefaultBeanInfoModifier;

public final class JWindow extends DefaultBeanInfoModifier
{
  /**
   * Reads the Forms key, not Swing, from the shared design-time bundle; a missing key throws
   * MissingResourceException.
   */
  public BeanDescriptorModifer getBeanDescriptorModifer()
  {
    ResourceBundle resourceBundle = ResourceBundle.getBundle("com.lanretro.itools.swing.DesignTimeResourceBundle");
    String formsFolderName = resourceBundle.getString("Forms");

    return  new BeanDescriptorModifer(
      new Object[] {
        "FOLDER",     formsFolderName,
        "containerDelegate",        "getContentPane",
        "defaultProperty",          "",
        "WINHELP",    "0x600E3"
      }
    );
    }

}
