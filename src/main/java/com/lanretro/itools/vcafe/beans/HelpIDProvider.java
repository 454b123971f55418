package com.lanretro.itools.vcafe.beans;

/**
 * Implemented by a customizer or custom property editor that has its own
 * help topic; the IDE shows that topic when the user asks for help.
 */
public interface HelpIDProvider {
    /**
     * Returns the help context id of this editor.
     */
    public int getHelpID();
}
