/*
 * Stand-in for the Visual Cafe IDE host (stubs/vcafe-host): host side of the
 * natives of the debugger Bridge (convention in vcafehost/Jni.java), and the
 * IDE's debugger front end. The IDE started the debugger as
 *     DebugMain <hwnd> <command line> <working dir> <class path> <exec device>
 * and talked to it through two command streams, run (false) and debug (true),
 * each one command at a time with a parameter block (byte 0 the command, the
 * offsets in DebugMain and DebugKernel; ints are 4 bytes, low byte first).
 * Initialize starts the front end: it reads typed commands from standard
 * input, one per line, puts each into the block of its stream as the IDE did
 * once the commands given before have finished (a break at once: it stops a
 * go), and FinishedCommand prints the result as
 * "<command> <rc>" and the results read back from the block, indented.
 *     connect [host/password]    attach to the VM whose agent gave it (else local)
 *     load <class> [args]        launch it stopped (start: stop at main too)
 *     start <class> [args]
 *     bpt <file> <line>          set / clear a breakpoint (debug stream)
 *     clear <file> <line>
 *     go | step | next | out     run, step into / over / out; rc 2 step,
 *                                3 breakpoint, 5 exception, 6 stopped, 7 ended
 *     break                      stop all threads (debug stream)
 *     catch <exception class>    stop when it is thrown (debug stream)
 *     stack | data <frame>       frames of the current thread, its variables
 *     eval <variable[.field]>    value in the current frame
 *     threads | thread <index>   thread list (debug stream), select one
 *     compile <javac arguments>  the compiler's output comes through JavaIDDE
 *     exec <class> [args]        its main in this VM (RunMain), debug stream
 *     close | detach             end the program / let it run on
 *     quit                       once the commands given have finished
 * Console and debug text shows as "[console] " / "[debug] " lines.
 */
package symantec.tools.vedbg.debug;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.StringTokenizer;

import vcafehost.Host;

class BridgeHost
{
	// one per stream: the parameter block and the command handed over
	static class Stream
	{
		byte block[] = new byte[4096];
		int command = -1;
		boolean busy;
	}

	private static Stream streams[] = { new Stream(), new Stream() };

	private static Stream stream(boolean bDebugStream)
	{
		return streams[bDebugStream ? 1 : 0];
	}

	static int Initialize(Bridge self, String szHwnd, String szCommandLine, String szWorkingDir, String szClassPath, String szExecFile)
	{
		Thread front = new Thread("vcafe-host debugger front end")
		{
			public void run()
			{
				frontEnd();
			}
		};
		front.start();
		return 0;
	}

	static int GetCommand(Bridge self, boolean bDebugStream) throws InterruptedException
	{
		Stream s = stream(bDebugStream);
		synchronized (s)
		{
			while (s.command < 0)
				s.wait();
			int c = s.command;
			s.command = -1;
			return c;
		}
	}

	static void FinishedCommand(Bridge self, boolean bDebugStream, int retCode)
	{
		Stream s = stream(bDebugStream);
		synchronized (s)
		{
			Host.out.println(results(s.block, retCode));
			s.busy = false;
			s.notifyAll();
		}
	}

	static int GetDataByte(Bridge self, boolean bDebugStream, int i)
	{
		return stream(bDebugStream).block[i] & 0xff;
	}

	static void SetDataByte(Bridge self, boolean bDebugStream, int i, int value)
	{
		stream(bDebugStream).block[i] = (byte) value;
	}

	static int GetDataInt(Bridge self, boolean bDebugStream, int i)
	{
		return getInt(stream(bDebugStream).block, i);
	}

	static void SetDataInt(Bridge self, boolean bDebugStream, int i, int value)
	{
		putInt(stream(bDebugStream).block, i, value);
	}

	// the front end hands no objects over: a connect with a view stream gets none
	static Object GetDataObject(Bridge self, boolean bDebugStream, int i)
	{
		return null;
	}

	static byte[] GetDataBlock(Bridge self, boolean bDebugStream, int i, int length)
	{
		byte b[] = new byte[length];
		System.arraycopy(stream(bDebugStream).block, i, b, 0, length);
		return b;
	}

	static void SetDataBlock(Bridge self, boolean bDebugStream, int i, byte[] value, int length)
	{
		System.arraycopy(value, 0, stream(bDebugStream).block, i, length);
	}

