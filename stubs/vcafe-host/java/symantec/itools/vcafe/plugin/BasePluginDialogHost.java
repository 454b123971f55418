/*
 * Stand-in for the Visual Cafe IDE host (stubs/vcafe-host), Java side: the
 * natives of BasePluginDialog (convention in vcafehost/Jni.java).
 */
package symantec.itools.vcafe.plugin;

import java.awt.Window;

class BasePluginDialogHost
{
	static int[] nCreatePluginDialog(Class c, Window owner)
	{
		return vcafehost.Window.create("dialog");
	}

	static void nSetModal(BasePluginDialog self, boolean modal)
	{
		BasePluginWindowHost.record(self).modal = modal;
	}
}
