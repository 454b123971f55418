/*
 * Provides the General page of a project's deployment options, where the user picks the archive
 * type, signer, transfer protocol, packaging flags and output location. Showing the page calls
 * setup, which fills every control from the shared ProjectOptionsAttribute, and hiding it calls
 * onOk, which writes the controls back into that same object. The archive types, and the class
 * names of the archiver and signing pages for each type, come from a properties file chosen by
 * Java version; typeProperties holds the entries for the selected type. Each type change rebuilds
 * those two pages and hands them to mainPanel. The environment attribute's support flags decide
 * which types, signers and protocols are offered.
 */
package symantec.itools.vcafe.deployment.projectoptions;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import com.lanretro.itools.awt.GridBagConstraintsD;
import com.lanretro.itools.io.FileSystem;
import com.lanretro.itools.lang.AccessiblePlatform;
import com.lanretro.itools.lang.Debug;
import com.lanretro.itools.lang.DynamicClassException;
import com.lanretro.itools.swing.borders.TitledBorder;
import com.lanretro.itools.swing.filechooser.ExtensionFileFilter;
import com.lanretro.itools.swing.models.StringComboBoxModel;
import com.lanretro.itools.util.Properties;
import com.lanretro.itools.vcafe.openapi.InvalidPersistentAttributeException;
import com.lanretro.itools.vcafe.openapi.VisualCafe;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.util.ResourceBundle;
import java.util.Vector;

import symantec.itools.vcafe.deployment.toolsoptions.EnvironmentOptionsAttribute;
import symantec.itools.vcafe.swing.JFileChooser;
import symantec.itools.vcafe.visual.PVisualCafe;

/**
 * Implements Page so the options dialog can show and hide it; all real work is driven from
 * setVisible.
 */
public class GeneralPanel extends JPanel implements Page {

    /**
     * Shared model for typeBox; initArchivers replaces its items each time the page is shown.
     */
    StringComboBoxModel typeBoxModel = new StringComboBoxModel();

    /**
     * Model for signBox, refilled by initSignersForArchiver whenever the archive type changes.
     */
    StringComboBoxModel signBoxModel = new StringComboBoxModel();

    /**
     * Model for protocolBox, refilled in setup with one or two protocol entries depending on FTP
     * support.
     */
    StringComboBoxModel protocolBoxModel = new StringComboBoxModel();

    TitledBorder optionsBorder = new TitledBorder();

    TitledBorder locationBorder = new TitledBorder();

    TitledBorder choiceBorder = new TitledBorder();

    JPanel choicePanel = new JPanel();

    JLabel typeLbl = new JLabel();

    JComboBox typeBox = new JComboBox();

    JLabel signLbl = new JLabel();

    JComboBox signBox = new JComboBox();

    JLabel protocolLbl = new JLabel();

    JComboBox protocolBox = new JComboBox();

    JPanel optionsPanel = new JPanel();

    JCheckBox compressBox = new JCheckBox();

    JCheckBox overwriteBox = new JCheckBox();

    JCheckBox addToLibraryBox = new JCheckBox();

    JCheckBox standAloneBox = new JCheckBox();

    JCheckBox copyResourcesBox = new JCheckBox();

    JPanel locationPanel = new JPanel();

    JLabel directoryLbl = new JLabel();

    JTextField directoryFld = new JTextField();

    JButton directoryBtn = new JButton();

    JLabel fileLbl = new JLabel();

    JTextField fileFld = new JTextField();

    JButton fileBtn = new JButton();

    JLabel hostLbl = new JLabel();

    JTextField hostFld = new JTextField();

    JLabel portLbl = new JLabel();

    JTextField portFld = new JTextField();

    JLabel userIDLbl = new JLabel();

    JTextField userIDFld = new JTextField();

    JLabel passwordLbl = new JLabel();

    JPasswordField passwordFld = new JPasswordField();

    /**
     * Receives the archiver and signing pages built here; assigned only by the two-argument
     * constructor.
     */
    DeploymentProjectOptionsPlugInUI mainPanel;

    /**
     * Loaded from a per-Java-version resource; holds the "types" list plus one nested property set
     * per type name.
     */
    Properties properties;

    /**
     * Nested properties of the currently selected type, from which setArchiverPanel and
     * setSigningPanel read class names, so it must be refreshed before either of them runs.
     */
    Properties typeProperties;

    ProjectOptionsAttribute projectOptionsAttribute;

    EnvironmentOptionsAttribute environmentOptionsAttribute;

    /**
     * True until the first setup finishes; protocolBoxItemStateChanged reads it so the first
     * protocol selection does not store the directory field as the FTP default.
     */
    boolean firstTime = true;

    /**
     * Source of every label, tooltip, action command, initial field text and error message on this
     * page.
     */
    static ResourceBundle generalPanelBundle = ResourceBundle.getBundle("symantec.itools.vcafe.deployment.projectoptions.GeneralPanelBundle");

    /**
     * Class object cached on first use by the lazy "cached != null ? cached : (cached =
     * classForName(...))" pattern.
     */
    static Class environmentOptionsAttributeClass;

    static Class projectOptionsAttributeClass;

    /**
     * One listener shared by the three combo boxes; it routes each event by comparing the event
     * source to each box.
     */
    class SymItem implements ItemListener {

        public void itemStateChanged(ItemEvent event) {
            // Any Throwable from a handler is caught here, shown to the user and logged, so it
            // never reaches the Swing event thread.
            try {
                Object object = event.getSource();
                if(object == typeBox) 
                    typeBoxItemStateChanged(event);
                else if(object == signBox) 
                    signBoxItemStateChanged(event);
                else if(object == protocolBox) 
                    protocolBoxItemStateChanged(event);
            } 
            catch(Throwable throwable) {
                // Message type 0 is JOptionPane.ERROR_MESSAGE; the bundle's Internal_Error text is
                // used as both the title and the message.
                JOptionPane.showMessageDialog(((PVisualCafe) VisualCafe.getVisualCafe()).getParentFrame(), generalPanelBundle.getString("Internal_Error"), generalPanelBundle.getString("Internal_Error"), 0);
                Debug.logException(throwable);
            }
        }

        SymItem() {
        }
    }

