/*
 * Attaches a "winHelp" integer attribute to six component properties. Each property gets its own
 * key and value pair, and the result is returned as an array of property modifiers.
 */
package symantec.itools.beans.beanModifiers.java.awt;

import symantec.itools.beans.beanModifiers.DefaultBeanInfoModifier;
import symantec.itools.beans.beanModifiers.PropertyDescriptorModifer;

public final class Component extends DefaultBeanInfoModifier
{

	public Component()
	{
	}

	public PropertyDescriptorModifer[] getPropertyDescriptorModifers()
	{
		Object[] arr;
		PropertyDescriptorModifer arr2[];
		// Row i goes with the i-th property below: row 0 belongs to background and row 5 to
		// visible. Reordering either list pairs them wrongly.
		Object acr[][] = {
			{
				"winHelp", new Integer(2040)
			}, 
			{
				"winHelp", new Integer(1303)
			}, 
			{
				"winHelp", new Integer(1014)
			}, 
			{
				"winHelp", new Integer(2041)
			}, 
			{
				"winHelp", new Integer(2042)
			}, 
			{
				"winHelp", new Integer(1013)
			}
		};
		arr = acr[0];
		arr2 = (new PropertyDescriptorModifer[] {
			new PropertyDescriptorModifer("background", arr), new PropertyDescriptorModifer("cursor", acr[1]), new PropertyDescriptorModifer("enabled", acr[2]), new PropertyDescriptorModifer("font", acr[3]), new PropertyDescriptorModifer("foreground", acr[4]), new PropertyDescriptorModifer("visible", acr[5])
		});
		return arr2;
	}
}
