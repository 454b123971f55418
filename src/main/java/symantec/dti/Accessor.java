package symantec.dti;

import java.awt.*;

class Accessor {
    /**
     * Reads the unsigned digits after the first "tag=". With tag "cols", "rows=3,cols=2" gives 2.
     * No match or no digits gives 0.
     */
    public static int getTaggedInteger( String s, String tag) {
	int i = 0;
	int size = 0;
	String taggedDigits;
	// Assume that the string will by the format tag=31, , 
	// This routine extracts the digits, if any, that follow and
	// converts it to an integer
	taggedDigits = tag + "=";
	if ((i = s.indexOf( taggedDigits)) != -1) {
	    i += taggedDigits.length();

	    // Scan all digits
	    while((i+size < s.length())
		  && s.charAt( i+size) <= '9' && s.charAt(i+size) >= '0') 
		size++;

	    if (size != 0) {
		Integer intObj = new Integer(s.substring(i, i + size));
		return intObj.intValue();
	    }
	}
	// Invalid format return 0
	return 0;
    }

    /**
     * Returns the text after "keyWord=" up to a comma, ']' or the end: "name=abc,x" gives "abc".
     * No match gives "".
     */
    public static String getTaggedString(String src, String keyWord ) {
	int index  = 0;
	int length = 0;
	String retVal = "";

	String taggedWord = keyWord + "=";
	if ((index = src.indexOf( taggedWord )) != -1) {
	    index += taggedWord.length();

	    // Scan to get the string which ends with a , or ]
	    while(index+length < src.length()
		  && src.charAt( index+length ) != ',' 
		  && src.charAt( index+length ) != ']') {
		// Append all characters
		retVal += src.charAt( index+length );
		length++;
	    }
	}
	return retVal;
    }
 
}