    /**
     * Builds and lays out all controls and wires the listeners, but loads no data; the
     * two-argument constructor calls this first.
     */
    public GeneralPanel() {
        // An empty bundle string is mapped to null because setToolTipText(null) turns the tooltip
        // off instead of showing an empty one; every control below follows the same pattern.
        setToolTipText(generalPanelBundle.getString("GeneralPanel_toolTipText").length() != 0 ? generalPanelBundle.getString("GeneralPanel_toolTipText") : null);
        setLayout(new GridBagLayout());
        // The sizes and bounds set in this constructor only give starting geometry, because the
        // GridBagLayout recomputes positions when the panel is laid out.
        setSize(342, 434);
        // Font style 0 is Font.PLAIN; each of the three titled borders uses the same 12-point
        // Dialog font in black.
        optionsBorder.setTitleFont(new Font("Dialog", 0, 12));
        optionsBorder.setTitle(generalPanelBundle.getString("optionsBorder_title"));
        optionsBorder.setTitleColor(Color.black);
        locationBorder.setTitleFont(new Font("Dialog", 0, 12));
        locationBorder.setTitle(generalPanelBundle.getString("locationBorder_title"));
        locationBorder.setTitleColor(Color.black);
        choiceBorder.setTitleFont(new Font("Dialog", 0, 12));
        choiceBorder.setTitle(generalPanelBundle.getString("choiceBorder_title"));
        choiceBorder.setTitleColor(Color.black);
        choicePanel.setBorder(choiceBorder);
        choicePanel.setToolTipText(generalPanelBundle.getString("choicePanel_toolTipText").length() != 0 ? generalPanelBundle.getString("choicePanel_toolTipText") : null);
        choicePanel.setLayout(new GridBagLayout());
        // The three group panels sit in rows 1, 2 and 3 of the outer grid; anchor 11 is NORTH and
        // fill 1 is BOTH.
        add(choicePanel, new GridBagConstraintsD(0, 1, 1, 1, 1.0D, -1D, 11, 1, new Insets(0, 0, 0, 0), 0, 0));
        choicePanel.setBounds(0, 0, 342, 81);
        typeLbl.setText(generalPanelBundle.getString("typeLbl_text"));
        // Combined with setLabelFor, the mnemonic moves keyboard focus to the labelled combo box.
        typeLbl.setDisplayedMnemonic('A');
        typeLbl.setLabelFor(typeBox);
        typeLbl.setToolTipText(generalPanelBundle.getString("typeLbl_toolTipText").length() != 0 ? generalPanelBundle.getString("typeLbl_toolTipText") : null);
        choicePanel.add(typeLbl, new GridBagConstraintsD(0, 0, 1, 1, -1D, 1.0D, 11, 1, new Insets(0, 0, 0, 0), 0, 0));
        typeLbl.setBounds(0, 0, 76, 27);
        typeBox.setRequestFocusEnabled(true);
        typeBox.setActionCommand(generalPanelBundle.getString("typeBox_actionCommand"));
        typeBox.setToolTipText(generalPanelBundle.getString("typeBox_toolTipText").length() != 0 ? generalPanelBundle.getString("typeBox_toolTipText") : null);
        typeBox.setDoubleBuffered(true);
        choicePanel.add(typeBox, new GridBagConstraintsD(1, 0, 1, 1, 1.0D, 1.0D, 11, 1, new Insets(0, 4, 0, 0), 0, 0));
        typeBox.setBounds(80, 0, 262, 27);
        signLbl.setText(generalPanelBundle.getString("signLbl_text"));
        signLbl.setDisplayedMnemonic('S');
        signLbl.setLabelFor(signBox);
        signLbl.setToolTipText(generalPanelBundle.getString("signLbl_toolTipText").length() != 0 ? generalPanelBundle.getString("signLbl_toolTipText") : null);
        choicePanel.add(signLbl, new GridBagConstraintsD(0, 1, 1, 1, -1D, 1.0D, 11, 1, new Insets(0, 0, 0, 0), 0, 0));
        signLbl.setBounds(0, 27, 76, 27);
        signBox.setRequestFocusEnabled(true);
        signBox.setActionCommand(generalPanelBundle.getString("signBox_actionCommand"));
        signBox.setToolTipText(generalPanelBundle.getString("signBox_toolTipText").length() != 0 ? generalPanelBundle.getString("signBox_toolTipText") : null);
        signBox.setDoubleBuffered(true);
        choicePanel.add(signBox, new GridBagConstraintsD(1, 1, 1, 1, 1.0D, 1.0D, 11, 1, new Insets(0, 4, 0, 0), 0, 0));
        signBox.setBounds(80, 27, 262, 27);
        protocolLbl.setText(generalPanelBundle.getString("protocolLbl_text"));
        protocolLbl.setDisplayedMnemonic('P');
        protocolLbl.setLabelFor(protocolBox);
        protocolLbl.setToolTipText(generalPanelBundle.getString("protocolLbl_toolTipText").length() != 0 ? generalPanelBundle.getString("protocolLbl_toolTipText") : null);
        // Fill 2 is HORIZONTAL, so the protocol row does not stretch vertically, unlike the two
        // rows above it.
        choicePanel.add(protocolLbl, new GridBagConstraintsD(0, 2, 1, 1, -1D, -1D, 11, 2, new Insets(0, 0, 0, 0), 0, 0));
        protocolLbl.setBounds(0, 54, 76, 15);
        protocolBox.setRequestFocusEnabled(true);
        protocolBox.setActionCommand(generalPanelBundle.getString("protocolBox_actionCommand"));
        // Forces a heavyweight popup so the list can draw over heavyweight components.
        protocolBox.setLightWeightPopupEnabled(false);
        protocolBox.setToolTipText(generalPanelBundle.getString("protocolBox_toolTipText").length() != 0 ? generalPanelBundle.getString("protocolBox_toolTipText") : null);
        protocolBox.setDoubleBuffered(true);
        // The protocol box spans two grid columns, while the type and sign boxes span one.
        choicePanel.add(protocolBox, new GridBagConstraintsD(1, 2, 2, 1, 1.0D, -1D, 11, 2, new Insets(0, 4, 0, 0), 0, 0));
        protocolBox.setBounds(80, 54, 262, 27);
        optionsPanel.setAlignmentX(0.0F);
        optionsPanel.setBorder(optionsBorder);
        optionsPanel.setToolTipText(generalPanelBundle.getString("optionsPanel_toolTipText").length() != 0 ? generalPanelBundle.getString("optionsPanel_toolTipText") : null);
        // Axis 1 is BoxLayout.Y_AXIS, which stacks the five check boxes vertically in the order
        // they are added.
        optionsPanel.setLayout(new BoxLayout(optionsPanel, 1));
        // The top inset of 7 pixels separates the options group from the choice group above it.
        add(optionsPanel, new GridBagConstraintsD(0, 2, 1, 1, 1.0D, -1D, 11, 1, new Insets(7, 0, 0, 0), 0, 0));
        optionsPanel.setBounds(0, 88, 342, 100);
        compressBox.setText(generalPanelBundle.getString("compressBox_text"));
        compressBox.setActionCommand(generalPanelBundle.getString("compressBox_actionCommand"));
        compressBox.setToolTipText(generalPanelBundle.getString("compressBox_toolTipText").length() != 0 ? generalPanelBundle.getString("compressBox_toolTipText") : null);
        compressBox.setMnemonic('C');
        optionsPanel.add(compressBox);
        compressBox.setBounds(0, 0, 86, 25);
        overwriteBox.setText(generalPanelBundle.getString("overwriteBox_text"));
        overwriteBox.setActionCommand(generalPanelBundle.getString("overwriteBox_actionCommand"));
        overwriteBox.setToolTipText(generalPanelBundle.getString("overwriteBox_toolTipText").length() != 0 ? generalPanelBundle.getString("overwriteBox_toolTipText") : null);
        overwriteBox.setMnemonic('O');
        optionsPanel.add(overwriteBox);
        overwriteBox.setBounds(0, 25, 190, 25);
        addToLibraryBox.setText(generalPanelBundle.getString("addToLibraryBox_text"));
        addToLibraryBox.setActionCommand(generalPanelBundle.getString("addToLibraryBox_actionCommand"));
        addToLibraryBox.setToolTipText(generalPanelBundle.getString("addToLibraryBox_toolTipText").length() != 0 ? generalPanelBundle.getString("addToLibraryBox_toolTipText") : null);
        addToLibraryBox.setMnemonic('L');
        optionsPanel.add(addToLibraryBox);
        addToLibraryBox.setBounds(0, 50, 174, 25);
        standAloneBox.setText(generalPanelBundle.getString("standAloneBox_text"));
        standAloneBox.setActionCommand(generalPanelBundle.getString("standAloneBox_actionCommand"));
        standAloneBox.setToolTipText(generalPanelBundle.getString("standAloneBox_toolTipText").length() != 0 ? generalPanelBundle.getString("standAloneBox_toolTipText") : null);
        standAloneBox.setMnemonic('T');
        optionsPanel.add(standAloneBox);
        standAloneBox.setBounds(0, 75, 179, 25);
        copyResourcesBox.setText(generalPanelBundle.getString("copyResourcesBox_text"));
        copyResourcesBox.setActionCommand(generalPanelBundle.getString("copyResourcesBox_actionCommand"));
        copyResourcesBox.setToolTipText(generalPanelBundle.getString("copyResourcesBox_toolTipText").length() != 0 ? generalPanelBundle.getString("copyResourcesBox_toolTipText") : null);
        copyResourcesBox.setMnemonic('E');
        optionsPanel.add(copyResourcesBox);
        copyResourcesBox.setBounds(0, 75, 179, 25);
        locationPanel.setBorder(locationBorder);
        locationPanel.setToolTipText(generalPanelBundle.getString("locationPanel_toolTipText").length() != 0 ? generalPanelBundle.getString("locationPanel_toolTipText") : null);
        locationPanel.setLayout(new GridBagLayout());
        // Of the three group panels, only this one has a vertical weight of 1.0, so it takes up
        // any extra height.
        add(locationPanel, new GridBagConstraintsD(0, 3, 1, 1, 1.0D, 1.0D, 11, 1, new Insets(0, 0, 0, 0), 0, 0));
        locationPanel.setBounds(0, 188, 342, 246);
        directoryLbl.setText(generalPanelBundle.getString("directoryLbl_text"));
        directoryLbl.setDisplayedMnemonic('D');
        directoryLbl.setLabelFor(directoryFld);
        directoryLbl.setToolTipText(generalPanelBundle.getString("directoryLbl_toolTipText").length() != 0 ? generalPanelBundle.getString("directoryLbl_toolTipText") : null);
        // Anchor 18 is NORTHWEST for the labels; the text fields use 12, NORTHEAST, and fill 2,
        // HORIZONTAL.
        locationPanel.add(directoryLbl, new GridBagConstraintsD(0, 0, 1, 1, -1D, -1D, 18, 2, new Insets(0, 0, 0, 0), 0, 0));
        directoryLbl.setBounds(0, 0, 61, 15);
        directoryFld.setText(generalPanelBundle.getString("directoryFld_text"));
        directoryFld.setSelectionColor(new Color(0, 0, 128));
        directoryFld.setSelectedTextColor(Color.white);
        directoryFld.setCaretColor(Color.black);
        directoryFld.setDisabledTextColor(Color.gray);
        directoryFld.setToolTipText(generalPanelBundle.getString("directoryFld_toolTipText").length() != 0 ? generalPanelBundle.getString("directoryFld_toolTipText") : null);
        // A horizontal weight of 1.0 lets each text field take the width left over after the label
        // and the browse button.
        locationPanel.add(directoryFld, new GridBagConstraintsD(1, 0, 1, 1, 1.0D, -1D, 12, 2, new Insets(0, 4, 0, 0), 0, 0));
        directoryFld.setBounds(65, 0, 223, 19);
        directoryBtn.setText(generalPanelBundle.getString("directoryBtn_text"));
        directoryBtn.setActionCommand(generalPanelBundle.getString("directoryBtn_actionCommand"));
        directoryBtn.setOpaque(false);
        directoryBtn.setToolTipText(generalPanelBundle.getString("directoryBtn_toolTipText").length() != 0 ? generalPanelBundle.getString("directoryBtn_toolTipText") : null);
        // The browse button gets a small weight of 0.05 and fill 0 (NONE), and its internal pad of
        // -6 shrinks its height toward that of the text field row.
        locationPanel.add(directoryBtn, new GridBagConstraintsD(2, 0, 1, 1, 0.050000000000000003D, -1D, 12, 0, new Insets(0, 0, 0, 0), 0, -6));
        directoryBtn.setBounds(298, 0, 43, 19);
        fileLbl.setText(generalPanelBundle.getString("fileLbl_text"));
        fileLbl.setDisplayedMnemonic('F');
        fileLbl.setLabelFor(fileFld);
        fileLbl.setToolTipText(generalPanelBundle.getString("fileLbl_toolTipText").length() != 0 ? generalPanelBundle.getString("fileLbl_toolTipText") : null);
        locationPanel.add(fileLbl, new GridBagConstraintsD(0, 1, 1, 1, -1D, -1D, 18, 2, new Insets(0, 0, 0, 0), 0, 0));
        fileLbl.setBounds(0, 19, 61, 15);
        fileFld.setText(generalPanelBundle.getString("fileFld_text"));
        fileFld.setSelectionColor(new Color(0, 0, 128));
        fileFld.setSelectedTextColor(Color.white);
        fileFld.setCaretColor(Color.black);
        fileFld.setDisabledTextColor(Color.gray);
        fileFld.setToolTipText(generalPanelBundle.getString("fileFld_toolTipText").length() != 0 ? generalPanelBundle.getString("fileFld_toolTipText") : null);
        locationPanel.add(fileFld, new GridBagConstraintsD(1, 1, 1, 1, 1.0D, -1D, 12, 2, new Insets(0, 4, 0, 0), 0, 0));
        fileFld.setBounds(65, 19, 223, 19);
        fileBtn.setText(generalPanelBundle.getString("fileBtn_text"));
        fileBtn.setActionCommand(generalPanelBundle.getString("fileBtn_actionCommand"));
        fileBtn.setOpaque(false);
        fileBtn.setToolTipText(generalPanelBundle.getString("fileBtn_toolTipText").length() != 0 ? generalPanelBundle.getString("fileBtn_toolTipText") : null);
        locationPanel.add(fileBtn, new GridBagConstraintsD(2, 1, 1, 1, 0.050000000000000003D, -1D, 12, 0, new Insets(0, 0, 0, 0), 0, -6));
        fileBtn.setBounds(298, 19, 43, 19);
        hostLbl.setText(generalPanelBundle.getString("hostLbl_text"));
        hostLbl.setDisplayedMnemonic('H');
        hostLbl.setLabelFor(hostFld);
        hostLbl.setToolTipText(generalPanelBundle.getString("hostLbl_toolTipText").length() != 0 ? generalPanelBundle.getString("hostLbl_toolTipText") : null);
        locationPanel.add(hostLbl, new GridBagConstraintsD(0, 2, 1, 1, -1D, -1D, 18, 2, new Insets(0, 0, 0, 0), 0, 0));
        hostLbl.setBounds(0, 38, 61, 15);
        hostFld.setText(generalPanelBundle.getString("hostFld_text"));
        hostFld.setSelectionColor(new Color(0, 0, 128));
        hostFld.setSelectedTextColor(Color.white);
        hostFld.setCaretColor(Color.black);
        hostFld.setDisabledTextColor(Color.gray);
        hostFld.setToolTipText(generalPanelBundle.getString("hostFld_toolTipText").length() != 0 ? generalPanelBundle.getString("hostFld_toolTipText") : null);
        locationPanel.add(hostFld, new GridBagConstraintsD(1, 2, 1, 1, 1.0D, -1D, 12, 2, new Insets(0, 4, 0, 0), 0, 0));
        hostFld.setBounds(65, 38, 223, 19);
        portLbl.setText(generalPanelBundle.getString("portLbl_text"));
        portLbl.setDisplayedMnemonic('R');
        portLbl.setLabelFor(portFld);
        portLbl.setToolTipText(generalPanelBundle.getString("portLbl_toolTipText").length() != 0 ? generalPanelBundle.getString("portLbl_toolTipText") : null);
        locationPanel.add(portLbl, new GridBagConstraintsD(0, 3, 1, 1, -1D, -1D, 18, 2, new Insets(0, 0, 0, 0), 0, 0));
        portLbl.setBounds(0, 57, 61, 15);
        portFld.setText(generalPanelBundle.getString("portFld_text"));
        portFld.setSelectionColor(new Color(0, 0, 128));
        portFld.setSelectedTextColor(Color.white);
        portFld.setCaretColor(Color.black);
        portFld.setDisabledTextColor(Color.gray);
        portFld.setToolTipText(generalPanelBundle.getString("portFld_toolTipText").length() != 0 ? generalPanelBundle.getString("portFld_toolTipText") : null);
        locationPanel.add(portFld, new GridBagConstraintsD(1, 3, 1, 1, 1.0D, -1D, 12, 2, new Insets(0, 4, 0, 0), 0, 0));
        portFld.setBounds(65, 57, 223, 19);
        userIDLbl.setText(generalPanelBundle.getString("userIDLbl_text"));
        userIDLbl.setDisplayedMnemonic('U');
        userIDLbl.setLabelFor(userIDFld);
        userIDLbl.setToolTipText(generalPanelBundle.getString("userIDLbl_toolTipText").length() != 0 ? generalPanelBundle.getString("userIDLbl_toolTipText") : null);
        locationPanel.add(userIDLbl, new GridBagConstraintsD(0, 4, 1, 1, -1D, -1D, 18, 2, new Insets(0, 0, 0, 0), 0, 0));
        userIDLbl.setBounds(0, 76, 61, 15);
        userIDFld.setText(generalPanelBundle.getString("userIDFld_text"));
        userIDFld.setSelectionColor(new Color(0, 0, 128));
        userIDFld.setSelectedTextColor(Color.white);
        userIDFld.setCaretColor(Color.black);
        userIDFld.setDisabledTextColor(Color.gray);
        userIDFld.setToolTipText(generalPanelBundle.getString("userIDFld_toolTipText").length() != 0 ? generalPanelBundle.getString("userIDFld_toolTipText") : null);
        locationPanel.add(userIDFld, new GridBagConstraintsD(1, 4, 1, 1, 1.0D, -1D, 12, 2, new Insets(0, 4, 0, 0), 0, 0));
        userIDFld.setBounds(65, 76, 223, 19);
        passwordLbl.setText(generalPanelBundle.getString("passwordLbl_text"));
        passwordLbl.setDisplayedMnemonic('W');
        passwordLbl.setLabelFor(passwordFld);
        passwordLbl.setToolTipText(generalPanelBundle.getString("passwordLbl_toolTipText").length() != 0 ? generalPanelBundle.getString("passwordLbl_toolTipText") : null);
        // The last row has a vertical weight of 1.0, which pushes any spare height in the location
        // group below the password row.
        locationPanel.add(passwordLbl, new GridBagConstraintsD(0, 5, 1, 1, -1D, 1.0D, 18, 2, new Insets(0, 0, 0, 0), 0, 0));
        passwordLbl.setBounds(0, 95, 61, 15);
        passwordFld.setText(generalPanelBundle.getString("passwordFld_text"));
        passwordFld.setSelectionColor(new Color(0, 0, 128));
        passwordFld.setSelectedTextColor(Color.white);
        passwordFld.setCaretColor(Color.black);
        passwordFld.setDisabledTextColor(Color.gray);
        passwordFld.setToolTipText(generalPanelBundle.getString("passwordFld_toolTipText").length() != 0 ? generalPanelBundle.getString("passwordFld_toolTipText") : null);
        locationPanel.add(passwordFld, new GridBagConstraintsD(1, 5, 1, 1, 1.0D, 1.0D, 12, 2, new Insets(0, 4, 0, 0), 0, 0));
        passwordFld.setBounds(65, 95, 223, 19);
        // Each combo box gets the same SymItem instance, so one handler serves all three.
        SymItem symitem = new SymItem();
        typeBox.addItemListener(symitem);
        signBox.addItemListener(symitem);
        protocolBox.addItemListener(symitem);
        // The directory and file browse buttons share one SymAction, which dispatches on the event
        // source.
        SymAction symaction = new SymAction();
        directoryBtn.addActionListener(symaction);
        fileBtn.addActionListener(symaction);
        // SymFocus and SymKey are static nested classes, so they are given this panel explicitly
        // rather than reaching it as their outer instance.
        SymFocus symfocus = new SymFocus(this);
        fileFld.addFocusListener(symfocus);
        SymKey symkey = new SymKey(this);
        // The port text is checked after every key release rather than only when focus leaves the
        // field.
        portFld.addKeyListener(symkey);
    }

