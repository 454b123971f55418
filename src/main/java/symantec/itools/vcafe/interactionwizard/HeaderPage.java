/*
 * Shows the first wizard page: four localized text lines stacked in a grid panel, plus a checkbox
 * that lets the user hide this page on later runs. The controller-taking constructor builds the
 * controls through VcInit. entering() resets the cursors and shows the controller's cover image.
 * exiting() saves the checkbox choice as a persistent "dontShowHeader" attribute, which the
 * controller's constructor reads to decide whether to add this page at all.
 */
package symantec.itools.vcafe.interactionwizard;

/**
 *  This panel displays a description of what an interaction is.
 *
**/
public final class HeaderPage extends com.lanretro.itools.frameworks.wizard.WizardPanel
{

    /** Constructor
      */
    public HeaderPage()
    {
        // Builds no controls and leaves controller null; entering() calls through controller, so a
        // page that will be shown needs the other constructor.
        super();
    }

    /** Constructor
      */
    public HeaderPage(InteractionWizardController controller)
    {
        super();
        // Kept for entering(), which asks the controller to switch the wizard image.
        this.controller = controller;

        //{{INIT_CONTROLS
        VcInit();
        //}}
    }
//{{DECLARE_CONTROLS
    javax.swing.JPanel jPanel1 = new javax.swing.JPanel();
    javax.swing.JLabel headerLabel = new javax.swing.JLabel();
    javax.swing.JLabel label1 = new javax.swing.JLabel();
    javax.swing.JLabel label2 = new javax.swing.JLabel();
    javax.swing.JLabel label3 = new javax.swing.JLabel();
    /**
     * Its state is read only in exiting(), when the user leaves the page.
     */
    javax.swing.JCheckBox jCheckBox1 = new javax.swing.JCheckBox();
    //}}

    /** Initialize VC controls */
    public void VcInit()
    {
        this.setLayout(new java.awt.GridBagLayout());    //$hide$
        // The setBounds calls below are overridden when the GridBagLayout and GridLayout lay out
        // their containers, so the constraints decide the final placement.
        setSize(577,449);
        {
            java.awt.GridBagConstraints gridBagConstraints01 = new java.awt.GridBagConstraints();
            gridBagConstraints01.gridx = 0;
            gridBagConstraints01.gridy = 0;
            gridBagConstraints01.gridheight = 3;
            gridBagConstraints01.gridwidth = 1;
            gridBagConstraints01.weightx = 1.0;
            gridBagConstraints01.weighty = 1.0;
            gridBagConstraints01.fill = java.awt.GridBagConstraints.BOTH;
            gridBagConstraints01.insets = new java.awt.Insets(20, 20, 20, 0);
        }
        {
            // Four rows and one column with a 10-pixel vertical gap, one row for each of the four
            // labels added below.
            jPanel1.setLayout(new java.awt.GridLayout(4, 1, 0, 10));    //$hide$
            jPanel1.setBounds(173,100,384,90);
            {
                java.awt.GridBagConstraints gridBagConstraints47 = new java.awt.GridBagConstraints();
                gridBagConstraints47.gridx = 1;
                gridBagConstraints47.gridy = 0;
                gridBagConstraints47.fill = java.awt.GridBagConstraints.NONE;
                // The large top inset pushes the text block down; with fill NONE the panel keeps
                // its preferred size instead of stretching.
                gridBagConstraints47.insets = new java.awt.Insets(100, 0, 20, 20);
                ((java.awt.GridBagLayout)this.getLayout()).setConstraints(jPanel1, gridBagConstraints47);
                this.add(jPanel1);
            }
        }
        // Texts come from the controller's static resourceBundle, so this line triggers loading of
        // that bundle; a missing key makes getString throw MissingResourceException.
        headerLabel.setText(InteractionWizardController.resourceBundle.getString("Header 0"));
        headerLabel.setBounds(0,0,384,15);
        jPanel1.add(headerLabel);
        label1.setText(InteractionWizardController.resourceBundle.getString("Header 1"));
        label1.setBounds(0,25,384,15);
        jPanel1.add(label1);
        label2.setText(InteractionWizardController.resourceBundle.getString("Header 2"));
        label2.setBounds(0,50,384,15);
        jPanel1.add(label2);
        label3.setText(InteractionWizardController.resourceBundle.getString("Header 3"));
        label3.setBounds(0,75,384,15);
        jPanel1.add(label3);
        jCheckBox1.setText(InteractionWizardController.resourceBundle.getString("Header don't show"));
        jCheckBox1.setBounds(173,406,404,23);
        {
            java.awt.GridBagConstraints gridBagConstraints92 = new java.awt.GridBagConstraints();
            gridBagConstraints92.gridx = 1;
            gridBagConstraints92.gridy = 1;
            // weighty 1.0 gives this row the extra vertical space, and fill HORIZONTAL stretches
            // the checkbox across its cell.
            gridBagConstraints92.weighty = 1.0;
            gridBagConstraints92.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints92.insets = new java.awt.Insets(50, 20, 20, 20);
            ((java.awt.GridBagLayout)this.getLayout()).setConstraints(jCheckBox1, gridBagConstraints92);
            this.add(jCheckBox1);
        }
    }

    // Template method. Do what ever needs to be done to the controls after entering.
    public void entering()
    {
        // Resets the cursor to the default arrow for every control, then has the controller show
        // the cover image, which it loads once and caches.
        setAllCursors(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.DEFAULT_CURSOR));
        controller.setCoverImage();
    }

    // Template method. Do what ever needs to be done to the controls before exiting.
    public boolean exiting()
    {
        // Only a ticked box writes anything; nothing here ever stores false, so once saved the
        // page stays hidden.
        if (jCheckBox1.getModel().isSelected()) {
            // remember that the header page should be skipped from now on
            try {
                com.lanretro.itools.vcafe.openapi.VisualCafe vc = com.lanretro.itools.vcafe.openapi.VisualCafe.getVisualCafe();
                // The attribute is keyed by the InteractionWizardController Class, which is
                // resolved by name on first use and cached in the static field; the controller
                // constructor reads the same Class and name pair.
                vc.getAttributes().setPersistentAttributeValue(class$symantec$itools$vcafe$interactionwizard$InteractionWizardController != null ? class$symantec$itools$vcafe$interactionwizard$InteractionWizardController : (class$symantec$itools$vcafe$interactionwizard$InteractionWizardController = class$("symantec.itools.vcafe.interactionwizard.InteractionWizardController")), "dontShowHeader", new Boolean(true));
            }
            catch (java.lang.Exception e) {
            }
        }
        // Always lets the wizard leave this page, even when saving the preference failed above and
        // its exception was swallowed.
        return true;
    }

    protected InteractionWizardController controller;
    static Class class$symantec$itools$vcafe$interactionwizard$InteractionWizardController;

    /**
     * Loads a class by name and turns ClassNotFoundException into the unchecked
     * NoClassDefFoundError, so callers need no try block.
     */
    static Class class$(String string) {
        try {
            return Class.forName(string);
        }
        catch (ClassNotFoundException classNotFoundException) {
            throw new NoClassDefFoundError(classNotFoundException.getMessage());
        }
    }
}
