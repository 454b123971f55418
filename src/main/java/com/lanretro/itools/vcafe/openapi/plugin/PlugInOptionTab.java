/*
 * Empty PlugInTab subclass, so onOk, onCancel and onHelp stay no-ops.
 */
package com.lanretro.itools.vcafe.openapi.plugin;

public abstract class PlugInOptionTab extends PlugInTab {
}
