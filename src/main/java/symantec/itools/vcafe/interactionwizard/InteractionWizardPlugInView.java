package symantec.itools.vcafe.interactionwizard;

import com.lanretro.itools.frameworks.wizard.Wizard;
import com.lanretro.itools.vcafe.openapi.plugin.PlugInLocalDialog;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;

import symantec.itools.vcafe.interaction.Action;
import symantec.itools.vcafe.interaction.Interaction;
import symantec.itools.vcafe.visual.PVisualCafe;

/**
 * The Interaction Wizard's window. The InteractionManager opens it on an
 * action; its pages come from an InteractionWizardController. When the
 * window closes through Finish, the interaction built is committed to the
 * project, which generates its code.
 */
public class InteractionWizardPlugInView extends PlugInLocalDialog {

    protected Wizard wizard;
    protected InteractionWizardController controller;

    public InteractionWizardPlugInView() {
    }

    /** The wizard can open an action that holds something to do. */
    public static boolean canOpenAction(Action action) {
        return action.getFirstIsAction() != null;
    }

    /** Opens the wizard on the action of the given (single-action) interaction. */
    public void openAction(Interaction interaction, int actionID) {
        wizard = new Wizard();
        controller = new InteractionWizardController(wizard, interaction, actionID);
        // The listener keeps its own reference, so it commits the controller of this opening even
        // if a later openAction replaces the field.
        final InteractionWizardController c = controller;
        // The window closes inside finish() or cancel(); only a finish with
        // good parameters commits.
        wizard.addHierarchyListener(new HierarchyListener() {
            public void hierarchyChanged(HierarchyEvent e) {
                // Displayability changes both when the wizard is shown and when it is torn down;
                // only the teardown is acted on.
                if ((e.getChangeFlags() & HierarchyEvent.DISPLAYABILITY_CHANGED) != 0
                        && !wizard.isDisplayable()) {
                    // Removing the listener first means a window commits at most once, even if its
                    // displayability changes again.
                    wizard.removeHierarchyListener(this);
                    if (c.doingFinish && c.finishOK)
                        c.finishInteraction().commit();
                }
            }
        });
        // wizard and controller must be set before this call, because getPreferredSize,
        // getWinHelpId and setParentFrame dereference them.
        PVisualCafe.openPlugInView(this);
    }

    public int centerAt() {
        return CENTER_IN_VCAFE;
    }

    public Component getPlugInUI() {
        return wizard;
    }

    public Dimension getPreferredSize() {
        return wizard.getPreferredSize();
    }

    public String getTitle() {
        return "Interaction Wizard";
    }

    public int getWinHelpId() {
        return controller.getHelpID();
    }

    public void setParentFrame(Frame frame) {
        controller.setParentFrame(frame);
    }
}
