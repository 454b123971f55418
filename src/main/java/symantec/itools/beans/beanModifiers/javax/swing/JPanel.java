/*
 * Puts the panel in the Swing containers folder and toolbar and gives it a help ID; every other
 * setting comes from DefaultBeanInfoModifier.
 */
package symantec.itools.beans.beanModifiers.javax.swing;

import java.util.ResourceBundle;

import symantec.itools.beans.beanModifiers.BeanDescriptorModifer;
import symantec.itools.beans.beanModifiers.DefaultBeanInfoModifier;

public final class JPanel extends DefaultBeanInfoModifier {

	public BeanDescriptorModifer getBeanDescriptorModifer() {
		ResourceBundle jVCafeDesignTimeResourceBundle = ResourceBundle.getBundle("com.lanretro.itools.swing.DesignTimeResourceBundle");
		// A missing "SwingContainers" key makes getString throw, which fails the whole descriptor.
		String folderName = jVCafeDesignTimeResourceBundle.getString("SwingContainers");
		return new BeanDescriptorModifer(new Object[] {
			"FOLDER", folderName,
			"TOOLBAR", folderName,
			"WINHELP",	"0x600D3"
			});
	}

}
