package com.lanretro.itools.swing.borders;

import java.awt.Insets;

/**
 * An empty border whose insets can be set after it is made.
 */
public class EmptyBorder extends javax.swing.border.EmptyBorder {
    public EmptyBorder() {
        super(0, 0, 0, 0);
    }

    /**
     * Copies the four values, so later changes to the Insets object leave the border alone.
     */
    public void setInsets(Insets insets) {
        top = insets.top;
        left = insets.left;
        bottom = insets.bottom;
        right = insets.right;
    }
}