    /**
     * Dispatches button clicks to the matching browse handler, with the same catch-all error
     * dialog as SymItem.
     */
    class SymAction implements ActionListener {

        public void actionPerformed(ActionEvent event) {
            try {
                Object object = event.getSource();
                if(object == directoryBtn) 
                    directoryBtnActionPerformed(event);
                else if(object == fileBtn) 
                    fileBtnActionPerformed(event);
            } 
            catch(Throwable throwable) {
                JOptionPane.showMessageDialog(((PVisualCafe) VisualCafe.getVisualCafe()).getParentFrame(), generalPanelBundle.getString("Internal_Error"), generalPanelBundle.getString("Internal_Error"), 0);
                Debug.logException(throwable);
            }
        }

        SymAction() {
        }
    }

    /**
     * Calls this() first so every control exists before state is attached; data loading waits
     * until the page is first shown.
     */
    public GeneralPanel(DeploymentProjectOptionsPlugInUI mainPanel, ProjectOptionsAttribute projectOptionsAttribute) {
        this();
        this.mainPanel = mainPanel;
        // The Java version string from AccessiblePlatform is spliced between "Options" and
        // ".properties", so each Java version reads its own option list.
        StringBuffer stringbuffer = new StringBuffer("/symantec/itools/vcafe/deployment/projectoptions/Options");
        stringbuffer.append(AccessiblePlatform.getJavaVersion());
        stringbuffer.append(".properties");
        String s = stringbuffer.toString();
        try {
            // If reading fails, an error naming the path is shown and logged, and properties
            // remains null.
            properties = new Properties(s);
        } 
        catch(IOException ioexception) {
            JOptionPane.showMessageDialog(((PVisualCafe) VisualCafe.getVisualCafe()).getParentFrame(), "Error reading " + s, generalPanelBundle.getString("Internal_Error"), 0);
            Debug.logException(ioexception);
        }
        this.projectOptionsAttribute = projectOptionsAttribute;
        try {
            // Reads the persistent environment attribute stored under the key "Deployment Tools";
            // its Class object is resolved and cached on first use.
            environmentOptionsAttribute = (EnvironmentOptionsAttribute)VisualCafe.getVisualCafe().getAttributes().getPersistentAttributeValue(environmentOptionsAttributeClass != null ? environmentOptionsAttributeClass : (environmentOptionsAttributeClass = classForName("symantec.itools.vcafe.deployment.toolsoptions.EnvironmentOptionsAttribute")), "Deployment Tools");
        } 
        catch(InvalidPersistentAttributeException invalidpersistentattributeexception) {
            // An invalid stored attribute is treated the same way as a missing one.
            environmentOptionsAttribute = null;
        }
        // After this step environmentOptionsAttribute is never null: a missing value is replaced
        // by a new default, and an existing one has checkInstallDir called on it.
        if(environmentOptionsAttribute == null) 
            environmentOptionsAttribute = new EnvironmentOptionsAttribute();
        else environmentOptionsAttribute.checkInstallDir();
    }

