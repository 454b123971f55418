/*
 * Supplies only a bean descriptor for a two-state button: it places the button in the localized
 * Swing folder and toolbar, marks it as not a container and makes text the default property; no
 * property or method hooks are overridden here.
 */
package symantec.itools.beans.beanModifiers.javax.swing;

import java.util.ResourceBundle;

import symantec.itools.beans.beanModifiers.BeanDescriptorModifer;
import symantec.itools.beans.beanModifiers.DefaultBeanInfoModifier;

public final class JToggleButton extends DefaultBeanInfoModifier
{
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
        "WINHELP",    "0x600E0"
      }
    );
  }
}
