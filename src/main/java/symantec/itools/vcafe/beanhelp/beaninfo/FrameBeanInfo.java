/*
 * Describes java.awt.Frame to the JavaBeans Introspector: Title and Resizable properties, five
 * methods each tagged with a "CONNECTIONS" list of ConnectionDescriptor templates, and the
 * superclass's BeanInfo as additional info. beanClass is loaded once at class initialization, and
 * stringClass is loaded lazily on the first getMethodDescriptors call. Each descriptor is found by
 * reflection on beanClass, so a wrong name or parameter type surfaces as an Error that names the
 * method.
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

public class FrameBeanInfo extends SimpleBeanInfo
{
	//	Frame Class
	private static final Class beanClass = FrameBeanInfo.frameClass != null ? FrameBeanInfo.frameClass : (FrameBeanInfo.frameClass = loadClass ("java.awt.Frame"));
	/*lint -save -e160 -e158 */
	static Class frameClass;
	/**
	 * Lazily filled cache for java.lang.String, used as the setTitle parameter type.
	 */
	static Class stringClass;
	/*lint -restore */


	//	Frame specific information
	public PropertyDescriptor[] getPropertyDescriptors ()
	{
		try
		{
			// Binds by naming convention to getTitle/setTitle; for the boolean resizable property
			// the descriptor looks for isResizable first.
			PropertyDescriptor _title = new PropertyDescriptor ("title", FrameBeanInfo.beanClass);
			_title.setDisplayName ("Title");

			PropertyDescriptor _resizable = new PropertyDescriptor ("resizable", FrameBeanInfo.beanClass);
			_resizable.setDisplayName ("Resizable");

			PropertyDescriptor rv[] = {_title, _resizable};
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
			// Merges in the BeanInfo of Frame's superclass so inherited features are still
			// reported.
			BeanInfo rv[] = {Introspector.getBeanInfo (FrameBeanInfo.beanClass.getSuperclass ())};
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
		// Updated before each lookup so the Error thrown in the catch names the method that
		// failed.
		String methodname = null;
		try
		{
			Vector mdVector = new Vector ();
			MethodDescriptor md;
			Vector connections;

			//setTitle (String)
			Class params[] = new Class [1];

			params [0] = FrameBeanInfo.stringClass != null ? FrameBeanInfo.stringClass : (FrameBeanInfo.stringClass = loadClass ("java.lang.String"));
			methodname = "setTitle";
			// getMethod also finds public methods inherited from superclasses; a missing method
			// throws NoSuchMethodException.
			md = new MethodDescriptor (FrameBeanInfo.beanClass.getMethod (methodname, params));

			connections = new Vector ();
			connections.addElement (new ConnectionDescriptor ("input",
														 "String",
														 "",
														 "%name%.setTitle(%arg%);",
														 "Set %class% title"));
			// FeatureDescriptor.setValue attaches the list to the descriptor under the
			// "CONNECTIONS" key.
			md.setValue ("CONNECTIONS", connections);
			mdVector.addElement (md);

			//setResizable (boolean)
			params = new Class [1];
			params [0] = Boolean.TYPE;
			methodname = "setResizable";
			md = new MethodDescriptor (FrameBeanInfo.beanClass.getMethod (methodname, params));

			connections = new Vector ();
			// Two fixed-argument templates, one per boolean value, take the place of a single
			// %arg% template.
			connections.addElement (new ConnectionDescriptor ("input",
														 "void",
														 "",
														 "%name%.setResizable(true);",
														 "Make %class% resizable"));

			connections.addElement (new ConnectionDescriptor ("input",
														 "void",
														 "",
														 "%name%.setResizable(false);",
														 "Make %class% fixed size"));
			md.setValue ("CONNECTIONS", connections);
			mdVector.addElement (md);

			//show ()
			params = null;
			// A null parameter array is treated by getMethod as an empty one, so the no-argument
			// show is selected.
			methodname = "show";
			md = new MethodDescriptor (FrameBeanInfo.beanClass.getMethod (methodname, params));

			connections = new Vector ();
			// These templates construct a new instance via %shortclass% instead of acting on the
			// existing %name%; the second passes %arg% to the constructor.
			connections.addElement (new ConnectionDescriptor ("input",
														 "void",
														 "",
														 "(new %shortclass%()).show();",
														 "Create and show the %class%"));
			connections.addElement (new ConnectionDescriptor ("input",
														 "String",
														 "",
														 "(new %shortclass%(%arg%)).show();",
														 "Create and show the %class% with a title"));
			md.setValue ("CONNECTIONS", connections);
			mdVector.addElement (md);

			//getTitle ()
			params = null;
			methodname = "getTitle";
			md = new MethodDescriptor (FrameBeanInfo.beanClass.getMethod (methodname, params));

			connections = new Vector ();
			connections.addElement (new ConnectionDescriptor ("output",
														 "String",
														 "",
														 "%name%.getTitle()",
														 "Get %class% title"));
			md.setValue ("CONNECTIONS", connections);
			mdVector.addElement (md);

			//isResizable ()
			params = null;
			methodname = "isResizable";
			md = new MethodDescriptor (FrameBeanInfo.beanClass.getMethod (methodname, params));

			connections = new Vector ();
			connections.addElement (new ConnectionDescriptor ("output",
														 "boolean",
														 "",
														 "%name%.isResizable()",
														 "Is %class% resizable?"));
			md.setValue ("CONNECTIONS", connections);
			mdVector.addElement (md);

			// Sized from the Vector so the array holds exactly the descriptors added, in insertion
			// order.
			mdArray = new MethodDescriptor [mdVector.size ()];
			mdVector.copyInto (mdArray);
		}
		catch (Exception ex)
		{
			// Catches reflection and introspection failures; a NoClassDefFoundError from loadClass
			// is an Error, not an Exception, so it passes through without the method-name prefix.
			throw new Error (methodname + ":: " + ex.toString ());
		}
		return mdArray;
	}
}
