/*
 * Describes java.awt.Label to the JavaBeans Introspector: Text and Alignment properties, three
 * methods carrying "CONNECTIONS" lists of ConnectionDescriptor templates, and the superclass's
 * BeanInfo. The method list is built in a Vector in a fixed order and copied into the returned
 * array, and any reflection failure becomes an Error prefixed with the method being looked up.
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

public class LabelBeanInfo extends SimpleBeanInfo
{
	//	Label Class
	private static final Class beanClass = (LabelBeanInfo.labelClass != null) ? LabelBeanInfo.labelClass : (LabelBeanInfo.labelClass = loadClass ("java.awt.Label"));
	/*lint -save -e160 -e158 */
	static Class labelClass;
	/**
	 * Lazily cached java.lang.String class, filled on the first getMethodDescriptors call.
	 */
	static Class stringClass;
	/*lint -restore */

	//	Label specific information.
	public PropertyDescriptor[] getPropertyDescriptors ()
	{
		try
		{
			PropertyDescriptor _text = new PropertyDescriptor ("text", LabelBeanInfo.beanClass);
			_text.setDisplayName ("Text");

			// alignment is an int property, so the descriptor binds to getAlignment/setAlignment.
			PropertyDescriptor _alignment = new PropertyDescriptor ("alignment", LabelBeanInfo.beanClass);
			_alignment.setDisplayName ("Alignment");

			PropertyDescriptor rv[] = {_text, _alignment};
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
			// Adds the BeanInfo of Label's superclass so inherited features are reported too.
			BeanInfo rv[] = {Introspector.getBeanInfo (LabelBeanInfo.beanClass.getSuperclass ())};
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
		// Tracks the method being resolved so the catch block can name it in the Error message.
		String methodname = null;
		try
		{
			Vector mdVector = new Vector ();
			MethodDescriptor md;
			Vector connections;

			// setText (String)
			Class params[] = new Class [1];
			// Reuses the cached String class if it is set; otherwise loads it and stores it for
			// later calls.
			params [0] = LabelBeanInfo.stringClass != null ? LabelBeanInfo.stringClass : (LabelBeanInfo.stringClass = loadClass ("java.lang.String"));
			methodname = "setText";
			md = new MethodDescriptor (LabelBeanInfo.beanClass.getMethod (methodname, params));

			connections = new Vector ();
			connections.addElement (new ConnectionDescriptor ("input",
														 "String",
														 "",
														 "%name%.setText(%arg%);",
														 "Set the text for %class%"));
			md.setValue ("CONNECTIONS", connections);
			mdVector.addElement (md);

			//getText ();
			params = null;
			// With params null, getMethod looks up the no-argument getText.
			methodname = "getText";
			md = new MethodDescriptor (LabelBeanInfo.beanClass.getMethod (methodname, params));

			connections = new Vector ();
			connections.addElement (new ConnectionDescriptor ("output",
														 "String",
														 "",
														 "%name%.getText()",
														 "Get the text for %class%"));
			md.setValue ("CONNECTIONS", connections);
			mdVector.addElement (md);

			//setAlignment (int)
			params = new Class [1];
			// Integer.TYPE is the primitive int class; Integer.class would not match
			// setAlignment(int).
			params [0] = Integer.TYPE;
			methodname = "setAlignment";
			md = new MethodDescriptor (LabelBeanInfo.beanClass.getMethod (methodname, params));

			connections = new Vector ();
			// One template per alignment constant, each reaching the constant through the instance
			// as %name%.LEFT, RIGHT or CENTER instead of taking %arg%.
			connections.addElement (new ConnectionDescriptor ("input",
														 "void",
														 "",
														 "%name%.setAlignment(%name%.LEFT);",
														 "Align text left"));

			connections.addElement (new ConnectionDescriptor ("input",
														 "void",
														 "",
														 "%name%.setAlignment(%name%.RIGHT);",
														 "Align text right"));

			connections.addElement (new ConnectionDescriptor ("input",
														 "void",
														 "",
														 "%name%.setAlignment(%name%.CENTER);",
														 "Align text center"));

			md.setValue ("CONNECTIONS", connections);
			mdVector.addElement (md);

			mdArray = new MethodDescriptor [mdVector.size ()];
			mdVector.copyInto (mdArray);
		}
		catch (Exception ex)
		{
			// A NoClassDefFoundError from loadClass is not an Exception, so it escapes this catch
			// unwrapped.
			throw new Error (methodname + ":: " + ex.toString ());
		}
		return mdArray;
	}
}
