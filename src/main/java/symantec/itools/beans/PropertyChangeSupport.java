package symantec.itools.beans;

import java.beans.PropertyChangeListener;

/**
 * The property change support that the beans the JavaBean Wizard writes keep.
 * A listener added for the property name "" hears every property.
 */
public class PropertyChangeSupport extends java.beans.PropertyChangeSupport
{
	public PropertyChangeSupport(Object sourceBean)
	{
		super(sourceBean);
	}

	public synchronized void addPropertyChangeListener(String propertyName, PropertyChangeListener listener)
	{
		// A null or empty name goes to the all-properties list; removal checks the same way, so a
		// listener added with "" comes off with null.
		if (propertyName == null || propertyName.length() == 0)
			addPropertyChangeListener(listener);
		else
			super.addPropertyChangeListener(propertyName, listener);
	}

	public synchronized void removePropertyChangeListener(String propertyName, PropertyChangeListener listener)
	{
		if (propertyName == null || propertyName.length() == 0)
			removePropertyChangeListener(listener);
		else
			super.removePropertyChangeListener(propertyName, listener);
	}
}
