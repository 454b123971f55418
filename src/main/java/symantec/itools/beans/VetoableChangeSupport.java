package symantec.itools.beans;

import java.beans.VetoableChangeListener;

/**
 * The vetoable change support that the beans the JavaBean Wizard writes keep.
 * A listener added for the property name "" hears every property.
 */
public class VetoableChangeSupport extends java.beans.VetoableChangeSupport
{
	public VetoableChangeSupport(Object sourceBean)
	{
		super(sourceBean);
	}

	public synchronized void addVetoableChangeListener(String propertyName, VetoableChangeListener listener)
	{
		// A null or empty name goes to the all-properties list; removal checks the same way, so a
		// listener added with "" comes off with null.
		if (propertyName == null || propertyName.length() == 0)
			addVetoableChangeListener(listener);
		else
			super.addVetoableChangeListener(propertyName, listener);
	}

	public synchronized void removeVetoableChangeListener(String propertyName, VetoableChangeListener listener)
	{
		if (propertyName == null || propertyName.length() == 0)
			removeVetoableChangeListener(listener);
		else
			super.removeVetoableChangeListener(propertyName, listener);
	}
}
