package symantec.itools.vcafe.beanhelp.editors;

public class CharacterEditor extends java.beans.PropertyEditorSupport
{
	/**
	 * Returns a string representing this property.
	 *
	 * @return null if the property can't be expressed as a String. Otherwise return the
	 *         property value expressed as a String.
	 */
	public String getAsText()
	{
		char c = ((Character)getValue()).charValue();
		// Char 0 shows as empty text, which setAsText maps back to char 0.
		if ( c == 0 )
		{
			return "";
		}
		int type = Character.getType(c);
		// Characters in these categories are shown as themselves. Controls, formats, line and
		// paragraph separators, surrogates, private-use and unassigned characters fall through to
		// the octal escape below.
		if ( (type == Character.UPPERCASE_LETTER) ||    //1
			 (type == Character.LOWERCASE_LETTER) ||    //2
			 (type == Character.TITLECASE_LETTER) ||    //3
			 (type == Character.MODIFIER_LETTER) ||     //4
				 (type == Character.OTHER_LETTER) ||    //5
				 (type == Character.NON_SPACING_MARK) ||//6
				 (type == Character.ENCLOSING_MARK) ||  //7
			 (type == Character.COMBINING_SPACING_MARK) ||  //8
			 (type == Character.DECIMAL_DIGIT_NUMBER) ||		//9
			 (type == Character.LETTER_NUMBER) ||		//10
			 (type == Character.CONNECTOR_PUNCTUATION) ||	//23
			 (type == Character.DASH_PUNCTUATION) ||	//20
			 (type == Character.START_PUNCTUATION) ||	//21
			 (type == Character.END_PUNCTUATION) ||	//22
			 (type == Character.MODIFIER_SYMBOL) ||	//27
			 (type == Character.OTHER_SYMBOL) ||	//28
			 (type == Character.OTHER_PUNCTUATION) ||	//24
			 (type == Character.MATH_SYMBOL) ||	//25
			 (type == Character.CURRENCY_SYMBOL) ||	//26
			 (type == Character.OTHER_NUMBER) ||		//11
			 (type == Character.SPACE_SEPARATOR) )		//12
		{
			char[] unicode = { c };
			return String.valueOf(unicode);
		}
		// For example, tab (9) gives "\11" and newline (10) gives "\12"; setAsText reads these
		// back through its octal branch.
		return "\\" + Integer.toOctalString((int)c);
	}
	/**
	 * @return a string containing some Java code (can be a single Java statement, a
	 * comma/semicolon -separated list of statements, the body of a method) which when
	 * compiled will provide a reasonable default value of the type this is an editor for.
	 */
	public String getJavaInitializationString()
	{
		String quotedValue = getAsText();
		if ( quotedValue != null )
		{
			if ( quotedValue.length() == 0 )
			{
				return "";
			}
			else
			{
				// A quote or backslash needs a leading backslash to compile as a char literal, so
				// "'" becomes '\''.
				return "'" + (quotedValue.equals("'") || quotedValue.equals("\\") ? "\\" : "") + quotedValue + "'";
			}
		}
		return null;
	}
	/**
	 * Sets the property value using a String. See the JLS on String literals.
	 * @param text The string containing the encoded value
	 * @exception IllegalArgumentException  Thrown if the String is not a valid
	 *                                      representation of this property type.
	 */
	public void setAsText(String text)
	{
		if ( text == null )
		{
			setValue( new Character((char)0) );
			return;
		}
		// Null and empty text both store char 0.
		if ( text.length() < 1 )
		{
			setValue( new Character((char)0) );
			return;
		}
        else if ( text.startsWith("\\u") )
		{
			String string = text.substring(2);
			int unicodeValue = Integer.parseInt( string, 16 );
			char unicodeChar = (char)unicodeValue;
			setValue(new Character(unicodeChar));
			return;
		}
		else if ( text.startsWith("\\") && (text.length() >= 2) )
		{
			switch ( text.charAt(1) )
			{
				case 'b':
					setValue(new Character( '\b' ));
					break;
				case 't':
					setValue(new Character( '\t' ));
					break;
				case 'n':
					setValue(new Character( '\n' ));
					break;
				case 'f':
					setValue(new Character( '\f' ));
					break;
				case 'r':
					setValue(new Character( '\r' ));
					break;
				default:
				{
					//Octal character. This could throw a NumberFormatException.
					String string = text.substring(1);
					// For example, "\101" parses octal "101" to 65, which is 'A'.
					int unicodeValue = Integer.parseInt( string, 8 );
					char unicodeChar = (char)unicodeValue;
					setValue(new Character(unicodeChar));
				}
			}
		}
		else
		{
			// Only the first character is kept, so "ab" stores 'a'.
			setValue(new Character(text.charAt(0)));
		}
		return;
	}
}
