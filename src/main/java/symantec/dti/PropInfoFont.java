package symantec.dti;

import java.awt.Font;

public class PropInfoFont extends PropInfo {

    // Default value, null for no specific default, used at creation time and
    // for Reset button
    public Font default_value;

    public PropInfoFont(
        String name,
        String display_name,
        int id,
        boolean runtime_settable,
        Font default_value)
    {
        super(name, display_name, id, runtime_settable);
        this.default_value = default_value;
    }

    // Return a Font value
    public Object CreateValue(Object value) {
        // A non-String value gives null. Otherwise the string, null included, goes to
        // NewFont.getFont unchanged.
        Font result = null;
        String s;
        try {
            s = (String)value;
        } catch (ClassCastException ex) {
			return null;
        }
		result = NewFont.getFont(s);
        return result;
    }

}
