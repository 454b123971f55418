/*
 * Stand-in for the Visual Cafe IDE host (stubs/vcafe-host): host side of the
 * natives of JavaIDDE (convention in vcafehost/Jni.java), the compiler output
 * the IDE collected in its message window: printed to standard output as
 * "target <class file>", "error <file>:<line>:<column> <code>" and the text
 * lines, indented.
 */
package symantec.tools.javac;

import vcafehost.Host;

class JavaIDDEHost
{
	static void reportTarget(JavaIDDE self, String t)
	{
		Host.out.println("target " + t);
	}

	static void errorMessage(JavaIDDE self, String file, int line, int column, String code)
	{
		Host.out.println("error " + file + ":" + line + ":" + column + " " + code);
	}

	static void message(JavaIDDE self, String m)
	{
		if (m.length() > 0)
			Host.out.println("  " + m);
	}
}
