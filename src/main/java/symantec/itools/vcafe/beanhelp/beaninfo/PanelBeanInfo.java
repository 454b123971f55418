package symantec.itools.vcafe.beanhelp.beaninfo;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.MethodDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * The BeanInfo class for <code>Panel</code>.
 * <p>Properties come from the beaninfo of the superclass.
 * There are no methods that allow further control over <code>Panel</code>s.
 *
 * @see     java.awt.Panel
 */

public class PanelBeanInfo extends SimpleBeanInfo {

	/**
	 * panelClass is null when this initializer runs, so loadClass always executes and also fills
	 * panelClass.
	 */
	private final static Class beanClass = (PanelBeanInfo.panelClass != null) ? PanelBeanInfo.panelClass : (PanelBeanInfo.panelClass = loadClass("java.awt.Panel"));
	static Class panelClass;

	/**
	 * An empty array, not null, means no Panel methods are derived by reflection.
	 * getPropertyDescriptors is not overridden, so SimpleBeanInfo's null leaves properties to
	 * reflection.
	 */
	public MethodDescriptor []getMethodDescriptors() {
		return new MethodDescriptor[] {};
	}

   /**
     * Returns the beaninfo of the superclass of this bean.
	*/

    public BeanInfo[] getAdditionalBeanInfo() {
        try {
            BeanInfo superBeanInfo[] = new BeanInfo [1];
            // Panel's superclass is Container; its BeanInfo is merged in as additional info.
            superBeanInfo[0] = Introspector.getBeanInfo(beanClass.getSuperclass());
            return superBeanInfo;
        }
        catch (java.beans.IntrospectionException ex) {
            throw new Error(ex.toString());
        }
    }

   /**
     * Creates a <code>Class</code> object for the specified ClassName.
     * ClassNotFoundExceptions are converted to NoClassDefFoundErrors.
     */

    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
