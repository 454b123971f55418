/*
 * Stand-in for the Visual Cafe IDE host (stubs/vcafe-host), Java side: the
 * natives of BasePluginOptionTab (convention in vcafehost/Jni.java).
 */
package symantec.itools.vcafe.plugin;

import vcafehost.Window;

class BasePluginOptionTabHost
{
	static int[] createPluginOptionTab(Class c)
	{
		return Window.create("option tab");
	}

	static void nSetModified(BasePluginOptionTab self, boolean modified)
	{
		BasePluginWindowHost.record(self).modified = modified;
	}
}
