package com.lanretro.itools.swing.borders;

import javax.swing.border.Border;

/**
 * A compound border whose outside and inside borders are set after it is made.
 */
public class CompoundBorder extends javax.swing.border.CompoundBorder {
    /**
     * Both borders are null until set; the superclass paints and sizes only the borders that are
     * not null.
     */
    public CompoundBorder() {
    }

    public void setOutsideBorder(Border border) {
        outsideBorder = border;
    }

    public void setInsideBorder(Border border) {
        insideBorder = border;
    }
}
