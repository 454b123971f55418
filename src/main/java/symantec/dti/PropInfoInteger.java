/*
 * Describes an integer property with a default value, converting string input into an Integer.
 */
package symantec.dti;

public class PropInfoInteger extends PropInfo {

    // Default value
    public int default_value;

    public PropInfoInteger(
        String name,
        String display_name,
        int id,
        boolean runtime_settable,
        int default_value)
    {
        super(name, display_name, id, runtime_settable);
        this.default_value = default_value;
    }

    // Return an Integer object
    public Object CreateValue(Object value) {
        Integer result = null;
        Integer i = null;
        String val;
        try {
            // A value that is not a string returns null rather than throwing.
            val = (String)value;
        } catch (ClassCastException ex) {
			return null;			
        }
        try {
            // Decimal text with an optional sign parses, so "-7" gives -7; " 7", "7.0" or null
            // throw NumberFormatException and leave null.
            i = Integer.valueOf(val);
            result = i;
        } catch (NumberFormatException ex) {
            result = null;
        }            
        return result;
    }

}
