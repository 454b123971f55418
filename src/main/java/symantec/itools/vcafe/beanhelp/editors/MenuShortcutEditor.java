package symantec.itools.vcafe.beanhelp.editors;

import java.awt.MenuShortcut;

public class MenuShortcutEditor extends java.beans.PropertyEditorSupport
{
	/**
	* @return a string containing Java integer keycode and a boolean representing
	* whether this property is 'usesShiftModifier'.
	*/
	public String getAsText()
	{
		MenuShortcut menuShortcut = (MenuShortcut)getValue();
		if ( menuShortcut != null )
		{
			// The key is written in hex: 65 becomes "0x41", or "0x41,true" when Shift is used.
			String keyCode = "0x" + Integer.toHexString(menuShortcut.getKey());
			if ( menuShortcut.usesShiftModifier() )
				{ return keyCode + ",true"; }
			return keyCode;
		}
		return null;
	}
	/**
	 * @return a string containing some Java code which when compiled will provide
	 * a reasonable default value of the type this is an editor for.
	 */
	public String getJavaInitializationString()
	{
		String text = getAsText();
		if ( text == null )
			{ return "null"; }
		// The display text is reused as the constructor arguments, for example "new
		// MenuShortcut(0x41,true)".
		return "new MenuShortcut(" + text + ")";
	}
	/**
	 * Sets the property value using a String.
	 * @param text The string containing the encoded value
	 * @exception IllegalArgumentException  Thrown if the String is not a valid
	 *                                       representation of this property type.
	 */
	public void setAsText(String text)
	{
		String keyCode = text;
		boolean shiftModifier = false;
		int separator = text.indexOf(',');
		if ( separator >= 0 )
		{
			keyCode = text.substring( 0, separator );
			// Shift is set only when the text ends in "true"; anything else after the comma means
			// false.
			shiftModifier = text.endsWith("true");
		}
		// decode accepts 0x or # hex, leading-0 octal and decimal. Bad input throws
		// NumberFormatException, which is an IllegalArgumentException.
		Integer i = Integer.decode( keyCode );
		setValue( new MenuShortcut(i.intValue(), shiftModifier) );
	}
}
