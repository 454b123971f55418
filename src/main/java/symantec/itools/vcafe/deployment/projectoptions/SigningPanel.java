/*
 * Base panel for signing option pages: it holds the options attribute, a setup flag and the main
 * UI reference in protected fields for subclasses. Showing the panel calls setup and hiding it
 * calls onOk; both do nothing here, so subclasses override them to load and save their values.
 */
package symantec.itools.vcafe.deployment.projectoptions;

import javax.swing.JPanel;

public class SigningPanel extends JPanel implements Page {
    /** Field setup */
    protected boolean setup;
    
    /** Field projectOptionsAttribute */
    protected ProjectOptionsAttribute projectOptionsAttribute;
    
    /** Field mainPanel */
    protected DeploymentProjectOptionsPlugInUI mainPanel;


//------------------------------------------------------------------------------------------------


    /**
     * Constructor
     */
    public SigningPanel () {}

    /**
     * Constructor
     * @param projectOptionsAttribute ProjectOptionsAttribute
     */
    protected SigningPanel (ProjectOptionsAttribute projectOptionsAttribute) {
        this.projectOptionsAttribute = projectOptionsAttribute;
    }

    /**
     * Method onOk
     */
    public void onOk () {}

    /**
     * Method setMainPanel
     * @param mainPanel DeploymentProjectOptionsPlugInUI
     */
    public void setMainPanel (DeploymentProjectOptionsPlugInUI mainPanel) {
        this.mainPanel = mainPanel;
    }

    /**
     * Method setVisible
     * @param visible boolean
     */
    public void setVisible(boolean visible) {
        // Visibility changes first, so setup runs with the panel already shown; onOk runs on every
        // hide, including repeated hides.
        super.setVisible(visible);
        if (visible) {
            setup();
        }
        else {
            onOk();
        }
    }

    /**
     * Method setup
     */
    public void setup() {
    }
}
