/*
 * Supplies design-time metadata for the Swing editor pane as flat key/value Object arrays: hints
 * for the contentType and editorKit properties, a bean descriptor that files the pane under the
 * Swing folder and toolbar and adds a read/write page property, and connection descriptors for
 * getPage and setPage. Classes named by string are resolved through classForName and cached in
 * static fields on first use, and urlClass is shared by the bean-descriptor and setPage paths. A
 * failed method lookup makes the matching getter return null instead of a partial result.
 */
package symantec.itools.beans.beanModifiers.javax.swing;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.ResourceBundle;
import java.util.Vector;

import symantec.itools.beans.ConnectionDescriptor;
import symantec.itools.beans.beanModifiers.BeanDescriptorModifer;
import symantec.itools.beans.beanModifiers.DefaultBeanInfoModifier;
import symantec.itools.beans.beanModifiers.MethodDescriptorModifer;
import symantec.itools.beans.beanModifiers.PropertyDescriptorModifer;

/*
 * A BeanInfoModifier for the JEditorPane
 */
public final class JEditorPane extends DefaultBeanInfoModifier {
  // Property Descriptor Modifiers
  public PropertyDescriptorModifer[] getPropertyDescriptorModifers() {
    // Each modifier pairs a property name with an array read as alternating key and value entries,
    // so every key must be followed by its value.
    PropertyDescriptorModifer[] modifiers = new PropertyDescriptorModifer[2];
    modifiers[0] =
      new PropertyDescriptorModifer(
        "contentType",
        new Object[] { JEDITORPANE_WINHELP_10, new Integer(2190) });
    modifiers[1] =
      new PropertyDescriptorModifer(
        "editorKit",
        new Object[] { OBJECTREFERENCESHOWPOSSIBLECOMPONENTREFERENCES, Boolean.TRUE, JEDITORPANE_WINHELP_11, new Integer(2191) });
    return modifiers;
  }
  static private final Object OBJECTREFERENCESHOWPOSSIBLECOMPONENTREFERENCES = (Object)"objectReferenceShowPossibleComponentReferences";

  // Bean Descriptor Modifier
  public BeanDescriptorModifer getBeanDescriptorModifer() {
    BeanDescriptorModifer modifer = null;
    try {
      // The bundle class is resolved once and kept in a static field; a missing class surfaces as
      // NoClassDefFoundError from classForName, and a missing bundle or key is not caught by the
      // handlers below.
      ResourceBundle rb = ResourceBundle.getBundle((designTimeResourceBundleClass != null ? designTimeResourceBundleClass : (designTimeResourceBundleClass = classForName("com.lanretro.itools.javax.swing.DesignTimeResourceBundle"))).getName());
      String swingGroupName = rb.getString("Swing");

      // getMethod treats a null parameter-type array as empty, so this finds the no-argument
      // getter on the Swing class held in m_JEditorPaneClass.
      Method getPageMethod = m_JEditorPaneClass.getMethod("getPage", null);
      Method setPageMethod = m_JEditorPaneClass.getMethod("setPage", new Class[] { urlClass != null ? urlClass : (urlClass = classForName("java.net.URL")) });

      // Define read/write property
      PropertyDescriptor pageDesc = new PropertyDescriptor("page", getPageMethod, setPageMethod);

      // Create the bean descriptor modifier
      modifer = new BeanDescriptorModifer(new Object[] { 
                                   "FOLDER", swingGroupName,  
                                   "TOOLBAR", swingGroupName, 
                                   IS_CONTAINER, Boolean.FALSE, 
                                   JEDITOR_PANE_WINHELP1, "0x600CD",
                                   DEFAULTPROPERTY, "",
                                   "addProperty", pageDesc,
                                 });
    } catch (IntrospectionException e) {
      System.err.println();
      e.printStackTrace(System.err);
      System.err.println();
    } catch (NoSuchMethodException e) {
      System.err.println();
      e.printStackTrace(System.err);
      System.err.println();
    }
    // Null if either exception was caught, because modifer is assigned only after both methods and
    // the page descriptor were built.
    return modifer;
  }

