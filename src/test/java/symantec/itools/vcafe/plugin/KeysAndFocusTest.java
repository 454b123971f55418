/*
 * Checks two helpers of the plug-in windows on a real, shown AWT Frame.
 * JComponentHelper.processKeyBindingsForAllComponents must reach a Swing panel's focused-window
 * binding for key events from the frame, from a sibling AWT child, and from a button that was
 * never added. FocusManagerProxy must move focus to the first focusable child and then to the next
 * one. Each test disposes its frame in finally.
 */
package symantec.itools.vcafe.plugin;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Button;
import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

import org.junit.jupiter.api.Test;

// Key bindings and focus moves of the plug-in windows.
class KeysAndFocusTest {
    @Test
    void focusedWindowBindingFiresFromTheFrameAndFromAChild() {
        Frame f = new Frame();
        JPanel panel = new JPanel();
        Button child = new Button("b");
        f.add(panel, "Center");
        f.add(child, "South");
        final int[] fired = { 0 };
        // The action counts its calls, so the total of 3 expects one firing per dispatch.
        panel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), "f5");
        panel.getActionMap().put("f5", new AbstractAction() {
            public void actionPerformed(ActionEvent e) { fired[0]++; }
        });
        f.pack();
        f.setVisible(true); // bindings of hidden components do not fire
        try {
            assertTrue(JComponentHelper.processKeyBindingsForAllComponents(f5(f), f, true));
            // This is the overload that takes a Vector. Here the event's source is the AWT
            // sibling, not the panel.
            assertTrue(JComponentHelper.processKeyBindingsForAllComponents(f5(child), f, new Vector(), true));
            assertTrue(JComponentHelper.processKeyBindingsForAllComponents(f5(new Button()), f, true));
            assertEquals(3, fired[0]);
        } finally {
            f.dispose();
        }
    }

    /**
     * A key press of F5 with no modifiers, matching the stroke registered without onKeyRelease.
     */
    static KeyEvent f5(Component source) {
        return new KeyEvent(source, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_F5, KeyEvent.CHAR_UNDEFINED);
    }

    @Test
    void focusGoesToTheFirstAndNextFocusableChild() throws Exception {
        Frame f = new Frame();
        Button a = new Button("a"), b = new Button("b");
        f.setLayout(new java.awt.FlowLayout());
        f.add(a);
        f.add(b);
        f.pack();
        f.setVisible(true);
        try {
            FocusManagerProxy proxy = new FocusManagerProxy(f);
            assertTrue(proxy.focusForward(f));
            assertSame(a, owner(f, a));
            assertTrue(proxy.focusNext(a));
            assertSame(b, owner(f, b));
        } finally {
            f.dispose();
        }
    }

    /**
     * Focus changes arrive asynchronously, so this polls every 20 ms for up to 5 seconds and
     * returns whatever owns focus then. On a timeout, the caller's assertSame fails.
     */
    static Component owner(Frame f, Component expected) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (f.getFocusOwner() != expected && System.currentTimeMillis() < end)
            Thread.sleep(20);
        return f.getFocusOwner();
    }
}
