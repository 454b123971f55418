/*
 * Supplies design-time descriptor adjustments for a dialog bean. It files the bean in a localized
 * Forms folder, delegates children to getContentPane and hides the three root panes. It also gives
 * defaultCloseOperation a custom editor class that is loaded once and cached in a static field.
 */
package symantec.itools.beans.beanModifiers.com.sun.java.swing;

import java.util.ResourceBundle;

import symantec.itools.beans.beanModifiers.BeanDescriptorModifer;
import symantec.itools.beans.beanModifiers.DefaultBeanInfoModifier;
import symantec.itools.beans.beanModifiers.PropertyDescriptorModifer;

public final class JDialog extends DefaultBeanInfoModifier
{
	public BeanDescriptorModifer getBeanDescriptorModifer()
	{

        ResourceBundle r = ResourceBundle.getBundle("com.lanretro.itools.swing.DesignTimeResourceBundle");
        String s = r.getString("Forms");      
		// The folder name comes from the design-time bundle, and getBundle or getString throw
		// MissingResourceException if the bundle or key is missing.
		return new BeanDescriptorModifer( 
			new Object[] { 
				"containerDelegate", "getContentPane", 
				"FOLDER", 
                s,
                "defaultProperty", "title", 
                "WINHELP", 
                "0x600CC" 
			} 
		);
	}

	public PropertyDescriptorModifer[] getPropertyDescriptorModifers() 
	{  
		Object[] defaultCloseOperationArgs = {
			"propertyEditorClass", defaultCloseOpEditorClass != null ? defaultCloseOpEditorClass : (defaultCloseOpEditorClass = classForName("symantec.itools.beans.swingsupport.DefaultCloseOpEditor"))
		,	"winHelp",						new Integer(2000)
		};

		Object[] JMenuBarArgs = {
			"hidden",				Boolean.FALSE
		,	"objectReferenceDefaultIsNone",		Boolean.TRUE
		,	"winHelp",						new Integer(2001)
		};

		// One array instance serves glassPane, layeredPane and contentPane.
		Object[] hiddenArgs = {
			"hidden",				Boolean.TRUE
		};

		// JMenuBar sets hidden to FALSE explicitly, unlike the three panes that share hiddenArgs.
		PropertyDescriptorModifer[] result = {
			new PropertyDescriptorModifer("glassPane",								hiddenArgs),
			new PropertyDescriptorModifer("layeredPane",							hiddenArgs),
			new PropertyDescriptorModifer("contentPane",							hiddenArgs),
			new PropertyDescriptorModifer("defaultCloseOperation",					defaultCloseOperationArgs),
			new PropertyDescriptorModifer("JMenuBar",								JMenuBarArgs)
		};

		return result;
	}

	static Class defaultCloseOpEditorClass;

	/**
	 * Converts a class name into its corresponding class;
	 **/
    static Class classForName(String className) {
	try {
		return Class.forName(className);
	} catch (ClassNotFoundException ex) {
		// Turns the checked lookup failure into an Error so the caching expression can throw it
		// inline.
		throw new NoClassDefFoundError(ex.getMessage());
	}
    }

}
