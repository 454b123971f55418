package com.lanretro.itools.frameworks.wizard;

import java.awt.Window;
import java.net.URL;
import java.util.Vector;
import javax.swing.SwingUtilities;

/**
 * Holds the pages of a {@link Wizard} in order and moves between them.
 * Finish and Cancel close the window the wizard is in.
 */
public class WizardController {
    protected Wizard wizard;
    protected Vector panels = new Vector();
    /**
     * Null until a page is shown, and again after the shown page is removed.
     */
    protected Object currentPanel;

    public WizardController(Wizard wizard) {
        this.wizard = wizard;
        // Registers with the wizard so its buttons call this controller.
        wizard.setController(this);
    }

    public void addPanel(WizardPanel panel) {
        addPanel(panel, panels.size());
    }

    public void addPanel(WizardPanel panel, int index) {
        // The index must lie from 0 to size. The page is also added to the wizard's cards.
        panels.insertElementAt(panel, index);
        wizard.addPage(panel);
    }

    public void removePanel(WizardPanel panel) {
        panels.removeElement(panel);
        wizard.removePage(panel);
        // Removing the shown page leaves no current page.
        if (currentPanel == panel)
            currentPanel = null;
    }

    /**
     * Leaves the current page (if it agrees) and shows the given one.
     * Returns the index of the page shown.
     */
    protected int gotoPanel(WizardPanel panel) throws ArrayIndexOutOfBoundsException {
        int index = panels.indexOf(panel);
        if (index < 0)
            throw new ArrayIndexOutOfBoundsException("not a page of this wizard");
        // If the current page refuses to exit, it stays shown and its index is returned.
        if (currentPanel != null && currentPanel != panel && !((WizardPanel) currentPanel).exiting())
            return panels.indexOf(currentPanel);
        show(index);
        return index;
    }

    public void nextPanel() {
        int index = panels.indexOf(currentPanel);
        // The current page is asked to exit only when a later page exists.
        if (index + 1 < panels.size() && ((WizardPanel) currentPanel).exiting())
            show(index + 1);
    }

    public void backPanel() {
        int index = panels.indexOf(currentPanel);
        // Back does not call exiting; the current page is left unconditionally.
        if (index > 0)
            show(index - 1);
    }

    protected void show(int index) {
        WizardPanel panel = (WizardPanel) panels.elementAt(index);
        currentPanel = panel;
        wizard.showPage(panel, index == 0);
        // Next is on except on the last page, and Finish only on the last page.
        setNextEnabled(index + 1 < panels.size());
        setFinishEnabled(index + 1 == panels.size());
        // entering runs last, so a page can change the button states set here.
        panel.entering();
    }

    public void cancel() {
        if (currentPanel != null)
            ((WizardPanel) currentPanel).exiting();
        close();
    }

    public void finish() {
        // Finish closes only if the page agrees, or if no page is shown.
        if (currentPanel == null || ((WizardPanel) currentPanel).exiting())
            close();
    }

    /** Called by the Help button. */
    public void help() {
    }

    protected void close() {
        Window w = SwingUtilities.getWindowAncestor(wizard);
        // Does nothing while the wizard is not in a window.
        if (w != null)
            w.dispose();
    }

    public void setImage(URL image) {
        wizard.setImage(image);
    }

    public void setNextEnabled(boolean enabled) {
        wizard.nextButton.setEnabled(enabled);
    }

    public boolean isNextEnabled() {
        return wizard.nextButton.isEnabled();
    }

    public void setFinishEnabled(boolean enabled) {
        wizard.finishButton.setEnabled(enabled);
    }
}
