/*
 * Supplies design-time metadata for a progress bar bean. The bean descriptor places it in the
 * localized Swing folder and toolbar with change as the default event set, the property
 * descriptors carry help ids and an orientation editor, and the method descriptors carry
 * connection templates. The value getter and setter are built here, while the minimum and maximum
 * descriptors come from CommonSwingMethodDescriptorModifers; each is reflected from the class
 * passed in. The orientation editor class is loaded once and cached in a static field.
 */
package symantec.itools.beans.beanModifiers.javax.swing;

import java.lang.reflect.Method;
import java.util.ResourceBundle;
import java.util.Vector;

import symantec.itools.beans.ConnectionDescriptor;
import symantec.itools.beans.beanModifiers.BeanDescriptorModifer;
import symantec.itools.beans.beanModifiers.DefaultBeanInfoModifier;
import symantec.itools.beans.beanModifiers.MethodDescriptorModifer;
import symantec.itools.beans.beanModifiers.PropertyDescriptorModifer;

/**
 * BeanInfo Modifier class for the swing JProgressBar class
 */
public final class JProgressBar extends DefaultBeanInfoModifier
{
  public BeanDescriptorModifer getBeanDescriptorModifer() {
    // A missing bundle or Swing key throws MissingResourceException out of this method.
    ResourceBundle cafeLocalizations = ResourceBundle.getBundle(
      "com.lanretro.itools.swing.DesignTimeResourceBundle");
    String swingFolderName = cafeLocalizations.getString("Swing");
    
    return new BeanDescriptorModifer(
      new Object[] {
          "FOLDER", swingFolderName, // MVLOC
          "TOOLBAR", swingFolderName, //MVLOC
          "isContainer", Boolean.FALSE,
          "removeProperty", "UI", // No UI property
          "defaultProperty", "", // No default property
          "defaultEventSet", "change",
          "WINHELP", "0x600D6"
            } );
  }
  
  /**
    * Handcrafted connection for the get value method of this JProgressBar.
    */

  private  MethodDescriptorModifer getGetValueMethodDescriptorModifer(Class beanClass)
      throws java.lang.NoSuchMethodException
  {
      // Gives getValue one output connection whose template reads the current int value, with a
      // localized label.
      ResourceBundle bimsLocalizations = ResourceBundle.getBundle("symantec.itools.vcafe.swing.BIMsResourceBundle");

      // Reflects the public no-argument getValue; NoSuchMethodException propagates to
      // getMethodDescriptorModifers.
      Method getValueMethod = beanClass.getMethod("getValue", new Class[] {});

      Vector connections = new Vector();
        ConnectionDescriptor connectionDescriptor = new ConnectionDescriptor("output",
           "int", "", "%name%.getValue()", bimsLocalizations.getString("GET_VALUE_CONNNECTION")); // MVLOC
        connections.addElement(connectionDescriptor);


      // CONNECTIONS is the only option, and its value is the whole Vector of connections.
      Object[] pulse1MethodOptionsArray = new Object[] {
            "CONNECTIONS", connections,
      };

      return new MethodDescriptorModifer(getValueMethod, pulse1MethodOptionsArray);

  }

  /**
   * Builds six descriptors as getter/setter pairs for value, minimum and maximum. If any lookup
   * fails, the stack trace is printed and null is returned for the whole array, so callers must
   * handle null.
   */
  public MethodDescriptorModifer[] getMethodDescriptorModifers(Class beanClass) {
      try {
          return new MethodDescriptorModifer[] {
              getGetValueMethodDescriptorModifer(beanClass),
              getSetValueMethodDescriptorModifer(beanClass),
              CommonSwingMethodDescriptorModifers.getGetMinimumMethodDescriptorModifer(beanClass),
              CommonSwingMethodDescriptorModifers.getSetMinimumMethodDescriptorModifer(beanClass),
              CommonSwingMethodDescriptorModifers.getGetMaximumMethodDescriptorModifer(beanClass),
              CommonSwingMethodDescriptorModifers.getSetMaximumMethodDescriptorModifer(beanClass),
          };

      }

      catch (NoSuchMethodException e) {
          e.printStackTrace();
          return null;
      }

  }

