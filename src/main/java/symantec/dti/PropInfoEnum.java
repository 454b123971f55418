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
        int i;
        String result = null;
        String s;
        try {
            s = (String)value;
        } catch (ClassCastException ex) {
			return null;
        }
        for (i = 0, result = values[i] ; result != null; result = values[i], i++) {
            // We don't want to do "equals", because we are interested in comparing
            // pointers not strings
            if (result == s) {
                break;
            }
        }
        return result;
    }

}
