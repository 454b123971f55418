/*
 * Puts the password field in the Swing folder and toolbar, marks it as not a container, makes text
 * its default property and gives echoChar a help ID.
 */
package symantec.itools.beans.beanModifiers.javax.swing;

import java.util.ResourceBundle;

import symantec.itools.beans.beanModifiers.BeanDescriptorModifer;
import symantec.itools.beans.beanModifiers.DefaultBeanInfoModifier;
import symantec.itools.beans.beanModifiers.PropertyDescriptorModifer;

public final class JPasswordField extends DefaultBeanInfoModifier {

	public BeanDescriptorModifer getBeanDescriptorModifer() {
	ResourceBundle jVCafeDesignTimeResourceBundle = ResourceBundle.getBundle("com.lanretro.itools.swing.DesignTimeResourceBundle");
	String folderName = jVCafeDesignTimeResourceBundle.getString("Swing");
	return new BeanDescriptorModifer(new Object[] {
	"FOLDER", folderName,
	"TOOLBAR", folderName,
	/* isContainer == false */
	"isContainer", Boolean.FALSE,
	/* Default Property */
	"defaultProperty", "text",
	"WINHELP",	"0x600D4"
	});
	}
 
	/**
	 * Only echoChar is changed; all other properties keep what the base class supplies.
	 */
	public PropertyDescriptorModifer[] getPropertyDescriptorModifers() { 
	return new PropertyDescriptorModifer[] {
		new PropertyDescriptorModifer("echoChar",new Object[] {
				"winHelp",new Integer(2180) })
		};
	}
}
