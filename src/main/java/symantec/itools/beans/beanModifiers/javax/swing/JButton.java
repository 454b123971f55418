/*
 * Supplies design-time adjustments for a button bean: one bean-level descriptor built from a flat
 * key/value array, and per-property settings for two properties. Nothing is cached, so each call
 * builds new objects.
 */
package symantec.itools.beans.beanModifiers.javax.swing;

import java.util.ResourceBundle;

import symantec.itools.beans.beanModifiers.BeanDescriptorModifer;
import symantec.itools.beans.beanModifiers.DefaultBeanInfoModifier;
import symantec.itools.beans.beanModifiers.PropertyDescriptorModifer;

public final class JButton extends DefaultBeanInfoModifier
{

	public BeanDescriptorModifer getBeanDescriptorModifer()
	{
		ResourceBundle designTimeBundle = ResourceBundle.getBundle("com.lanretro.itools.javax.swing.DesignTimeResourceBundle");
		String folder = designTimeBundle.getString("Swing");

		// Entries alternate key then value, and the one bundle string fills both the folder and
		// toolbar slots; getBundle or getString throws MissingResourceException if the bundle or
		// the Swing key is absent.
		Object[] objs = new Object[]{"FOLDER", folder,
								 	 "TOOLBAR", folder,
								 	 "isContainer", Boolean.FALSE,
								 	 "defaultProperty", "text",
								 	 "WINHELP","0x600C9"};

        return new BeanDescriptorModifer(objs);
	}

	public PropertyDescriptorModifer[] getPropertyDescriptorModifers()
	{
		Object[] o1 = new Object[]{"winHelp", new Integer(2130)};
		Object[] o2 = new Object[]{"expert", Boolean.TRUE};
		return new PropertyDescriptorModifer[]
		{
			new PropertyDescriptorModifer("defaultButton", o1),
			new PropertyDescriptorModifer("selected", o2)
		};

	}
}
