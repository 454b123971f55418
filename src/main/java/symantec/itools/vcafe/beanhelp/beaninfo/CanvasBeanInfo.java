/*
 * Describes java.awt.Canvas with no method descriptors of its own and relies on the superclass's
 * introspected info for inherited features. Properties fall back to SimpleBeanInfo's default.
 */
package symantec.itools.vcafe.beanhelp.beaninfo;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.MethodDescriptor;
import java.beans.SimpleBeanInfo;

public class CanvasBeanInfo extends SimpleBeanInfo {

  /**
   * Loaded once at class initialization and cached in canvasClass.
   */
  private static final Class beanClass = (CanvasBeanInfo.canvasClass != null) ? CanvasBeanInfo.canvasClass : (CanvasBeanInfo.canvasClass = classForName("java.awt.Canvas"));

  public CanvasBeanInfo() {
  }

  public BeanInfo[] getAdditionalBeanInfo() {
    try {
      BeanInfo[] beanInfo = new BeanInfo[1];

      beanInfo[0] = Introspector.getBeanInfo(beanClass.getSuperclass());

      return beanInfo;
    } catch (IntrospectionException e) {
      throw new Error(e.toString());
    }
  }
  public MethodDescriptor[] getMethodDescriptors() {
    // An empty array, not null, declares that Canvas adds no methods at this level.
    MethodDescriptor amd[] = { };
    return amd;
  }
  static Class canvasClass;
  static Class classForName(String className) {
    try { return Class.forName(className); }
    catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
  }
}
