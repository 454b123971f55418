/*
 * Supplies design-time adjustments for the list bean: a bean-level descriptor modifier, five
 * method modifiers and eleven property descriptor modifiers. Three of the method modifiers are
 * built here. Each reflects on the bean class and attaches a single connection descriptor that
 * pairs a direction and type with a code template and a localized label from a second resource
 * bundle. The other two come from CommonSwingMethodDescriptorModifers. getMethodDescriptorModifers
 * builds all five in order and returns null if any method is missing. The selection-mode editor
 * and java.lang.Object are loaded by name once and cached in static fields.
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

public final class JList extends DefaultBeanInfoModifier {

  public JList() { }

  public BeanDescriptorModifer getBeanDescriptorModifer() {
    ResourceBundle res = ResourceBundle.getBundle(
                           "com.lanretro.itools.swing.DesignTimeResourceBundle");
    String swingPackageFolderName = res.getString (
                                      "Swing");

    // Four properties are removed through repeated removeProperty keys, which is why this is a
    // flat array and not a map. defaultEventSet names listSelection.
    Object[] descriptorArgs = {
                                 "FOLDER", swingPackageFolderName,
                                 "TOOLBAR", swingPackageFolderName,
                                 "isContainer", Boolean.FALSE,
                                 "removeProperty", "UI",
                                 "removeProperty", "preferredScrollableViewportSize",
                                 "removeProperty", "scrollableTracksViewportHeight",
                                 "removeProperty", "scrollableTracksViewportWidth",
                                 "defaultProperty", "",
                                 "defaultEventSet", "listSelection",
                                 "WINHELP", "0x600E7",
                               };

    return new BeanDescriptorModifer(descriptorArgs);
  }

  /**
   * Looks up the no-argument clearSelection method; getMethod treats a null parameter-type array
   * as no parameters. A NoSuchMethodException propagates to getMethodDescriptorModifers, which
   * turns it into a null result.
   */
  private MethodDescriptorModifer getClearSelectionMethodDescriptorModifer (
    Class beanClassObject
  ) throws NoSuchMethodException {
    // Connection labels come from a different bundle than the descriptor names. getString throws
    // MissingResourceException if the key is missing.
    ResourceBundle res = ResourceBundle.getBundle ("symantec.itools.vcafe.swing.BIMsResourceBundle");

    Method method = beanClassObject.getMethod (
                      "clearSelection",
                      null);

    Vector connectionDescriptorsVector = new Vector();
    // The descriptor is an input of type void whose template is a statement calling
    // clearSelection, with the %name% token kept verbatim.
    connectionDescriptorsVector.addElement (
      new ConnectionDescriptor (
        "input",
        "void",
        "",
        "%name%.clearSelection();",
        res.getString ("CLEAR_SELECTION_CONNNECTION")));
    // Wrapped as a CONNECTIONS key followed by the Vector, the same key/value layout used by the
    // other argument arrays.
    Object[] connectionsArg = {
                                "CONNECTIONS",
                                connectionDescriptorsVector,
                              };

    MethodDescriptorModifer methodDescriptorModifer = new MethodDescriptorModifer (
      method,
      connectionsArg);

    return methodDescriptorModifer;
  }

  /**
   * Has the same structure as the clearSelection builder. Here, though, the connection is an
   * output of type java.lang.Object, and its template is an expression with no trailing semicolon,
   * unlike the input templates.
   */
  private MethodDescriptorModifer getGetSelectedValueMethodDescriptorModifer (
    Class beanClassObject
  ) throws NoSuchMethodException {
    ResourceBundle res = ResourceBundle.getBundle ("symantec.itools.vcafe.swing.BIMsResourceBundle");

    Method method = beanClassObject.getMethod (
                      "getSelectedValue",
                      null);

    Vector connectionDescriptorsVector = new Vector();
    connectionDescriptorsVector.addElement (
      new ConnectionDescriptor (
        "output",
        "java.lang.Object",
        "",
        "%name%.getSelectedValue()",
        res.getString ("GET_SELECTED_VALUE_CONNNECTION")));
    Object[] connectionsArg = {
                                "CONNECTIONS",
                                connectionDescriptorsVector,
                              };

    MethodDescriptorModifer methodDescriptorModifer = new MethodDescriptorModifer (
      method,
      connectionsArg);

    return methodDescriptorModifer;
  }

  /**
   * Evaluates the five builders in array order. The first NoSuchMethodException skips the rest,
   * prints its trace and leads to a null return rather than a partial array.
   */
  public MethodDescriptorModifer[] getMethodDescriptorModifers (
    Class beanClassObject
  ) {
    try {
      MethodDescriptorModifer[] methodModifers = new MethodDescriptorModifer[] {
          getGetSelectedValueMethodDescriptorModifer (beanClassObject),
          getSetSelectedValueMethodDescriptorModifer (beanClassObject),
          CommonSwingMethodDescriptorModifers.getGetSelectedIndexMethodDescriptorModifer (beanClassObject),
          CommonSwingMethodDescriptorModifers.getSetSelectedIndexMethodDescriptorModifer (beanClassObject),
          getClearSelectionMethodDescriptorModifer (beanClassObject)
      };

      return methodModifers;
    } catch (NoSuchMethodException nsme) {
      nsme.printStackTrace ();
    }

    return null;
  }

  public PropertyDescriptorModifer[] getPropertyDescriptorModifers() {
    // Unlike the other builders here, this one reads no resource bundle, so only loading the
    // selection-mode editor can throw.
    Object[] cellRendererArgs = {
                                  "objectReferenceShowPossibleComponentReferences", Boolean.TRUE,
                                  "winHelp", 2300,
                                };

    Object[] fixedCellHeightArgs = {
                                     "winHelp", 2301,
                                   };

    Object[] fixedCellWidthArgs = {
                                    "winHelp", 2302,
                                  };

    // prototypeCellValue, selectionBackground and selectionForeground are the three properties
    // flagged expert.
    Object[] prototypeCellValueArgs = {
                                        "expert", Boolean.TRUE,
                                        "winHelp", 2303,
                                      };

    // selectedIndex is the only property here with codeGenAtEnd.
    Object[] selectedIndexArgs = {
                                   "codeGenAtEnd", Boolean.TRUE,
                                   "winHelp", 2304,
                                 };

    Object[] selectionBackgroundArgs = {
                                         "expert", Boolean.TRUE,
                                         "winHelp", 2305,
                                       };

    Object[] selectionForegroundArgs = {
                                         "expert", Boolean.TRUE,
                                         "winHelp", 2306,
                                       };

    // The editor comes from the swingxsupport package and is cached in
    // jListSelectionModeEditorClass after the first call.
    Object[] selectionModeArgs = {
                                   "propertyEditorClass",
                                   jListSelectionModeEditorClass != null ? jListSelectionModeEditorClass : (jListSelectionModeEditorClass = loadClass(
                                       "symantec.itools.beans.swingxsupport.JListSelectionModeEditor")),
                                   "winHelp", 2307,
                                 };

    Object[] selectionModelArgs = {
                                    "objectReferenceShowPossibleComponentReferences", Boolean.TRUE,
                                    "winHelp", 2308,
                                  };

    Object[] valueIsAdjustingArgs = {
                                      "winHelp", 2309,
                                    };

    Object[] visibleRowCountArgs = {
                                     "winHelp", 2310,
                                   };

    PropertyDescriptorModifer[] propertyModifers = new PropertyDescriptorModifer[] {
          new PropertyDescriptorModifer(
            "cellRenderer",
            cellRendererArgs),
          new PropertyDescriptorModifer(
            "fixedCellHeight",
            fixedCellHeightArgs),
          new PropertyDescriptorModifer(
            "fixedCellWidth",
            fixedCellWidthArgs),
          new PropertyDescriptorModifer(
            "prototypeCellValue",
            prototypeCellValueArgs),
          new PropertyDescriptorModifer(
            "selectedIndex",
            selectedIndexArgs),
          new PropertyDescriptorModifer(
            "selectionBackground",
            selectionBackgroundArgs),
          new PropertyDescriptorModifer(
            "selectionForeground",
            selectionForegroundArgs),
          new PropertyDescriptorModifer(
            "selectionMode",
            selectionModeArgs),
          new PropertyDescriptorModifer(
            "selectionModel",
            selectionModelArgs),
          new PropertyDescriptorModifer(
            "valueIsAdjusting",
            valueIsAdjustingArgs),
          new PropertyDescriptorModifer(
            "visibleRowCount",
            visibleRowCountArgs),
        };

    return propertyModifers;
  }

  /**
   * Looks up setSelectedValue(Object, boolean), getting Object through the cached objectClass
   * field. The input template always passes true as the second argument, so that parameter is
   * fixed for every generated call.
   */
  private MethodDescriptorModifer getSetSelectedValueMethodDescriptorModifer (
    Class beanClassObject
  ) throws NoSuchMethodException {
    ResourceBundle res = ResourceBundle.getBundle ("symantec.itools.vcafe.swing.BIMsResourceBundle");

    Method method = beanClassObject.getMethod (
                      "setSelectedValue",
                      objectClass != null ? objectClass : (objectClass = loadClass("java.lang.Object")),
                      boolean.class);

    Vector connectionDescriptorsVector = new Vector();
    connectionDescriptorsVector.addElement (
      new ConnectionDescriptor (
        "input",
        "java.lang.Object",
        "",
        "%name%.setSelectedValue(%arg%, true);",
        res.getString ("SET_SELECTED_VALUE_CONNNECTION")));
    Object[] connectionsArg = {
                                "CONNECTIONS",
                                connectionDescriptorsVector,
                              };

    MethodDescriptorModifer methodDescriptorModifer = new MethodDescriptorModifer (
      method,
      connectionsArg);

    return methodDescriptorModifer;
  }

  /**
   * Static caches, null until first use. objectClass is filled by the setSelectedValue lookup and
   * jListSelectionModeEditorClass by the property method.
   */
  static Class jListSelectionModeEditorClass;
  static Class objectClass;

  /**
   * Turns ClassNotFoundException into the unchecked NoClassDefFoundError, keeping its message, so
   * lookups can sit inside initializers and argument lists.
   */
  static Class loadClass(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}// end class JList.java
