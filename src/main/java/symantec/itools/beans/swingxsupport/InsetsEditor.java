/*
 * Converts an Insets property to and from four comma-separated integers, and to a constructor
 * expression. A null value shows as empty text and an empty expression.
 */
package symantec.itools.beans.swingxsupport;

import java.awt.Insets;
import java.util.StringTokenizer;

/**
 * <p>Property editor for Insets property (4 integers as comma separated text) </p>
 */

public class InsetsEditor extends java.beans.PropertyEditorSupport
{
    
      public String getAsText() {
	Insets val = (Insets)getValue();
        if (val== null)
	    return "";

	// Order is top, left, bottom, right, which matches the Insets constructor, so the text feeds
	// new Insets(...) without reordering.
	return val.top + "," + val.left +","+ val.bottom+","+ val.right;
    }  

     public String getJavaInitializationString() {
	if ((Insets) getValue() == null)
	   return "";

	return "new java.awt.Insets("+getAsText()+")";
    }



    public void setAsText(String str) throws IllegalArgumentException {
	StringTokenizer st = new StringTokenizer(str, ",");
	// Exactly four non-empty tokens are needed. Integer.decode allows signs, hex and octal, so
	// "5,0x0A,5,10" gives top 5, left 10, bottom 5, right 10. Spaces around a number make decode
	// fail.
	if (st.countTokens() == 4) {
	    String s1 = st.nextToken();
	    String s2 = st.nextToken();
            String s3 = st.nextToken();
            String s4 = st.nextToken();
	    try {
		int tv = Integer.decode(s1).intValue();
		int lv = Integer.decode(s2).intValue();
                int bv = Integer.decode(s3).intValue();
                int rv = Integer.decode(s4).intValue();
		setValue(new Insets(tv, lv, bv,rv));
		return;
	    } catch (NumberFormatException nfe) {
		// fall through
	    }
	}
	// The base implementation throws IllegalArgumentException unless the current value is a
	// String.
	super.setAsText(str);
    }       
}