	static void OutputDebugMessage(Bridge self, int type, String msg)
	{
		Host.out.println((type == 0 ? "[console] " : "[debug] ") + msg);
	}

	static void NotifyVMTerminated(Bridge self, String tag)
	{
		Host.out.println("terminated " + tag);
	}

	// the class's main on a thread of its own, in this VM
	static void RunMain(Bridge self, final Class c, final String args[])
	{
		new Thread("main " + c.getName())
		{
			public void run()
			{
				try
				{
					c.getMethod("main", new Class[] { String[].class }).invoke(null, new Object[] { args });
				}
				catch (Throwable t)
				{
					Host.out.println("exec " + c.getName() + ": " + t);
				}
			}
		}.start();
	}

	static int getInt(byte b[], int i)
	{
		return (b[i] & 0xff) | (b[i + 1] & 0xff) << 8 | (b[i + 2] & 0xff) << 16 | (b[i + 3] & 0xff) << 24;
	}

	static void putInt(byte b[], int i, int value)
	{
		for (int k = 0; k < 4; k++)
			b[i + k] = (byte) (value >> (8 * k));
	}

	// a length byte and the bytes
	static int putString(byte b[], int i, String s)
	{
		byte text[] = s.getBytes();
		b[i] = (byte) text.length;
		System.arraycopy(text, 0, b, i + 1, text.length);
		return i + 1 + text.length;
	}

	static String getString(byte b[], int i)
	{
		return new String(b, i + 1, b[i] & 0xff);
	}

//============================================================================
// The front end
//============================================================================

	static final String names[] = {
		"connect", "load", "stack", "step", "next", "go", "data", "lines", "bpt", "close",
		"clear", "threads", "thread", "mode", "compile", "break", "nocatch", "catch", "out", "exec",
		"expression", "eval", "condbpt", "condcount", "range", "reload", "free", "pop", "contexts", "detach",
		"redefine", "options", "connectex"
	};

	static void frontEnd()
	{
		Host.out.println("vcafe-host: debugger ready");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		try
		{
			while ((line = in.readLine()) != null && !line.trim().equals("quit"))
			{
				try
				{
					command(line.trim());
				}
				catch (Exception e)
				{
					Host.out.println("vcafe-host: " + line + ": " + e);
				}
			}
			// the commands given finish first
			for (int i = 0; i < streams.length; i++)
				synchronized (streams[i])
				{
					while (streams[i].busy)
						streams[i].wait();
				}
		}
		catch (Exception e)
		{
		}
		System.exit(0);
	}

	static void command(String line) throws InterruptedException
	{
		StringTokenizer st = new StringTokenizer(line);
		if (!st.hasMoreTokens())
			return;
		String word = st.nextToken();
		String rest = line.substring(word.length()).trim();
		int argc = st.countTokens();
		boolean debug = false;
		byte b[] = new byte[4096];
		int code;

		if (word.equals("connect"))
		{
			code = KernelConstants.DBG_JAVA_CONNECT;
			b[5] = (byte) rest.length();
			System.arraycopy(rest.getBytes(), 0, b, 9, rest.length());
		}
		else if (word.equals("load") || word.equals("start"))
		{
			code = KernelConstants.DBG_JAVA_LOAD;
			b[1] = (byte) (word.equals("load") ? 1 : 0);
			putString(b, 2, rest);
		}
		else if (word.equals("bpt") || word.equals("clear"))
		{
			code = word.equals("bpt") ? KernelConstants.DBG_JAVA_SETSRCBPT : KernelConstants.DBG_JAVA_CLEARSRCBPT;
			debug = true;
			String file = st.nextToken();
			putInt(b, 1, Integer.parseInt(st.nextToken()));
			putString(b, 5, file);
		}
		else if (word.equals("catch"))
		{
			code = KernelConstants.DBG_JAVA_ADDEXCEPTIONENTRY;
			debug = true;
			b[1] = (byte) rest.length();
			System.arraycopy(rest.getBytes(), 0, b, 5, rest.length());
		}
		else if (word.equals("data") || word.equals("thread"))
		{
			code = word.equals("data") ? KernelConstants.DBG_JAVA_GETDATA : KernelConstants.DBG_JAVA_SELECTTHREAD;
			putInt(b, 1, Integer.parseInt(rest));
		}
		else if (word.equals("eval"))
		{
			putString(b, 1, rest);
			send(false, KernelConstants.DBG_JAVA_LOADEXPRESSION, b);
			code = KernelConstants.DBG_JAVA_EVALUATE;
		}
		else if (word.equals("compile") || word.equals("exec"))
		{
			code = word.equals("compile") ? KernelConstants.DBG_JAVA_COMPILE : KernelConstants.DBG_JAVA_JAVAEXEC;
			debug = word.equals("exec");
			b[1] = (byte) argc;
			putInt(b, 2, rest.length());
			System.arraycopy(rest.getBytes(), 0, b, 6, rest.length());
		}
		else
		{
			String plain[] = { "go", "step", "next", "out", "stack", "close", "detach", "threads", "break" };
			int codes[] = {
				KernelConstants.DBG_JAVA_GOBPT, KernelConstants.DBG_JAVA_GOSTEPINTO, KernelConstants.DBG_JAVA_GOSTEPOVER,
				KernelConstants.DBG_JAVA_GOSTEPOUT, KernelConstants.DBG_JAVA_GETCALLSTACK, KernelConstants.DBG_JAVA_CLOSEDEBUG,
				KernelConstants.DBG_JAVA_DETACHDEBUG, KernelConstants.DBG_JAVA_GETTHREADLIST, KernelConstants.DBG_JAVA_BREAK
			};
			code = -1;
			for (int i = 0; i < plain.length; i++)
				if (word.equals(plain[i]))
					code = codes[i];
			if (code < 0)
			{
				Host.out.println("vcafe-host: unknown command: " + line);
				return;
			}
			debug = (code == KernelConstants.DBG_JAVA_GETTHREADLIST || code == KernelConstants.DBG_JAVA_BREAK);
		}
		send(debug, code, b);
	}

