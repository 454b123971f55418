/*
 * Declares the typed option reads and writes that subclasses implement, keyed by category, item
 * and subcategory. The final overloads pass a null item, so callers name only a category and
 * subcategory. List options live in one string: setOptions writes each element followed by the
 * delimiter, and getOptions splits at it. A list in which no element contains the delimiter reads
 * back as written.
 */
package symantec.itools.vcafe.visual.options;

import java.util.Vector;

public abstract class OptionsDelegate {
    final int getOptionInt(String category, String subcategory){
	return getOptionInt(category, null, subcategory);
    }
    abstract public int getOptionInt(String category, String item, String subcategory);
    
    final String getOptionString(String category, String subcategory){
	return getOptionString(category, null, subcategory);
    }
    abstract public String getOptionString(String category, String item, String subcategory);

    final String[] getOptions(String category, String subcategory) {
	return getOptions(category, subcategory, ";");
    }
    
    // Splits the stored string at each delimiter; a trailing delimiter adds no empty entry.
    final String[] getOptions(String category, String subcategory, String delimiter) {
	String temp = getOptionString(category, null, subcategory);
	// A missing value gives an empty array, not null.
	if (temp == null) {
	    String[] result = { };
	    return result;
	}
	int t_len = temp.length();
	int d_len = delimiter.length();
	int i = 0;
	Vector<String> v = new Vector<String>();
	// Each pass takes the text from i up to the next delimiter, or to the end if there is none;
	// "a;;b" gives "a", "", "b", and an empty stored string gives no entries.
	while (i < t_len) {
	    int j = temp.indexOf(delimiter, i);
	    if (j < 0) j = t_len;
	    v.addElement(temp.substring(i, j));
	    // Stepping over the full delimiter length keeps a two-character delimiter such as "\r\n"
	    // from leaving a stray character at the start of the next entry.
	    i = j + d_len;
	}
	String[] result = new String[v.size()];
	v.copyInto(result);
	return result;
    }
    
    final boolean isOptionBoolean(String category, String subcategory){
	return isOptionBoolean(category, null, subcategory);
    }
    abstract public boolean isOptionBoolean(String category, String item, String subcategory);
    
    abstract public void setOptionBoolean(String category, String item, String subcategory, boolean value);
    final void setOptionBoolean(String category, String subcategory, boolean value){
	setOptionBoolean(category, null, subcategory, value);
    }
    final void setOptionInt(String category, String subcategory, int value){
	setOptionInt(category, null, subcategory, value);
    }
    abstract public void setOptionInt(String category, String item, String subcategory, int value);
    final void setOptionString(String category, String subcategory, String value){
	setOptionString(category, null, subcategory, value);
    }
    abstract public void setOptionString(String category, String item, String subcategory, String value);
    /**
     * The delimiter follows every element, so {"a","b"} with ";" is stored as "a;b;", and an empty
     * array stores the empty string.
     */
    final void setOptions(String category, String subcategory, String delimiter, String[] value){
	StringBuffer temp = new StringBuffer();
	for(int i=0; i<value.length; i++){
	    temp.append(value[i]);
	    temp.append(delimiter);
	}
	setOptionString(category, subcategory, temp.toString());
    }
    final void setOptions(String category, String subcategory, String[] value){
	setOptions(category, subcategory, ";", value);
    }
}
