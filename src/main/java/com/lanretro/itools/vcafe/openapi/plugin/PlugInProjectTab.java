/*
 * Pins onOk and onCancel to no-ops and onApply to true, all as final methods.
 */
package com.lanretro.itools.vcafe.openapi.plugin;

public abstract class PlugInProjectTab extends PlugInTab {
    public final void onOk() {
    }
    
    public final boolean onApply() {
        return true;
    }
    
    public final void onCancel() {
    }
}
