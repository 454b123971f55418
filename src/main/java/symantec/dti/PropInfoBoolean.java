/*
 * Converts the strings "true" and "false", in any letter case, to Boolean values; any other
 * string, or a non-String argument, gives null.
 */
package symantec.dti;

public class PropInfoBoolean extends PropInfo 
{ 
	 public PropInfoBoolean(String name, String sub_name, int index, boolean is_readonly, boolean default_value)
	 {
		 super(name, sub_name, index, is_readonly);
		 this.default_value = default_value;
	 }
	 
	 public Object CreateValue(Object obj)
	 { 
		 Object rv = null;
		 String value = "";
		 
		 try
		 {
		 	// A null argument passes the cast, so the equalsIgnoreCase call below throws
		 	// NullPointerException.
		 	value = (String) obj;
		 }
		 catch( ClassCastException  exception )
		 {
		 	return null;
		 }
		 
		if (value.equalsIgnoreCase("true"))
		{
			rv = new Boolean(true);
		}
		else if (value.equalsIgnoreCase("false"))
		{
			rv = new Boolean(false);
		}
		return rv; 
	}
	
	
  	public boolean  default_value;
}
