package symantec.dti;

import java.util.StringTokenizer;

public class PropInfoStringArray extends PropInfo {

    // Default value, null for no specific default, used at creation time and
    // for Reset button
    public String default_value;

    public PropInfoStringArray(
        String name,
        String display_name,
        int id,
        boolean runtime_settable,
        String default_value)
    {
        super(name, display_name, id, runtime_settable);
        this.default_value = default_value;
    }

    // Return a String[] value
    public Object CreateValue(Object value) {
        String[] names;
		int n;
		String s;
		int i;
		
        try {
            s = (String)value;
        } catch (ClassCastException ex) {
			return null;
        }
		// One entry per line. StringTokenizer drops empty lines, and an empty string gives a
		// zero-length array, not null.
		StringTokenizer v = new StringTokenizer(s, "\n");
		n = v.countTokens();
		names = new String[n];
		for (i = 0; v.hasMoreTokens(); ++i)
			names[i] = new String( v.nextToken());
        return names;
    }

}
