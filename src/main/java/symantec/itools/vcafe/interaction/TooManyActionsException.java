/*
 * Checked exception carrying a message, constructible only inside this package.
 */
package symantec.itools.vcafe.interaction;

/*
 * TooManyActionsException
 */
public class TooManyActionsException extends Exception {
	TooManyActionsException(String s) { super(s); }
}
