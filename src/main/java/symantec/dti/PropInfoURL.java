package symantec.dti;

import java.net.URL;

public class PropInfoURL extends PropInfo {

    // Default value, null for no specific default, used at creation time and
    // for Reset button
    public URL default_value;

    public PropInfoURL(
        String name,
        String display_name,
        int id,
        boolean runtime_settable,
        URL default_value)
    {
        super(name, display_name, id, runtime_settable);
        this.default_value = default_value;
    }

    // Return a URL
    public Object CreateValue(Object s) {
        URL result = null;
        try {
            String scheme = (String)s;
            // A malformed or null string gives null rather than an error, so a bad URL looks the
            // same as no URL.
            result = new URL(scheme);
		} catch (ClassCastException ex) {
			return null;
        } catch ( Exception e ) {
            result = null;
        }
        return result;
    }

}
