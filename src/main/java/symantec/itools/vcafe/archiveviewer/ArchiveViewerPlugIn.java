/*
 * Plug-in frame with two overrides, each returning true: destroy on close, and resizeable.
 */
package symantec.itools.vcafe.archiveviewer;

import com.lanretro.itools.vcafe.openapi.plugin.PlugInGlobalFrame;

public class ArchiveViewerPlugIn extends PlugInGlobalFrame
{
    public boolean destroyOnClose()
    {
	return true;
    }

    public boolean isResizeable()
    {
	return true;
    }
}
