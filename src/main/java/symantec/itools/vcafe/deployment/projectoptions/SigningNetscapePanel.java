/*
 * Builds a Swing form for signing options: two checkboxes, then label-and-input rows for base
 * name, extensions, key, metadata and key password, with texts loaded from a resource bundle. Both
 * constructors pass the options attribute up to SigningPanel and then call init, which places the
 * controls in a two-column GridBagLayout. SigningPanel.setVisible calls setup when the panel is
 * shown, which copies values from the attribute into the controls, and onOk when it is hidden,
 * which writes the checkbox states and text values back. The attribute and the setup flag are
 * protected fields shared with SigningPanel.
 */
package symantec.itools.vcafe.deployment.projectoptions;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import com.lanretro.itools.awt.GridBagConstraintsD;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ResourceBundle;

public class SigningNetscapePanel extends SigningPanel {
    /** Field optimizeBox */
    JCheckBox optimizeBox = new JCheckBox();
    
    /** Field storeTimeBox */
    JCheckBox storeTimeBox = new JCheckBox();
    
    /** Field baseNameLbl */
    JLabel baseNameLbl = new JLabel();
    
    /** Field baseNameFld */
    JTextField baseNameFld = new JTextField();
    
    /** Field extensionsLbl */
    JLabel extensionsLbl = new JLabel();
    
    /** Field extensionsFld */
    JTextField extensionsFld = new JTextField();
    
    /** Field keyLbl */
    JLabel keyLbl = new JLabel();
    
    /** Field keyBox */
    JComboBox keyBox = new JComboBox();
    
    /** Field metaDataLbl */
    JLabel metaDataLbl = new JLabel();
    
    /** Field metaDataFld */
    JTextField metaDataFld = new JTextField();
    
    /** Field keyPasswordLbl */
    JLabel keyPasswordLbl = new JLabel();
    
    /** Field keyPasswordFld */
    JPasswordField keyPasswordFld = new JPasswordField();

    /** Resource Bundle */
    static ResourceBundle signingNetscapePanelBundle = ResourceBundle.getBundle("symantec.itools.vcafe.deployment.projectoptions.SigningNetscapePanelBundle");


//------------------------------------------------------------------------------------------------


    /**
     * Constructor
     */
    public SigningNetscapePanel () {
        // Leaves projectOptionsAttribute null, and setup and onOk both dereference it, so showing
        // or hiding a panel built this way throws NullPointerException unless the field is
        // assigned first; use the other constructor for a panel that will be displayed.
        super(null);
        init();
    }

    /**
     * Constructor
     * @param projectOptionsAttribute ProjectOptionsAttribute
     */
    public SigningNetscapePanel (ProjectOptionsAttribute projectOptionsAttribute) {
        super(projectOptionsAttribute);
        init();
    }

