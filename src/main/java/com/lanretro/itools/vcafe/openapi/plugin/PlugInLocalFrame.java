/*
 * Pins isGlobalView to false as a final method, so subclasses such as PlugInObjectEditor inherit
 * it unchanged.
 */
package com.lanretro.itools.vcafe.openapi.plugin;

public abstract class PlugInLocalFrame extends PlugInFrame {
    public final boolean isGlobalView() {
        return false;
    }
}
