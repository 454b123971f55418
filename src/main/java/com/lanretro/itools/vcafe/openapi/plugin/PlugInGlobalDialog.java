/*
 * Adds nothing to PlugInDialog, so it stays modal and non-resizable by default.
 */
package com.lanretro.itools.vcafe.openapi.plugin;

public abstract class PlugInGlobalDialog extends PlugInDialog {
}
