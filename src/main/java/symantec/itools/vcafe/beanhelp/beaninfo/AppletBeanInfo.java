/*
 * Describes java.applet.Applet to a JavaBeans design tool. The applet class is resolved once into
 * a cached static, and the superclass's introspected info is offered as additional info. Five
 * public Applet methods are published as method descriptors, each carrying a "CONNECTIONS" vector
 * of ConnectionDescriptor entries whose code templates use %name% and %arg% placeholders. No
 * properties are declared at this level.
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

public class AppletBeanInfo extends SimpleBeanInfo {

  /**
   * Runs during class initialization, while appletClass is still null, so classForName loads
   * java.applet.Applet and the result is kept in both fields. appletClass must stay without an
   * initializer, because one would run later in textual order and overwrite the cached value.
   */
  private static final Class beanClass = (AppletBeanInfo.appletClass != null) ? AppletBeanInfo.appletClass : (AppletBeanInfo.appletClass = classForName("java.applet.Applet"));

  public AppletBeanInfo() {
  }

  public BeanInfo[] getAdditionalBeanInfo() {
    try {
      BeanInfo[] beanInfo = new BeanInfo[1];

      // Returning the superclass's whole BeanInfo lets introspection merge inherited features that
      // this class does not list. IntrospectionException is rethrown as an unchecked Error, since
      // the method cannot declare checked exceptions.
      beanInfo[0] = Introspector.getBeanInfo(beanClass.getSuperclass());

      return beanInfo;
    } catch (IntrospectionException e) {
      throw new Error(e.toString());
    }
  }
  public MethodDescriptor[] getMethodDescriptors() {
    Vector mdVector = new Vector();

    // Declared outside the try blocks so each catch can prefix the failing method's name. For
    // example, a missing play(URL) gives "play:: java.lang.NoSuchMethodException: ...". A
    // NoClassDefFoundError from classForName is not an Exception, so it escapes unwrapped, before
    // methodName is updated.
    String methodName = null;
    try  {
      // A null parameter array makes getMethod look up the no-argument isActive().
      Class[] params = null;
      methodName = "isActive";

      FeatureDescriptor fd = new MethodDescriptor(beanClass.getMethod(methodName, params));

      Vector connectionList = new Vector();

      ConnectionDescriptor cd;
      cd = new ConnectionDescriptor("output", "boolean", "",
                                    "%name%.isActive()",
                                    "Is active?");
      connectionList.addElement(cd);

      cd = new ConnectionDescriptor("output", "boolean", "",
                                    "!%name%.isActive()",
                                    "Is not active?");
      connectionList.addElement(cd);

      // Both connections, the plain result and its negation, travel as a named attribute of the
      // descriptor.
      fd.setValue("CONNECTIONS", connectionList);

      mdVector.addElement(fd);
    }
    catch (Exception e) {
      throw new Error(methodName + ":: " + e.toString());
    }

    try  {
      Class[] params = null;
      methodName = "getAppletInfo";

      FeatureDescriptor fd = new MethodDescriptor(beanClass.getMethod(methodName, params));

      Vector connectionList = new Vector();

      ConnectionDescriptor cd;
      cd = new ConnectionDescriptor("output", "String", "",
                                    "%name%.getAppletInfo()",
                                    "Get Applet Information");
      connectionList.addElement(cd);



      fd.setValue("CONNECTIONS", connectionList);

      mdVector.addElement(fd);
    }
    catch (Exception e) {
      throw new Error(methodName + ":: " + e.toString());
    }

    try  {
      // stringClass is loaded on first use and then reused; getMethod matches exact parameter
      // types, so only showStatus(String) is found.
      Class[] params = {(stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String"))};
      methodName = "showStatus";

      FeatureDescriptor fd = new MethodDescriptor(beanClass.getMethod(methodName, params));

      Vector connectionList = new Vector();

      ConnectionDescriptor cd;
      cd = new ConnectionDescriptor("input", "String", "",
                                    "%name%.showStatus(%arg%);",
                                    "Show a status message");
      connectionList.addElement(cd);

      fd.setValue("CONNECTIONS", connectionList);

      mdVector.addElement(fd);
    }
    catch (Exception e) {
      throw new Error(methodName + ":: " + e.toString());
    }

    try  {
      Class[] params = {(urlClass != null) ? urlClass : (urlClass = classForName("java.net.URL"))};
      methodName = "play";

      FeatureDescriptor fd = new MethodDescriptor(beanClass.getMethod(methodName, params));

      Vector connectionList = new Vector();

      ConnectionDescriptor cd;
      // The connection takes a String even though play is looked up with a URL parameter; the
      // template builds that URL from the applet's code base and the string.
      cd = new ConnectionDescriptor("input", "String", "",
                                    "%name%.play(new java.net.URL(%name%.getCodeBase(), %arg%));",
                                    "Play an audio clip");
      connectionList.addElement(cd);

      fd.setValue("CONNECTIONS", connectionList);

      mdVector.addElement(fd);
    }
    catch (Exception e) {
      throw new Error(methodName + ":: " + e.toString());
    }

    try  {
      Class[] params = {(urlClass != null) ? urlClass : (urlClass = classForName("java.net.URL"))};
      methodName = "getImage";

      FeatureDescriptor fd = new MethodDescriptor(beanClass.getMethod(methodName, params));

      Vector connectionList = new Vector();

      ConnectionDescriptor cd;
      // The template waits on a MediaTracker for the image loaded relative to the code base, and
      // draws it at 0,0 only when no load error was reported.
      cd = new ConnectionDescriptor("input", "url", "",
   "java.awt.MediaTracker tracker = new java.awt.MediaTracker(this);\n" +
   "java.awt.Image image = %name%.getImage(%name%.getCodeBase(), %arg%);\n" +
   "tracker.addImage(image, 0);\n" +
   "tracker.waitForID(0);\n" +
   "if (!tracker.isErrorID(0))\n" +
   "\t%name%.getGraphics().drawImage(image,0,0,this);",
   "Display an image");
      connectionList.addElement(cd);

      fd.setValue("CONNECTIONS", connectionList);

      mdVector.addElement(fd);
    }
    catch (Exception e) {
      throw new Error(methodName + ":: " + e.toString());
    }

    // Every block either adds its descriptor or throws, so the returned array always holds exactly
    // five entries in block order.
    MethodDescriptor amd[] = new MethodDescriptor[mdVector.size()];
    mdVector.copyInto(amd);
    return amd;
  }
  public PropertyDescriptor[] getPropertyDescriptors() {
    // An empty array, unlike SimpleBeanInfo's default null, states that this class declares no
    // properties of its own.
    return new PropertyDescriptor[0];
  }
  static Class appletClass;
  static Class stringClass;
  static Class urlClass;
  static Class classForName(String className) {
    try { return Class.forName(className); }
    catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
  }
}
