package symantec.itools.vcafe.beanhelp.editors;

public class IntegerEditor extends java.beans.PropertyEditorSupport
{
	/**
	 * Returns a string representing this property.
	 *
	 * @return the property value expressed as a String.
	 */
	public String getAsText()
	{
		// The value must be a non-null Integer.
		Integer integer = (Integer)getValue();
		return integer.toString();
	}
	/**
	 * @return a string containing some Java code (can be a single Java statement, a
	 * comma-separated list of statements, the body of a method) which when compiled
	 * will provide a reasonable default value of the type this is an editor for.
	 */
	public String getJavaInitializationString()
	{
		// Decimal text such as "42" is already a valid Java int literal.
		return String.valueOf(getValue());
	}
}
