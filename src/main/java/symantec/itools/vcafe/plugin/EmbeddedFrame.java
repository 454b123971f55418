package symantec.itools.vcafe.plugin;

import java.awt.Frame;

/**
 * The frame a plug-in window or form lives in.  It stands where the JDK 1.1
 * sun.awt.windows.WEmbeddedFrame stood, which embedded the frame in a window
 * of the IDE given by its native handle; here the frame is a plain top-level
 * frame, and the handle only names the IDE window it belongs to.
 */
public class EmbeddedFrame extends Frame
{
    public EmbeddedFrame()
    {
        super();
    }

    public EmbeddedFrame(int windowHandle)
    {
        super();
    }

    /**
     * Whether the frame may set the cursor of the IDE window; a plain frame
     * always sets its own.
     */
    public void setCursorAllowed(boolean allowed)
    {
    }
}
