/*
 * Builds method modifiers that describe common Swing getters and setters as connections. Each
 * static factory looks up one public method on the given class by name and signature. It wraps a
 * single ConnectionDescriptor with a localized label in a "CONNECTIONS" key and value pair, and it
 * lets NoSuchMethodException reach the caller. Getters for maximum, minimum, selected index, text
 * and tool tip text are tagged "output" and use an expression template. The matching setters are
 * tagged "input" and use a statement template holding %arg%. All labels come from one resource
 * bundle shared by every factory.
 */
package symantec.itools.beans.beanModifiers.javax.swing;

import java.lang.reflect.Method;
import java.util.ResourceBundle;
import java.util.Vector;

import symantec.itools.beans.ConnectionDescriptor;
import symantec.itools.beans.beanModifiers.MethodDescriptorModifer;

public final class CommonSwingMethodDescriptorModifers
{

	/**
	 * The bundle is loaded during class initialization. A missing bundle therefore makes the first
	 * use of any factory fail with an initialization error, not with an exception from one call.
	 */
	static ResourceBundle resources = ResourceBundle.getBundle("symantec.itools.vcafe.swing.BIMsResourceBundle");
	/**
	 * Caches the String class for the text setters; it is filled on first use through loadClass.
	 */
	static Class stringClass;

	public static MethodDescriptorModifer getGetMaximumMethodDescriptorModifer(Class class1)
		throws NoSuchMethodException
	{
		// Null parameter types match only the public no-argument form, inherited ones included. A
		// class without it throws NoSuchMethodException to the caller.
		Method method = class1.getMethod("getMaximum", (Class[]) null);
		// A fresh Vector is made on every call, so two modifiers never share one connections list.
		Vector<ConnectionDescriptor> connections = new Vector<ConnectionDescriptor>();
		connections.addElement(
			new ConnectionDescriptor(
				"output",
				"int",
				"",
				"%name%.getMaximum()",
				resources.getString("GET_MAXIMUM_CONNNECTION")
			)
		);
		return new MethodDescriptorModifer(method, new Object[] { "CONNECTIONS", connections });
	}

	public static MethodDescriptorModifer getGetMinimumMethodDescriptorModifer(Class class1)
		throws NoSuchMethodException
	{
		Method method = class1.getMethod("getMinimum", (Class[]) null);
		Vector<ConnectionDescriptor> connections = new Vector<ConnectionDescriptor>();
		connections.addElement(
			new ConnectionDescriptor(
				"output",
				"int",
				"",
				"%name%.getMinimum()",
				resources.getString("GET_MINIMUM_CONNNECTION")
			)
		);
		return new MethodDescriptorModifer(method, new Object[] { "CONNECTIONS", connections });
	}

	public static MethodDescriptorModifer getGetSelectedIndexMethodDescriptorModifer(Class class1)
		throws NoSuchMethodException
	{
		Method method = class1.getMethod("getSelectedIndex", (Class[]) null);
		Vector<ConnectionDescriptor> connections = new Vector<ConnectionDescriptor>();
		connections.addElement(
			new ConnectionDescriptor(
				"output",
				"int",
				"",
				"%name%.getSelectedIndex()",
				resources.getString("GET_SELECTED_INDEX_CONNNECTION")
			)
		);
		return new MethodDescriptorModifer(method, new Object[] { "CONNECTIONS", connections });
	}

	public static MethodDescriptorModifer getGetTextMethodDescriptorModifer(Class class1)
		throws NoSuchMethodException
	{
		// The result type is given by its fully qualified name, "java.lang.String", unlike the
		// primitive "int" of the numeric getters.
		Method method = class1.getMethod("getText", (Class[]) null);
		Vector<ConnectionDescriptor> connections = new Vector<ConnectionDescriptor>();
		connections.addElement(
			new ConnectionDescriptor(
				"output",
				"java.lang.String",
				"",
				"%name%.getText()",
				resources.getString("GET_TEXT_CONNNECTION")
			)
		);
		// This has the same shape as the numeric getters; only the method name, type name,
		// template and bundle key differ.
		return new MethodDescriptorModifer(method, new Object[] { "CONNECTIONS", connections });
	}

