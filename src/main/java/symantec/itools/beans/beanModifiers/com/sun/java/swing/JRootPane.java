/*
 * Describes design-time adjustments for a root pane bean. One method builds a bean-level
 * descriptor from key/value pairs: it places the bean in a localized containers folder, names
 * getContentPane as the container delegate and removes the menuBar property. The other builds
 * per-property descriptors that hide the three pane properties and attach help ids. The two
 * methods share no state, and each call rebuilds its arrays.
 */
package symantec.itools.beans.beanModifiers.com.sun.java.swing;

import java.util.ResourceBundle;

import symantec.itools.beans.beanModifiers.BeanDescriptorModifer;
import symantec.itools.beans.beanModifiers.DefaultBeanInfoModifier;
import symantec.itools.beans.beanModifiers.PropertyDescriptorModifer;

/**
 *  This is the BeanInfo Modifer for the JRootPane bean.
 */
public final class JRootPane extends DefaultBeanInfoModifier
{
  public BeanDescriptorModifer getBeanDescriptorModifer() {
    // getBundle and getString throw MissingResourceException if the bundle or the SwingContainers
    // key is absent, so the exception leaves this method and no descriptor is returned.
    ResourceBundle cafeLocalizations = ResourceBundle.getBundle(
      "com.lanretro.itools.swing.DesignTimeResourceBundle");
    String containersFolderName =cafeLocalizations.getString("SwingContainers");

    return new BeanDescriptorModifer(
      new Object[] {
        "FOLDER", containersFolderName,
            "containerDelegate", "getContentPane",
            "removeProperty", "menuBar",
        "WINHELP", "0x600D9",
        }
    );
  }

  public PropertyDescriptorModifer[] getPropertyDescriptorModifers()
  {
     Object[] glassPanePropertyArgs = new Object[] { "hidden", Boolean.TRUE };
     Object[] layeredPanePropertyArgs = new Object[] { "hidden", Boolean.TRUE };
     Object[] contentPanePropertyArgs = new Object[] { "hidden", Boolean.TRUE };
     Object[] menuBarPropertyArgs = new Object[] { "objectReferenceDefaultIsNone", Boolean.TRUE, "winHelp", new Integer(2001)};
     Object[] defaultButtonPropertyArgs = new Object[] { "winHelp", new Integer(2510)};

     return new PropertyDescriptorModifer[] {

            new PropertyDescriptorModifer("glassPane", glassPanePropertyArgs),
            new PropertyDescriptorModifer("layeredPane", layeredPanePropertyArgs),
            new PropertyDescriptorModifer("contentPane", contentPanePropertyArgs),
            new PropertyDescriptorModifer("defaultButton", defaultButtonPropertyArgs),
            new PropertyDescriptorModifer("JMenuBar", menuBarPropertyArgs),

     };
  }
}
