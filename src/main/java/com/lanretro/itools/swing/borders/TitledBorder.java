package com.lanretro.itools.swing.borders;

/**
 * A titled border that can be made first and given its title later.
 */
public class TitledBorder extends javax.swing.border.TitledBorder {
    public TitledBorder() {
        // Starts with an empty title; the inherited setTitle gives the real one.
        super("");
    }
}
