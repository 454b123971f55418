/*
 * Parses a String into a Double with Double.valueOf, returning null when the argument is not a
 * String or the text is not a number.
 */
package symantec.dti;

public class PropInfoDouble extends PropInfo 
{ 
	 public PropInfoDouble(String name, String sub_name, int index, boolean is_readonly, double default_value)
	 {
		 super(name, sub_name, index, is_readonly);
		 this.default_value = default_value;
	 }
	 
	 public Object CreateValue(Object obj)
	 { 
		 Double v   = null;
		 String value = "";
		 
		 try
		 {
		 	value = (String) obj;
		 }
		 catch( ClassCastException  exception )
		 {
		 	return null;
		 }
		 
		try
		{
			 // Double.valueOf ignores surrounding whitespace and accepts forms such as "1e3" and
			 // "NaN"; a null string throws NullPointerException, which is not caught here.
			 v = Double.valueOf(value);
		 }
		 catch (java.lang.NumberFormatException ex)
		 {
		 }
		 
		return v; 
	}
	 
 	public double  default_value;
}
