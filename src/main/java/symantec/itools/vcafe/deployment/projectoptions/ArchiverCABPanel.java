/*
 * Adds a labelled set ID text field to the ArchiverPanel base and exchanges its value, as an
 * integer, with the ProjectOptionsAttribute held there. onOk parses the field into the attribute
 * and falls back to 0 on bad input. setup fills the field from the attribute only while the
 * inherited setup flag is false, then sets that flag.
 */
package symantec.itools.vcafe.deployment.projectoptions;

import javax.swing.JLabel;
import javax.swing.JTextField;
import com.lanretro.itools.awt.GridBagConstraintsD;
import com.lanretro.itools.lang.Debug;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ResourceBundle;

public class ArchiverCABPanel extends ArchiverPanel
{
    JLabel setIDLbl = new JLabel();
    JTextField setIDFld = new JTextField();

    static ResourceBundle archiverCABPanelBundle = ResourceBundle.getBundle("symantec.itools.vcafe.deployment.projectoptions.ArchiverCABPanelBundle");

    /**
     * Passes null to the base, so a panel built this way has no attribute for onOk and setup to
     * use.
     */
    public ArchiverCABPanel() {
        super(null);
        init();
    }

    public ArchiverCABPanel(ProjectOptionsAttribute attribute) {
       super(attribute);
       init();
   }

    /**
     * Runs after the base constructor returns, by which time the setIDLbl and setIDFld
     * initializers have run; the sizes set here are only starting geometry, which GridBagLayout
     * recomputes.
     */
    protected void init() {
        this.setToolTipText(archiverCABPanelBundle.getString("ArchiverCABPanel_toolTipText").length() != 0 ? archiverCABPanelBundle.getString("ArchiverCABPanel_toolTipText") : null);
        this.setLayout(new GridBagLayout());
        setSize(250,300);
        setIDLbl.setText(archiverCABPanelBundle.getString("setIDLbl_text"));
        setIDLbl.setToolTipText(archiverCABPanelBundle.getString("setIDLbl_toolTipText").length() != 0 ? archiverCABPanelBundle.getString("setIDLbl_toolTipText") : null);
        setIDLbl.setDoubleBuffered(true);
        this.add(setIDLbl, new GridBagConstraintsD(0, 0, 1, 1, -1.0, 1.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        setIDLbl.setBounds(0,0,36,15);
        setIDFld.setText(archiverCABPanelBundle.getString("setIDFld_text"));
        setIDFld.setSelectionColor(new Color(204,204,255));
        setIDFld.setSelectedTextColor(Color.black);
        setIDFld.setCaretColor(Color.black);
        setIDFld.setDisabledTextColor(Color.gray);
        setIDFld.setToolTipText(archiverCABPanelBundle.getString("setIDFld_toolTipText").length() != 0 ? archiverCABPanelBundle.getString("setIDFld_toolTipText") : null);
        setIDFld.setDoubleBuffered(true);
        this.add(setIDFld, new GridBagConstraintsD(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 4, 0, 0), 0, 0));
        setIDFld.setBounds(40,0,210,19);
    }


    /**
     * Integer.parseInt rejects empty text, spaces, non-digits and values outside the int range, so
     * "12a" or "3000000000" both leave the field showing "0" and store 0, while "42" stores 42.
     */
    public void onOk() {
        try {
            super.projectOptionsAttribute.setSetID(Integer.parseInt(setIDFld.getText()));
        } catch(NumberFormatException e) {
            setIDFld.setText("0");
            super.projectOptionsAttribute.setSetID(0);
            Debug.logException(e);
        }
    }

    /**
     * While the inherited setup flag is true the field is not reloaded, so later calls keep
     * whatever the user has typed.
     */
    public void setup() {
        if( !super.setup ) {
            super.setup = true;
            setIDFld.setText(Integer.toString(super.projectOptionsAttribute.getSetID()));
        }
    }
}
