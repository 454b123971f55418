/*
 * Describes java.awt.CheckboxMenuItem to a JavaBeans design tool and leaves inherited features to
 * the superclass's introspected info. The setState and getState methods are published with
 * "CONNECTIONS" vectors of ConnectionDescriptor templates for checking, unchecking, toggling and
 * testing. The state is declared as the only property here.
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

public class CheckboxMenuItemBeanInfo extends SimpleBeanInfo {

  /**
   * checkboxMenuItemClass is still null during class initialization, so the class is loaded here
   * and cached in both fields.
   */
  private static final Class beanClass = (CheckboxMenuItemBeanInfo.checkboxMenuItemClass != null) ? CheckboxMenuItemBeanInfo.checkboxMenuItemClass : (CheckboxMenuItemBeanInfo.checkboxMenuItemClass = classForName("java.awt.CheckboxMenuItem"));

  public CheckboxMenuItemBeanInfo() {
  }

  public BeanInfo[] getAdditionalBeanInfo() {
    try {
      BeanInfo[] beanInfo = new BeanInfo[1];

      // The superclass's info supplies inherited features; an IntrospectionException becomes an
      // Error.
      beanInfo[0] = Introspector.getBeanInfo(beanClass.getSuperclass());

      return beanInfo;
    } catch (IntrospectionException e) {
      throw new Error(e.toString());
    }
  }
  public MethodDescriptor[] getMethodDescriptors() {
    Vector mdVector = new Vector();

    // Declared outside the try blocks so each Error message names the failing lookup, e.g.
    // "getState:: java.lang.NoSuchMethodException: ...".
    String methodName = null;
    try  {
      // boolean.class matches setState(boolean) exactly; the wrapper class would not.
      Class[] params = {boolean.class};
      methodName = "setState";

      FeatureDescriptor fd = new MethodDescriptor(beanClass.getMethod(methodName, params));

      Vector connectionList = new Vector();

      ConnectionDescriptor cd;
      cd = new ConnectionDescriptor("input", "boolean", "",
                                    "%name%.setState(%arg%);",
                                    "Check the %class% on condition");
      connectionList.addElement(cd);

      // The toggle reads getState and sets its negation, so it depends on that getter as well.
      cd = new ConnectionDescriptor("input", "void", "",
                                    "%name%.setState(!%name%.getState());",
                                    "Toggle the check");
      connectionList.addElement(cd);

      cd = new ConnectionDescriptor("input", "void", "",
                                    "%name%.setState(true);",
                                    "Check the %class%");
      connectionList.addElement(cd);

      cd = new ConnectionDescriptor("input", "void", "",
                                    "%name%.setState(false);",
                                    "Uncheck the %class%");
      connectionList.addElement(cd);

      fd.setValue("CONNECTIONS", connectionList);

      mdVector.addElement(fd);
    }
    catch (Exception e) {
      throw new Error(methodName + ":: " + e.toString());
    }

    try  {
      // A null parameter array selects the no-argument getState().
      Class[] params = null;
      methodName = "getState";

      FeatureDescriptor fd = new MethodDescriptor(beanClass.getMethod(methodName, params));

      Vector connectionList = new Vector();

      ConnectionDescriptor cd;
      cd = new ConnectionDescriptor("output", "boolean", "",
                                    "%name%.getState()",
                                    "Is %class% checked?");
      connectionList.addElement(cd);

      // The negated test answers true for an unchecked item.
      cd = new ConnectionDescriptor("output", "boolean", "",
                                    "!%name%.getState()",
                                    "Is %class% not checked?");
      connectionList.addElement(cd);

      fd.setValue("CONNECTIONS", connectionList);

      mdVector.addElement(fd);
    }
    catch (Exception e) {
      throw new Error(methodName + ":: " + e.toString());
    }

    // Two blocks each add one descriptor or throw, so the array holds setState then getState.
    MethodDescriptor amd[] = new MethodDescriptor[mdVector.size()];
    mdVector.copyInto(amd);
    return amd;
  }
  public PropertyDescriptor[] getPropertyDescriptors() {
    try {
      PropertyDescriptor pd0;
      // Requires a getState or isState getter and a setState setter by naming convention; if
      // either is missing, the IntrospectionException is rethrown as an Error.
      pd0 = new PropertyDescriptor("state", beanClass);
      pd0.setDisplayName("State");

      PropertyDescriptor apd[] = { pd0 };
      return apd;
    } catch (IntrospectionException e) {
      throw new Error(e.toString());
    }
  }
  static Class checkboxMenuItemClass;
  static Class classForName(String className) {
    try { return Class.forName(className); }
    catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
  }
}
