package com.lanretro.itools.vcafe.openapi.plugin;

public abstract class PlugInTab extends PlugInView {
    
/**
 * Does nothing by default.
 */
    public void onOk() {
    }
	
/**
 * Does nothing by default.
 */
    public void onCancel() {
    }

    /**
     * Does nothing by default.
     */
    public void onHelp() {
    }

// Implemented by VisualCafe
    private native void nSetModified(boolean modified);

    /**
     * No flag is kept in this object; the state lives only on the native side.
     */
    public void setModified(boolean modified) {
        nSetModified(modified);
    }
}
