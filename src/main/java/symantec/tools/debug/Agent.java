package symantec.tools.debug;

import java.util.Properties;

/**
 * The debugger's agent in the VM being debugged, as the distributed-debugging
 * service finds it (com.lanretro.itools.distdbg.agents.registry.AgentUtil, by
 * name). The listener is the VM's JDWP agent, started on its command line
 * (-agentlib:jdwp=transport=dt_socket,server=y,address=127.0.0.1:0, as
 * stubs/debugvm does); boot() gives its port as the password a debugger
 * attaches with: the port's bit pairs 2i..2i+1 become bits 3i+1..3i+2 of a
 * number (bit 3i random), written in base PSWDCHARS.length(). AgentUtil's
 * passwordToPort reads it back.
 */
public class Agent {
	public static final String PSWDCHARS = "abcdefghijkmnpqrstuvwxyz23456789";
	public static final String remoteDbgSysPropName = "symantec.tools.debug.remote";
	public static Object connectLock = new Object();
	public static String agentPassword = null;

	/**
	 * Sets agentPassword from the port the VM's JDWP agent listens on (its
	 * address is the VM's choice: port 0 of the command line is any port).
	 * The agent properties are read with java.base/jdk.internal.vm exported.
	 */
	public static void boot(int port) throws Exception {
		// Both the properties read and the password write happen under connectLock, so other
		// holders of the lock see a finished password.
		synchronized (connectLock) {
			Properties props = (Properties)Class.forName("jdk.internal.vm.VMSupport")
				.getMethod("getAgentProperties").invoke(null);
			String address = props.getProperty("sun.jdwp.listenerAddress");
			if (address == null)
				throw new IllegalStateException("no JDWP agent listens in this VM");
			// The port argument is replaced: the listener's real address decides. Text after the
			// last colon is the port, so a host part is skipped.
			port = Integer.parseInt(address.substring(address.lastIndexOf(':') + 1));
			int value = 0;
			// Eight bit pairs cover a 16-bit port in 24 bits. E.g. port 5 (binary 01 01) puts 1 at
			// bit 1 and 1 at bit 4, giving 18, plus random bits 0 and 3, so 18 to 27.
			for (int i = 0; i < 8; i++)
				value |= ((port >> (2 * i)) & 3) << (3 * i + 1) | (int)(Math.random() * 2) << (3 * i);
			String password = "";
			// The loop runs at least once, so a value of 0 still yields one character; digits come
			// out most significant first.
			do {
				password = PSWDCHARS.charAt(value % PSWDCHARS.length()) + password;
				value /= PSWDCHARS.length();
			} while (value > 0);
			agentPassword = password;
		}
	}
}
