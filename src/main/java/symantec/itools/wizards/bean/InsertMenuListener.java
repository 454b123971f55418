package symantec.itools.wizards.bean;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Starts the Bean Wizard for the open project from the insert menu.
 */
class InsertMenuListener implements ActionListener {
    /**
     * Each choice of the menu entry starts a new wizard run; this listener keeps no state.
     */
    public void actionPerformed(ActionEvent event) {
	BeanGeneratorPlugin.executeWizard(false);
    }
}
