/*
 * Parses a string of the form quoted face, style, size into a Font, starting from Dialog, plain,
 * 12 and changing only the parts it can find. The main method prints the result for several sample
 * strings.
 */
package symantec.dti;

import java.awt.Font;

class NewFont 
{
	public NewFont()
	{
	}
								
	public static Font getFont(String lin) {
		String face = "Dialog";
		int style = Font.PLAIN;
		int size = 12;
		int ifc = 0;
		int ife = 0;
		int isc;
						
		// The face is taken only between two quotes with at least one character; an empty pair
		// keeps Dialog.
		ifc = lin.indexOf('"');
		if (ifc >= 0)
		{
		    int ifcp1 = ifc+1;
		    ife = lin.indexOf('"', ifcp1);
		    if (ife > ifcp1) {
			    face = lin.substring(ifcp1, ife);			
		    }
		}
								
		// Style and size are read only once a closing quote has been found.
		if (ife > 0) 
		{
		    isc = lin.indexOf(',');
		    // The first comma must come after the closing quote, so a face containing a comma
		    // skips both style and size.
		    if (isc > ife) 
		    {
			isc++;
			int ie = lin.indexOf(',', isc);
			String st;
			if (ie < 0) {
			    st = lin.substring(isc);
			} else {
			    st = lin.substring(isc, ie);									
			}
			st = st.trim();
			
			// This supports 'java.awt.Font.BOLD' cased strings as well
			//
			int lastPeriod;
			lastPeriod = st.lastIndexOf('.');	
			if (lastPeriod >= 0)
			{
				// For example "java.awt.Font.PLAIN" becomes "PLAIN", which matches neither branch
				// below, so the style stays plain.
				st = st.substring(lastPeriod+1);
			}
			
			// Matching is case-sensitive and takes one style at a time, so BOLD and ITALIC cannot
			// be combined.
			if (st.compareTo("BOLD")   == 0) 
			{
				style = Font.BOLD;
		    } 
		    else if (st.compareTo("ITALIC") == 0) 
		    {
			style = Font.ITALIC;
		    }
			
			if (ie > 0) 
			{
			    ie++;
			    st = lin.substring(ie);
			    st = st.trim();
			    // For "\"Courier\", java.awt.Font.PLAIN,45" the text after the second comma is
			    // "45", giving size 45; text that is not a number throws NumberFormatException out
			    // of getFont.
			    size = Integer.parseInt(st);
			}
		    } // if (isc > ife)
		} // if (ife > 0) 
					
		Font f = new Font(face, style, size);
		return f;

	}	
	
	public void testFont(String in)
	{
		System.out.println("input string=\"" + in + "\"\nnew font=" + getFont(in).toString() +"\n");
	}
	
	public static void main(String hahArgs[])
	{
		NewFont  test = new NewFont();
		
		test.testFont("\"Dialog\", Font.BOLD, 32");
		test.testFont("\"Dialog\"");
		test.testFont("\"Helvetica\", ITALIC");
		test.testFont("\"Courier\", java.awt.Font.PLAIN,45");
		// With no quote at all, the result is Dialog, plain, 12.
		test.testFont("bogus font string");
		test.testFont(",,,wow .barf");
	}
}
