package com.lanretro.itools.frameworks.wizard;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import javax.swing.JPanel;

/**
 * One page of a wizard. The controller calls {@link #entering} when the page
 * is shown and {@link #exiting} before it leaves it; a page that returns
 * false from exiting stays.
 */
public class WizardPanel extends JPanel {
    /**
     * Set only by the one-argument constructor, and null otherwise.
     */
    protected WizardController wizardController;

    public WizardPanel() {
    }

    public WizardPanel(WizardController controller) {
        wizardController = controller;
    }

    /** Called when the page is shown. */
    public void entering() {
    }

    /** Called before the page is left; false keeps the page. */
    public boolean exiting() {
        // By default a page always lets the wizard move on.
        return true;
    }

    /** Data the page hands to the controller by key (e.g. "HELP_ID"); null if none. */
    public Object getData(String key) {
        return null;
    }

    /** Sets the cursor of the page and all components in it. */
    public void setAllCursors(Cursor cursor) {
        setAllCursors(this, cursor);
    }

    /**
     * Recurses through nested containers, so every descendant gets the same cursor.
     */
    protected static void setAllCursors(Component c, Cursor cursor) {
        c.setCursor(cursor);
        if (c instanceof Container) {
            Component[] children = ((Container) c).getComponents();
            for (int i = 0; i < children.length; i++)
                setAllCursors(children[i], cursor);
        }
    }
}
