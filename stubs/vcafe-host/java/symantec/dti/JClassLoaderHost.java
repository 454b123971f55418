/*
 * Stand-in for the Visual Cafe IDE host (stubs/vcafe-host): host side of the
 * natives of JClassLoader (convention in vcafehost/Jni.java): a class is
 * defined from its bytes in the loader.
 */
package symantec.dti;

import vcafehost.Jni;

class JClassLoaderHost
{
	static Class redefineClass(JClassLoader self, byte b[], int off, int len)
	{
		return Jni.defineClass(self, b, off, len);
	}
}
