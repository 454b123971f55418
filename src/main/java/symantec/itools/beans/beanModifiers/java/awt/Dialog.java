/*
 * Attaches a "winHelp" integer to the resizable, title and modal properties of dialogs, with one
 * key and value pair per property.
 */
package symantec.itools.beans.beanModifiers.java.awt;

import symantec.itools.beans.beanModifiers.DefaultBeanInfoModifier;
import symantec.itools.beans.beanModifiers.PropertyDescriptorModifer;

public final class Dialog extends DefaultBeanInfoModifier
{

	public Dialog()
	{
	}

	public PropertyDescriptorModifer[] getPropertyDescriptorModifers()
	{
		Object[] arr;
		PropertyDescriptorModifer arr2[];
		// Rows match the properties below by position: row 0 goes to resizable, row 1 to title and
		// row 2 to modal.
		Object acr[][] = {
			{
				"winHelp", new Integer(1022)
			}, 
			{
				"winHelp", new Integer(1024)
			}, 
			{
				"winHelp", new Integer(1021)
			}
		};
		arr = acr[0];
		arr2 = (new PropertyDescriptorModifer[] {
			new PropertyDescriptorModifer("resizable", arr), new PropertyDescriptorModifer("title", acr[1]), new PropertyDescriptorModifer("modal", acr[2])
		});
		return arr2;
	}
}
