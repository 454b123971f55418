package symantec.itools.vcafe.beanhelp.editors;

import java.awt.Color;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import symantec.itools.vcafe.beanhelp.SwingHelper;

public class ColorEditor
	extends java.beans.PropertyEditorSupport
{
	/**
	 * Parallel to colors: the name at each index belongs to the color at the same index, so keep
	 * both arrays the same length and order. Entry 0 pairs with null and never matches a non-null
	 * color.
	 */
	private String colorNames[] =
		{
		" ", "white",
		     "lightGray",
		     "gray",
		     "darkGray",
		     "black",
		     "red",
		     "pink",
		     "orange",
		     "yellow",
		     "green",
		     "magenta",
		     "cyan",
		     "blue"
	};
	private Color colors[] =
		{
		null,
		     Color.white,
		     Color.lightGray,
		     Color.gray,
		     Color.darkGray,
		     Color.black,
		     Color.red,
		     Color.pink,
		     Color.orange,
		     Color.yellow,
		     Color.green,
		     Color.magenta,
		     Color.cyan,
		     Color.blue
	};

	/**
	 * The value lives here, not in the superclass, which is why getValue and setValue are
	 * overridden.
	 */
	private Color color;
	/**
	 * Listeners go through this object. Every change event is fired on it, not through the
	 * superclass listener list.
	 */
	private PropertyChangeSupport support;

	public ColorEditor()
	{
		super();
		support = new PropertyChangeSupport( this );
	}

	public void addPropertyChangeListener( PropertyChangeListener l )
	{
		support.addPropertyChangeListener( l );
	}

	public String getAsText()
	{
		return getRGBAsText();
	}

	/**
	 * @return a string containing some Java code (can be a single Java statement,
	 * a comma/semicolon -separated list of statements, the body of a method)
	 * which when compiled will provide a reasonable default value of the type
	 * this is an editor for.
	 */
	public String getJavaInitializationString()
	{
		String text = getRGBAsText();
		if ( text == null )
			return null;
		// Uses the packed ARGB int; opaque red gives -65536. The int constructor takes the low 24
		// bits as RGB.
		return "new java.awt.Color(" + Integer.toString( color.getRGB() ) + ")";
	}

	private String getRGBAsText()
	{
		if ( color == null )
			return null;

		String string = "";
		// A UI-resource color carries a "defaultColor;" prefix, for example "defaultColor;black".
		if ( SwingHelper.isInstanceofUIResource( color ) )
		{
			string = "defaultColor;";
		}
		for ( int index = 0; index < colorNames.length; index++ )
		{
			if ( color.equals( colors[index] ) )
			{
				return string + colorNames[index];
			}
		}
		return string + Integer.toString( color.getRGB() );
	}

	public Object getValue()
	{
		return color;
	}

	public void removePropertyChangeListener( PropertyChangeListener l )
	{
		support.removePropertyChangeListener( l );
	}

	/**
	 * Ignores the given text and only notifies the listeners of a change.
	 * @param text The string containing the encoded value
	 */
	public void setAsText( String text )
	{
		// Old and new values are both null, so PropertyChangeSupport always delivers the event.
		support.firePropertyChange( "", null, null );
	}

	public void setValue( Object o )
	{
		// A non-Color value throws ClassCastException. Null is allowed and makes getAsText return
		// null.
		color = (Color) o;
		support.firePropertyChange( "", null, null );
	}
}
