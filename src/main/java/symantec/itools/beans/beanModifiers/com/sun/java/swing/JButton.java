/*
 * Adjusts the JButton bean at design time. It files the bean under the localized Swing label in
 * both folder and toolbar, marks it as a non-container with text as its default property, and
 * gives it a help id. It also sets a help id on defaultButton and marks selected as expert.
 */
package symantec.itools.beans.beanModifiers.com.sun.java.swing;

import java.util.ResourceBundle;

import symantec.itools.beans.beanModifiers.BeanDescriptorModifer;
import symantec.itools.beans.beanModifiers.DefaultBeanInfoModifier;
import symantec.itools.beans.beanModifiers.PropertyDescriptorModifer;

public final class JButton extends DefaultBeanInfoModifier {
	
	public BeanDescriptorModifer getBeanDescriptorModifer() {
		// The single localized string serves as both the FOLDER and the TOOLBAR value.
		String s = ResourceBundle.getBundle("com.lanretro.itools.swing.DesignTimeResourceBundle").getString("Swing");
		return new BeanDescriptorModifer( new Object[] {
			"FOLDER", s,
			"TOOLBAR", s,
			"isContainer", Boolean.FALSE,
			"defaultProperty", "text",
			"WINHELP", "0x600C9",
		} );
	}
	
	//	-----------------------------------------------------------------------------------------------
	public PropertyDescriptorModifer[] getPropertyDescriptorModifers() {
	Object defaultButtonArgs[] = {
		"winHelp", new Integer(2130),
	};
	Object selectedArgs[] = {
		"expert", Boolean.TRUE,
	};
	return new PropertyDescriptorModifer[] {
		new PropertyDescriptorModifer("defaultButton",defaultButtonArgs),
		new PropertyDescriptorModifer("selected",selectedArgs),
	};
	}
}
