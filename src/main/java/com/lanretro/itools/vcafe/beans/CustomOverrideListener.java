package com.lanretro.itools.vcafe.beans;

/**
 * The listener interface for the OK and Cancel buttons of a CustomOverride customizer.
 * @see com.lanretro.itools.vcafe.beans.CustomOverride
 */
public interface CustomOverrideListener extends java.util.EventListener {
    /**
     * The customizer's OK button was pressed.
     */
    public void okPressed(CustomOverrideEvent event);

    /**
     * The customizer's Cancel button was pressed.
     */
    public void cancelPressed(CustomOverrideEvent event);
}
