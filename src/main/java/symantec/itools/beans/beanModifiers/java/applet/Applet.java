/*
 * Supplies bean-info adjustments for applets as one descriptor modifier. It hides four properties
 * and names the default event set and default property.
 */
package symantec.itools.beans.beanModifiers.java.applet;

import symantec.itools.beans.beanModifiers.BeanDescriptorModifer;
import symantec.itools.beans.beanModifiers.DefaultBeanInfoModifier;

public final class Applet extends DefaultBeanInfoModifier
{

	public Applet()
	{
	}

	public BeanDescriptorModifer getBeanDescriptorModifer()
	{
		// Entries are read in pairs, each key followed by its value.
		final Object arr[] = {
			"removeProperty", "appletInfo", 
			"removeProperty", "codeBase", 
			"removeProperty", "documentBase", 
			"removeProperty", "active", 
			"defaultEventSet", "mouse", 
			"defaultProperty", ""
		};

		BeanDescriptorModifer bdm = new BeanDescriptorModifer(arr);
		return bdm;
	}
}
