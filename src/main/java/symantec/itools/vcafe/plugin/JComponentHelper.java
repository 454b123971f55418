/*
 * Runs Swing key bindings for a key event within a container. If the event came from outside the
 * container, an equivalent event sourced at the container is built first, so the bindings of the
 * container's hierarchy are searched.
 */
package symantec.itools.vcafe.plugin;

import javax.swing.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.util.Vector;

public class JComponentHelper {
    static public boolean processKeyBindingsForAllComponents(KeyEvent e, Container container, Vector comps, boolean pressed) {
        return processKeyBindingsForAllComponents(e, container, pressed);
    }

    static public boolean processKeyBindingsForAllComponents(KeyEvent e, Container container, boolean pressed) {
        // The event source must be a Component, or this cast throws ClassCastException.
        Component source = (Component) e.getSource();
        if (source != container && !container.isAncestorOf(source))
            e = new KeyEvent(container, e.getID(), e.getWhen(), e.getModifiers(), e.getKeyCode(), e.getKeyChar(), e.getKeyLocation());
        return SwingUtilities.processKeyBindings(e);
    }
}
