package symantec.itools.vcafe.visual;

/**
 * Receives a command's output line by line. Each kind of line (output, error, warning, status) has
 * its own callback, given the command that produced it.
 */
public interface ProcedureLogger {
	
	/**
	 * Processes a line of input from the output of a
	 * command.
	 *
	 * @param cmd The command being executed
	 * @param data The output
	 */
	public void processCommandOutput(Command cmd, String data);
	
	/**
	 * Processes a line of input from the error stream of a
	 * command.
	 *
	 * @param cmd The command being executed
	 * @param data The output
	 */
	public void processCommandError(Command cmd, String data);
	
	/**
	 * Processes a line of input from the output stream of a
	 * command marked as a warning.
	 *
	 * @param cmd The command being executed
	 * @param data The output
	 */
	public void processCommandWarning(Command cmd, String data);
	
	/**
	 * Processes a line of input from the output stream of a
	 * command marked as a status message.
	 *
	 * @param cmd The command being executed
	 * @param data The output
	 */
	public void processCommandStatusMessage(Command cmd, String data);
	
}
