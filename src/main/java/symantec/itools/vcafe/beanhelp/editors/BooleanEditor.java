package symantec.itools.vcafe.beanhelp.editors;

public class BooleanEditor extends java.beans.PropertyEditorSupport
{
	public BooleanEditor()
	{
		super();
	}
	/**
	 * Returns a string representing this property.
	 *
	 * @return the property value expessed as a String.
	 */
	public String getAsText()
	{
		// The value must be a Boolean or null; any other type fails this cast.
		Boolean bool = (Boolean)getValue();
		if ( bool != null )
		{
			if ( bool.booleanValue() == true )
				return "true";
			return "false";
		}
		return null;	//Doesnt make sense to return this if bool==null?
	}
	/**
	 * @return a string containing some Java code (can be a single Java statement,
	 * a comma/semicolon -separated list of statements, the body of a method) 
	 * which when compiled will provide a reasonable default value of the type
	 * this is an editor for.
	 */
	public String getJavaInitializationString()
	{
		// "true" and "false" are already valid Java boolean literals, so the display text doubles
		// as source code. The result is null when no value is set.
		return getAsText();
	}
	/**
	 * Sets the property value using a String.
	 * @param text The string containing the encoded value
	 * @exception IllegalArgumentException  Thrown if the String is not a valid
	 *                                      representation of this property type.
	 */
	public void setAsText(String text) throws IllegalArgumentException
	{
		// Matching ignores case, so "TRUE" and "True" are accepted. Any other text, including an
		// empty string, throws IllegalArgumentException.
		if ( text.toLowerCase().equals("true") )
		{
			setValue( Boolean.TRUE );
		}
		else if ( text.toLowerCase().equals("false") )
		{
			setValue( Boolean.FALSE );
		}
		else
		{
			throw new IllegalArgumentException( text );			
		}
	}
};
