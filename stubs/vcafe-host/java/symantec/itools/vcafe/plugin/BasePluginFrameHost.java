/*
 * Stand-in for the Visual Cafe IDE host (stubs/vcafe-host), Java side: the
 * natives of BasePluginFrame (convention in vcafehost/Jni.java): the frame's
 * record, its saved place (bounds and docking) and its merged menus.
 */
package symantec.itools.vcafe.plugin;

import java.awt.Menu;
import java.io.IOException;

import vcafehost.Window;

class BasePluginFrameHost
{
	static int[] createPluginFrame(Class c)
	{
		return Window.create("frame");
	}

	static void nRestore(BasePluginFrame self, byte[] b) throws IOException
	{
		BasePluginWindowHost.record(self).restore(b);
	}

	static byte[] nSave(BasePluginFrame self) throws IOException
	{
		return BasePluginWindowHost.record(self).save();
	}

	static void nSetDocking(BasePluginFrame self, boolean b)
	{
		BasePluginWindowHost.record(self).docking = b;
	}

	static void nSetMergeMenu(BasePluginFrame self, Menu[] menus)
	{
		BasePluginWindowHost.record(self).mergeMenus = menus != null ? menus : new Menu[0];
	}
}