  // Method Descriptor Modifiers
  public MethodDescriptorModifer[] getMethodDescriptorModifers(Class beanClass) {
    MethodDescriptorModifer[] modifiers = null;

    try {
      // Both entries or nothing: if either lookup fails, the half-filled array is dropped and null
      // is returned.
      modifiers = new MethodDescriptorModifer[2];
      modifiers[0] = getGetPageMethodDescriptorModifer(beanClass);
      modifiers[1] = getSetPageMethodDescriptorModifer(beanClass);
    } catch(NoSuchMethodException e) {
      e.printStackTrace();
      modifiers = null;
    }
    return modifiers;
  }
  /**
   * The parameter shadows the static field of the same name, so the lookup runs on the class the
   * caller passes in, not on the cached Swing class.
   */
  private MethodDescriptorModifer getGetPageMethodDescriptorModifer(Class m_JEditorPaneClass) throws NoSuchMethodException {
    ResourceBundle biRB = ResourceBundle.getBundle("symantec.itools.vcafe.swing.BIMsResourceBundle");
    Method m = m_JEditorPaneClass.getMethod("getPage", null);
    Vector connectionDescriptors = new Vector();
    // Exposes getPage as an output connection of type URL; the code template carries a %name%
    // placeholder for the bean.
    connectionDescriptors.addElement(new ConnectionDescriptor(OUTPUT,
				CONNECTIONTYPE_URL,
				"", 
				CONNECTIONCODEGEN_0_PG,
				biRB.getString("GET_PAGE_CONNNECTION")));
    return new MethodDescriptorModifer(m, new Object[] { "CONNECTIONS", connectionDescriptors });
  }
  private MethodDescriptorModifer getSetPageMethodDescriptorModifer(Class m_JEditorPaneClass) throws NoSuchMethodException {
    ResourceBundle biRB = ResourceBundle.getBundle("symantec.itools.vcafe.swing.BIMsResourceBundle");
    Method m = m_JEditorPaneClass.getMethod("setPage", new Class[] { urlClass != null ? urlClass : (urlClass = classForName("java.net.URL")) });
    Vector connectionDescriptors = new Vector();
    // Input of type RelativeURL; the template passes %arg% through RelativeURL.getURL before
    // calling setPage, turning the incoming value into the URL that setPage takes.
    connectionDescriptors.addElement(new ConnectionDescriptor(INPUT,
				CONNECTIONTYPE_RELATIVEURL,
				"", 
				CONNECTIONCODEGEN_P_0_PGRURUG,
				biRB.getString("SET_PAGE_CONNNECTION")));
    return new MethodDescriptorModifer(m, new Object[] { "CONNECTIONS", connectionDescriptors });
  }
  static private final Object JEDITOR_PANE_WINHELP1 = (Object)"WINHELP";
  static private final String OUTPUT = "output";
  static private final String CONNECTIONTYPE_URL = "URL";
  static private final String CONNECTIONCODEGEN_0_PG = "%name%.getPage()";
  static private final String INPUT = "input";
  static private final String CONNECTIONTYPE_RELATIVEURL = "RelativeURL";
  static private final String CONNECTIONCODEGEN_P_0_PGRURUG = "%name%.setPage(symantec.itools.net.RelativeURL.getURL(%arg%));";

  // Miscellaneous
  static final Class m_JEditorPaneClass;
  static 
  {
    // The qualified name JEditorPane.jEditorPaneClassCache means this modifier class, not the
    // Swing one, and it is what lets the initializer read a static field declared further down; a
    // simple name would be an illegal forward reference.
    m_JEditorPaneClass = JEditorPane.jEditorPaneClassCache != null ? JEditorPane.jEditorPaneClassCache : (JEditorPane.jEditorPaneClassCache = classForName("javax.swing.JEditorPane"));
  }
  static Class jEditorPaneClassCache;
  static final private Object DEFAULTPROPERTY = (Object)"defaultProperty";
  static final private Object IS_CONTAINER = (Object)"isContainer";
  static private final Object JEDITORPANE_WINHELP_10 = (Object)"winHelp";
  static private final Object JEDITORPANE_WINHELP_11 = (Object)"winHelp";

  /**
   * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError so lazy
   * lookups can sit inside expressions.
   */
  static Class classForName(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  static Class designTimeResourceBundleClass;

  static Class urlClass;
}
