package symantec.itools.beans.beanModifiers.javax.swing;

import java.util.ResourceBundle;

import symantec.itools.beans.beanModifiers.BeanDescriptorModifer;
import symantec.itools.beans.beanModifiers.DefaultBeanInfoModifier;
import symantec.itools.beans.beanModifiers.PropertyDescriptorModifer;

public final class JDialog extends DefaultBeanInfoModifier
{

	public BeanDescriptorModifer getBeanDescriptorModifer()
	{
		ResourceBundle rb = ResourceBundle.getBundle(
					(designTimeResourceBundleClass != null ? designTimeResourceBundleClass : (designTimeResourceBundleClass = classForName("com.lanretro.itools.javax.swing.DesignTimeResourceBundle"))).getName());

		String folder = rb.getString("Forms");

		Object[] objs = new Object[]{"containerDelegate", "getContentPane",
									 "FOLDER", folder,
								 	 "defaultProperty", "title",
								 	 "WINHELP","0x600CC"};

        return new BeanDescriptorModifer(objs);
	}

	public PropertyDescriptorModifer[] getPropertyDescriptorModifers()
	{
		// The DefaultCloseOpEditor class is resolved on the first call and cached in
		// defaultCloseOpEditorClass; a missing class surfaces as NoClassDefFoundError.
		Object[] o1 = new Object[]{"propertyEditorClass", (defaultCloseOpEditorClass != null ? defaultCloseOpEditorClass : (defaultCloseOpEditorClass = classForName("symantec.itools.beans.swingxsupport.DefaultCloseOpEditor"))), "winHelp", new Integer(2000)};
		// JMenuBar is explicitly marked not hidden, while o3 is shared by all three pane
		// properties to mark them hidden.
		Object[] o2 = new Object[]{"hidden", Boolean.FALSE, "objectReferenceDefaultIsNone", Boolean.TRUE, "winHelp", new Integer(2001)};
		Object[] o3 = new Object[]{ "hidden", Boolean.TRUE };
		return new PropertyDescriptorModifer[]
		{
			new PropertyDescriptorModifer("glassPane", o3),
			new PropertyDescriptorModifer("layeredPane", o3),
			new PropertyDescriptorModifer("contentPane", o3),
			new PropertyDescriptorModifer("defaultCloseOperation", o1),
			new PropertyDescriptorModifer("JMenuBar", o2)
		};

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
	static Class defaultCloseOpEditorClass;
}
