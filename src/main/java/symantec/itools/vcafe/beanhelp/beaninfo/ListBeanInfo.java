/*
 * Describes java.awt.List to the JavaBeans Introspector: a Multiple Mode property, thirteen
 * methods each tagged with a "CONNECTIONS" Vector of ConnectionDescriptor templates, and the
 * superclass's BeanInfo. beanClass is loaded once when the class initializes. Input templates are
 * statements and output templates are expressions, both written against the %name% placeholder.
 * Descriptors are collected in a Vector and copied into the returned array in the order added, and
 * a failed reflection lookup becomes an Error naming the method.
 */
package symantec.itools.vcafe.beanhelp.beaninfo;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.util.Vector;

import symantec.itools.beans.ConnectionDescriptor;

public class ListBeanInfo extends SimpleBeanInfo
{

	//	List Class
	private static final Class beanClass = (ListBeanInfo.listClass != null) ? ListBeanInfo.listClass : (ListBeanInfo.listClass = loadClass ("java.awt.List"));
	/*lint -save -e160 -e158 */
	static Class listClass;
	/**
	 * Lazily filled on the first getMethodDescriptors call and reused afterwards.
	 */
	static Class stringClass;
	/*lint -restore */

	//	List specific information.
	public PropertyDescriptor[] getPropertyDescriptors ()
	{
		try
		{
			// Binds by naming convention; for a boolean property the descriptor accepts
			// isMultipleMode as the getter, paired with setMultipleMode.
			PropertyDescriptor _multipleMode = new PropertyDescriptor ("multipleMode", ListBeanInfo.beanClass);
			_multipleMode.setDisplayName ("Multiple Mode");

			PropertyDescriptor rv[] = {_multipleMode};

			return rv;
		}
		catch (IntrospectionException ex)
		{
			throw new Error (ex.toString ());
		}
	}

	public BeanInfo[] getAdditionalBeanInfo ()
	{
		try
		{
			// Merges in the BeanInfo of List's superclass so inherited properties and events are
			// still reported.
			BeanInfo rv[] = {Introspector.getBeanInfo (ListBeanInfo.beanClass.getSuperclass ())};
			return rv;
		}
		catch (IntrospectionException ex)
		{
			throw new Error (ex.toString ());
		}
	}
	static Class loadClass (String name)
	{
		try
		{
			// Wraps ClassNotFoundException in the unchecked NoClassDefFoundError so the static
			// beanClass initializer can use it.
			return Class.forName (name);
		}
		catch (ClassNotFoundException ex)
		{
			throw new NoClassDefFoundError (ex.getMessage ());
		}
	}

