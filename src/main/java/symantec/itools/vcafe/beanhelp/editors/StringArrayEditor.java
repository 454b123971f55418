package symantec.itools.vcafe.beanhelp.editors;

import java.util.Vector;

public class StringArrayEditor extends java.beans.PropertyEditorSupport
{
	/**
	 * Returns the strings of the array, one a line.
	 */
	public String getAsText()
	{
		String[] strings = (String[])getValue();
		if ( strings == null )
		{
			return null;
		}
		StringBuffer result = new StringBuffer();
		for ( int i = 0; i < strings.length; i++ )
		{
			// Every string, the last one too, ends with a newline.
			result.append(strings[i]).append('\n');
		}
		return result.toString();
	}

	/**
	 * Sets the array from text holding one string a line.
	 */
	public void setAsText(String text)
	{
		Vector lines = new Vector();
		int start = 0;
		// A final newline adds no empty string, and empty text gives an empty array. "a\n\nb"
		// gives three strings, with the middle one empty.
		while ( start < text.length() )
		{
			int end = text.indexOf('\n', start);
			if ( end == -1 )
			{
				end = text.length();
			}
			lines.addElement(text.substring(start, end));
			start = end + 1;
		}
		String[] strings = new String[lines.size()];
		lines.copyInto(strings);
		setValue(strings);
	}

	/**
	 * @return Java code that builds the array.
	 */
	public String getJavaInitializationString()
	{
		String[] strings = (String[])getValue();
		if ( strings == null )
		{
			return "null";
		}
		StringBuffer result = new StringBuffer("new String[] {");
		for ( int i = 0; i < strings.length; i++ )
		{
			if ( i > 0 )
			{
				result.append(',');
			}
			result.append(StringEditor.quote(strings[i]));
		}
		return result.append('}').toString();
	}
}
