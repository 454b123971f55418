/*
 * Adjusts the JCheckBoxMenuItem bean at design time: it is marked as neither a container nor a
 * component, filed under the localized menus folder, and given text as default property plus a
 * help id. Unlike JButton and JCheckBox, it sets no TOOLBAR entry.
 */
package symantec.itools.beans.beanModifiers.com.sun.java.swing;

import java.util.ResourceBundle;

import symantec.itools.beans.beanModifiers.BeanDescriptorModifer;
import symantec.itools.beans.beanModifiers.DefaultBeanInfoModifier;

public final class JCheckBoxMenuItem extends DefaultBeanInfoModifier {
	
	public BeanDescriptorModifer getBeanDescriptorModifer() {
		String s = ResourceBundle.getBundle("com.lanretro.itools.swing.DesignTimeResourceBundle").getString("MenusAndMenuItems");
		return new BeanDescriptorModifer( new Object[] {
			"isContainer", Boolean.FALSE,
			"isComponent", Boolean.FALSE,
			"FOLDER", s,
			"defaultProperty", "text",
			"WINHELP", "0x600CB",
		} );
	}
}