    /**
     * The button is disabled while the chooser is open so a second click cannot start another
     * chooser; the finally block turns it back on even if the chooser throws.
     */
    void directoryBtnActionPerformed(ActionEvent e) {
        directoryBtn.setEnabled(false);
        try {
            // The chooser starts from the canonical path of the process's current working
            // directory.
            JFileChooser fc = new JFileChooser(new File(FileSystem.getCanonicalPath(new File("."),true)));
            ExtensionFileFilter videCafeFileAccept = new ExtensionFileFilter(true);
            videCafeFileAccept.addExtension("",false);
            videCafeFileAccept.setDescription("Directories");
            fc.setFileFilter(videCafeFileAccept);
            fc.setDialogTitle(generalPanelBundle.getString("directory_chooser_description"));
            // The current field text is passed as the starting directory; a null result, from the
            // user cancelling, leaves the field unchanged.
            String strDirName = fc.getDirectory(this,directoryFld.getText(),null,true);
            if (strDirName != null) {
                directoryFld.setText(strDirName);
            }
        }
        finally {
            directoryBtn.setEnabled(true);
        }
    }

    /**
     * Works like the directory browser, but the file filter follows the selected archive type and
     * both location fields are updated from the chosen file.
     */
    void fileBtnActionPerformed(ActionEvent e) {
        fileBtn.setEnabled(false);
        try {
            JFileChooser fc = new JFileChooser(new File(FileSystem.getCanonicalPath(new File("."),true)));
            ExtensionFileFilter videCafeFileAccept = new ExtensionFileFilter(true);
            // For example, "ZIP" selects the extension "zip" with the description "ZIP Files"; any
            // type outside JAR, ZIP and CAB, such as "Directory", gets an empty extension and
            // description.
            String type = typeBox.getSelectedItem().toString();
            String extension, desc;
            if (type.equals("JAR")) {
                extension = "jar";
                desc = "JAR Files";
            }
            else if (type.equals("ZIP")) {
                extension = "zip";
                desc = "ZIP Files";
            }
            else if (type.equals("CAB")) {
                extension = "cab";
                desc = "CAB Files";
            }
            else {
                extension = "";
                desc = "";
            }
            videCafeFileAccept.addExtension(extension,false);
            videCafeFileAccept.setDescription(desc);
            fc.setFileFilter(videCafeFileAccept);
            fc.setDialogTitle(generalPanelBundle.getString("file_chooser_description"));
            // The starting file joins the two fields with the platform separator, so directory
            // "out" and file "app.jar" become "out" + separator + "app.jar".
            String strFileName = fc.getFile(this,directoryFld.getText() + File.separatorChar + fileFld.getText(),null,true);
            if (strFileName != null) {
                // The chosen path is split so that the name goes to the file field and the parent
                // path goes to the directory field.
                File selFile = new File(strFileName);
                fileFld.setText(selFile.getName());
                directoryFld.setText(selFile.getParent());
            }
        }
        finally {
            fileBtn.setEnabled(true);
        }
    }