    /**
     * Method init
     */
    public void init () {
        // Take from Bundle: SigningNetscapePanel_toolTipText
        setToolTipText(signingNetscapePanelBundle.getString("SigningNetscapePanel_toolTipText").length() != 0 ? signingNetscapePanelBundle.getString("SigningNetscapePanel_toolTipText") : null);
        // The line above turns an empty bundle string into null, which Swing treats as no tooltip;
        // every tooltip value in SigningNetscapePanelBundle is empty, so each repeat of this
        // pattern below leaves its control without a tooltip. GridBagLayout then positions
        // children from the constraints given to add, and the setBounds calls after each add only
        // set starting bounds that the layout replaces when it next lays out the panel.
        setLayout(new GridBagLayout());
        // The width 329 is where the right column ends: field x 108 plus field width 221.
        setSize(329,411);
        // Take from Bundle: optimizeBox_text
        optimizeBox.setText(signingNetscapePanelBundle.getString("optimizeBox_text"));
        // Take from Bundle: optimizeBox_actionCommand
        optimizeBox.setActionCommand(signingNetscapePanelBundle.getString("optimizeBox_actionCommand"));
        // Take from Bundle: optimizeBox_toolTipText
        optimizeBox.setToolTipText(signingNetscapePanelBundle.getString("optimizeBox_toolTipText").length() != 0 ? signingNetscapePanelBundle.getString("optimizeBox_toolTipText") : null);
        // The mnemonic letter is fixed here rather than read from the bundle, so a translated
        // label text may not contain it; Alt+O toggles the box either way.
        optimizeBox.setMnemonic('O');
        add(optimizeBox,new GridBagConstraintsD(0, 0, 2, 1, 1.0, -1.0
            ,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new java.awt.Insets(0, 0, 0, 0)
            ,0, 0));
        // Each checkbox is 25 pixels high, so storeTimeBox starts at y 25 and the first text row
        // at y 50.
        optimizeBox.setBounds(0,0,329,25);
        // Take from Bundle: storeTimeBox_text
        storeTimeBox.setText(signingNetscapePanelBundle.getString("storeTimeBox_text"));
        // Take from Bundle: storeTimeBox_actionCommand
        storeTimeBox.setActionCommand(signingNetscapePanelBundle.getString("storeTimeBox_actionCommand"));
        // Take from Bundle: storeTimeBox_toolTipText
        storeTimeBox.setToolTipText(signingNetscapePanelBundle.getString("storeTimeBox_toolTipText").length() != 0 ? signingNetscapePanelBundle.getString("storeTimeBox_toolTipText") : null);
        storeTimeBox.setMnemonic('S');
        add(storeTimeBox,new GridBagConstraintsD(0, 1, 2, 1, 1.0, -1.0
            ,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new java.awt.Insets(0, 0, 0, 0)
            ,0, 0));
        // Rows stack by the height of the row above: checkboxes 0 and 25, text rows 50 and 69, the
        // combo box 88 with height 27, so metadata starts at 88 + 27 = 115 and the password row at
        // 115 + 19 = 134.
        storeTimeBox.setBounds(0,25,329,25);
        baseNameLbl.setText(signingNetscapePanelBundle.getString("baseNameLbl_text"));
        baseNameLbl.setDisplayedMnemonic('B');
        // A label cannot take focus, so setLabelFor makes Alt+B move focus to baseNameFld instead.
        baseNameLbl.setLabelFor(baseNameFld);
        // Take from Bundle: baseNameLbl_toolTipText
        baseNameLbl.setToolTipText(signingNetscapePanelBundle.getString("baseNameLbl_toolTipText").length() != 0 ? signingNetscapePanelBundle.getString("baseNameLbl_toolTipText") : null);
        add(baseNameLbl,new GridBagConstraintsD(0, 2, 1, 1, -1.0, -1.0
            ,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new java.awt.Insets(0, 0, 0, 0)
            ,0, 0));
        baseNameLbl.setBounds(0,50,104,15);
        // The bundle value for this text is empty, so the field starts blank until setup copies
        // the attribute's base name into it.
        baseNameFld.setText(signingNetscapePanelBundle.getString("baseNameFld_text"));
        // The same selection, caret and disabled colours are repeated for every text field below.
        baseNameFld.setSelectionColor(new Color(204,204,255));
        baseNameFld.setSelectedTextColor(Color.black);
        baseNameFld.setCaretColor(Color.black);
        baseNameFld.setDisabledTextColor(Color.gray);
        // Take from Bundle: baseNameFld_toolTipText
        baseNameFld.setToolTipText(signingNetscapePanelBundle.getString("baseNameFld_toolTipText").length() != 0 ? signingNetscapePanelBundle.getString("baseNameFld_toolTipText") : null);
        add(baseNameFld,new GridBagConstraintsD(1, 2, 1, 1, 1.0, -1.0
            ,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new java.awt.Insets(0, 4, 0, 0)
            ,0, 0));
        // The label column is 104 wide and the field sits 4 pixels further right, matching the
        // left inset of 4 in its constraints, so 108 + 221 reaches the panel width of 329.
        baseNameFld.setBounds(108,50,221,19);
        extensionsLbl.setText(signingNetscapePanelBundle.getString("extensionsLbl_text"));
        extensionsLbl.setDisplayedMnemonic('E');
        extensionsLbl.setLabelFor(extensionsFld);
        // Take from Bundle: extensionsLbl_toolTipText
        extensionsLbl.setToolTipText(signingNetscapePanelBundle.getString("extensionsLbl_toolTipText").length() != 0 ? signingNetscapePanelBundle.getString("extensionsLbl_toolTipText") : null);
        add(extensionsLbl,new GridBagConstraintsD(0, 3, 1, 1, -1.0, -1.0
            ,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new java.awt.Insets(0, 0, 0, 0)
            ,0, 0));
        extensionsLbl.setBounds(0,69,104,15);
        extensionsFld.setText(signingNetscapePanelBundle.getString("extensionsFld_text"));
        extensionsFld.setSelectionColor(new Color(204,204,255));
        extensionsFld.setSelectedTextColor(Color.black);
        extensionsFld.setCaretColor(Color.black);
        extensionsFld.setDisabledTextColor(Color.gray);
        // Take from Bundle: extensionsFld_toolTipText
        extensionsFld.setToolTipText(signingNetscapePanelBundle.getString("extensionsFld_toolTipText").length() != 0 ? signingNetscapePanelBundle.getString("extensionsFld_toolTipText") : null);
        add(extensionsFld,new GridBagConstraintsD(1, 3, 1, 1, 1.0, -1.0
            ,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new java.awt.Insets(0, 4, 0, 0)
            ,0, 0));
        extensionsFld.setBounds(108,69,221,19);
        keyLbl.setText(signingNetscapePanelBundle.getString("keyLbl_text"));
        keyLbl.setDisplayedMnemonic('K');
        // Alt+K moves focus to the combo box.
        keyLbl.setLabelFor(keyBox);
        // Take from Bundle: keyLbl_toolTipText
        keyLbl.setToolTipText(signingNetscapePanelBundle.getString("keyLbl_toolTipText").length() != 0 ? signingNetscapePanelBundle.getString("keyLbl_toolTipText") : null);
        add(keyLbl,new GridBagConstraintsD(0, 4, 1, 1, -1.0, -1.0
            ,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new java.awt.Insets(0, 0, 0, 0)
            ,0, 0));
        keyLbl.setBounds(0,88,104,15);
        keyBox.setRequestFocusEnabled(true);
        // Take from Bundle: keyBox_actionCommand
        keyBox.setActionCommand(signingNetscapePanelBundle.getString("keyBox_actionCommand"));
        // Take from Bundle: keyBox_toolTipText
        keyBox.setToolTipText(signingNetscapePanelBundle.getString("keyBox_toolTipText").length() != 0 ? signingNetscapePanelBundle.getString("keyBox_toolTipText") : null);
        add(keyBox,new GridBagConstraintsD(1, 4, 1, 1, 1.0, -1.0
            ,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new java.awt.Insets(0, 4, 0, 0)
            ,0, 0));
        // The combo box is 27 high, not 19 like the text fields, which pushes the metadata row
        // down to y 115.
        keyBox.setBounds(108,88,221,27);
        metaDataLbl.setText(signingNetscapePanelBundle.getString("metaDataLbl_text"));
        metaDataLbl.setDisplayedMnemonic('M');
        metaDataLbl.setLabelFor(metaDataFld);
        // Take from Bundle: metaDataLbl_toolTipText
        metaDataLbl.setToolTipText(signingNetscapePanelBundle.getString("metaDataLbl_toolTipText").length() != 0 ? signingNetscapePanelBundle.getString("metaDataLbl_toolTipText") : null);
        add(metaDataLbl,new GridBagConstraintsD(0, 5, 1, 1, -1.0, -1.0
            ,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new java.awt.Insets(0, 0, 0, 0)
            ,0, 0));
        metaDataLbl.setBounds(0,115,104,15);
        metaDataFld.setText(signingNetscapePanelBundle.getString("metaDataFld_text"));
        metaDataFld.setSelectionColor(new Color(204,204,255));
        metaDataFld.setSelectedTextColor(Color.black);
        metaDataFld.setCaretColor(Color.black);
        metaDataFld.setDisabledTextColor(Color.gray);
        // Take from Bundle: metaDataFld_toolTipText
        metaDataFld.setToolTipText(signingNetscapePanelBundle.getString("metaDataFld_toolTipText").length() != 0 ? signingNetscapePanelBundle.getString("metaDataFld_toolTipText") : null);
        add(metaDataFld,new GridBagConstraintsD(1, 5, 1, 1, 1.0, -1.0
            ,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new java.awt.Insets(0, 4, 0, 0)
            ,0, 0));
        metaDataFld.setBounds(108,115,221,19);
        keyPasswordLbl.setText(signingNetscapePanelBundle.getString("keyPasswordLbl_text"));
        keyPasswordLbl.setDisplayedMnemonic('P');
        // Alt+P moves focus to the password field.
        keyPasswordLbl.setLabelFor(keyPasswordFld);
        // Take from Bundle: keyPasswordLbl_toolTipText
        keyPasswordLbl.setToolTipText(signingNetscapePanelBundle.getString("keyPasswordLbl_toolTipText").length() != 0 ? signingNetscapePanelBundle.getString("keyPasswordLbl_toolTipText") : null);
        add(keyPasswordLbl,new GridBagConstraintsD(0, 6, 1, 1, -1.0, 1.0
            ,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new java.awt.Insets(0, 0, 0, 0)
            ,0, 0));
        keyPasswordLbl.setBounds(0,134,104,15);
        // JPasswordField shows echo characters in place of the text it holds.
        keyPasswordFld.setText(signingNetscapePanelBundle.getString("keyPasswordFld_text"));
        keyPasswordFld.setSelectionColor(new Color(204,204,255));
        keyPasswordFld.setSelectedTextColor(Color.black);
        keyPasswordFld.setCaretColor(Color.black);
        keyPasswordFld.setDisabledTextColor(Color.gray);
        // Take from Bundle: keyPasswordFld_toolTipText
        keyPasswordFld.setToolTipText(signingNetscapePanelBundle.getString("keyPasswordFld_toolTipText").length() != 0 ? signingNetscapePanelBundle.getString("keyPasswordFld_toolTipText") : null);
        add(keyPasswordFld,new GridBagConstraintsD(1, 6, 1, 1, 1.0, 1.0
            ,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new java.awt.Insets(0, 4, 0, 0)
            ,0, 0));
        keyPasswordFld.setBounds(108,134,221,19);
    }

