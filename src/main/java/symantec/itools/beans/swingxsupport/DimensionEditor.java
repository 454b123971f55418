/*
 * Converts a Dimension property to and from "width,height" text, and to a constructor expression
 * for generated source. A null value shows as empty text and an empty expression.
 */
package symantec.itools.beans.swingxsupport;

import java.awt.Dimension;
import java.util.StringTokenizer;

/**
 * <p>Property editor for Dimension property (2 integers as comma separated text) </p>
 */

public class DimensionEditor extends java.beans.PropertyEditorSupport
{

    
   
    
     public String getAsText() {
	Dimension val = (Dimension)getValue();

        if (val== null)
	    return "";

	return val.width + "," + val.height ;
    }  

    public String getJavaInitializationString() {
	if ((Dimension) getValue() == null)
	   return "";

	// For example, a 640 by 480 value produces "new java.awt.Dimension(640,480)".
	return "new java.awt.Dimension("+getAsText()+")";
    }
    
    
    public void setAsText(String str) throws IllegalArgumentException {
	StringTokenizer st = new StringTokenizer(str, ",");
	// Integer.decode accepts hex and octal, so "0x10,010" gives 16 by 8. Empty tokens are dropped,
	// so "640,,480" also passes.
	if (st.countTokens() == 2) {
	    String s1 = st.nextToken();
	    String s2 = st.nextToken();
	    try {
		int wv = Integer.decode(s1).intValue();
		int hv = Integer.decode(s2).intValue();
                setValue(new Dimension(wv, hv));
		return;
	    } catch (NumberFormatException nfe) {
		// fall through
	    }
	}
	// A wrong token count or an unparsable number ends here. The base implementation throws
	// IllegalArgumentException unless the current value is a String.
	super.setAsText(str);
    }         
       
       
}
