/*
 * Hides the warningString and showing properties of windows and names "window" as the default
 * event set. These are passed as alternating key and value entries to one descriptor modifier.
 */
package symantec.itools.beans.beanModifiers.java.awt;

import symantec.itools.beans.beanModifiers.BeanDescriptorModifer;
import symantec.itools.beans.beanModifiers.DefaultBeanInfoModifier;

public final class Window extends DefaultBeanInfoModifier
{

	public Window()
	{
	}

	public BeanDescriptorModifer getBeanDescriptorModifer()
	{
		final Object arr[] = 
		{
			"removeProperty", "warningString", "removeProperty", "showing", "defaultEventSet", "window"
		};
		
		BeanDescriptorModifer bdm = new BeanDescriptorModifer(arr);
		return bdm;
	}
}
