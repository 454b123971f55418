/*
 * Converts a String to a Color, first by exact, case-sensitive match against thirteen colour names
 * and otherwise by reading it as a decimal integer passed to the Color(int) constructor. A
 * non-String argument, or text that is neither a known name nor a decimal integer, gives null.
 */
package symantec.dti;

import java.awt.Color;

public class PropInfoColor extends PropInfo 
{ 
	 public PropInfoColor(String name, String sub_name, int index, boolean is_readonly, Color default_value)
	 {
		 super(name, sub_name, index, is_readonly);
		 this.default_value = default_value;
	 }
	 
	 public Object CreateValue(Object obj)
	 { 
	 	String value = "";
		 
		try
		{
		 	value = (String) obj;
		}
		catch( ClassCastException  exception )
		{
		 	return null;
		}
		 
		// Calling equals on the literal means a null value matches nothing, falls through to the
		// parse below, and ends as null.
		if("white".equals(value))
		{
			return Color.white;
		}
		else if("lightGray".equals(value))
	    {
			return Color.lightGray;
		}
		else if("gray".equals(value))
		{
			return Color.gray;
		}
		else if("darkGray".equals(value))
	    { 
			return Color.darkGray;
		}
		else if("black".equals(value)) 
		{
	   		return Color.black;
		}
		else if("red".equals(value)) 
		{
			return Color.red;
		}
		else if("pink".equals(value)) 
	    {
			return Color.pink;
		}
		else if("orange".equals(value)) 
	    {
			return Color.orange;
		}
		else if("yellow".equals(value)) 
	    { 
			return Color.yellow;
		}
		else if("green".equals(value)) 
	    {
			return Color.green;
		}
		else if("magenta".equals(value)) 
		{
			return Color.magenta;
		}
		else if("cyan".equals(value)) 
		{
			return Color.cyan;
		}
		else if("blue".equals(value)) 
		{
			return Color.blue;
		}
		        
		try
		{
			// Color(int) takes the red, green and blue bytes from the low 24 bits, so "255" gives
			// pure blue; hex text such as "0xff" fails to parse and yields null.
			return new Color(new Integer(value).intValue());
		}
		catch (java.lang.NumberFormatException ex)
		{
		}
		return null;
	}
	
	public Color  default_value;
}
