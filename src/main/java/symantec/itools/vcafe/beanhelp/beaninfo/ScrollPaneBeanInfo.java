package symantec.itools.vcafe.beanhelp.beaninfo;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * The BeanInfo class for <code>ScrollPane</code>.
 * <p>The <code>layout</code> property is hidden (not exposed).
 *
 * @see     java.awt.ScrollPane
 */

public class ScrollPaneBeanInfo extends SimpleBeanInfo {

	/**
	 * scrollPaneClass is still null at this point, so loadClass always runs and also caches its
	 * result there.
	 */
	private final static Class beanClass = (ScrollPaneBeanInfo.scrollPaneClass != null) ? ScrollPaneBeanInfo.scrollPaneClass : (ScrollPaneBeanInfo.scrollPaneClass = loadClass("java.awt.ScrollPane"));
	static Class scrollPaneClass;

   /**
   * Hides the <code>layout</code> property.
   */

	public PropertyDescriptor []getPropertyDescriptors() {
        try {
            // This descriptor needs getLayout and setLayout, which are inherited from Container.
            // ScrollPane's setLayout throws AWTError, so the property is marked hidden for tool
            // use only.
            PropertyDescriptor layoutProperty = new PropertyDescriptor("layout", beanClass);
			layoutProperty.setHidden(true);

			// Only the hidden layout entry is listed here; other properties arrive through the
			// superclass BeanInfo.
			return new PropertyDescriptor[] { layoutProperty };

        }
        catch (java.beans.IntrospectionException ex) {
            throw new Error(ex.toString());
        }
	}

	public MethodDescriptor []getMethodDescriptors() {
		return new MethodDescriptor[] {};
	}

   /**
     * Finds the additional beaninfo (i.e. of the superclasses) of this bean
	*/

    public BeanInfo[] getAdditionalBeanInfo() {
        try {
            BeanInfo superBeanInfo[] = new BeanInfo [1];
            // ScrollPane's superclass is Container. A failure to introspect it is rethrown as an
            // Error.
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
