/*
 * Supplies design-time adjustments for a single-line text field: a bean descriptor, three property
 * entries and one method entry that exposes selectAll as a connection. getMethodDescriptorModifers
 * finds selectAll on the given bean class by reflection and wraps it with a connection description
 * whose label comes from a second resource bundle. The horizontalAlignment editor class is loaded
 * once by name and cached in a static field.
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

public final class JTextField extends DefaultBeanInfoModifier
{
  /**
   * Besides the folder and default property, this descriptor also names action as the default
   * event set.
   */
  public BeanDescriptorModifer getBeanDescriptorModifer()
  {
    ResourceBundle resourceBundle = ResourceBundle.getBundle("com.lanretro.itools.swing.DesignTimeResourceBundle");
    String swingFolderName = resourceBundle.getString("Swing");

    return  new BeanDescriptorModifer(
        new Object[] {
          "FOLDER",        swingFolderName,
          "TOOLBAR",    swingFolderName,
          "isContainer", Boolean.FALSE,
          "defaultProperty",   "text",
          "defaultEventSet",   "action",
          "WINHELP",     "0x600DF"
        }
    );
    }

  /**
   * Returns a one-element array on success. If the class has no public no-argument selectAll, the
   * stack trace is printed and null is returned rather than an empty array, so callers must handle
   * null. A missing bundle key is not caught here and propagates.
   */
  public MethodDescriptorModifer[] getMethodDescriptorModifers(Class beanClass) 
  {
    try 
    {
      return  new MethodDescriptorModifer[] {
        getSelectAllMethodDescriptorModifer(beanClass)
      };
    }
    catch (NoSuchMethodException e) 
    {
      e.printStackTrace();
      return null;
    }
  }

  public PropertyDescriptorModifer[] getPropertyDescriptorModifers() {
    Object[] columnsAttributes =
    {
      "winHelp",    new Integer(0x870)
    };

    // The editor class is resolved on the first call and reused afterwards; a missing class
    // surfaces as NoClassDefFoundError.
    Object[] horizontalAlignmentAttributes =
    {
      "propertyEditorClass",    HorizontalAlignmentEditorClass != null ? HorizontalAlignmentEditorClass : (HorizontalAlignmentEditorClass = classForName("symantec.itools.beans.swingxsupport.HorizontalAlignmentEditor")),
      "winHelp",    new Integer(0x871)
    };


    // scrollOffset is the only property here flagged expert.
    Object[] scrollOffsetAttributes =
    {
      "expert",  Boolean.TRUE,
      "winHelp",    new Integer(0x872)
    };

    return new  PropertyDescriptorModifer[] {
         new PropertyDescriptorModifer("columns", columnsAttributes),
         new PropertyDescriptorModifer("horizontalAlignment", horizontalAlignmentAttributes),
         new PropertyDescriptorModifer("scrollOffset", scrollOffsetAttributes)
    };

  }

  private MethodDescriptorModifer getSelectAllMethodDescriptorModifer(Class beanClass) throws NoSuchMethodException 
  {
    ResourceBundle resourceBundle = ResourceBundle.getBundle("symantec.itools.vcafe.swing.BIMsResourceBundle");
    // A null parameter-type array is treated as empty, so this finds a public no-argument
    // selectAll, including one inherited from a superclass, and throws NoSuchMethodException
    // otherwise.
    Method method = beanClass.getMethod("selectAll", null);
    // Each call builds a new Vector, stored under the CONNECTIONS key in the attribute array.
    Vector connections = new Vector();
    // The fourth argument is code text calling selectAll on the %name% placeholder, and the last
    // is the localized label read from the bundle.
    connections.addElement(new ConnectionDescriptor("input", "void", "", "%name%.selectAll();", resourceBundle.getString("SELECT_ALL_CONNNECTION")));
    Object[] attributes = {
      "CONNECTIONS", connections
    };
    return new MethodDescriptorModifer(method, attributes);
  }

  /**
   * Cache for the horizontalAlignment editor class, null until first filled and shared by every
   * instance.
   */
  static Class  HorizontalAlignmentEditorClass;

  /**
   * Rethrows ClassNotFoundException as NoClassDefFoundError with the same message, so callers need
   * no try block.
   */
  static Class  classForName(String name) 
  {
    try {
      return Class.forName(name);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
