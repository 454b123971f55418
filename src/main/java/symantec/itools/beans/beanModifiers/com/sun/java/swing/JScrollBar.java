/*
 * Supplies design-time metadata for a scroll bar bean. The bean descriptor files it under a
 * localized Swing folder and toolbar and drops the UI property, and the property descriptors carry
 * help ids and an orientation editor. The method descriptors attach connection templates to the
 * value, block-increment and unit-increment getters and setters. getMethodDescriptorModifers calls
 * the six builders in a fixed order, and each builder reflects its method off the class passed in,
 * so that class must expose them with the expected signatures. The orientation editor class is
 * loaded once through loadClass and cached in a static field.
 */
package symantec.itools.beans.beanModifiers.com.sun.java.swing;

import java.lang.reflect.Method;
import java.util.ResourceBundle;
import java.util.Vector;

import symantec.itools.beans.ConnectionDescriptor;
import symantec.itools.beans.beanModifiers.BeanDescriptorModifer;
import symantec.itools.beans.beanModifiers.DefaultBeanInfoModifier;
import symantec.itools.beans.beanModifiers.MethodDescriptorModifer;
import symantec.itools.beans.beanModifiers.PropertyDescriptorModifer;

/**
 * BeanInfo Modifier class for the swing JScrollBar class
 */
public final class JScrollBar extends DefaultBeanInfoModifier
{
  public BeanDescriptorModifer getBeanDescriptorModifer() {
    // The bundle is looked up on every call; a missing bundle or Swing key throws
    // MissingResourceException out of this method.
    ResourceBundle cafeLocalizations = ResourceBundle.getBundle(
      "com.lanretro.itools.swing.DesignTimeResourceBundle");
    String swingFolderName = cafeLocalizations.getString("Swing");
    // The same localized name serves both FOLDER and TOOLBAR, defaultProperty is given as an empty
    // string, and adjustment is named as the default event set.
    return new BeanDescriptorModifer(
      new Object[] {
          "FOLDER", swingFolderName, //MVLOC
          "TOOLBAR", swingFolderName, //MVLOC
          "isContainer", Boolean.FALSE,
          "removeProperty", "UI", // No UI property
          "defaultProperty", "",
          "defaultEventSet", "adjustment",
          "WINHELP", "0x600DA",
            } );
  }

  /**
    * Method Descriptor Modifier for the get blockIncrement
    */

  private MethodDescriptorModifer getGetBlockIncrementMethodDescriptorModifer(Class beanClass)
      throws java.lang.NoSuchMethodException
  {
      // Builds a descriptor for getBlockIncrement with one output connection whose template reads
      // the current block increment as an int, labelled from the localized bundle.
      ResourceBundle bimsLocalizations = ResourceBundle.getBundle("symantec.itools.vcafe.swing.BIMsResourceBundle");

      // An empty parameter array selects the public no-argument getter; if the class lacks it,
      // NoSuchMethodException propagates to getMethodDescriptorModifers.
      Method getBlockIncrementMethod = beanClass.getMethod("getBlockIncrement", new Class[] {});

      Vector connections = new Vector();
        // The output connection pairs the int type with a template expression using the %name%
        // placeholder and a localized label.
        ConnectionDescriptor connectionDescriptor = new ConnectionDescriptor("output",
           "int", "", "%name%.getBlockIncrement()", bimsLocalizations.getString("GET_BLCOK_INCREMENT_CONNNECTION")); // MVLOC
        connections.addElement(connectionDescriptor);


      // CONNECTIONS is the only option key, and its value is the whole Vector rather than a single
      // descriptor.
      Object[] getBlockIncrementMethodOptionsArray = new Object[] {
            "CONNECTIONS", connections,
      };

      return new MethodDescriptorModifer(getBlockIncrementMethod, getBlockIncrementMethodOptionsArray);

  }
  /**
    * Method Descriptor Modifier for the get Unitincrement
    */
  private MethodDescriptorModifer getGetUnitIncrementMethodDescriptorModifer(Class beanClass)
      throws java.lang.NoSuchMethodException
  {
      // Same pattern as the block-increment getter, here for getUnitIncrement with its own label
      // key.
      ResourceBundle bimsLocalizations = ResourceBundle.getBundle("symantec.itools.vcafe.swing.BIMsResourceBundle");

      Method getUnitIncrementMethod = beanClass.getMethod("getUnitIncrement", new Class[] {});

      Vector connections = new Vector();
        ConnectionDescriptor connectionDescriptor = new ConnectionDescriptor("output",
           "int", "", "%name%.getUnitIncrement()", bimsLocalizations.getString("GET_UNIT_INCREMENT_CONNNECTION")); // MVLOC
        connections.addElement(connectionDescriptor);


      Object[] getUnitmethodOptionsArray = new Object[] {
            "CONNECTIONS", connections,
      };

      return new MethodDescriptorModifer(getUnitIncrementMethod, getUnitmethodOptionsArray);

  }
  /**
    * Method Descriptor Modifier for the get Value
    */
  private MethodDescriptorModifer getGetValueMethodDescriptorModifer(Class beanClass)
      throws java.lang.NoSuchMethodException
  {
      // Same pattern again for getValue; the template reads the current int value.
      ResourceBundle bimsLocalizations = ResourceBundle.getBundle("symantec.itools.vcafe.swing.BIMsResourceBundle");

      Method getValueMethod = beanClass.getMethod("getValue", new Class[] {});

      Vector connections = new Vector();
        ConnectionDescriptor connectionDescriptor = new ConnectionDescriptor("output",
           "int", "", "%name%.getValue()", bimsLocalizations.getString("GET_VALUE_CONNNECTION")); // MVLOC
        connections.addElement(connectionDescriptor);


      Object[] getValuemethodOptionsArray = new Object[] {
            "CONNECTIONS", connections,
      };

      return new MethodDescriptorModifer(getValueMethod, getValuemethodOptionsArray);

  }

