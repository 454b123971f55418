package symantec.dti;

public class PropInfoString extends PropInfo {

    // Default value, null for no specific default, used at creation time and
    // for Reset button
    public String default_value;

    public PropInfoString(
        String name,
        String display_name,
        int id,
        boolean runtime_settable,
        String default_value)
    {
        super(name, display_name, id, runtime_settable);
        this.default_value = default_value;
    }

    // Return a String value
    public Object CreateValue(Object value) {
        String result = null;
        String s;
        try {
            // A non-String value gives null. The result is a new String instance, not the one
            // passed in.
            s = new String((String)value);
        } catch (ClassCastException ex) {
			return null;
        }
		result = s;
        return result;
    }

}
