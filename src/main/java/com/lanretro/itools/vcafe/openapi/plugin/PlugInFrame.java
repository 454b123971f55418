package com.lanretro.itools.vcafe.openapi.plugin;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * The base of plug-in views shown in a frame window of their own.
 * @see PlugInGlobalFrame
 * @see PlugInLocalFrame
 */
public abstract class PlugInFrame extends PlugInWindow {
/**
 * True if one view serves all projects, false if each project has its own.
 */
    public abstract boolean isGlobalView();

/**
 * Restores the state written by saveState.  Does nothing by default.
 */
    public void restoreState(InputStream in) {
    }

/**
 * Writes the state that restoreState reads back.  Does nothing by default.
 */
    public void saveState(OutputStream out) {
    }
}
