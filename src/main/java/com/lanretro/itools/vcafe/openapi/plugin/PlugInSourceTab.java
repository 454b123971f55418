package com.lanretro.itools.vcafe.openapi.plugin;

public abstract class PlugInSourceTab extends PlugInTab {
    /**
     * Final and empty, like onApply and onCancel, so subclasses cannot hook these buttons.
     */
    public final void onOk() {
    }
  
    /**
     * Always returns true in the PlugInSourceTab class.
     */
    public final boolean onApply() {
        return true;
    }
    
    public final void onCancel() {
    }
}