    /**
     * Forwards only the file field's focus loss, so a path typed into that field is split when the
     * user leaves it.
     */
    static class SymFocus extends FocusAdapter {

        public void focusLost(FocusEvent event) {
            try {
                Object object = event.getSource();
                if(object == generalPanel.fileFld) 
                    generalPanel.fileFldFocusLost(event);
            } 
            catch(Throwable throwable) {
                JOptionPane.showMessageDialog(((PVisualCafe) VisualCafe.getVisualCafe()).getParentFrame(), generalPanelBundle.getString("Internal_Error"), generalPanelBundle.getString("Internal_Error"), 0);
                Debug.logException(throwable);
            }
        }

        private GeneralPanel generalPanel;

        SymFocus(GeneralPanel generalpanel) {
            generalPanel = null;
            generalPanel = generalpanel;
        }
    }

    /**
     * Leaving the file field runs fixupFile, which moves any directory part into the directory
     * field.
     */
    void fileFldFocusLost(FocusEvent event) {
        fixupFile();
    }

    // Splits a path typed into the file field into its directory and file name parts.
    void fixupFile() {
        // For example, with '/' as separator, "build/app.jar" becomes file "app.jar" and directory
        // "build"; text without the platform separator character is left unchanged.
        String tmpFile = fileFld.getText();
        if (tmpFile.indexOf(File.separatorChar) != -1) {
            File selFile = new File(tmpFile);
            fileFld.setText(selFile.getName());
            directoryFld.setText(selFile.getParent());
        }
    }

