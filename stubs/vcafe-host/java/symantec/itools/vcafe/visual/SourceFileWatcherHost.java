/*
 * Stand-in for the Visual Cafe IDE host (stubs/vcafe-host), Java side: the
 * natives of SourceFileWatcher (convention in vcafehost/Jni.java): the number
 * of listeners the IDE sends source-file events for.
 */
package symantec.itools.vcafe.visual;

import vcafehost.Ide;

class SourceFileWatcherHost
{
	static void nAddListener(Class c)
	{
		Ide.watch("source files", 1);
	}

	static void nRemoveListener(Class c)
	{
		Ide.watch("source files", -1);
	}
}
