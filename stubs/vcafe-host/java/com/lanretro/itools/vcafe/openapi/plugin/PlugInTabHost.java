/*
 * Stand-in for the Visual Cafe IDE host (stubs/vcafe-host), Java side: the
 * native of PlugInTab (convention in vcafehost/Jni.java): the tab's modified
 * flag, which the IDE shows on the tab.
 */
package com.lanretro.itools.vcafe.openapi.plugin;

import vcafehost.Views;

class PlugInTabHost
{
	static void nSetModified(PlugInTab self, boolean modified)
	{
		Views.modified.put(self, Boolean.valueOf(modified));
	}
}
