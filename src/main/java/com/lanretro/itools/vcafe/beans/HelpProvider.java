package com.lanretro.itools.vcafe.beans;

/**
 * Implemented by a customizer that shows its own help; the IDE calls
 * invokeHelp when the user presses Help.
 */
public interface HelpProvider {
    /**
     * Shows this customizer's help.
     */
    public void invokeHelp();
}
