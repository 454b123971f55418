/*
 * Declares a checked exception type with no members beyond those inherited from Exception.
 */
package symantec.itools.vcafe.localization;

public class TagNotFoundException extends Exception 
{
	
}
