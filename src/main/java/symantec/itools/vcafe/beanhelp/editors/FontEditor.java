/*
 * Edits a java.awt.Font bean property held in one field. getAsText and getJavaInitializationString
 * render it as a quoted family, a style expression and a size, and setAsText parses that shape
 * back, accepting either code-style or word-style names. setValue fires a property change, and
 * setAsText fires one only when a new font is built.
 */
package symantec.itools.vcafe.beanhelp.editors;

import java.awt.Font;

import symantec.itools.vcafe.beanhelp.SwingHelper;

public class FontEditor
	extends java.beans.PropertyEditorSupport
{
	/**
	 * Null until setValue or setAsText assigns it; while null, both text outputs return null.
	 */
	private Font font;

	public FontEditor()
	{
		super();
	}

	public String getAsText()
	{
		if ( font == null )
		{
			return null;
		}
		String str = "\"" + font.getFamily() + "\"," + getStyleString() + "," + font.getSize();
		if ( SwingHelper.isInstanceofUIResource( font ) )
		{
			str = "defaultFont;" + str;
		}
		return str;
	}

	/**
	 * @return a string containing some Java code (can be a single Java statement,
	 * a comma/semicolon -separated list of statements, the body of a method)
	 * which when compiled will provide a reasonable default value of the type
	 * this is an editor for.
	 */
	public String getJavaInitializationString()
	{
		if ( font == null )
		{
			return null;
		}
		return "new java.awt.Font(\""
					 + font.getFamily() + "\", "
					 + getStyleString() + ", " + font.getSize() + ")";
	}

	/**
	 * Used only in the error message; any value but the three listed, including 0, reads as Plain.
	 */
	private String getStyle( int style )
	{
		if ( style == ( Font.BOLD | Font.ITALIC ) )
			return "Bold, Italic";
		else if ( style == Font.BOLD )
			return "Bold";
		else if ( style == Font.ITALIC )
			return "Italic";
		else
			return "Plain";
	}

	private String getStyleString()
	{
		boolean bold = font.isBold();
		boolean italic = font.isItalic();

		if ( bold && italic )
			return "java.awt.Font.BOLD | java.awt.Font.ITALIC";
		else if ( bold )
			return "java.awt.Font.BOLD";
		else if ( italic )
			return "java.awt.Font.ITALIC";
		else
			return "java.awt.Font.PLAIN";
	}

	public Object getValue()
	{
		return font;
	}

	public void setAsText( String text )
	{
		String family, temp;
		// Plain style and size 12 stand when the text lacks those parts or the size fails to
		// parse.
		int style = 0;
		int size = 12;
		family = text;

		int separator = text.indexOf( ',' );
		if ( separator >= 0 )
		{
			// Drops the characters just inside the first comma's span, the quotes getAsText
			// writes: "\"Dialog\",Bold,14" gives separator 8 and family Dialog.
			family = text.substring( 1, separator - 1 );
			temp = text.substring( separator + 1 ).trim();

			if ( ( separator = temp.lastIndexOf( ',' ) ) >= 0 )
			{
				// The combined form is tested first because it also starts with the bold-only
				// form.
				if ( temp.startsWith( "Bold, Italic" ) || temp.startsWith( "java.awt.Font.BOLD | java.awt.Font.ITALIC" ) )
					style = Font.BOLD | Font.ITALIC;
				else if ( temp.startsWith( "Bold" ) || temp.startsWith( "java.awt.Font.BOLD" ) )
					style = Font.BOLD;
				else if ( temp.startsWith( "Italic" ) || temp.startsWith( "java.awt.Font.ITALIC" ) )
					style = Font.ITALIC;
			}
			String sizeStr = temp.substring( separator + 1 );
			try
			{
				Integer sizeWrapper = Integer.valueOf( sizeStr );
				size = sizeWrapper.intValue();
			}
			catch ( NumberFormatException e )
			{ //Use default value.
			}
		}
		if ( font != null )
		{
			if ( ( family == font.getFamily() ) && ( size == font.getSize() ) &&
					( style == font.getStyle() ) )
			{
				return;
			}
		}
		// On failure the old font is kept and no event fires.
		try
		{
			font = new Font( family, style, size );
			firePropertyChange();
		}
		catch ( Exception e )
		{
			System.err.println( "Couldn't create font " +
					family + ", " + size + ", " + getStyle( style ) );
		}
	}

	public void setValue( Object o )
	{
		font = ( Font ) o;
		firePropertyChange();
	}
}
