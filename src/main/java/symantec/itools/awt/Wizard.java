/*
 * Turns through the children other than the button row as pages, in child order, showing one at a
 * time above the buttons. Each press goes from actionPerformed to a do... method, which asks
 * validatePage before showPage swaps the visible page and resets the button states. Pages left by
 * Next are pushed onto history and Back pops them, so Back retraces the route taken even where
 * setNextPage skipped pages. addNotify shows the first page once the panel is displayed.
 */
package symantec.itools.awt;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Beans;
import java.util.Vector;

/**
 * A panel that shows its child panels one page at a time above a row of
 * Back, Next, Finish, Cancel and Help buttons. A SimpleWizardController,
 * if set, validates each move and is told of each page shown; at design
 * time the pages are simply turned unless design time is ignored.
 */
public class Wizard extends Panel implements WizardInterface, ActionListener
{
    protected Panel buttonPanel = new Panel(new FlowLayout(FlowLayout.RIGHT, 5, 5));
    protected Button previousButton = new Button("< Back");
    protected Button nextButton = new Button("Next >");
    protected Button finishButton = new Button("Finish");
    protected Button cancelButton = new Button("Cancel");
    protected Button helpButton = new Button("Help");
    protected SimpleWizardController controller;
    protected Component current;
    /**
     * One-shot override of the page Next goes to; showPage clears it on every page change.
     */
    protected Component nextPage;
    protected int firstPageIndex;
    protected boolean ignoreDesignTime;
    /**
     * Pages left by Next, newest last; Back returns to the last one before falling back to child
     * order.
     */
    protected Vector history = new Vector();

    public Wizard()
    {
        super(null);
        buttonPanel.add(previousButton);
        buttonPanel.add(nextButton);
        buttonPanel.add(finishButton);
        buttonPanel.add(cancelButton);
        buttonPanel.add(helpButton);
        previousButton.addActionListener(this);
        nextButton.addActionListener(this);
        finishButton.addActionListener(this);
        cancelButton.addActionListener(this);
        helpButton.addActionListener(this);
        add(buttonPanel);
    }

    public void setWizardController(SimpleWizardController controller)
    {
        this.controller = controller;
    }

    public void setIgnoreDesignTime(boolean ignore)
    {
        ignoreDesignTime = ignore;
    }

    public void setFirstPageIndex(byte index)
    {
        firstPageIndex = index;
    }

    /** The page the next press of Next goes to, in place of the following one. */
    public void setNextPage(Component page)
    {
        nextPage = page;
    }

    public Button getNextButton()
    {
        return nextButton;
    }

    public boolean isPreviousEnabled() { return previousButton.isEnabled(); }
    public void setPreviousEnabled(boolean enabled) { previousButton.setEnabled(enabled); }
    public boolean isNextEnabled() { return nextButton.isEnabled(); }
    public void setNextEnabled(boolean enabled) { nextButton.setEnabled(enabled); }
    public boolean isFinishEnabled() { return finishButton.isEnabled(); }
    public void setFinishEnabled(boolean enabled) { finishButton.setEnabled(enabled); }
    public void setCancelEnabled(boolean enabled) { cancelButton.setEnabled(enabled); }
    public void setHelpEnabled(boolean enabled) { helpButton.setEnabled(enabled); }

    boolean designMode()
    {
        return Beans.isDesignTime() && !ignoreDesignTime;
    }

    Vector pages()
    {
        Vector v = new Vector();
        Component[] c = getComponents();
        for (int i = 0; i < c.length; i++)
            if (c[i] != buttonPanel)
                v.addElement(c[i]);
        return v;
    }

    Component following()
    {
        if (nextPage != null)
            return nextPage;
        Vector pages = pages();
        int i = pages.indexOf(current);
        // Null when current is the last page; when current is not among the pages, indexOf gives
        // -1 and the first page follows.
        return i + 1 < pages.size() ? (Component)pages.elementAt(i + 1) : null;
    }

