package com.lanretro.itools.vcafe.beans;

/**
 * Implemented by a property editor that needs the bean whose property it edits.
 */
public interface ExtendedPropertyEditor {
    /**
     * Gives the editor the bean whose property it edits.
     */
    public void setObject(Object bean);
}
