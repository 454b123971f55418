package com.lanretro.itools.vcafe.beans;

/**
 * Sent by a CustomOverride customizer to its listeners; the source is the customizer.
 * @see com.lanretro.itools.vcafe.beans.CustomOverrideListener
 */
public class CustomOverrideEvent extends java.util.EventObject {
    /**
     * Carries no data of its own; OK and Cancel differ only by the listener method called.
     */
    public CustomOverrideEvent(Object source) {
        super(source);
    }
}