    /**
     * Filters the "types" list by the environment flags: JAR is kept if either of the two flags
     * checked for it is set, CAB only if its single flag is set, and every other type is always
     * kept. The first remaining type is then selected and its archiver page is built.
     */
    void initArchivers() {
        String typeArchivers[] = properties.getStringList("types");
        Vector vector = new Vector();
        for(int i = 0; i < typeArchivers.length; i++) 
            if(typeArchivers[i].equals("JAR")) {
                if(environmentOptionsAttribute.isSupportSun() || environmentOptionsAttribute.isSupportMicrosoft()) 
                    vector.addElement(typeArchivers[i]);
            } else if(typeArchivers[i].equals("CAB")) {
                if(environmentOptionsAttribute.isSupportMicrosoft()) 
                    vector.addElement(typeArchivers[i]);
            } else {
                vector.addElement(typeArchivers[i]);
            }

        String strings[] = new String[vector.size()];
        vector.copyInto(strings);
        typeBoxModel.setItems(strings);
        typeBox.setModel(typeBoxModel);
        // Index 0 is selected before typeProperties is read, so the page shown always matches the
        // first type in the filtered list.
        typeBox.setSelectedIndex(0);
        // typeProperties is refreshed before setArchiverPanel runs, because that method reads the
        // archiver class name from it.
        typeProperties = properties.getProperties(typeBox.getSelectedItem().toString());
        setArchiverPanel();
    }

    /**
     * Rebuilds the signing page whenever the signer selection changes, including when it is
     * cleared and then re-selected.
     */
    void signBoxItemStateChanged(ItemEvent event) {
        setSigningPanel(signBox.getSelectedItem().toString());
    }

    /**
     * Builds the signer list for archive type s: only JAR and CAB can contribute, each through one
     * signer name paired with one environment flag. When any signer qualifies, a prompt entry is
     * placed first; otherwise the only entry is None_Available and the box is disabled.
     */
    void initSignersForArchiver(String s) {
        boolean flag = true;
        String signers[] = properties.getProperties(s).getStringList("signers");
        String strings[];
        Vector vector = new Vector();
        // A type that lists no signers takes the same path as one whose signers are all filtered
        // out.
        if(signers.length != 0) {
            for(int i = 0; i < signers.length; i++) 
                if(s.equals("JAR")) {
                    if(signers[i].equals("Sun") && environmentOptionsAttribute.isSupportSun()) 
                        vector.addElement(signers[i]);
                } else if(s.equals("CAB") && signers[i].equals("Microsoft") && environmentOptionsAttribute.isSupportMicrosoft()) 
                    vector.addElement(signers[i]);

            if(vector.size() > 0) {
                // The prompt text from the bundle becomes index 0, so the default selection is the
                // prompt and not a real signer.
                vector.insertElementAt(generalPanelBundle.getString("list_insertElementAt"), 0);
                strings = new String[vector.size()];
                vector.copyInto(strings);
            } else {
                strings = new String[1];
                strings[0] = generalPanelBundle.getString("None_Available");
                flag = false;
            }
        } else {
            strings = new String[1];
            strings[0] = generalPanelBundle.getString("None_Available");
            flag = false;
        }
        signBoxModel.setItems(strings);
        signBox.setModel(signBoxModel);
        signBox.setSelectedIndex(0);
        // flag is false exactly when the list holds only the None_Available entry, which leaves
        // the user nothing to choose.
        signBox.setEnabled(flag);
        // The signing page is rebuilt for the entry at index 0, so switching the type always
        // resets the signing page.
        setSigningPanel(signBox.getSelectedItem().toString());
    }

