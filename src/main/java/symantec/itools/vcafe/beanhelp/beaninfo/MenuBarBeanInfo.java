/*
 * Describes java.awt.MenuBar to a bean builder. It exposes no properties, and getMethodDescriptors
 * finds four MenuBar methods by reflection and wraps each in a MethodDescriptor. Each descriptor
 * stores, under "CONNECTIONS", a Vector of ConnectionDescriptor entries that give a direction, a
 * type name, a code template and a label. The MenuBar and Menu class objects are loaded through
 * loadClass and cached in static fields, and any failed lookup ends the call with an Error.
 */
package symantec.itools.vcafe.beanhelp.beaninfo;

import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.lang.reflect.Method;
import java.util.Vector;

import symantec.itools.beans.ConnectionDescriptor;

/**
 * The BeanInfo class for <code>MenuBar</code>.
 * <p>No properties are exposed.
 * <p>The <code>add(Menu)</code> method accepts a Menu end-connection.
 * <p>The <code>setHelpMenu(Menu)</code> method accepts a Menu end-connection
 * and places it in the help menu location of the MenuBar.
 *
 * @see     java.awt.MenuBar
 */

public class MenuBarBeanInfo extends SimpleBeanInfo {

	/**
	 * Static initializers run in text order, so menuBarClass is still null here and loadClass
	 * fills it. The declaration below has no initializer, which leaves the cached value in place;
	 * adding "= null" to it would clear the cache after beanClass is set.
	 */
	private final static Class beanClass = (MenuBarBeanInfo.menuBarClass != null) ? MenuBarBeanInfo.menuBarClass : (MenuBarBeanInfo.menuBarClass = loadClass("java.awt.MenuBar"));
	static Class menuBarClass;
	static Class menuClass;

   /**
   * <p>No properties are exposed.
   */

	public PropertyDescriptor []getPropertyDescriptors() {
		// Returns an empty array rather than null, so no properties are exposed.
		return new PropertyDescriptor[]{};
	}

	public MethodDescriptor []getMethodDescriptors() {
		Vector methods = new Vector();
        // This is assigned inside each getMethod call, so an Error message names the lookup that
        // failed, for example "add:: java.lang.NoSuchMethodException: ...".
        String methodName = null;

        try {
			Method method;
			Class[] params;
			MethodDescriptor methodDescriptor;
			Vector connections;

			// add(Menu)
            params =  new Class[]{(menuClass != null) ? menuClass : (menuClass = loadClass("java.awt.Menu"))};
			method = beanClass.getMethod(methodName = "add", params);
			methodDescriptor =  new MethodDescriptor(method);
			connections = new Vector();
				connections.addElement(new ConnectionDescriptor("input", "Menu", "", "%name%.add(%arg%);", "Add Menu to %class%"));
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

			// setHelpMenu(Menu)
            params =  new Class[]{(menuClass != null) ? menuClass : (menuClass = loadClass("java.awt.Menu"))};
			method = beanClass.getMethod(methodName = "setHelpMenu", params);
			methodDescriptor =  new MethodDescriptor(method);
			connections = new Vector();
				connections.addElement(new ConnectionDescriptor("input", "Menu", "", "%name%.setHelpMenu(%arg%);", "Add Help Menu in reserved location of the %class%"));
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

			// countMenus()
            params =  null;
			// getMethod treats a null parameter array as no parameters, so this finds the
			// no-argument countMenus.
			method = beanClass.getMethod(methodName = "countMenus", params);
			methodDescriptor =  new MethodDescriptor(method);
			connections = new Vector();
				// Output templates are bare expressions without a trailing semicolon, unlike the
				// input statements above, because they yield a value.
				connections.addElement(new ConnectionDescriptor("output", "int", "", "%name%.countMenus()", "Get total number of Menus"));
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

			// getHelpMenu()
            params =  null;
			method = beanClass.getMethod(methodName = "getHelpMenu", params);
			methodDescriptor =  new MethodDescriptor(method);
			connections = new Vector();
				connections.addElement(new ConnectionDescriptor("output", "Menu", "", "%name%.getHelpMenu()", "Get Help Menu"));
			methodDescriptor. setValue("CONNECTIONS", connections);
			methods.addElement(methodDescriptor);
		}
        catch (Exception ex) {
            throw new Error(methodName+":: "+ex.toString());
        }

		// The array is sized from the Vector and holds four descriptors in block order when every
		// lookup succeeds.
		MethodDescriptor []result = new MethodDescriptor[methods.size()];
		methods.copyInto(result);

		return result;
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
