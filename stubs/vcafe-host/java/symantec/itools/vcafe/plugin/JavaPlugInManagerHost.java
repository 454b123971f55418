/*
 * Stand-in for the Visual Cafe IDE host (stubs/vcafe-host), Java side: the
 * native of JavaPlugInManager (convention in vcafehost/Jni.java): a view's new
 * title goes onto the frame the host shows it in.
 */
package symantec.itools.vcafe.plugin;

import java.awt.Frame;

import com.lanretro.itools.vcafe.openapi.plugin.PlugInView;

import vcafehost.Views;

class JavaPlugInManagerHost
{
	static void nSetTitle(JavaPlugInManager self, PlugInView plugin, String title)
	{
		Frame f = (Frame) Views.frames.get(plugin);
		if (f != null)
			f.setTitle(title);
	}
}