    /**
     * Copies every control back into the attribute, with the selected item text stored for the
     * type, signer and protocol.
     */
    public void onOk() {
        projectOptionsAttribute.setType(typeBox.getSelectedItem().toString());
        projectOptionsAttribute.setSigner(signBox.getSelectedItem().toString());
        projectOptionsAttribute.setCompressed(compressBox.isSelected());
        projectOptionsAttribute.setOverwrite(overwriteBox.isSelected());
        projectOptionsAttribute.setAddToLibrary(addToLibraryBox.isSelected());
        projectOptionsAttribute.setStandAlone(standAloneBox.isSelected());
        projectOptionsAttribute.setCopyResources(copyResourcesBox.isSelected());
        projectOptionsAttribute.setProtocol(protocolBox.getSelectedItem().toString());
        projectOptionsAttribute.setHost(hostFld.getText());
        // The port is stored as the field's text; portFldKeyReleased has already replaced any
        // non-numeric text.
        projectOptionsAttribute.setPort(portFld.getText());
        projectOptionsAttribute.setUserID(userIDFld.getText());
        projectOptionsAttribute.setPassword(passwordFld.getText());
        projectOptionsAttribute.setDirectoryName(directoryFld.getText());
        // An empty file field, as with the Directory type, leaves the previously stored file name
        // in place.
        if(!fileFld.getText().equals("")) 
            projectOptionsAttribute.setFileName(fileFld.getText());
    }

    // Falls back to port 21 whenever the field does not hold a number.
    void portFldKeyReleased(KeyEvent event) {
        try {
            Integer.parseInt(portFld.getText());
        } 
        catch(NumberFormatException numberformatexception) {
            portFld.setText("21");
            Debug.logException(numberformatexception);
        }
    }

    /**
     * Forwards key releases from the port field only; like SymFocus, it keeps its own reference to
     * the panel.
     */
    static class SymKey extends KeyAdapter {

        public void keyReleased(KeyEvent event) {
            try {
                Object object = event.getSource();
                if(object == generalPanel.portFld) 
                    generalPanel.portFldKeyReleased(event);
            } 
            catch(Throwable throwable) {
                JOptionPane.showMessageDialog(((PVisualCafe) VisualCafe.getVisualCafe()).getParentFrame(), generalPanelBundle.getString("Internal_Error"), generalPanelBundle.getString("Internal_Error"), 0);
                Debug.logException(throwable);
            }
        }

        private GeneralPanel generalPanel;

        SymKey(GeneralPanel generalpanel) {
            generalPanel = null;
            generalPanel = generalpanel;
        }
    }

    void protocolBoxItemStateChanged(ItemEvent event) {
        if(event.getStateChange() == 1) {
            boolean flag;
            if(protocolBox.getSelectedItem().toString().equals("file://")) {
                // During the first setup the protocol is selected before the directory field is
                // loaded, so the field still holds earlier text and is not saved as the FTP
                // default.
                if(!firstTime) 
                    projectOptionsAttribute.setDefaultFTPDirectoryName(directoryFld.getText());
                directoryFld.setText(projectOptionsAttribute.getDefaultLocalDirectoryName());
                flag = false;
            } else {
                if(directoryFld.getText() != null && !directoryFld.getText().equals("")) 
                    projectOptionsAttribute.setDefaultLocalDirectoryName(directoryFld.getText());
                directoryFld.setText(projectOptionsAttribute.getDefaultFTPDirectoryName());
                flag = true;
            }
            // Browse buttons work only for local paths, while host, port, user ID and password are
            // enabled only for the remote protocol.
            directoryBtn.setEnabled(!flag);
            fileBtn.setEnabled(!flag);
            hostFld.setEnabled(flag);
            portFld.setEnabled(flag);
            userIDFld.setEnabled(flag);
            passwordFld.setEnabled(flag);
        }
    }

    /**
     * Builds the archiver page through reflection: typeProperties maps the key "archiver" to a
     * class that is constructed with a single ProjectOptionsAttribute argument. The new page
     * replaces the previous one in mainPanel.
     */
    void setArchiverPanel() {
        try {
            Class parameterTypes[] = {projectOptionsAttributeClass != null ? projectOptionsAttributeClass : (projectOptionsAttributeClass = classForName("symantec.itools.vcafe.deployment.projectoptions.ProjectOptionsAttribute"))};
            Object arguments[] = {projectOptionsAttribute};
            ArchiverPanel archiverpanel = (ArchiverPanel)typeProperties.getNewInstanceOfClass("archiver", parameterTypes, arguments);
            mainPanel.setArchiverPage(archiverpanel);
        } 
        catch(DynamicClassException dynamicclassexception) {
            // The error shows the class name from the exception, and the previous archiver page
            // stays in mainPanel because setArchiverPage is never reached.
            JOptionPane.showMessageDialog(((PVisualCafe) VisualCafe.getVisualCafe()).getParentFrame(), generalPanelBundle.getString("Error_creating_Archiver") + dynamicclassexception.getClassName(), generalPanelBundle.getString("Internal_Error"), 0);
            Debug.logException(dynamicclassexception);
        }
    }

    /**
     * Works like setArchiverPanel, but the key is "signer-" followed by the selected entry text;
     * for example, entry "X" is looked up as "signer-X" in the current type's properties.
     */
    void setSigningPanel(String s) {
        try {
            Class parameterTypes[] = {projectOptionsAttributeClass != null ? projectOptionsAttributeClass : (projectOptionsAttributeClass = classForName("symantec.itools.vcafe.deployment.projectoptions.ProjectOptionsAttribute"))};
            Object arguments[] = {projectOptionsAttribute};
            SigningPanel signingpanel = (SigningPanel)typeProperties.getNewInstanceOfClass("signer-" + s, parameterTypes, arguments);
            mainPanel.setSigningPage(signingpanel);
        } 
        catch(DynamicClassException dynamicclassexception) {
            JOptionPane.showMessageDialog(((PVisualCafe) VisualCafe.getVisualCafe()).getParentFrame(), generalPanelBundle.getString("Error_creating_Signer") + dynamicclassexception.getClassName(), generalPanelBundle.getString("Internal_Error"), 0);
            Debug.logException(dynamicclassexception);
        }
    }

    /**
     * Showing the page reloads all controls from the attribute, and hiding it writes them back, so
     * every switch away from the page commits its edits.
     */
    public void setVisible(boolean flag) {
        super.setVisible(flag);
        if(flag) 
            setup();
        else onOk();
    }

