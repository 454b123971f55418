/*
 * Final wizard page that, on every entry, rebuilds its SummaryPagePanel from the interaction's
 * trigger and the action matching the controller's current action id. On exit it asks the
 * controller to set its sliver image and always allows leaving.
 */
package symantec.itools.vcafe.interactionwizard;

import javax.swing.JLabel;
import com.lanretro.itools.frameworks.wizard.WizardPanel;
import com.lanretro.itools.swing.borders.EmptyBorder;

import symantec.itools.vcafe.interaction.Interaction;

public final class SummaryPage extends WizardPanel {
	
	public SummaryPagePanel sPanel;
	
	JLabel titleLabel = new JLabel();
  	EmptyBorder titleBorder = new EmptyBorder();
	
	protected InteractionWizardController controller ;

	/**
	 * Constructor for SummaryPage
	 */
	public SummaryPage(InteractionWizardController controller) {
		super(controller);
		this.controller = controller ;

		VcInit();
	}
	public void VcInit() {
		this.setLayout(null);

		// Component setup
		this.setSize(450, 550);

	}
	public void entering() {
		Interaction i = controller.getInteraction();
		int actionid = controller.getActionId() ;

		// Dropping the previous panel keeps just one summary, so revisiting the page shows the
		// current action.
		if (sPanel != null)
			this.remove(sPanel);
		sPanel = new SummaryPagePanel(i.getTrigger(), i.getActionByID(actionid));
		add(sPanel);
		this.validate();
	}
	public boolean exiting() {
		controller.setSliverImage();

		return true;
	}
}
