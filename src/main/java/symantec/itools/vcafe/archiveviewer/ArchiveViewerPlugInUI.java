/*
 * Empty AWT Panel subclass; its constructor only runs the default Panel constructor.
 */
package symantec.itools.vcafe.archiveviewer;

import java.awt.Panel;

public class ArchiveViewerPlugInUI extends Panel
{

    public ArchiveViewerPlugInUI()
    {
    }
}
