/*
 * Empty abstract subclass of PlugInTab that adds no members.
 */
package com.lanretro.itools.vcafe.openapi.plugin;

public abstract class PlugInEnvTab extends PlugInTab {
}
