package com.lanretro.itools.vcafe.openapi.plugin;

public abstract class PlugInDialog extends PlugInWindow {
    /**
     * No centering
     */
    public static final int CENTER_IN_NONE = 0;
    /**
     * Center in the VCafe Main Frame
     */
    public static final int CENTER_IN_VCAFE = 1;
    /**
     * Center in the desktop
     * <br>&nbsp;
     * @see #centerAt
     */
    public static final int CENTER_IN_DESKTOP = 2;
    
/**
 * This method chooses between no centering, VCafe centering, and desktop centering.
 * The default is no centering.  You can override this method to get explicit control over the
 * location of your dialog.  To simplify overriding, all of the centering constants are
 * also in this class.
 */
    public int centerAt() {
        // Equals CENTER_IN_NONE; an override should return one of the three constants above.
        return 0;
    }

    /**
     * Final, so every plug-in dialog is modal and no subclass can change that.
     */
    public final boolean isModal() {
        return true;
    }

/**
 * Not sizable by default.
 * <br> &nbsp;
 * @see PlugInWindow
 */
    public boolean isResizable() {
        return false;
    }
}
