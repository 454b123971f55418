/*
 * Describes java.awt.Menu to a bean builder. It exposes no properties of its own, and
 * getMethodDescriptors finds six Menu methods by reflection and tags each MethodDescriptor with a
 * "CONNECTIONS" Vector of ConnectionDescriptor entries (direction, type name, code template,
 * label). getAdditionalBeanInfo adds the superclass's BeanInfo taken from the Introspector. The
 * Menu and String class objects are loaded once through loadClass and cached in static fields, and
 * any failed lookup ends the call with an Error.
 */
package symantec.itools.vcafe.beanhelp.beaninfo;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.lang.reflect.Method;
import java.util.Vector;

import symantec.itools.beans.ConnectionDescriptor;

/**
 * The BeanInfo class for <code>Menu</code>.
 * <p>No properties are exposed.
 * <p>The <code>add(String)</code> connection adds a MenuItem to the menu.
 * <p>The <code>countItems()</code> method returns the item count of the menu.
 * <p>The <code>isTearOff()</code> method checks if the menu is a tear off.
 *
 * @see     java.awt.Menu
 */

public class MenuBeanInfo extends SimpleBeanInfo {

	/**
	 * menuClass is still null when this runs, because static initializers run in text order.
	 * loadClass sets it here, and the later declaration, which has no initializer, leaves it set.
	 */
	private final static Class beanClass = (MenuBeanInfo.menuClass != null) ? MenuBeanInfo.menuClass : (MenuBeanInfo.menuClass = loadClass("java.awt.Menu"));
	static Class menuClass;
	static Class stringClass;

   /**
   * <p>No properties are exposed.
   */

	public PropertyDescriptor []getPropertyDescriptors() {
		// Returns an empty array rather than null, so no properties are listed here.
		return new PropertyDescriptor[] {};
	}

	public MethodDescriptor []getMethodDescriptors() {
		Vector methods = new Vector();
        // This is assigned inside each getMethod call, so an Error message begins with the name
        // whose lookup failed.
        String methodName = null;

        try {
			Method method;
			Class[] params;
			MethodDescriptor methodDescriptor;
			Vector connections;

			// add(String)
            params =  new Class[]{(stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String"))};
			method = beanClass.getMethod(methodName = "add", params);
			methodDescriptor =  new MethodDescriptor(method);
			connections = new Vector();
				connections.addElement(new ConnectionDescriptor("input", "String", "", "%name%.add(%arg%);", "Add MenuItem to %class%"));
			methodDescriptor. setValue("CONNECTIONS", connections);
			methods.addElement(methodDescriptor);
		}
        catch (Exception ex) {
            throw new Error(methodName+":: "+ex.toString());
        }

        try {
			Method method;
			Class[] params;
			MethodDescriptor methodDescriptor;
			Vector connections;

			// addSeparator()
            params =  null;
			method = beanClass.getMethod(methodName = "addSeparator", params);
			methodDescriptor =  new MethodDescriptor(method);
			connections = new Vector();
				// An input entry with type "void" and no %arg% in its template describes a call
				// that takes no argument.
				connections.addElement(new ConnectionDescriptor("input", "void", "", "%name%.addSeparator();", "Add Separator to %class%"));
			methodDescriptor. setValue("CONNECTIONS", connections);
			methods.addElement(methodDescriptor);
		}
        catch (Exception ex) {
            throw new Error(methodName+":: "+ex.toString());
        }

        try {
			Method method;
			Class[] params;
			MethodDescriptor methodDescriptor;
			Vector connections;

			// remove(int)
            params =  new Class[]{int.class};
			method = beanClass.getMethod(methodName = "remove", params);
			methodDescriptor =  new MethodDescriptor(method);
			connections = new Vector();
				connections.addElement(new ConnectionDescriptor("input", "int", "", "%name%.remove(%arg%);", "Remove specified %class% index"));
			methodDescriptor. setValue("CONNECTIONS", connections);
			methods.addElement(methodDescriptor);
		}
        catch (Exception ex) {
            throw new Error(methodName+":: "+ex.toString());
        }

        try {
			Method method;
			Class[] params;
			MethodDescriptor methodDescriptor;
			Vector connections;

			// getParent()
            params =  null;
			method = beanClass.getMethod(methodName = "getParent", params);
			methodDescriptor =  new MethodDescriptor(method);
			connections = new Vector();
				// This descriptor is attached to getParent, but its template calls remove on the
				// parent with %name%, taking the menu out of its parent rather than returning the
				// parent.
				connections.addElement(new ConnectionDescriptor("input", "void", "", "%name%.getParent().remove(%name%);", "Remove this %class%"));
			methodDescriptor. setValue("CONNECTIONS", connections);
			methods.addElement(methodDescriptor);
		}
        catch (Exception ex) {
            throw new Error(methodName+":: "+ex.toString());
        }

        try {
			Method method;
			Class[] params;
			MethodDescriptor methodDescriptor;
			Vector connections;

			// countItems()
            params =  null;
			method = beanClass.getMethod(methodName = "countItems", params);
			methodDescriptor =  new MethodDescriptor(method);
			connections = new Vector();
				// Output templates are bare expressions without a semicolon because they yield the
				// item count.
				connections.addElement(new ConnectionDescriptor("output", "int", "", "%name%.countItems()", "Get total number of Menu Items"));
			methodDescriptor. setValue("CONNECTIONS", connections);
			methods.addElement(methodDescriptor);
		}
        catch (Exception ex) {
            throw new Error(methodName+":: "+ex.toString());
        }

        try {
			Method method;
			Class[] params;
			MethodDescriptor methodDescriptor;
			Vector connections;

			// isTearOff()
            params =  null;
			method = beanClass.getMethod(methodName = "isTearOff", params);
			methodDescriptor =  new MethodDescriptor(method);
			connections = new Vector();
				connections.addElement(new ConnectionDescriptor("output", "boolean", "", "%name%.isTearOff()", "Is %class% tear off?"));
				// This method has two output entries. The second template negates the first, so
				// one descriptor offers both the boolean and its inverse.
				connections.addElement(new ConnectionDescriptor("output", "boolean", "", "!%name%.isTearOff()", "Is %class% not tear off?"));
			methodDescriptor. setValue("CONNECTIONS", connections);
			methods.addElement(methodDescriptor);
		}
        catch (Exception ex) {
            throw new Error(methodName+":: "+ex.toString());
        }

		// The array is sized from the Vector and holds six descriptors in block order when every
		// lookup succeeds.
		MethodDescriptor []result = new MethodDescriptor[methods.size()];
		methods.copyInto(result);

		return result;
	}

   /**
    * Returns the beaninfo of the superclass of this bean.
	*/

    public BeanInfo[] getAdditionalBeanInfo() {
        try {
            BeanInfo superBeanInfo[] = new BeanInfo [1];
            // For java.awt.Menu the superclass is java.awt.MenuItem, so the Introspector's info
            // for MenuItem is added. An IntrospectionException is rethrown as an Error.
            superBeanInfo[0] = Introspector.getBeanInfo(beanClass.getSuperclass());
            return superBeanInfo;
        }
        catch (java.beans.IntrospectionException ex) {
            throw new Error(ex.toString());
        }
    }

   /**
     * Creates a <code>Class</code> object for the specified ClassName.
     * ClassNotFoundExceptions are converted to NoClassDefFoundErrors.
     */

    static Class loadClass(String className) {
        try {
            // A ClassNotFoundException becomes an unchecked error, so the static field
            // initializers can call this without a try block.
            return Class.forName(className);
        }
        catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
