/*
 * Stand-in for the Visual Cafe IDE host (stubs/vcafe-host), Java side: the
 * natives of ActiveVisualObjectWatcher (convention in vcafehost/Jni.java):
 * the number of listeners the IDE sends selection changes for.
 */
package symantec.itools.vcafe.visual;

import vcafehost.Ide;

class ActiveVisualObjectWatcherHost
{
	static void nAddListener(Class c)
	{
		Ide.watch("active objects", 1);
	}

	static void nRemoveListener(Class c)
	{
		Ide.watch("active objects", -1);
	}
}
