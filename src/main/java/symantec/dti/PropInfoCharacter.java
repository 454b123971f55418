/*
 * Converts a String to a Character holding its first character; a non-String gives null.
 */
package symantec.dti;

public class PropInfoCharacter extends PropInfo 
{ 
	 public PropInfoCharacter(String name, String sub_name, int index, boolean is_readonly, int default_value)
	 {
		 super(name, sub_name, index, is_readonly);
		 // The int default is narrowed to char, keeping only its low 16 bits.
		 this.default_value = (char)default_value;
	 }
	 
	 public Object CreateValue(Object obj)
	 { 
		 String  value = "";
		 Character c = null;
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
			 // For "abc" this gives 'a'; an empty string throws here, is caught, and null is
			 // returned.
			 c = new Character(value.charAt(0));
		 }
		 catch (java.lang.StringIndexOutOfBoundsException ex)
		 {
		 }
		 
		return c; 
	}
	
	  
  	public char  default_value;
}
