package symantec.tools.javac;

/**
 * Holds an error message and its position; messages are chained
 * through the next field.
 */

final class ErrorMessage {
	int where;
	String message;
	/**
	 * Left null by the constructor; messages are chained by setting this field.
	 */
	ErrorMessage next;
	
	ErrorMessage(int where, String message) {
		this.where = where;
		this.message = message;
	}
}
