/*
 * Pins isGlobalView to true, and it is final so subclasses cannot change it.
 */
package com.lanretro.itools.vcafe.openapi.plugin;

public abstract class PlugInGlobalFrame extends PlugInFrame {
    public final boolean isGlobalView() {
        return true;
    }
}
