/*
 * Describes java.awt.Container to the JavaBeans Introspector: one "Layout" property, no methods of
 * its own, and the superclass's BeanInfo merged in.
 */
package symantec.itools.vcafe.beanhelp.beaninfo;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class ContainerBeanInfo extends SimpleBeanInfo
{
	/**
	 * containerClass is still null here, so loadClass runs and its result also fills that cache
	 * field.
	 */
	private static final Class beanClass = (ContainerBeanInfo.containerClass != null) ? ContainerBeanInfo.containerClass : (ContainerBeanInfo.containerClass = loadClass ("java.awt.Container"));
	/*lint -save -e160 -e158 */
	static Class containerClass;
	/*lint -restore */

//	Container specific information
	public PropertyDescriptor[] getPropertyDescriptors ()
	{
		try
		{
			PropertyDescriptor _layout = new PropertyDescriptor ("layout", beanClass);
			_layout.setDisplayName ("Layout");

			PropertyDescriptor rv[] = {_layout};
			return rv;
		}
		catch (IntrospectionException ex)
		{
			throw new Error (ex.toString ());
		}
	}

	public MethodDescriptor[] getMethodDescriptors ()
	{
		// An empty array, unlike SimpleBeanInfo's null, makes the Introspector expose no methods
		// from this class.
		MethodDescriptor rv[] = {};
		return rv;
	}

	public BeanInfo[] getAdditionalBeanInfo ()
	{
		try
		{
			BeanInfo rv[] = {Introspector.getBeanInfo (ContainerBeanInfo.beanClass.getSuperclass ())};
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
			// The checked ClassNotFoundException becomes an unchecked NoClassDefFoundError so the
			// static field initializer can call this.
			return Class.forName (name);
		}
		catch (ClassNotFoundException ex)
		{
			throw new NoClassDefFoundError (ex.getMessage ());
		}
	}

}
