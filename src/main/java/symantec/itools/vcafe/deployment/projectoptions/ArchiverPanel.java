/*
 * Base page panel that keeps the project options attribute and the owning UI. It runs setup when
 * the panel is shown and onOk when it is hidden, and subclasses override those two hooks.
 */
package symantec.itools.vcafe.deployment.projectoptions;

import javax.swing.JPanel;

public class ArchiverPanel extends JPanel
	implements Page {
	
	public ArchiverPanel()
	{
		super();
	}
	
	protected ArchiverPanel(ProjectOptionsAttribute projectOptionsAttribute) {
		super();
		this.projectOptionsAttribute = projectOptionsAttribute;

	}

	
	public void setMainPanel(DeploymentProjectOptionsPlugInUI deploymentProjectOptionsPlugInUI) {
		this.mainPanel = deploymentProjectOptionsPlugInUI;
	}
	public void setup()
	{
	}

	/**
	 * The hook runs after the visibility change, and every hide, even a repeated one, calls onOk
	 * again.
	 */
	public void setVisible(boolean state) {
		super.setVisible(state);
		if(state == true) {
			this.setup();
		} else {
			this.onOk();
		}

	}
	
	public void onOk()
	{
	}
	
	protected boolean								setup = false;
	protected DeploymentProjectOptionsPlugInUI      mainPanel;
	protected ProjectOptionsAttribute				projectOptionsAttribute;
}
