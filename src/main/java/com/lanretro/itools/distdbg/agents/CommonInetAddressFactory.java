/*
 * Builds the fixed InetAddress objects that Constants publishes, with one static method per
 * address string. Each method hands a dotted-quad literal to InetAddress.getByName, which parses
 * such literals without a name lookup, so the catch is not expected to run. If it does, the method
 * returns null and, only when the Debug.EXCEPTION bit is set in Debug.flags, prints the exception
 * to Debug.writer.
 */
package com.lanretro.itools.distdbg.agents;

import com.lanretro.itools.lang.ExecutionContext;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Factory for the common InetAddress objects required by the application.
 * 
 */
class CommonInetAddressFactory {
	
	static InetAddress allOnesBroadcast() {
		InetAddress ia = null;
		try {
			ia = InetAddress.getByName(Constants.S_ALL_ONES_BROADCAST);
		} catch (UnknownHostException e) {
			/* can't happen */
			if ((Debug.flags & Debug.EXCEPTION) != 0) {
				new ExecutionContext(Debug.getStackTrace(), 1);
				String msg = e.getClass().getName() + " : " + e.getMessage();
				// Debug.writer may be null, so each write is guarded and the output is dropped
				// when there is no writer.
				if (Debug.writer != null) {
					Debug.writer.println(msg);
				}
				if (Debug.writer != null) {
					e.printStackTrace(Debug.writer);
				}
			}
		}
		return ia;
	} /* allOnesBroadcast */
	
	static InetAddress localhost() {
		InetAddress ia = null;
		try {
			ia = InetAddress.getByName(Constants.S_LOCALHOST);
		} catch (UnknownHostException e) {
			/* can't happen */
			if ((Debug.flags & Debug.EXCEPTION) != 0) {
				new ExecutionContext(Debug.getStackTrace(), 1);
				String msg = e.getClass().getName() + " : " + e.getMessage();
				if (Debug.writer != null) {
					Debug.writer.println(msg);
				}
				if (Debug.writer != null) {
					e.printStackTrace(Debug.writer);
				}
			}
		}
		return ia;
	} /* localhost */
	
	static InetAddress localhostBroadcast() {
		InetAddress ia = null;
		try {
			ia = InetAddress.getByName(Constants.S_LOCALHOST_BROADCAST);
		} catch (UnknownHostException e) {
			/* can't happen */
			if ((Debug.flags & Debug.EXCEPTION) != 0) {
				new ExecutionContext(Debug.getStackTrace(), 1);
				String msg = e.getClass().getName() + " : " + e.getMessage();
				if (Debug.writer != null) {
					Debug.writer.println(msg);
				}
				if (Debug.writer != null) {
					e.printStackTrace(Debug.writer);
				}
			}
		}
		return ia;
	} /* localhostBroadcast */

} /* CommonInetAddressFactory */