    /**
     * Method onOk
     */
    public void onOk () {
        // Runs on every hide through SigningPanel.setVisible(false) and writes whatever the
        // controls hold at that moment; if the panel is hidden before it was ever shown, the
        // starting values from init (unchecked boxes, bundle texts) go into the attribute.
        super.projectOptionsAttribute.setOptimize(optimizeBox.isSelected());
        super.projectOptionsAttribute.setStoreTime(storeTimeBox.isSelected());
        super.projectOptionsAttribute.setBaseName(baseNameFld.getText());
        super.projectOptionsAttribute.setExtensions(extensionsFld.getText());
        super.projectOptionsAttribute.setMetaData(metaDataFld.getText());
        // getText returns the typed password as a String, which is what the attribute's setter
        // receives.
        super.projectOptionsAttribute.setKeyPassword(keyPasswordFld.getText());
    }

    /**
     * Method setup
     */
    public void setup() {
        // The inherited flag makes the copy run on the first show only; later shows keep the
        // user's edits, which onOk has already written on each hide, and nothing in the shown code
        // clears the flag.
        if (!super.setup) {
            super.setup = true;
            optimizeBox.setSelected(super.projectOptionsAttribute.isOptimize());
            storeTimeBox.setSelected(super.projectOptionsAttribute.isStoreTime());
            baseNameFld.setText(super.projectOptionsAttribute.getBaseName());
            extensionsFld.setText(super.projectOptionsAttribute.getExtensions());
            metaDataFld.setText(super.projectOptionsAttribute.getMetaData());
            // The stored password appears only as echo characters in the field.
            keyPasswordFld.setText(super.projectOptionsAttribute.getKeyPassword());
        }
    }
}
