package symantec.itools.beans;

import java.beans.BeanDescriptor;
import java.util.Vector;

/**
 * A BeanDescriptor that also carries the bean's class-wide connections
 * (connections not tied to one of its methods).
 */
public class SymantecBeanDescriptor extends BeanDescriptor
{
	public SymantecBeanDescriptor(Class beanClass)
	{
		super(beanClass);
	}

	public void addConnectionDescriptor(ConnectionDescriptor cd)
	{
		connections.addElement(cd);
	}

	public ConnectionDescriptor[] getConnectionDescriptors()
	{
		// Each call builds a new array, so changing it leaves the stored connections alone; it is
		// empty when none were added.
		ConnectionDescriptor[] result = new ConnectionDescriptor[connections.size()];
		connections.copyInto(result);
		return result;
	}

	private Vector connections = new Vector();
}
