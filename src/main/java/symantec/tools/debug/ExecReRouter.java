package symantec.tools.debug;

/**
 * Settings for running programs out of a debugging session: whether an
 * exec is re-routed through the debugger, and its mode (1 console, 0 none).
 */
public class ExecReRouter {
	/**
	 * Shared static settings: one value for every session in this VM.
	 */
	public static boolean execReRoute;
	public static int execMode;
}
