package symantec.itools.awt;

import java.awt.Component;
import java.beans.Beans;

/**
 * Decides for a Wizard whether a page may be left and what the buttons do.
 * Subclasses override the do... methods and the page hooks.
 * Directions: 0 previous, 1 next, 2 finish, 3 cancel, 4 help.
 */
public class SimpleWizardController
{
    protected WizardInterface wizard;
    protected boolean ignoreDesignTime;

    public SimpleWizardController(WizardInterface wizard)
    {
        this.wizard = wizard;
    }

    public void setIgnoreDesignTime(boolean ignore)
    {
        ignoreDesignTime = ignore;
    }

    public void doCancel()
    {
    }

    public void doFinish()
    {
    }

    public void doHelp()
    {
    }

    /** Called before page c is shown, coming from direction. */
    public void preparePage(Component c, int direction)
    {
    }

    /** Called after page c is shown. */
    public void pageShown(Component c)
    {
    }

    /** True if the wizard may go from one page to another in direction. */
    public boolean validatePage(Component from, Component to, int direction)
    {
        // At design time every move is allowed without calling any hook, unless ignoreDesignTime
        // is set.
        if (Beans.isDesignTime() && !ignoreDesignTime)
            return true;
        switch (direction)
        {
            // Cancel and help run their hook and are always allowed.
            case 3:
                doCancel();
                return true;
            case 4:
                doHelp();
                return true;
            case 0:
                return isPreviousEnabled();
            case 2:
                return isFinishEnabled();
            case 1:
                return isNextEnabled();
        }
        // Any direction outside 0..4 is refused.
        return false;
    }

    /**
     * Enabled states are read from and written to the wizard's buttons.
     */
    public boolean isPreviousEnabled()
    {
        return wizard.isPreviousEnabled();
    }

    public void setPreviousEnabled(boolean enabled)
    {
        wizard.setPreviousEnabled(enabled);
    }

    public boolean isNextEnabled()
    {
        return wizard.isNextEnabled();
    }

    public boolean isFinishEnabled()
    {
        return wizard.isFinishEnabled();
    }
}
