package com.lanretro.itools.swing.borders;

/**
 * A soft bevel border whose type is set after it is made.
 */
public class SoftBevelBorder extends javax.swing.border.SoftBevelBorder {
    /**
     * Starts lowered, with null colours derived from the component.
     */
    public SoftBevelBorder() {
        super(LOWERED);
    }

    public void setBevelType(int bevelType) {
        this.bevelType = bevelType;
    }
}