    /**
     * Signers depend on the selected type, so the archive list is built before the signer list.
     * Selecting the stored type can fire typeBoxItemStateChanged, which changes the file field and
     * the check boxes, and the steps later in this method then overwrite those values.
     */
    public void setup() {
        initArchivers();
        initSignersForArchiver(typeBox.getSelectedItem().toString());
        typeBox.setSelectedItem(projectOptionsAttribute.getType());
        signBox.setSelectedItem(projectOptionsAttribute.getSigner());
        compressBox.setSelected(projectOptionsAttribute.isCompressed());
        overwriteBox.setSelected(projectOptionsAttribute.isOverwrite());
        addToLibraryBox.setSelected(projectOptionsAttribute.isAddToLibrary());
        standAloneBox.setSelected(projectOptionsAttribute.isStandAlone());
        copyResourcesBox.setSelected(projectOptionsAttribute.isCopyResources());
        String strings[];
        if(environmentOptionsAttribute.isSupportFTP()) {
            strings = new String[2];
            strings[0] = "file://";
            strings[1] = "ftp://";
        } else {
            strings = new String[1];
            strings[0] = "file://";
        }
        protocolBoxModel.setItems(strings);
        protocolBox.setModel(protocolBoxModel);
        // This selection can fire protocolBoxItemStateChanged while firstTime is still true.
        protocolBox.setSelectedItem(projectOptionsAttribute.getProtocol());
        hostFld.setText(projectOptionsAttribute.getHost());
        // The attribute holds the port as an int, which is converted to text for display.
        portFld.setText(Integer.toString(projectOptionsAttribute.getPort()));
        userIDFld.setText(projectOptionsAttribute.getUserID());
        passwordFld.setText(projectOptionsAttribute.getPassword());
        // The stored directory is applied after the protocol handler runs, so it replaces
        // whichever default that handler loaded.
        directoryFld.setText(projectOptionsAttribute.getDirectoryName());
        String type = typeBox.getSelectedItem().toString();
        String fileName = projectOptionsAttribute.getFileName();
        // A stored name without a dot gets the type's extension, so "app" with JAR becomes
        // "app.jar"; "app.jar" already has a dot and is used as it is in the last branch. A type
        // with no known extension keeps the name unchanged.
        if(!type.equals("") && fileName.indexOf('.') == -1) {
            String extension = "";
            if(type.equals("JAR")) 
                extension = ".jar";
            else if(type.equals("ZIP")) 
                extension = ".zip";
            else if(type.equals("CAB")) 
                extension = ".cab";
            fileFld.setText(fileName + extension);
        } else if(type.equals("")) {
            fileFld.setText("");
            fileFld.setEditable(false);
            fileFld.setEnabled(false);
            fileBtn.setEnabled(false);
            copyResourcesBox.setEnabled(false);
        } else {
            fileFld.setText(fileName);
            copyResourcesBox.setEnabled(true);
        }
        // Only JAR allows adding to the library; an empty type or ZIP also forces compression off,
        // while CAB and other types keep their compression setting.
        if(!type.equals("JAR")) {
            addToLibraryBox.setSelected(false);
            addToLibraryBox.setEnabled(false);
            if(type.equals("") || type.equals("ZIP")) {
                compressBox.setSelected(false);
                compressBox.setEnabled(false);
            }
        }
        // From this point on, protocol changes store the directory field as the FTP default.
        firstTime = false;
    }

    /**
     * JComboBox fires DESELECTED (state 2) for the old item before SELECTED for the new one. The
     * first event strips the old extension and the second appends the new one: for example,
     * "app.jar" goes from JAR to ZIP as "app" and then "app.zip".
     */
    void typeBoxItemStateChanged(ItemEvent event) {
        if(event.getStateChange() == 2) {
            // The previous type was deselected: strip its extension from the file name.
            String tmpFile = fileFld.getText();
            if (tmpFile != null) {
                if (!tmpFile.equals("")) {
                    int index = tmpFile.lastIndexOf('.');
                    if (index != -1) {
                        // Only the last extension is removed, so "my.app.jar" becomes "my.app".
                        fileFld.setText(tmpFile.substring(0,index));
                    }
                }
                else {
                    // An empty field, as left by the Directory type, is refilled with the default
                    // file name that was saved when Directory was chosen.
                    fileFld.setText(projectOptionsAttribute.getDefaultFileName());
                }
            }
        } else {
            String s = typeBox.getSelectedItem().toString();
            // typeProperties is updated first, because the archiver and signer rebuilds that
            // follow read their class names from it.
            typeProperties = properties.getProperties(s);
            setArchiverPanel();
            initSignersForArchiver(s);
            if(s.equals("Directory")) {
                // The current name, already stripped of its extension by the preceding DESELECTED
                // event, is saved as the default so that a later switch to a file type can restore
                // it.
                projectOptionsAttribute.setDefaultFileName(fileFld.getText());
                fileFld.setText("");
                fileFld.setEditable(false);
                fileFld.setEnabled(false);
                fileBtn.setEnabled(false);
                copyResourcesBox.setEnabled(false);
                copyResourcesBox.setSelected(false);
            } else {
                fileFld.setEnabled(true);
                fileFld.setEditable(true);
                fileBtn.setEnabled(true);
                copyResourcesBox.setEnabled(true);
                // Re-enabling copy resources restores the stored setting instead of keeping the
                // forced false from the Directory type.
                copyResourcesBox.setSelected(projectOptionsAttribute.isCopyResources());
                String s1 = "";
                if(s.equals("JAR")) 
                    s1 = ".jar";
                else if(s.equals("ZIP")) 
                    s1 = ".zip";
                else if(s.equals("CAB")) 
                    s1 = ".cab";
                // For example, "app" becomes "app.cab" when CAB is chosen; a type with no known
                // extension appends nothing.
                fileFld.setText(fileFld.getText() + s1);
            }
            if(s.equals("JAR")) {
                addToLibraryBox.setEnabled(true);
                compressBox.setEnabled(true);
            } else {
                addToLibraryBox.setSelected(false);
                addToLibraryBox.setEnabled(false);
                // Directory and ZIP force compression off, while CAB and other non-JAR types leave
                // it enabled.
                if(s.equals("Directory") || s.equals("ZIP")) {
                    compressBox.setSelected(false);
                    compressBox.setEnabled(false);
                } else {
                    compressBox.setEnabled(true);
                }
            }
        }
    }

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, which is unchecked, so
     * the lazy caching expressions need no try block around them.
     */
    static Class classForName(String s) {
        try {
            return Class.forName(s);
        } 
        catch(ClassNotFoundException classnotfoundexception) {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }
}
