/*
 * Checked exception that removeEncoding throws for a malformed unicode escape.
 */
package symantec.itools.vcafe.interaction.parse;

public class InteractionParserException extends Exception
{
	public InteractionParserException(String s)
	{
		super(s);
	}
}