  public PropertyDescriptorModifer[] getPropertyDescriptorModifers() { // MVLOC
      Object[] borderPaintedPropertyArgs = new Object[] { "winHelp", new Integer(2210) };

      Object[] maximumPropertyArgs = new Object[] { "winHelp", new Integer(2211) };

      Object[] minimumPropertyArgs = new Object[] { "winHelp", new Integer(2212) };

      // Loads HVOrientationEditor on the first call and keeps it in the static field; a load
      // failure throws NoClassDefFoundError from loadClass.
      Object[] orientationPropertyArgs = new Object[] { "propertyEditorClass",
          ( hvOrientationEditorClass != null ) ? hvOrientationEditorClass : ( hvOrientationEditorClass = loadClass("symantec.itools.beans.swingxsupport.HVOrientationEditor") ),
                                "winHelp", new Integer(2213)};

      Object[] valuePropertyArgs = new Object[] { "winHelp", new Integer(2214) };

      // Five entries, one for each args array, in alphabetical property order.
      return new PropertyDescriptorModifer[] {
          // Borderpainted property
          new PropertyDescriptorModifer("borderPainted", borderPaintedPropertyArgs),
          // Maximum property
          new PropertyDescriptorModifer("maximum", maximumPropertyArgs),
          // Minimum property
          new PropertyDescriptorModifer("minimum", minimumPropertyArgs),
          // Orientation property
          new PropertyDescriptorModifer("orientation", orientationPropertyArgs),
          // Value property
          new PropertyDescriptorModifer("value", valuePropertyArgs),
      };
  }

  /**
   * Handcrafted connections for the set value method of this JProgressBar.
   */

  public static MethodDescriptorModifer getSetValueMethodDescriptorModifer(Class beanClass)
      throws java.lang.NoSuchMethodException
  {
      // Attaches three int input connections to setValue: set the value to %arg%, add %arg% to the
      // current value, and subtract %arg% from it.
      ResourceBundle bimsLocalizations = ResourceBundle.getBundle("symantec.itools.vcafe.swing.BIMsResourceBundle");

      // Only setValue(int) matches the {int.class} parameter array.
      Method setValueMethod = beanClass.getMethod("setValue", new Class[] {int.class});

      Vector connections = new Vector();
        ConnectionDescriptor connectionDescriptor = new ConnectionDescriptor("input",
           "int", "", "%name%.setValue(%arg%);", bimsLocalizations.getString("SET_VALUE_CONNNECTION")); // MVLOC
        connections.addElement(connectionDescriptor);

        // For example, with value 30 and an argument of 5, this template sets 35 and the next one
        // sets 25.
        connectionDescriptor = new ConnectionDescriptor("input",
           "int", "", "%name%.setValue(%name%.getValue() + %arg%);", bimsLocalizations.getString("SET_VALUE_INCREMENT_CONNNECTION")); // MVLOC
        connections.addElement(connectionDescriptor);

        connectionDescriptor = new ConnectionDescriptor("input",
           "int", "", "%name%.setValue(%name%.getValue() - %arg%);", bimsLocalizations.getString("SET_VALUE_DECREMENT_CONNNECTION")); // MVLOC
        connections.addElement(connectionDescriptor);


      Object[] pulse1MethodOptionsArray = new Object[] {
            "CONNECTIONS", connections,
      };

      return new MethodDescriptorModifer(setValueMethod, pulse1MethodOptionsArray);

  }


  // Propertyeditors that are loaded on demand

  static Class hvOrientationEditorClass;

  /**
   * Wraps Class.forName so the inline ternary can call it without a try block, rethrowing
   * ClassNotFoundException as NoClassDefFoundError with the same message.
   */
  static Class loadClass(String name)
  {
    try { return Class.forName(name); // load by default classloader
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
