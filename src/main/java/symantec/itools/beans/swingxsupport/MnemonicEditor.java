/*
 * Edits a mnemonic stored as an Integer character code, where 0 means none. It shows the code as
 * one character, writes it as source such as "(int)'M'", and stores single letters uppercased.
 */
package symantec.itools.beans.swingxsupport;

import java.beans.PropertyEditorSupport;

/**
 * Property editor for mnemonics. Expects an Integer value holding the
 * character code.
 */
public final class MnemonicEditor extends PropertyEditorSupport								
{

  public MnemonicEditor()
  {
  }

  public String getAsText()
  {
    // Assumes the value is a non-null Integer. An unboxed null throws.
    int m = ((Integer) getValue()).intValue();
    if(m == 0)
      return "";
    else
    {
        Character c = new Character((char)m);
	      return c.toString();
    }
  }

  public String getJavaInitializationString()
  {
    int m = ((Integer) getValue()).intValue();
    // Zero gives "0". For example, 77 gives "(int)'M'".
    if (m == 0) return "0";

    Character c = new Character((char)m);
    StringBuffer temp1 = new StringBuffer();
    temp1.append("(int)'");
    temp1.append(c.toString());
    temp1.append("'");
    return temp1.toString();
  }

  public void setAsText(String text)
  {
    // Empty text stores 0, and a single letter is uppercased, so "m" stores 77. Any other text
    // goes to PropertyEditorSupport.setAsText, which rejects text when the current value is not a
    // String.
    if (text.length() <= 1)
    {
        if (text.length() == 0){
          setValue(new Integer(0)); 
        }
        else{
          Character c = new Character(text.charAt(0));
          if (Character.isLetter(c.charValue()))
          {
            c = new Character(Character.toUpperCase(c.charValue()));
            setValue(new Integer((int) c.charValue()));
          }
	        else{
            super.setAsText(text);
          }
        }
     }
     else{
       super.setAsText(text);
     }
   }
}
