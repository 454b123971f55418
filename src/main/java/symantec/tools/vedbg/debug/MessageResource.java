/*
 * Supplies the console texts that code looks up by key through the bundle named MSG_RES_BUNDLE;
 * ListResourceBundle answers getString from the pairs that getContents returns.
 */
package symantec.tools.vedbg.debug;

import java.util.ListResourceBundle;

public class MessageResource extends ListResourceBundle
{
	/**
	 * Each row is a key then its text, and keys must match the callers' spelling exactly, as with
	 * MSG_APPTEMINATE; pieces are joined around a value, e.g. exceptionEvent prints MSG_EXCEPTION1
	 * + s + a quote, giving Exception raised:  "s".
	 */
	static final Object[][] contents = {
		{ "MSG_EXCEPTION1", "Exception raised:  \"" },
		{ "MSG_EXCEPTION2", "You may press F5 to continue with default exception handling)" },
		{ "MSG_APPTHREAD", "Application thread " },
		{ "MSG_TEMINATE", " terminated" },
		{ "MSG_APPTEMINATE", "Application terminated"},
		{ "MSG_ERR_LOADCLASS1", "Error:  could not load class \"" },
		{ "MSG_ERR_LOADCLASS2", "\" for debugging" },
		{ "MSG_ERR_MAINNOTFOUND", "Error:  could not find \"main\" in class \"" },
		{ "MSG_ERR_BREAKPOINT", "Error:  \"main\" breakpoint error: " },
		{ "MSG_ERR_EXECUTE1", "Error:  execution of " },
		{ "MSG_ERR_EXECUTE2", " failed" },
		{ "MSG_ERR_CONNECT","Error:  cannot connect to remote host" },
		{ "MSG_ERR_INTERNAL1","DebugMain." },
		{ "MSG_ERR_INTERNAL2",":  internal exception" },
		{ "MSG_ERR_MALFKEY","Error:  malformed remote access key: \"" },
		{ "MSG_ERR_ACCESSKEY","Error:  invalid remote access key: \"" },
		{ "MSG_ERR_PASSWORD","Error:  invalid remote access host and/or password: \"" },
		{ "MSG_CONNECTING1","Connecting to remote session on host \"" },
		{ "MSG_CONNECTING2","\" with password \"" }
	};

	public Object[] [] getContents() {

		return contents;
	}
}
