package symantec.itools.vcafe.beanhelp.editors;

import symantec.itools.vcafe.beanhelp.BackrunObjectCreator;

public class CheckboxGroupEditor extends java.beans.PropertyEditorSupport
{
	public CheckboxGroupEditor()
	{
	}

	/**
	 * Returns a string representing this property
	 *
	 * @return null if the property can't be expressed as a String. Otherwise return the
	 *         property value expressed as a String.
	 */
	public String getAsText()
	{
		Object object = getValue();
		// Any Throwable from the lookup is printed and swallowed. A failure and a null name both
		// give "????".
		try
		{
			String s = BackrunObjectCreator.getObjectName( object );
			if ( s != null )
			{
				return s;
			}
		}
		catch ( Throwable e )
		{
			System.out.println( "getCheckboxGroup() failed: " + e );
		}
		return "????";
	}
}