	public MethodDescriptor[] getMethodDescriptors ()
	{
		MethodDescriptor mdArray[];
		// Set before every getMethod call so the Error thrown from the catch names the lookup that
		// failed; a failed delItem lookup, for instance, gives a message beginning "delItem:: ".
		String methodname = null;
		try
		{
			Vector mdVector = new Vector ();
			MethodDescriptor md;
			Vector connections;

			// removeAll ()
			Class params[] = null;
			// params starts as null, which getMethod treats as an empty parameter list, so the
			// no-argument removeAll is matched. A NoSuchMethodException here or at any later
			// lookup stops the whole list, and no partial array is returned.
			methodname = "removeAll";
			md = new MethodDescriptor (ListBeanInfo.beanClass.getMethod (methodname, params));

			connections = new Vector ();
			connections.addElement (new ConnectionDescriptor ("input",
														 "void",
														 "",
														 "%name%.removeAll();",
														 "Clear the %class%"));
			md.setValue ("CONNECTIONS", connections);
			mdVector.addElement (md);

			// addItem (String)
			params = new Class [1];
			// Reuses stringClass when it is already set; otherwise loads java.lang.String and
			// stores it, so later calls skip Class.forName.
			params [0] = ListBeanInfo.stringClass != null ? ListBeanInfo.stringClass : (ListBeanInfo.stringClass = ListBeanInfo.loadClass ("java.lang.String"));
			methodname = "addItem";
			md = new MethodDescriptor (ListBeanInfo.beanClass.getMethod (methodname, params));

			connections = new Vector ();
			connections.addElement (new ConnectionDescriptor ("input",
														 "String",
														 "",
														 "%name%.addItem(%arg%);",
														 "Add a string to the %class%"));
			md.setValue ("CONNECTIONS", connections);
			mdVector.addElement (md);

			// delItem (int)
			params = new Class [1];
			// Integer.TYPE selects the primitive int overload; delItem, deselect, select and
			// makeVisible all take an int index passed through %arg%.
			params [0] = Integer.TYPE;
			methodname = "delItem";
			md = new MethodDescriptor (ListBeanInfo.beanClass.getMethod (methodname, params));

			connections = new Vector ();
			connections.addElement (new ConnectionDescriptor ("input",
														 "int",
														 "",
														 "%name%.delItem(%arg%);",
														 "Delete an item from the %class%"));
			md.setValue ("CONNECTIONS", connections);
			mdVector.addElement (md);

			// deselect (int)
			params = new Class [1];
			params [0] = Integer.TYPE;
			methodname = "deselect";
			md = new MethodDescriptor (ListBeanInfo.beanClass.getMethod (methodname, params));

			connections = new Vector ();
			connections.addElement (new ConnectionDescriptor ("input",
														 "int",
														 "",
														 "%name%.deselect(%arg%);",
														 "Deselect the specified item"));
			md.setValue ("CONNECTIONS", connections);
			mdVector.addElement (md);

			// select (int)
			params = new Class [1];
			params [0] = Integer.TYPE;
			methodname = "select";
			md = new MethodDescriptor (ListBeanInfo.beanClass.getMethod (methodname, params));

			connections = new Vector ();
			connections.addElement (new ConnectionDescriptor ("input",
														 "int",
														 "",
														 "%name%.select(%arg%);",
														 "Select the specified item"));
			md.setValue ("CONNECTIONS", connections);
			mdVector.addElement (md);

			// makeVisible (int)
			params = new Class [1];
			params [0] = Integer.TYPE;
			methodname = "makeVisible";
			md = new MethodDescriptor (ListBeanInfo.beanClass.getMethod (methodname, params));

			connections = new Vector ();
			connections.addElement (new ConnectionDescriptor ("input",
														 "int",
														 "",
														 "%name%.makeVisible(%arg%);",
														 "Force the specified item to be visible"));
			md.setValue ("CONNECTIONS", connections);
			mdVector.addElement (md);

			// setMultipleMode (boolean)
			params = new Class [1];
			// Boolean.TYPE matches the primitive boolean parameter; Boolean.class would make
			// getMethod fail.
			params [0] = Boolean.TYPE;
			methodname = "setMultipleMode";
			md = new MethodDescriptor (ListBeanInfo.beanClass.getMethod (methodname, params));

			connections = new Vector ();
			// Four templates cover the ways to drive the mode: fixed true, fixed false, a toggle
			// that reads the current value with isMultipleMode, and a boolean %arg% for a
			// conditional setting.
			connections.addElement (new ConnectionDescriptor ("input",
														 "void",
														 "",
														 "%name%.setMultipleMode(true);",
														 "Enable multiple selections"));
			connections.addElement (new ConnectionDescriptor ("input",
														 "void",
														 "",
														 "%name%.setMultipleMode(false);",
														 "Disable multiple selections"));
			connections.addElement (new ConnectionDescriptor ("input",
														 "void",
														 "",
														 "%name%.setMultipleMode(!%name%.isMultipleMode());",
														 "Toggle multiple selections"));
			connections.addElement (new ConnectionDescriptor ("input",
														 "boolean",
														 "",
														 "%name%.setMultipleMode(%arg%);",
														 "Set multiple selections on condition"));
			md.setValue ("CONNECTIONS", connections);
			mdVector.addElement (md);

			// getSelectedItem ()
			params = null;
			methodname = "getSelectedItem";
			md = new MethodDescriptor (ListBeanInfo.beanClass.getMethod (methodname, params));

			connections = new Vector ();
			// Output templates are bare expressions with no trailing semicolon, unlike the input
			// statements.
			connections.addElement (new ConnectionDescriptor ("output",
														 "String",
														 "",
														 "%name%.getSelectedItem()",
														 "Get the current item text"));
			md.setValue ("CONNECTIONS", connections);
			mdVector.addElement (md);

			// getSelectedIndex ()
			params = null;
			methodname = "getSelectedIndex";
			md = new MethodDescriptor (ListBeanInfo.beanClass.getMethod (methodname, params));

			connections = new Vector ();
			connections.addElement (new ConnectionDescriptor ("output",
														 "int",
														 "",
														 "%name%.getSelectedIndex()",
														 "Get the current item index"));
			md.setValue ("CONNECTIONS", connections);
			mdVector.addElement (md);

			// isMultipleMode ()
			params = null;
			methodname = "isMultipleMode";
			md = new MethodDescriptor (ListBeanInfo.beanClass.getMethod (methodname, params));

			connections = new Vector ();
			// Two outputs for one method: the plain result and its negation, so either sense is
			// available without extra logic.
			connections.addElement (new ConnectionDescriptor ("output",
														 "boolean",
														 "",
														 "%name%.isMultipleMode()",
														 "Allows multiple selection?"));
			connections.addElement (new ConnectionDescriptor ("output",
														 "boolean",
														 "",
														 "!%name%.isMultipleMode()",
														 "Does not allow multiple selection?"));
			md.setValue ("CONNECTIONS", connections);
			mdVector.addElement (md);

			// getRows ()
			params = null;
			methodname = "getRows";
			md = new MethodDescriptor (ListBeanInfo.beanClass.getMethod (methodname, params));

			connections = new Vector ();
			connections.addElement (new ConnectionDescriptor ("output",
														 "int",
														 "",
														 "%name%.getRows()",
														 "Get total number of visible lines"));
			md.setValue ("CONNECTIONS", connections);
			mdVector.addElement (md);

			// getVisibleIndex ()
			params = null;
			methodname = "getVisibleIndex";
			md = new MethodDescriptor (ListBeanInfo.beanClass.getMethod (methodname, params));

			connections = new Vector ();
			connections.addElement (new ConnectionDescriptor ("output",
														 "int",
														 "",
														 "%name%.getVisibleIndex()",
														 "Get the visible index"));
			md.setValue ("CONNECTIONS", connections);
			mdVector.addElement (md);

			// getItemCount ()
			params = null;
			// The final entry; any method added must follow the same four steps: set params and
			// methodname, get the Method, attach CONNECTIONS, add to mdVector.
			methodname = "getItemCount";
			md = new MethodDescriptor (ListBeanInfo.beanClass.getMethod (methodname, params));

			connections = new Vector ();
			connections.addElement (new ConnectionDescriptor ("output",
														 "int",
														 "",
														 "%name%.getItemCount()",
														 "Get the number of items in the %class%"));
			md.setValue ("CONNECTIONS", connections);
			mdVector.addElement (md);

			// Copying out of the Vector keeps the descriptors in the order they were added,
			// starting with removeAll.
			mdArray = new MethodDescriptor [mdVector.size ()];
			mdVector.copyInto (mdArray);
		}
		catch (Exception ex)
		{
			// Catches NoSuchMethodException, SecurityException and IntrospectionException from the
			// lookups; errors such as NoClassDefFoundError from loadClass are not Exceptions and
			// propagate unwrapped.
			throw new Error (methodname + ":: " + ex.toString ());
		}
		// mdArray is definitely assigned here because the catch block always throws.
		return mdArray;
	}
}
