package symantec.itools.vcafe.beanhelp.editors;

import java.util.Enumeration;

import symantec.itools.vcafe.beanhelp.BackRunMemberInfo;
import symantec.itools.vcafe.beanhelp.BackrunObjectCreator;

public class ObjectReferenceEditor extends SymPropertyEditorSupport
{
	/**
	 * Set only by setAsText and returned verbatim as the initialization string; null until then.
	 */
	private String text;
	/**
	 * Returns the member name of the referenced object, or an empty string.
	 */
	public String getAsText()
	{
		Object object = getValue();
		if (object == null)
		{
			return "";
		}
		String name = "";
		try
		{
			// The first member whose object equals the value supplies the name. No match or any
			// exception leaves the empty name.
			Enumeration elements = BackrunObjectCreator.getMembers().elements();
			BackRunMemberInfo mi;
			while (elements.hasMoreElements())
			{
				mi = (BackRunMemberInfo)elements.nextElement();
				if (mi.memberObject.equals(object))
					{ name = mi.memberName; break; }
			}
		}
		catch (NullPointerException e)	{}
		catch (ClassCastException e)	{}
		catch (Exception e)				{}
		return name;
	}
	/**
	 * @return a string containing some Java code (can be a single Java statement,
	 * a comma/semicolon -separated list of statements, the body of a method)
	 * which when compiled will provide a reasonable default value of the type
	 * this is an editor for.
	 */
	public String getJavaInitializationString()
	{
		return text;
	}
	/**
	 * Sets the property value using a String.
	 * @param text The string containing the encoded value
	 */
	public void setAsText(String text) throws IllegalArgumentException
	{
		// Only records the text; the value itself is not changed.
		this.text = text;
	}
}
