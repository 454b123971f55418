/*
 * Stand-in for the Visual Cafe IDE host (stubs/vcafe-host): host side of
 * javagate.NativeRun (convention in vcafehost/Jni.java), the IDE itself.
 * NativeRun does the IDE's start sequence: System.out and System.err into the
 * message window, the IDE root PVisualCafe, the macro command names, the
 * internal and external plug-ins, the project named by the system property
 * vcafe.project. A step whose class is not in the build is skipped with a
 * message. Then it reads typed commands from standard input, one per line:
 *     macro <name> [<argument>...]   runs a command of VisualCafeCommand
 *     quit                           ends the program (so does end of input)
 */
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.StringTokenizer;
import java.util.Vector;

import com.lanretro.itools.vcafe.macro.VisualCafeCommand;
import com.lanretro.itools.vcafe.util.MsgWindowOutputStream;
import symantec.itools.vcafe.macro.MacroCommanderHost;

import vcafehost.Host;

class javagateHost
{
	static void NativeRun(javagate self)
	{
		System.setOut(new PrintStream(new MsgWindowOutputStream("stdout"), true));
		System.setErr(new PrintStream(new MsgWindowOutputStream("stderr"), true));

		Object ide = null;
		try
		{
			Constructor c = Class.forName("symantec.itools.vcafe.visual.PVisualCafe").getDeclaredConstructor(new Class[0]);
			c.setAccessible(true);
			ide = c.newInstance(new Object[0]);
		}
		catch (Throwable t)
		{
			skipped("IDE root PVisualCafe", t);
		}
		try
		{
			MacroCommanderHost.addCommands();
		}
		catch (Throwable t)
		{
			skipped("macro command names", t);
		}
		try
		{
			Class c = Class.forName("symantec.itools.vcafe.plugin.JavaPlugInManager");
			Object manager = c.getMethod("getJavaPlugInManager", new Class[0]).invoke(null, new Object[0]);
			invoke(c, manager, "registerInternalPlugins", new Object[0]);
			String[] external = { "symantec.itools.vcafe.htmlviewer.JavadocViewerPlugin",
			                      "symantec.itools.vcafe.javadoc.JavadocEditorPlugin" };
			for (int i = 0; i < external.length; i++)
			{
				try
				{
					invoke(c, manager, "registerExternalPlugin", new Object[] { Class.forName(external[i]) });
				}
				catch (Throwable t)
				{
					skipped("plug-in " + external[i], t);
				}
			}
		}
		catch (Throwable t)
		{
			skipped("plug-ins", t);
		}
		String project = System.getProperty("vcafe.project");
		if (project != null && ide == null)
			Host.out.println("vcafe-host: project " + project + " skipped: no IDE root");
		else if (project != null)
		{
			try
			{
				invoke(ide.getClass(), ide, "openProject", new Object[] { project });
			}
			catch (Throwable t)
			{
				skipped("project " + project, t);
			}
		}

		Host.out.println("vcafe-host: ready");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = readLine(in)) != null)
		{
			try
			{
				StringTokenizer st = new StringTokenizer(line);
				if (!st.hasMoreTokens())
					continue;
				String command = st.nextToken();
				Vector args = new Vector();
				while (st.hasMoreTokens())
					args.addElement(st.nextToken());
				if (command.equals("quit"))
					break;
				if (command.equals("macro") && args.size() > 0)
					macro(args);
				else
					Host.out.println("vcafe-host: unknown command: " + line);
			}
			catch (Throwable t)
			{
				failed(line, t);
			}
		}
		System.exit(0);
	}

	// macro <name> <arguments>: the VisualCafeCommand method of that name and
	// number of parameters, the arguments turned into its parameter types.
	static void macro(Vector args) throws Exception
	{
		String name = (String) args.elementAt(0);
		Method[] m = VisualCafeCommand.class.getMethods();
		for (int i = 0; i < m.length; i++)
		{
			Class[] types = m[i].getParameterTypes();
			if (!m[i].getName().equals(name) || types.length != args.size() - 1
			    || !Modifier.isStatic(m[i].getModifiers()))
				continue;
			Object[] values = new Object[types.length];
			for (int j = 0; j < types.length; j++)
			{
				String s = (String) args.elementAt(j + 1);
				if (types[j] == int.class)
					values[j] = Integer.valueOf(s);
				else if (types[j] == long.class)
					values[j] = Long.valueOf(s);
				else if (types[j] == char.class)
					values[j] = new Character(s.charAt(0));
				else
					values[j] = s;
			}
			m[i].invoke(null, values);
			return;
		}
		Host.out.println("vcafe-host: no macro " + name + " with " + (args.size() - 1) + " arguments");
	}

	static Object invoke(Class c, Object target, String name, Object[] args) throws Exception
	{
		Method[] m = c.getDeclaredMethods();
		for (int i = 0; i < m.length; i++)
		{
			if (m[i].getName().equals(name) && m[i].getParameterTypes().length == args.length)
			{
				m[i].setAccessible(true);
				return m[i].invoke(target, args);
			}
		}
		throw new NoSuchMethodException(c.getName() + "." + name);
	}

	static String readLine(BufferedReader in)
	{
		try
		{
			return in.readLine();
		}
		catch (IOException e)
		{
			return null;
		}
	}

	static void skipped(String step, Throwable t)
	{
		failed(step + " skipped", t);
	}

	static void failed(String what, Throwable t)
	{
		if (t instanceof InvocationTargetException)
			t = ((InvocationTargetException) t).getTargetException();
		Host.out.println("vcafe-host: " + what + ": " + t);
	}
}
