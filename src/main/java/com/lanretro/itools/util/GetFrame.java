package com.lanretro.itools.util;

import java.awt.Component;
import java.awt.Frame;

/**
 * Finds the frame a component is in; code the form designer generates calls it.
 */
public class GetFrame {
    /** The frame holding the component, or null if it is in none. */
    public static Frame find(Component c) {
        // Returns the component itself if it is a Frame; a null component gives null.
        while (c != null && !(c instanceof Frame))
            c = c.getParent();
        return (Frame) c;
    }
}
