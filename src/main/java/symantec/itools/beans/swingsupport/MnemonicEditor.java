/*
 * Edits an int mnemonic as a single character: 0 shows as empty text and generates "0", and any
 * other value shows as its char and generates a cast char literal, e.g. 83 gives "(int)'S'".
 */
package symantec.itools.beans.swingsupport;

import java.beans.PropertyEditorSupport;

/**
 * MnemonicEditor
 */
public final class MnemonicEditor extends PropertyEditorSupport
{

	public String getAsText()
	{
		int i = ((Integer)getValue()).intValue();
		if (i == 0)
			return "";
		else
			return (new Character((char)i)).toString();
	}

	public String getJavaInitializationString()
	{
		int i = ((Integer)getValue()).intValue();
		if (i == 0)
			return "0";

		StringBuffer s;
		Character c = new Character((char)i);

		s = new StringBuffer();
		s.append("(int)'");
		s.append(c.toString());
		s.append("'");

		return s.toString();
	}

	
	/**
	 * Empty text sets 0 and a single letter is stored uppercased, so "s" stores 83. Longer text
	 * and single non-letters go to PropertyEditorSupport.setAsText, which accepts text only when
	 * the current value is a String.
	 */
	public void setAsText(String s) {
	  if (s.length() > 1) {
		super.setAsText(s);
		return;
	  }
		
	  if (s.length() == 0) // empty text resets the mnemonic
	  {
		setValue(new Integer(0));
	  } else {
		Character c = new Character(s.charAt(0));
		if (!Character.isLetter(c.charValue()))
		  super.setAsText(s);
		else
		{
		  // toUpperCase mnemonic
		  Character C = new Character(Character.toUpperCase(c.charValue()));
		  setValue(new Integer(C.charValue()));
		}
	  }
	}

	
}
