/*
 * Stand-in for the Visual Cafe IDE host (stubs/vcafe-host), Java side: the
 * natives of BasePluginWindow (convention in vcafehost/Jni.java). They keep
 * the IDE's record of the window (vcafehost.Window) in step with the frame.
 */
package symantec.itools.vcafe.plugin;

import java.awt.Toolkit;

import vcafehost.Window;

class BasePluginWindowHost
{
	static Window record(BasePluginWindow self)
	{
		return Window.of(self, BasePluginWindow.class, "pPIV");
	}

	static void nCreateLightWeightDispatcher(BasePluginWindow self)
	{
		record(self).window = self;
	}

	// A disposed modal window lets its caller go on, as a hidden one does.
	static void nDispose(BasePluginWindow self)
	{
		record(self).disposed = true;
		nSetVisible(self, false);
	}

	static void nSetHelpId(BasePluginWindow self, int id)
	{
		record(self).helpId = id;
	}

	static void nSetLocation(BasePluginWindow self, int x, int y)
	{
		record(self).bounds.setLocation(x, y);
	}

	static void nSetResizable(BasePluginWindow self, boolean resizable)
	{
		record(self).resizable = resizable;
	}

	static void nSetSignature(BasePluginWindow self, String name)
	{
		record(self).signature = name;
	}

	static void nSetSize(BasePluginWindow self, int width, int height)
	{
		record(self).bounds.setSize(width, height);
	}

	static void nSetTitle(BasePluginWindow self, String title)
	{
		record(self).title = title;
	}

	// A modal window holds its caller, the AWT events going on, until hidden.
	static void nSetVisible(BasePluginWindow self, boolean visible)
	{
		Window w = record(self);
		w.visible = visible;
		if (visible && w.modal && w.loop == null)
		{
			w.loop = Toolkit.getDefaultToolkit().getSystemEventQueue().createSecondaryLoop();
			w.loop.enter();
		}
		else if (!visible && w.loop != null)
		{
			w.loop.exit();
			w.loop = null;
		}
	}
}
