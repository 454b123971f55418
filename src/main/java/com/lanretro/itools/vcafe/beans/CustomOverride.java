package com.lanretro.itools.vcafe.beans;

/**
 * Implemented by a customizer that provides its own OK and Cancel buttons.
 * The IDE registers a listener and is told through it which was pressed.
 * @see com.lanretro.itools.vcafe.beans.CustomOverrideListener
 */
public interface CustomOverride {
    /**
     * Adds a listener told when the customizer's OK or Cancel button is pressed.
     */
    public void addCustomOverrideListener(CustomOverrideListener l);
}
