/*
 * Describes java.awt.MenuItem to a bean builder. getPropertyDescriptors exposes three properties
 * with display names. getMethodDescriptors finds nine MenuItem methods by reflection and stores on
 * each MethodDescriptor, under "CONNECTIONS", a Vector of ConnectionDescriptor entries that give a
 * direction, a type name, a code template and a label. The MenuItem, String and MenuShortcut class
 * objects are loaded through loadClass and cached in static fields. Any failed lookup ends either
 * method with an Error instead of a partial result.
 */
package symantec.itools.vcafe.beanhelp.beaninfo;

import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.lang.reflect.Method;
import java.util.Vector;

import symantec.itools.beans.ConnectionDescriptor;

/**
 * The BeanInfo class for <code>MenuItem</code>.
 * <p>The <code>label</code>, <code>enabled</code>, and 
 * <code>actionCommand</code> properties are exposed.
 * <p>The <code>setLabel(String)</code> and <code>enable(boolean)</code>
 * allow dynamic runtime control over the <code>MenuItem</code>.
 * <p>The <code>getParent()</code> connection removes the <code>MenuItem</code>
 * from its parent menu.
 * <p>The <code>getLabel()</code> and <code>isEnabled()</code> return
 * the corresponding properties.
 *
 * @see     java.awt.MenuItem
 */

public class MenuItemBeanInfo extends SimpleBeanInfo {

	/**
	 * Static initializers run in text order, so menuItemClass is still null here and loadClass
	 * sets it. The later declaration has no initializer and does not reset it.
	 */
	private final static Class beanClass = (MenuItemBeanInfo.menuItemClass != null) ? MenuItemBeanInfo.menuItemClass : (MenuItemBeanInfo.menuItemClass = loadClass("java.awt.MenuItem"));
	static Class menuItemClass;
	/**
	 * This is loaded only when the setLabel block first runs.
	 */
	static Class stringClass;
	/**
	 * This is loaded only when the setShortcut block first runs. getShortcut needs no Class
	 * object, because its type appears only as the string "MenuShortcut".
	 */
	static Class menuShortcutClass;

   /**
   * <p>Exposes the <code>label</code>, <code>enabled</code> and
   * <code>actionCommand</code> properties.
   */

	public PropertyDescriptor []getPropertyDescriptors() {
        try {
            // The constructor finds the accessors by bean naming rules, here getLabel and
            // setLabel. If either accessor is missing, it throws IntrospectionException.
            PropertyDescriptor labelProperty = new PropertyDescriptor("label", beanClass);
            labelProperty.setDisplayName("Label");
            // For the boolean enabled property, the read method is isEnabled and the write method
            // is setEnabled.
            PropertyDescriptor enabledProperty = new PropertyDescriptor("enabled", beanClass);
            enabledProperty.setDisplayName("Enabled");
            PropertyDescriptor actionCommandProperty = new PropertyDescriptor("actionCommand", beanClass);
            actionCommandProperty.setDisplayName("Action Command");
            // Only these three properties are returned, in the order label, enabled,
            // actionCommand.
            return new PropertyDescriptor[] {labelProperty, enabledProperty, actionCommandProperty};
        }
        catch (java.beans.IntrospectionException ex) {
            // Any introspection failure is rethrown as an Error, so callers never get a partial
            // property list.
            throw new Error(ex.toString());
        }
	}

	public MethodDescriptor []getMethodDescriptors() {
		Vector methods = new Vector();
        // This is assigned inside each getMethod call, so an Error message names the method whose
        // lookup failed.
        String methodName = null;

        try {
			Method method;
			Class[] params;
			MethodDescriptor methodDescriptor;
			Vector connections;

			// disable()
            params =  null;
			// A null parameter array means no parameters, so this selects disable().
			method = beanClass.getMethod(methodName = "disable", params);
			methodDescriptor =  new MethodDescriptor(method);
			connections = new Vector();
				connections.addElement(new ConnectionDescriptor("input", "void", "", "%name%.disable();", "Disable the %class%"));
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

			// enable()
            params =  null;
			method = beanClass.getMethod(methodName = "enable", params);
			methodDescriptor =  new MethodDescriptor(method);
			connections = new Vector();
				connections.addElement(new ConnectionDescriptor("input", "void", "", "%name%.enable();", "Enable the %class%"));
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

			// enable(boolean)
            params =  new Class[]{boolean.class};
			// This has the same name as the previous block; the boolean.class parameter array
			// picks the one-argument overload. An Error from either block reads "enable:: ...", so
			// the message alone does not tell the two apart.
			method = beanClass.getMethod(methodName = "enable", params);
			methodDescriptor =  new MethodDescriptor(method);
			connections = new Vector();
				connections.addElement(new ConnectionDescriptor("input", "boolean", "", "%name%.enable(%arg%);", "Enable the %class% on condition"));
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

			// setLabel(String)
            params =  new Class[]{(stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String"))};
			method = beanClass.getMethod(methodName = "setLabel", params);
			methodDescriptor =  new MethodDescriptor(method);
			connections = new Vector();
				connections.addElement(new ConnectionDescriptor("input", "String", "", "%name%.setLabel(%arg%);", "Set the %class%'s label"));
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
				// This descriptor is attached to getParent, but its template removes %name% from
				// its parent menu instead of returning the parent.
				connections.addElement(new ConnectionDescriptor("input", "void", "", "%name%.getParent().remove(%name%);", "Remove %class% from Menu"));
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

			// getLabel()
            params =  null;
			method = beanClass.getMethod(methodName = "getLabel", params);
			methodDescriptor =  new MethodDescriptor(method);
			connections = new Vector();
				// Output templates are bare expressions without a semicolon because they yield the
				// label.
				connections.addElement(new ConnectionDescriptor("output", "String", "", "%name%.getLabel()", "Get the %class%'s label"));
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

			// isEnabled()
            params =  null;
			method = beanClass.getMethod(methodName = "isEnabled", params);
			methodDescriptor =  new MethodDescriptor(method);
			connections = new Vector();
				connections.addElement(new ConnectionDescriptor("output", "boolean", "", "%name%.isEnabled()", "Is enabled?"));
				// The second entry negates the first, so one descriptor offers both enabled and
				// not enabled.
				connections.addElement(new ConnectionDescriptor("output", "boolean", "", "!%name%.isEnabled()", "Is not enabled?"));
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

			// getShortcut()
            params =  null;
			// getShortcut has no parameters, so menuShortcutClass is not needed in this block.
			method = beanClass.getMethod(methodName = "getShortcut", params);
			methodDescriptor =  new MethodDescriptor(method);
			connections = new Vector();
				connections.addElement(new ConnectionDescriptor("output", "MenuShortcut", "", "%name%.getShortcut()", "Get the %class%'s shortcut"));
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

			// setShortcut(MenuShortcut)
            params =  new Class[]{(menuShortcutClass != null) ? menuShortcutClass : (menuShortcutClass = loadClass("java.awt.MenuShortcut"))};
			method = beanClass.getMethod(methodName = "setShortcut", params);
			methodDescriptor =  new MethodDescriptor(method);
			connections = new Vector();
				connections.addElement(new ConnectionDescriptor("input", "MenuShortcut", "", "%name%.setShortcut(%arg%);", "Set the %class%'s shortcut"));
			methodDescriptor. setValue("CONNECTIONS", connections);
			methods.addElement(methodDescriptor);
		}
        catch (Exception ex) {
            throw new Error(methodName+":: "+ex.toString());
        }

		// The array is sized from the Vector and holds nine descriptors in block order when every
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