  /**
   * Builds the six method descriptors as getter/setter pairs for value, block increment and unit
   * increment. If any one method is missing, the whole array is abandoned: the stack trace is
   * printed and null is returned instead of a partial array, so callers must handle null.
   */
  public MethodDescriptorModifer[] getMethodDescriptorModifers(Class beanClass) {
      try {
          return new MethodDescriptorModifer[] {
              getGetValueMethodDescriptorModifer(beanClass),
              getSetValueMethodDescriptorModifer(beanClass),
              getGetBlockIncrementMethodDescriptorModifer(beanClass),
              getSetBlockIncrementMethodDescriptorModifer(beanClass),
              getGetUnitIncrementMethodDescriptorModifer(beanClass),
              getSetUnitIncrementMethodDescriptorModifer(beanClass),
          };

      }

      catch (NoSuchMethodException e) {
          e.printStackTrace();
          return null;
      }

  }

  public PropertyDescriptorModifer[] getPropertyDescriptorModifers() { // MVLOC
      // Each property gets only a winHelp Integer, except orientation, which also gets a property
      // editor class.
      Object[] blockIncrementPropertyArgs = new Object[] { "winHelp", new Integer(2240) };

      Object[] maximumPropertyArgs = new Object[] { "winHelp", new Integer(2241) };

      Object[] minimumPropertyArgs = new Object[] { "winHelp", new Integer(2242) };

      // The ternary loads the orientation editor on the first call and stores it in the static
      // field, so later calls reuse the same Class; a failed load throws NoClassDefFoundError from
      // loadClass.
      Object[] orientationPropertyArgs = new Object[] { "propertyEditorClass",
          ( scrollBarOrientEditorClass != null ) ? scrollBarOrientEditorClass : ( scrollBarOrientEditorClass = loadClass("symantec.itools.beans.swingsupport.JScrollBarOrientEditor") ),
                        "winHelp", new Integer(2243) };


      Object[] unitIncrementPropertyArgs = new Object[] { "winHelp", new Integer(2244) };

      Object[] valuePropertyArgs = new Object[] { "winHelp", new Integer(2245) };

      Object[] valueiSAdjustingPropertyArgs = new Object[] { "winHelp", new Integer(2246) };

      Object[] visibleAmountPropertyArgs = new Object[] { "winHelp", new Integer(2247) };

      // Eight entries, one for each args array above, in alphabetical property order.
      return new PropertyDescriptorModifer[] {
          // Blockincrement property
          new PropertyDescriptorModifer("blockIncrement", blockIncrementPropertyArgs),
          // Maximum property
          new PropertyDescriptorModifer("maximum", maximumPropertyArgs),
          // Minimum property
          new PropertyDescriptorModifer("minimum", minimumPropertyArgs),
          // Orientation property
          new PropertyDescriptorModifer("orientation", orientationPropertyArgs),
          // Unitincrement property
          new PropertyDescriptorModifer("unitIncrement", unitIncrementPropertyArgs),
          // Value property
          new PropertyDescriptorModifer("value", valuePropertyArgs),
          // Valueisadjusting property
          new PropertyDescriptorModifer("valueIsAdjusting", valueiSAdjustingPropertyArgs),
          // Visibleamount property
          new PropertyDescriptorModifer("visibleAmount", visibleAmountPropertyArgs),
      };
  }

  /**
   * Handcrafted connection for the set blockincrement method of this JSCrollBar.
   */

