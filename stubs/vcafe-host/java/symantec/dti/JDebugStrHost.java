/*
 * Stand-in for the Visual Cafe IDE host (stubs/vcafe-host): host side of the
 * natives of JDebugStr (convention in vcafehost/Jni.java): the designer's
 * debug lines go to standard output.
 */
package symantec.dti;

import vcafehost.Host;

class JDebugStrHost
{
	static void PrintLine(Class c, String msg)
	{
		Host.out.println(msg);
	}
}
