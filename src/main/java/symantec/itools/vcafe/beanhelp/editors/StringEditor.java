package symantec.itools.vcafe.beanhelp.editors;

public class StringEditor extends java.beans.PropertyEditorSupport
{
	/**
	 * Sets the property value to the given text.
	 */
	public void setAsText(String text)
	{
		setValue(text);
	}

	/**
	 * @return the value as a Java String literal, or null.
	 */
	public String getJavaInitializationString()
	{
		String value = (String)getValue();
		if ( value == null )
		{
			return "null";
		}
		return quote(value);
	}

	/**
	 * Returns the Java String literal of the string. See the JLS on String literals.
	 */
	static String quote(String value)
	{
		StringBuffer result = new StringBuffer(value.length() + 2);
		result.append('"');
		for ( int i = 0; i < value.length(); i++ )
		{
			char c = value.charAt(i);
			switch ( c )
			{
				case '\b': result.append("\\b"); break;
				case '\t': result.append("\\t"); break;
				case '\n': result.append("\\n"); break;
				case '\f': result.append("\\f"); break;
				case '\r': result.append("\\r"); break;
				case '"':  result.append("\\\""); break;
				case '\\': result.append("\\\\"); break;
				default:
					if ( c < ' ' || c > '~' )
					{
						String hex = Integer.toHexString(c);
						result.append("\\u0000".substring(0, 6 - hex.length())).append(hex);
					}
					else
					{
						result.append(c);
					}
			}
		}
		return result.append('"').toString();
	}
}
