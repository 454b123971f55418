package com.sun.java.swing;

import java.awt.Container;
import java.awt.event.KeyEvent;
import java.util.Vector;

public class JComponentHelper {
    static public boolean processKeyBindingsForAllComponents(KeyEvent e, Container container, Vector comps, boolean pressed) {
        return JComponent.processKeyBindingsForAllComponents(e, container, comps, pressed);
    }
}
