package symantec.itools.vcafe.beanhelp.editors;

import java.awt.Rectangle;
import java.util.StringTokenizer;

public class RectangleEditor extends java.beans.PropertyEditorSupport
{
	/**
	 * Returns a string representing this property.
	 *
	 * @return the property value expressed as a String.
	 */
	public String getAsText()
	{
		Rectangle r = (Rectangle)getValue();
		// For example, "10,20,100,50" for x, y, width and height.
		String s =      String.valueOf( r.x ) + ",";
		s = s + String.valueOf( r.y ) + ",";
		s = s + String.valueOf( r.width ) + ",";
		s = s + String.valueOf( r.height );
		return s;
	}
	/**
	 * @return a string containing some Java code (can be a single Java statement, a
	 * comma- separated list of statements, the body of a method) which when compiled
	 * will provide a reasonable default value of the type this is an editor for.
	 */
	public String getJavaInitializationString()
	{
		Rectangle r = (Rectangle)getValue();
		String s = "new java.awt.Rectangle(" + r.x + "," + r.y + "," + r.width + "," + r.height +")";
		return s;
	}
	/**
	 * Sets the property value using a String.
	 * @param text The string containing the encoded value
	 * @exception IllegalArgumentException  Thrown if the String is not a valid
	 *                                      representation of this property type.
	 */
	public void setAsText(String text) throws IllegalArgumentException
	{
		StringTokenizer stk = new StringTokenizer( text, "," );
		// StringTokenizer skips empty tokens, so "1,,2,3,4" counts as four values.
		int[] rect = new int[stk.countTokens()];

		for( int i = 0; stk.hasMoreTokens(); i++ )
		{
			// Trimming lets "10, 20, 100, 50" parse.
			String temp = stk.nextToken().trim();
			// A non-numeric token throws NumberFormatException, an IllegalArgumentException,
			// before the count is checked.
			rect[i] = Integer.parseInt(temp);
		}
		// The count is checked after parsing, so "1,2,3" is rejected here.
		if ( rect.length != 4 )
		{
			throw new IllegalArgumentException( "invalid rectangle: " + text );
		}
		setValue( new Rectangle( rect[0], rect[1], rect[2], rect[3] ) );
		return;
	}
}
