package symantec.tools.debug;

/**
 * The DebuggerCallback interface is implemented by a debugger client to
 * receive the events of the program being debugged. The calls come from
 * the event thread of the RemoteDebugger.
 */
public interface DebuggerCallback {

	/** Output of the debugged program, one line without its end. */
	public void printToConsole(String text) throws Exception;

	/** A breakpoint was hit; the program is stopped. */
	public void breakpointEvent(RemoteThread t) throws Exception;

	/** A step has finished; the program is stopped. */
	public void stepEvent(RemoteThread t) throws Exception;

	/** A caught exception was thrown; the program is stopped. */
	public void exceptionEvent(RemoteThread t, String errorText) throws Exception;

	/** A thread has ended. */
	public void threadDeathEvent(RemoteThread t) throws Exception;

	/** The program has ended or the connection is gone. */
	public void quitEvent() throws Exception;
}