  public static MethodDescriptorModifer getSetBlockIncrementMethodDescriptorModifer(Class beanClass)
      throws java.lang.NoSuchMethodException
  {
      // Unlike the private getter builders, the setter builders are public static and need no
      // instance. This one gives setBlockIncrement a single int input connection whose template
      // passes the %arg% placeholder.
      ResourceBundle bimsLocalizations = ResourceBundle.getBundle("symantec.itools.vcafe.swing.BIMsResourceBundle");

      // The parameter array {int.class} matches only setBlockIncrement(int), not an overload
      // taking another type.
      Method setBlockIncrementMethod = beanClass.getMethod("setBlockIncrement", new Class[] {int.class});

      Vector connections = new Vector();
        ConnectionDescriptor connectionDescriptor = new ConnectionDescriptor("input",
           "int", "", "%name%.setBlockIncrement(%arg%);", bimsLocalizations.getString("SET_BLOCK_INCREMENT_CONNNECTION")); // MVLOC
        connections.addElement(connectionDescriptor);

      Object[] setBlockIncrementMethodOptionsArray = new Object[] {
            "CONNECTIONS", connections,
      };


      return new MethodDescriptorModifer(setBlockIncrementMethod, setBlockIncrementMethodOptionsArray);

  }

  /**
   * Handcrafted connection for the set unit increment method of this JSCrollBar.
   */

  public static MethodDescriptorModifer getSetUnitIncrementMethodDescriptorModifer(Class beanClass)
      throws java.lang.NoSuchMethodException
  {
      ResourceBundle bimsLocalizations = ResourceBundle.getBundle("symantec.itools.vcafe.swing.BIMsResourceBundle");

      // Looks up setUnitIncrement(int) exactly; if it is missing, NoSuchMethodException goes to
      // the caller.
      Method setUnitIncrementMethod = beanClass.getMethod("setUnitIncrement", new Class[] {int.class});

      Vector connections = new Vector();
        ConnectionDescriptor connectionDescriptor = new ConnectionDescriptor("input",
           "int", "", "%name%.setUnitIncrement(%arg%);", bimsLocalizations.getString("SET_UNIT_INCREMENT_CONNNECTION")); // MVLOC
        connections.addElement(connectionDescriptor);

      Object[] setUnitIncrementOptionArray = new Object[] {
            "CONNECTIONS", connections,
      };


      return new MethodDescriptorModifer(setUnitIncrementMethod, setUnitIncrementOptionArray);

  }

  /**
   * Handcrafted connections for the set value method of this JSCrollBar.
   */

  public static MethodDescriptorModifer getSetValueMethodDescriptorModifer(Class beanClass)
      throws java.lang.NoSuchMethodException
  {
      // Attaches five input connections to setValue, all in one Vector. The first is a direct set
      // from %arg%; the other four are void step actions built from getValue plus or minus the
      // block or unit increment.
      ResourceBundle bimsLocalizations = ResourceBundle.getBundle("symantec.itools.vcafe.swing.BIMsResourceBundle");

      Method setValueMethod = beanClass.getMethod("setValue", new Class[] {int.class});

      Vector connections = new Vector();
        ConnectionDescriptor connectionDescriptor = new ConnectionDescriptor("input",
           "int", "", "%name%.setValue(%arg%);", bimsLocalizations.getString("SET_VALUE_CONNNECTION")); // MVLOC
        connections.addElement(connectionDescriptor);

      // These step templates take no argument, hence the void type. For example, with value 40 and
      // block increment 10, the next-block template sets 50 and the previous-block template sets
      // 30.
      connectionDescriptor = new ConnectionDescriptor("input",
           "void", "", "%name%.setValue(%name%.getValue() + %name%.getBlockIncrement());", bimsLocalizations.getString("MOVE_NEXT_BLOCK_CONNNECTION")); // MVLOC
      connections.addElement(connectionDescriptor);

      connectionDescriptor = new ConnectionDescriptor("input",
           "void", "", "%name%.setValue(%name%.getValue() - %name%.getBlockIncrement());", bimsLocalizations.getString("MOVE_PREVIOUS_BLOCK_CONNNECTION")); // MVLOC
      connections.addElement(connectionDescriptor);

        // The unit steps mirror the block steps; with value 40 and unit increment 1 they set 41
        // and 39.
        connectionDescriptor = new ConnectionDescriptor("input",
           "void", "", "%name%.setValue(%name%.getValue() + %name%.getUnitIncrement());", bimsLocalizations.getString("MOVE_NEXT_UNIT_CONNNECTION")); // MVLOC
      connections.addElement(connectionDescriptor);

      connectionDescriptor = new ConnectionDescriptor("input",
           "void", "", "%name%.setValue(%name%.getValue() - %name%.getUnitIncrement());", bimsLocalizations.getString("MOVE_PREVIOUS_UNIT_CONNNECTION")); // MVLOC
      connections.addElement(connectionDescriptor);


      Object[] setValueMethodOptionsArray = new Object[] {
            "CONNECTIONS", connections,
      };


      return new MethodDescriptorModifer(setValueMethod, setValueMethodOptionsArray);

  }

  // Property editors that are loaded on demand
  // MVLOC

  static Class scrollBarOrientEditorClass;

  /**
   * Resolves a class by name through Class.forName and turns the checked ClassNotFoundException
   * into an unchecked NoClassDefFoundError that keeps only the message. This lets the inline
   * ternary in getPropertyDescriptorModifers call it without a try block.
   */
  static Class loadClass(String name)
  {
    try { return Class.forName(name); // load by default classloader
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }



}
