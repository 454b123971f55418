/*
 * Gives a radio button bean its design-time bean descriptor: it goes in the localized Swing folder
 * and toolbar, is not a container, and has text as its default property and item as its default
 * event set.
 */
package symantec.itools.beans.beanModifiers.javax.swing;

import java.util.ResourceBundle;

import symantec.itools.beans.beanModifiers.BeanDescriptorModifer;
import symantec.itools.beans.beanModifiers.DefaultBeanInfoModifier;

/**
 * BeanInfo Modifier class for the swing JRadioButton class
 */
public final class JRadioButton extends DefaultBeanInfoModifier
{
  public BeanDescriptorModifer getBeanDescriptorModifer() {
    // A missing bundle or key throws MissingResourceException.
    ResourceBundle cafeLocalizations = ResourceBundle.getBundle(
      "com.lanretro.itools.swing.DesignTimeResourceBundle");
    String swingFolderName = cafeLocalizations.getString("Swing");
    return new BeanDescriptorModifer(
      new Object[] {
          "FOLDER", swingFolderName, //MVLOC
          "TOOLBAR", swingFolderName, //MVLOC
          "isContainer", Boolean.FALSE,
          "defaultProperty", "text",
          "defaultEventSet", "item",
          "WINHELP", "0x600D7",
            } );
  }
}
