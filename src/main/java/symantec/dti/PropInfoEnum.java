package symantec.dti;

public class PropInfoEnum extends PropInfo {

    // List of allowed values
    public String[] values;

    // Default value, null for no specific default, used at creation time and
    // for Reset button
    public String default_value;

    public PropInfoEnum(
        String name,
        String display_name,
        int id,
        boolean runtime_settable,
        String[] values,
        String default_value)
    {
        super(name, display_name, id, runtime_settable);
        this.values = values;
        this.default_value = default_value;
    }

    // Return a String value
    public Object CreateValue(Object value) {
        // Returns the matching entry from values, or null when the value is not a String or is not
        // listed. The scan stops at the first null entry, so entries after it never match.
        int i;
        String result = null;
        String s;
        try {
            s = (String)value;
        } catch (ClassCastException ex) {
			return null;
        }
        for (i = 0; i < values.length && values[i] != null; i++) {
            // The value comes from the host as a new string: compare the text
            if (values[i].equals(s)) {
                result = values[i];
                break;
            }
        }
        return result;
    }

}