    boolean validatePage(Component to, int direction)
    {
        // Without a controller, or in design mode, Back, Next and Finish are allowed and Cancel
        // and Help are refused.
        if (controller == null || designMode())
            return direction < 3;
        return controller.validatePage(current, to, direction);
    }

    void showPage(Component page, int direction)
    {
        Vector pages = pages();
        int i = pages.indexOf(page);
        // Back is enabled when there is history to return to or the page is not first in child
        // order; Finish only on the last page.
        previousButton.setEnabled(!history.isEmpty() || i > 0);
        nextButton.setEnabled(i < pages.size() - 1);
        finishButton.setEnabled(i == pages.size() - 1);
        nextPage = null;
        // The controller prepares the page before it is shown and is told of it after it is
        // visible and validated.
        if (controller != null && !designMode())
            controller.preparePage(page, direction);
        if (current != null)
            current.setVisible(false);
        current = page;
        // Laid out before it is made visible, so the page appears at its full bounds.
        doLayout();
        current.setVisible(true);
        validate();
        if (controller != null && !designMode())
            controller.pageShown(page);
    }

    public void addNotify()
    {
        super.addNotify();
        Vector pages = pages();
        if (current == null && pages.size() > 0)
        {
            for (int i = 0; i < pages.size(); i++)
                ((Component)pages.elementAt(i)).setVisible(false);
            // Falls back to the first page when firstPageIndex is past the last page; direction 1
            // tells the controller the page is entered as by Next.
            showPage((Component)pages.elementAt(firstPageIndex < pages.size() ? firstPageIndex : 0), 1);
        }
    }

    void doPrevious()
    {
        Component to;
        if (!history.isEmpty())
            to = (Component)history.lastElement();
        else
        {
            Vector pages = pages();
            int i = pages.indexOf(current);
            // On the first page with no history, Back does nothing.
            if (i <= 0)
                return;
            to = (Component)pages.elementAt(i - 1);
        }
        if (!validatePage(to, 0))
            return;
        // History is popped only once the move is allowed, so a refused Back leaves it unchanged.
        if (!history.isEmpty())
            history.removeElementAt(history.size() - 1);
        showPage(to, 0);
    }

    void doNext()
    {
        Component to = following();
        if (to == null || !validatePage(to, 1))
            return;
        // Asked again after validation, in case the controller changed the following page while
        // validating.
        to = following();
        if (to == null)
            return;
        history.addElement(current);
        showPage(to, 1);
    }

    void doFinish()
    {
        // The controller's doFinish runs only after the move is validated and never in design
        // mode.
        if (validatePage(null, 2) && controller != null && !designMode())
            controller.doFinish();
    }

    public void doCancel()
    {
        // Goes through validatePage, which calls the controller's doCancel; the result is ignored.
        validatePage(null, 3);
    }

    public void doHelp()
    {
        validatePage(null, 4);
    }

    public void actionPerformed(ActionEvent e)
    {
        Object source = e.getSource();
        if (source == previousButton)
            doPrevious();
        else if (source == nextButton)
            doNext();
        else if (source == finishButton)
            doFinish();
        else if (source == cancelButton)
            doCancel();
        else if (source == helpButton)
            doHelp();
    }

    public void doLayout()
    {
        Dimension d = getSize();
        int bh = buttonPanel.getPreferredSize().height;
        buttonPanel.setBounds(0, d.height - bh, d.width, bh);
        // The page fills the width and stops 2 pixels above the buttons, leaving room for the line
        // paint draws.
        if (current != null)
            current.setBounds(0, 0, d.width, d.height - bh - 2);
    }

    public void paint(Graphics g)
    {
        Dimension d = getSize();
        // For a 300-pixel-high wizard with buttons 33 high, the page covers y 0 to 264 and the
        // gray and white lines at 265 and 266 make an etched separator in the gap.
        int y = d.height - buttonPanel.getPreferredSize().height - 2;
        g.setColor(Color.gray);
        g.drawLine(0, y, d.width - 1, y);
        g.setColor(Color.white);
        g.drawLine(0, y + 1, d.width - 1, y + 1);
        super.paint(g);
    }
}