	// waits until the commands given before have finished (a break only for
	// its own stream: it stops a go), then hands the command over
	static void send(boolean debug, int code, byte b[]) throws InterruptedException
	{
		if (code != KernelConstants.DBG_JAVA_BREAK)
			synchronized (stream(!debug))
			{
				while (stream(!debug).busy)
					stream(!debug).wait();
			}
		Stream s = stream(debug);
		synchronized (s)
		{
			while (s.busy)
				s.wait();
			System.arraycopy(b, 0, s.block, 0, b.length);
			s.block[0] = (byte) code;
			s.busy = true;
			s.command = code;
			s.notifyAll();
		}
	}

	// "<command> <rc>" and the results in the block, as DebugKernel writes them
	static String results(byte b[], int rc)
	{
		int code = b[0];
		StringBuffer out = new StringBuffer(names[code] + " " + rc);
		int n = getInt(b, 1);
		int i = 5;

		if (code == KernelConstants.DBG_JAVA_LOAD && rc == 0)
			out.append(" pid " + getInt(b, 2));
		else if (code == KernelConstants.DBG_JAVA_GETCALLSTACK && rc == 0)
		{
			for (int k = 0; k < n; k++)
			{
				int line = getInt(b, i);
				String method = getString(b, i + 4);
				i += 5 + (b[i + 4] & 0xff);
				out.append("\n  #" + k + " " + method + " (" + getString(b, i) + ":" + line + ")");
				i += 1 + (b[i] & 0xff);
			}
		}
		else if (code == KernelConstants.DBG_JAVA_GETDATA && rc == 0)
		{
			for (int k = 0; k < n; k++)
			{
				String name = getString(b, i);
				i += 1 + (b[i] & 0xff);
				String type = getString(b, i);
				i += 1 + (b[i] & 0xff);
				out.append("\n  " + type + " " + name + " = " + getString(b, i));
				i += 1 + (b[i] & 0xff);
			}
		}
		else if (code == KernelConstants.DBG_JAVA_EVALUATE && rc == 0)
			out.append("\n  " + getString(b, 1) + " " + getString(b, 2 + (b[1] & 0xff)));
		else if (code == KernelConstants.DBG_JAVA_GETTHREADLIST && rc == 0)
		{
			for (int k = 0; k < n; k++)
			{
				String name = getString(b, i);
				i += 1 + (b[i] & 0xff);
				out.append("\n  " + k + " " + name + (b[i] != 0 ? " suspended" : "") + (b[i + 1] != 0 ? " current" : ""));
				i += 2;
			}
		}
		return out.toString();
	}
}
