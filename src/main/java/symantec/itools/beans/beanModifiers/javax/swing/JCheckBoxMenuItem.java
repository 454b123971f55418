package symantec.itools.beans.beanModifiers.javax.swing;

import java.util.ResourceBundle;

import symantec.itools.beans.beanModifiers.BeanDescriptorModifer;
import symantec.itools.beans.beanModifiers.DefaultBeanInfoModifier;

public final class JCheckBoxMenuItem extends DefaultBeanInfoModifier
{

	public BeanDescriptorModifer getBeanDescriptorModifer()
	{
		// The bundle class is resolved once and kept in designTimeResourceBundleClass, and its
		// name then serves as the bundle base name. classForName turns a missing class into
		// NoClassDefFoundError, so no throws clause is needed here.
		ResourceBundle rb = ResourceBundle.getBundle(
					(designTimeResourceBundleClass != null ? designTimeResourceBundleClass : (designTimeResourceBundleClass = classForName("com.lanretro.itools.javax.swing.DesignTimeResourceBundle"))).getName());

		String folder = rb.getString("MenusAndMenuItems");

		Object[] objs = new Object[]{
								 	 "isContainer", Boolean.FALSE,
								 	 "isComponent", Boolean.FALSE,
								 	 "FOLDER", folder,
								 	 "defaultProperty", "text",
								 	 "WINHELP", "0x600CB"};

        return new BeanDescriptorModifer(objs);
	}

	static Class classForName(String s)
	{
		try {
		return Class.forName(s);
		}
		catch(ClassNotFoundException classnotfoundexception)
		{
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
	}

	static Class designTimeResourceBundleClass;
}
