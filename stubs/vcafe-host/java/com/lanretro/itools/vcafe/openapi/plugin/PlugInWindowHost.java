/*
 * Stand-in for the Visual Cafe IDE host (stubs/vcafe-host), Java side: the
 * natives of PlugInWindow (convention in vcafehost/Jni.java), answered from
 * the frame the host shows the view in.
 */
package com.lanretro.itools.vcafe.openapi.plugin;

import java.awt.Frame;
import java.awt.Rectangle;

import vcafehost.Views;

class PlugInWindowHost
{
	static Rectangle nGetBounds(PlugInWindow self)
	{
		Frame f = (Frame) Views.frames.get(self);
		return f != null ? f.getBounds() : new Rectangle();
	}

	static void nToFront(PlugInWindow self)
	{
		Frame f = (Frame) Views.frames.get(self);
		if (f != null)
			f.toFront();
	}
}
