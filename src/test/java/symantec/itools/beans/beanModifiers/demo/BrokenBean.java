package symantec.itools.beans.beanModifiers.demo;

import symantec.itools.beans.beanModifiers.DefaultBeanInfoModifier;
import symantec.itools.beans.beanModifiers.PropertyDescriptorModifer;

// Test data: the modifier of the test jar's demo.BrokenBean names an editor
// class that is not there, as the moved Swing modifiers once did.
public final class BrokenBean extends DefaultBeanInfoModifier
{
	public PropertyDescriptorModifer[] getPropertyDescriptorModifers()
	{
		return new PropertyDescriptorModifer[] {
			new PropertyDescriptorModifer("count", new Object[] { "propertyEditorClass", loadClass("symantec.itools.beans.swingsupport.NoSuchEditor") })
		};
	}

	/**
	 * Turns the checked exception into an Error, so it leaves getPropertyDescriptorModifers while
	 * the array is being built.
	 */
	static Class loadClass(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
