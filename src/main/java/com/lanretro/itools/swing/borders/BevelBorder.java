package com.lanretro.itools.swing.borders;

import java.awt.Color;

/**
 * A bevel border whose type and colours are set after it is made.
 */
public class BevelBorder extends javax.swing.border.BevelBorder {
    public BevelBorder() {
        // Starts lowered. The four colours stay null until set, so the superclass derives them
        // from the component's background.
        super(LOWERED);
    }

    public void setBevelType(int bevelType) {
        this.bevelType = bevelType;
    }

    public void setHighlightOuterColor(Color c) {
        highlightOuter = c;
    }

    public void setHighlightInnerColor(Color c) {
        highlightInner = c;
    }

    public void setShadowOuterColor(Color c) {
        shadowOuter = c;
    }

    public void setShadowInnerColor(Color c) {
        shadowInner = c;
    }
}
