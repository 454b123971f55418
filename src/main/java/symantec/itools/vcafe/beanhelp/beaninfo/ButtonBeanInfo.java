/*
 * Describes java.awt.Button to a JavaBeans design tool and leaves inherited features to the
 * superclass's introspected info. Setter and getter connections are published for the label and
 * the action command. Those same two values are declared as properties with display names. Each of
 * the four method descriptors carries a "CONNECTIONS" vector of ConnectionDescriptor templates,
 * and their descriptions use a %class% placeholder.
 */
package symantec.itools.vcafe.beanhelp.beaninfo;

import java.beans.BeanInfo;
import java.beans.FeatureDescriptor;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.util.Vector;

import symantec.itools.beans.ConnectionDescriptor;

public class ButtonBeanInfo extends SimpleBeanInfo {

  /**
   * buttonClass is still null during class initialization, so java.awt.Button is loaded here and
   * cached in both fields.
   */
  private static final Class beanClass = (ButtonBeanInfo.buttonClass != null) ? ButtonBeanInfo.buttonClass : (ButtonBeanInfo.buttonClass = classForName("java.awt.Button"));

  public ButtonBeanInfo() {
  }

  public BeanInfo[] getAdditionalBeanInfo() {
    try {
      BeanInfo[] beanInfo = new BeanInfo[1];

      // The superclass's info lets introspection merge inherited features; failure becomes an
      // unchecked Error.
      beanInfo[0] = Introspector.getBeanInfo(beanClass.getSuperclass());

      return beanInfo;
    } catch (IntrospectionException e) {
      throw new Error(e.toString());
    }
  }
  public MethodDescriptor[] getMethodDescriptors() {
    Vector mdVector = new Vector();

    // Declared outside the try blocks so each Error message names the lookup that failed, e.g.
    // "setLabel:: java.lang.NoSuchMethodException: ...".
    String methodName = null;
    try  {
      // stringClass is loaded on first use and reused by the setActionCommand lookup. getMethod
      // needs exact parameter types, so setLabel(String) is found only with String.class.
      Class[] params = {(stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String"))};
      methodName = "setLabel";

      FeatureDescriptor fd = new MethodDescriptor(beanClass.getMethod(methodName, params));

      Vector connectionList = new Vector();

      ConnectionDescriptor cd;
      cd = new ConnectionDescriptor("input", "String", "",
                                    "%name%.setLabel(%arg%);",
                                    "Set the %class%'s label");
      connectionList.addElement(cd);

      fd.setValue("CONNECTIONS", connectionList);

      mdVector.addElement(fd);
    }
    catch (Exception e) {
      throw new Error(methodName + ":: " + e.toString());
    }

    try  {
      // A null parameter array selects the no-argument getLabel().
      Class[] params = null;
      methodName = "getLabel";

      FeatureDescriptor fd = new MethodDescriptor(beanClass.getMethod(methodName, params));

      Vector connectionList = new Vector();

      ConnectionDescriptor cd;
      cd = new ConnectionDescriptor("output", "String", "",
                                    "%name%.getLabel()",
                                    "Get the %class%'s label");
      connectionList.addElement(cd);

      fd.setValue("CONNECTIONS", connectionList);

      mdVector.addElement(fd);
    }
    catch (Exception e) {
      throw new Error(methodName + ":: " + e.toString());
    }

    try  {
      Class[] params = {(stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String"))};
      methodName = "setActionCommand";

      FeatureDescriptor fd = new MethodDescriptor(beanClass.getMethod(methodName, params));

      Vector connectionList = new Vector();

      ConnectionDescriptor cd;
      cd = new ConnectionDescriptor("input", "String", "",
                                    "%name%.setActionCommand(%arg%);",
                                    "Set the %class%'s action command");
      connectionList.addElement(cd);

      fd.setValue("CONNECTIONS", connectionList);

      mdVector.addElement(fd);
    }
    catch (Exception e) {
      throw new Error(methodName + ":: " + e.toString());
    }

    try  {
      Class[] params = null;
      methodName = "getActionCommand";

      FeatureDescriptor fd = new MethodDescriptor(beanClass.getMethod(methodName, params));

      Vector connectionList = new Vector();

      ConnectionDescriptor cd;
      // Output connection: the template is an expression yielding the command string, not a
      // statement, so it has no trailing semicolon.
      cd = new ConnectionDescriptor("output", "String", "",
                                    "%name%.getActionCommand()",
                                    "Get the %class%'s action command");
      connectionList.addElement(cd);

      fd.setValue("CONNECTIONS", connectionList);

      mdVector.addElement(fd);
    }
    catch (Exception e) {
      throw new Error(methodName + ":: " + e.toString());
    }

    // Four blocks each add one descriptor or throw, so four entries come back in order: setLabel,
    // getLabel, setActionCommand, getActionCommand.
    MethodDescriptor amd[] = new MethodDescriptor[mdVector.size()];
    mdVector.copyInto(amd);
    return amd;
  }
  public PropertyDescriptor[] getPropertyDescriptors() {
    try {
      PropertyDescriptor pd0;
      // This constructor finds getActionCommand and setActionCommand by naming convention. If
      // either is missing it throws IntrospectionException, which becomes an Error, and no
      // property list is returned.
      pd0 = new PropertyDescriptor("actionCommand", beanClass);
      pd0.setDisplayName("ActionCommand");

      PropertyDescriptor pd1;
      pd1 = new PropertyDescriptor("label", beanClass);
      pd1.setDisplayName("Label");

      // The array order, actionCommand before label, is the order in which the properties are
      // reported.
      PropertyDescriptor apd[] = { pd0, pd1 };
      return apd;
    } catch (IntrospectionException e) {
      throw new Error(e.toString());
    }
  }
  static Class buttonClass;
  static Class stringClass;
  static Class classForName(String className) {
    try { return Class.forName(className); }
    catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
  }
}
