/*
 * Attaches a "winHelp" integer to the resizable and title properties of frames, returned as two
 * property modifiers.
 */
package symantec.itools.beans.beanModifiers.java.awt;

import symantec.itools.beans.beanModifiers.DefaultBeanInfoModifier;
import symantec.itools.beans.beanModifiers.PropertyDescriptorModifer;

public final class Frame extends DefaultBeanInfoModifier
{

	public Frame()
	{
	}

	public PropertyDescriptorModifer[] getPropertyDescriptorModifers()
	{
		Object[] arr;
		PropertyDescriptorModifer arr2[];
		// Row 0 belongs to resizable and row 1 to title. These are the same numbers the dialog
		// modifier uses for those two properties.
		Object acr[][] = {
			{
				"winHelp", new Integer(1022)
			}, 
			{
				"winHelp", new Integer(1024)
			}
		};
		arr = acr[0];
		arr2 = (new PropertyDescriptorModifer[] {
			new PropertyDescriptorModifer("resizable", arr), new PropertyDescriptorModifer("title", acr[1])
		});
		return arr2;
	}
}