	public static MethodDescriptorModifer getGetToolTipTextMethodDescriptorModifer(Class class1)
		throws NoSuchMethodException
	{
		Method method = class1.getMethod("getToolTipText", (Class[]) null);
		Vector<ConnectionDescriptor> connections = new Vector<ConnectionDescriptor>();
		connections.addElement(
			new ConnectionDescriptor(
				"output",
				"java.lang.String",
				"",
				"%name%.getToolTipText()",
				resources.getString("GET_TOOL_TIP_TEXT_CONNNECTION")
			)
		);
		return new MethodDescriptorModifer(method, new Object[] { "CONNECTIONS", connections });
	}

	public static MethodDescriptorModifer getSetMaximumMethodDescriptorModifer(Class class1)
		throws NoSuchMethodException
	{
		// Numeric setters take a primitive int, so Integer.TYPE is required. A setter taking
		// Integer would not be found.
		Method method = class1.getMethod(
			"setMaximum",
			new Class[] { Integer.TYPE }
		);
		Vector<ConnectionDescriptor> connections = new Vector<ConnectionDescriptor>();
		connections.addElement(
			new ConnectionDescriptor(
				"input",
				"int",
				"",
				"%name%.setMaximum(%arg%);",
				resources.getString("SET_MAXIMUM_CONNNECTION")
			)
		);
		return new MethodDescriptorModifer(method, new Object[] { "CONNECTIONS", connections });
	}

	public static MethodDescriptorModifer getSetMinimumMethodDescriptorModifer(Class class1)
		throws NoSuchMethodException
	{
		Method method = class1.getMethod(
			"setMinimum",
			new Class[] { Integer.TYPE }
		);
		Vector<ConnectionDescriptor> connections = new Vector<ConnectionDescriptor>();
		connections.addElement(
			new ConnectionDescriptor(
				"input",
				"int",
				"",
				"%name%.setMinimum(%arg%);",
				resources.getString("SET_MINIMUM_CONNNECTION")
			)
		);
		return new MethodDescriptorModifer(method, new Object[] { "CONNECTIONS", connections });
	}

	public static MethodDescriptorModifer getSetSelectedIndexMethodDescriptorModifer(Class class1)
		throws NoSuchMethodException
	{
		Method method = class1.getMethod(
			"setSelectedIndex",
			new Class[] { Integer.TYPE }
		);
		Vector<ConnectionDescriptor> connections = new Vector<ConnectionDescriptor>();
		connections.addElement(
			new ConnectionDescriptor(
				"input",
				"int",
				"",
				"%name%.setSelectedIndex(%arg%);",
				resources.getString("SET_SELECTED_INDEX_CONNNECTION")
			)
		);
		return new MethodDescriptorModifer(method, new Object[] { "CONNECTIONS", connections });
	}

	public static MethodDescriptorModifer getSetTextMethodDescriptorModifer(Class class1)
		throws NoSuchMethodException
	{
		// The lookup requires exactly a String parameter; an overload taking some other type alone
		// would not match.
		Method method = class1.getMethod(
			"setText",
			new Class[] {
				stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))}
		);
		Vector<ConnectionDescriptor> connections = new Vector<ConnectionDescriptor>();
		connections.addElement(
			new ConnectionDescriptor(
				"input",
				"java.lang.String",
				"",
				"%name%.setText(%arg%);",
				resources.getString("SET_TEXT_CONNNECTION")
			)
		);
		return new MethodDescriptorModifer(method, new Object[] { "CONNECTIONS", connections });
	}

	public static MethodDescriptorModifer getSetToolTipTextMethodDescriptorModifer(Class class1)
		throws NoSuchMethodException
	{
		// Follows the same exact String parameter rule as setText and shares the cached class.
		Method method = class1.getMethod(
			"setToolTipText",
			new Class[] {
				stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))}
		);
		Vector<ConnectionDescriptor> connections = new Vector<ConnectionDescriptor>();
		connections.addElement(
			new ConnectionDescriptor(
				"input",
				"java.lang.String",
				"",
				"%name%.setToolTipText(%arg%);",
				resources.getString("SET_TOOL_TIP_TEXT_CONNNECTION")
			)
		);
		return new MethodDescriptorModifer(method, new Object[] { "CONNECTIONS", connections });
	}

	// Resolves a class by name, turning a missing class into an error
	static Class loadClass(String s)
	{
		try {
			return Class.forName(s);
		}
		catch(ClassNotFoundException classnotfoundexception) {
			// Converts the checked exception to an unchecked error carrying the same message, so
			// the conditional lookups in the setters need no try block.
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
	}
}
