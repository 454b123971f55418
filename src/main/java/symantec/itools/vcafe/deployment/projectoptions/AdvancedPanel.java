/*
 * Edits the debug-log and response-file settings of a deployment project's options and keeps them
 * in step with a ProjectOptionsAttribute. The constructor builds two bordered groups, each with a
 * check box above a label, a text field and a browse button, and takes every text from the
 * resource bundle. One SymAction and one SymItem listener serve both groups and route each event
 * by its source. Ticking a box enables its field and button, and a button opens a file chooser
 * that fills the field. Showing the panel loads the attribute into the widgets through setup, and
 * hiding it writes them back through onOk.
 */
package symantec.itools.vcafe.deployment.projectoptions;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import com.lanretro.itools.awt.GridBagConstraintsD;
import com.lanretro.itools.io.FileSystem;
import com.lanretro.itools.lang.Debug;
import com.lanretro.itools.swing.borders.TitledBorder;
import com.lanretro.itools.swing.filechooser.ExtensionFileFilter;
import com.lanretro.itools.vcafe.openapi.VisualCafe;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.util.ResourceBundle;

import symantec.itools.vcafe.swing.JFileChooser;
import symantec.itools.vcafe.visual.PVisualCafe;

/**
 * setup and onOk dereference projectOptionsAttribute, which only the two-argument constructor
 * assigns, so a panel built with the no-argument constructor must not be shown or hidden.
 */
public class AdvancedPanel extends JPanel implements Page {
    TitledBorder debugBorder = new TitledBorder();
    TitledBorder responseBorder = new TitledBorder();
    JPanel debugPanel = new JPanel();
    JCheckBox debugLogBox = new JCheckBox();
    JPanel debugLogPanel = new JPanel();
    JLabel debugLogLbl = new JLabel();
    JTextField debugLogFld = new JTextField();
    JButton debugLogBtn = new JButton();
    JPanel responsePanel = new JPanel();
    JCheckBox responseFileBox = new JCheckBox();
    JPanel responseFilePanel = new JPanel();
    JLabel responseFileLbl = new JLabel();
    JTextField responseFileFld = new JTextField();
    JButton responseFileBtn = new JButton();
    /**
     * The options UI passed to the two-argument constructor; it stays null when the no-argument
     * constructor is used.
     */
    DeploymentProjectOptionsPlugInUI mainPanel;
    /**
     * The model that setup reads and onOk writes; the panel holds the caller's own object, so the
     * values stored by onOk are visible to whoever passed it in.
     */
    ProjectOptionsAttribute projectOptionsAttribute;

    /**
     * Loaded once for the class from AdvancedPanelBundle; getString throws
     * MissingResourceException for any key the bundle lacks, and that would abort the constructor.
     */
    static ResourceBundle advancedPanelBundle = ResourceBundle.getBundle("symantec.itools.vcafe.deployment.projectoptions.AdvancedPanelBundle");

    public AdvancedPanel() {
        // An empty bundle string becomes null, so no tooltip is shown rather than an empty one;
        // every tooltip below uses the same test.
        this.setToolTipText(advancedPanelBundle.getString("AdvancedPanel_toolTipText").length() != 0 ? advancedPanelBundle.getString("AdvancedPanel_toolTipText") : null);
        this.setLayout(new GridBagLayout());

        // This size and the setBounds calls below only set starting geometry, because
        // GridBagLayout recomputes each child's bounds whenever the container is laid out.
        setSize(263,309);
        debugBorder.setTitleFont(new Font("Dialog", 0, 12));
        debugBorder.setTitle(advancedPanelBundle.getString("debugBorder_title"));
        debugBorder.setTitleColor(Color.black);
        responseBorder.setTitleFont(new Font("Dialog", 0, 12));
        responseBorder.setTitle(advancedPanelBundle.getString("responseBorder_title"));
        responseBorder.setTitleColor(Color.black);
        debugPanel.setBorder(debugBorder);
        debugPanel.setToolTipText(advancedPanelBundle.getString("debugPanel_toolTipText").length() != 0 ? advancedPanelBundle.getString("debugPanel_toolTipText") : null);
        debugPanel.setLayout(new GridBagLayout());
        this.add(debugPanel, new GridBagConstraintsD(0, 0, 1, 1, 1.0, -1.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        debugPanel.setBounds(0,0,263,44);
        debugLogBox.setText(advancedPanelBundle.getString("debugLogBox_text"));
        debugLogBox.setActionCommand(advancedPanelBundle.getString("debugLogBox_actionCommand"));
        debugLogBox.setToolTipText(advancedPanelBundle.getString("debugLogBox_toolTipText").length() != 0 ? advancedPanelBundle.getString("debugLogBox_toolTipText") : null);
        debugLogBox.setDoubleBuffered(true);
        debugLogBox.setMnemonic('D');
        debugPanel.add(debugLogBox, new GridBagConstraintsD(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        debugLogBox.setBounds(0,0,263,25);
        debugLogPanel.setToolTipText(advancedPanelBundle.getString("debugLogPanel_toolTipText").length() != 0 ? advancedPanelBundle.getString("debugLogPanel_toolTipText") : null);
        debugLogPanel.setLayout(new GridBagLayout());
        debugPanel.add(debugLogPanel, new GridBagConstraintsD(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(0, 0, 0, 5), 0, 0));
        debugLogPanel.setBounds(0,25,258,19);
        debugLogLbl.setText(advancedPanelBundle.getString("debugLogLbl_text"));
        debugLogLbl.setDisplayedMnemonic('L');
        // This link makes the label's displayed mnemonic L move focus to debugLogFld;
        // responseFileLbl does the same for responseFileFld with F.
        debugLogLbl.setLabelFor(debugLogFld);
        debugLogLbl.setToolTipText(advancedPanelBundle.getString("debugLogLbl_toolTipText").length() != 0 ? advancedPanelBundle.getString("debugLogLbl_toolTipText") : null);
        debugLogLbl.setDoubleBuffered(true);
        debugLogPanel.add(debugLogLbl, new GridBagConstraintsD(0, 1, 1, 1, -1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 7, 0, 0), 0, 0));
        debugLogLbl.setBounds(7,0,85,19);
        debugLogFld.setText(advancedPanelBundle.getString("debugLogFld_text"));
        debugLogFld.setSelectionColor(new Color(204,204,255));
        debugLogFld.setSelectedTextColor(Color.black);
        debugLogFld.setCaretColor(Color.black);
        debugLogFld.setDisabledTextColor(Color.gray);
        debugLogFld.setToolTipText(advancedPanelBundle.getString("debugLogFld_toolTipText").length() != 0 ? advancedPanelBundle.getString("debugLogFld_toolTipText") : null);
        debugLogFld.setDoubleBuffered(true);
        debugLogPanel.add(debugLogFld, new GridBagConstraintsD(1, 1, 1, 1, 0.5, 1.0, GridBagConstraints.NORTHEAST, GridBagConstraints.BOTH, new Insets(0, 4, 0, 0), 0, 0));
        debugLogFld.setBounds(96,0,108,19);
        debugLogBtn.setText(advancedPanelBundle.getString("debugLogBtn_text"));
        debugLogBtn.setActionCommand(advancedPanelBundle.getString("debugLogBtn_actionCommand"));
        debugLogBtn.setOpaque(false);
        debugLogBtn.setToolTipText(advancedPanelBundle.getString("debugLogBtn_toolTipText").length() != 0 ? advancedPanelBundle.getString("debugLogBtn_toolTipText") : null);
        debugLogBtn.setDoubleBuffered(true);
        debugLogPanel.add(debugLogBtn, new GridBagConstraintsD(2, 1, 1, 1, 0.05, 1.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, -6));
        debugLogBtn.setBounds(214,0,43,19);
        responsePanel.setBorder(responseBorder);
        responsePanel.setToolTipText(advancedPanelBundle.getString("responsePanel_toolTipText").length() != 0 ? advancedPanelBundle.getString("responsePanel_toolTipText") : null);
        responsePanel.setLayout(new GridBagLayout());
        this.add(responsePanel, new GridBagConstraintsD(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        responsePanel.setBounds(0,44,263,44);
        responseFileBox.setText(advancedPanelBundle.getString("responseFileBox_text"));
        responseFileBox.setActionCommand(advancedPanelBundle.getString("responseFileBox_actionCommand"));
        responseFileBox.setToolTipText(advancedPanelBundle.getString("responseFileBox_toolTipText").length() != 0 ? advancedPanelBundle.getString("responseFileBox_toolTipText") : null);
        responseFileBox.setDoubleBuffered(true);
        responseFileBox.setMnemonic('R');
        responsePanel.add(responseFileBox, new GridBagConstraintsD(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        responseFileBox.setBounds(0,0,263,25);
        responseFilePanel.setToolTipText(advancedPanelBundle.getString("responseFilePanel_toolTipText").length() != 0 ? advancedPanelBundle.getString("responseFilePanel_toolTipText") : null);
        responseFilePanel.setLayout(new GridBagLayout());
        responsePanel.add(responseFilePanel, new GridBagConstraintsD(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(0, 0, 0, 5), 0, 0));
        responseFilePanel.setBounds(0,25,258,19);
        responseFileLbl.setText(advancedPanelBundle.getString("responseFileLbl_text"));
        responseFileLbl.setDisplayedMnemonic('F');
        responseFileLbl.setLabelFor(responseFileFld);
        responseFileLbl.setToolTipText(advancedPanelBundle.getString("responseFileLbl_toolTipText").length() != 0 ? advancedPanelBundle.getString("responseFileLbl_toolTipText") : null);
        responseFileLbl.setDoubleBuffered(true);
        responseFilePanel.add(responseFileLbl, new GridBagConstraintsD(0, 1, 1, 1, -1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 7, 0, 0), 0, 0));
        responseFileLbl.setBounds(7,0,82,19);
        responseFileFld.setText(advancedPanelBundle.getString("responseFileFld_text"));
        responseFileFld.setSelectionColor(new Color(204,204,255));
        responseFileFld.setSelectedTextColor(Color.black);
        responseFileFld.setCaretColor(Color.black);
        responseFileFld.setDisabledTextColor(Color.gray);
        responseFileFld.setToolTipText(advancedPanelBundle.getString("responseFileFld_toolTipText").length() != 0 ? advancedPanelBundle.getString("responseFileFld_toolTipText") : null);
        responseFileFld.setDoubleBuffered(true);
        responseFilePanel.add(responseFileFld, new GridBagConstraintsD(1, 1, 1, 1, 0.5, 1.0, GridBagConstraints.NORTHEAST, GridBagConstraints.BOTH, new Insets(0, 4, 0, 0), 0, 0));
        responseFileFld.setBounds(93,0,111,19);
        responseFileBtn.setText(advancedPanelBundle.getString("responseFileBtn_text"));
        responseFileBtn.setActionCommand(advancedPanelBundle.getString("responseFileBtn_actionCommand"));
        responseFileBtn.setOpaque(false);
        responseFileBtn.setToolTipText(advancedPanelBundle.getString("responseFileBtn_toolTipText").length() != 0 ? advancedPanelBundle.getString("responseFileBtn_toolTipText") : null);
        responseFileBtn.setDoubleBuffered(true);
        responseFilePanel.add(responseFileBtn, new GridBagConstraintsD(2, 1, 1, 1, 0.05, 1.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, -6));
        responseFileBtn.setBounds(214,0,43,19);
        // Both groups share one instance of each listener, and the listeners compare the event
        // source against these fields to choose a handler, so a new control must be added to those
        // comparisons as well as registered here.
        SymAction symAction = new SymAction();
        debugLogBtn.addActionListener(symAction);
        responseFileBtn.addActionListener(symAction);
        SymItem symItem = new SymItem();
        debugLogBox.addItemListener(symItem);
        responseFileBox.addItemListener(symItem);

    }

    /**
     * Runs the no-argument constructor first to build all the widgets, then stores the
     * collaborators; the widgets keep the bundle defaults until setup runs.
     */
    public AdvancedPanel(DeploymentProjectOptionsPlugInUI mainPanel, ProjectOptionsAttribute projectOptionsAttribute) {
        this();
        this.mainPanel = mainPanel;
        this.projectOptionsAttribute = projectOptionsAttribute;
    }

    /**
     * Sends a button click to its handler by comparing the event source with debugLogBtn and
     * responseFileBtn; a source that matches neither is ignored.
     */
    class SymAction implements java.awt.event.ActionListener {
        public void actionPerformed(java.awt.event.ActionEvent event) {
            try {
                Object object = event.getSource();
                if(object==debugLogBtn)
                    debugLogBtnActionPerformed(event);
                else if(object == responseFileBtn)
                    responseFileBtnActionPerformed(event);
            } catch(Throwable e) {
                // A Throwable from a handler is caught here so it does not escape into the event
                // thread; the user sees an Internal Error dialog over the frame from
                // getParentFrame, and the exception is written to the debug log.
                JOptionPane.showMessageDialog( ((PVisualCafe)VisualCafe.getVisualCafe()).getParentFrame(), advancedPanelBundle.getString("Internal_Error"),
                advancedPanelBundle.getString("Internal_Error"), JOptionPane.ERROR_MESSAGE);
                Debug.logException(e);
            }
        }
    }

    /**
     * Uses the same routing and error handling as SymAction, for state changes of debugLogBox and
     * responseFileBox.
     */
    class SymItem implements java.awt.event.ItemListener {
        public void itemStateChanged(java.awt.event.ItemEvent event) {
            try {
                Object object = event.getSource();
                if(object==debugLogBox)
                    debugLogBoxItemStateChanged(event);
                else if(object == responseFileBox)
                    responseFileBoxItemStateChanged(event);
            } catch(Throwable e) {
                JOptionPane.showMessageDialog( ((PVisualCafe)VisualCafe.getVisualCafe()).getParentFrame(), advancedPanelBundle.getString("Internal_Error"),
                            advancedPanelBundle.getString("Internal_Error"), JOptionPane.ERROR_MESSAGE);
                Debug.logException(e);
            }
        }
    }

    /**
     * The field and button are enabled only while the box is ticked, and a DESELECTED event
     * disables both.
     */
    void debugLogBoxItemStateChanged(java.awt.event.ItemEvent event) {
        debugLogFld.setEnabled(event.getStateChange() == event.SELECTED);
        debugLogBtn.setEnabled(event.getStateChange() == event.SELECTED);
    }


    /**
     * Opens a chooser filtered to the log extension, starting in the canonical path of the working
     * directory, and on a non-null result replaces the field's text.
     */
    void debugLogBtnActionPerformed(java.awt.event.ActionEvent event) {
        // The button stays disabled while the chooser call runs; the finally block turns it back
        // on even if building or showing the chooser throws.
        debugLogBtn.setEnabled(false);
        try {
            JFileChooser chooser = new JFileChooser(
                                    new File(FileSystem.getCanonicalPath(new File("."), true)) );
            ExtensionFileFilter filter = new ExtensionFileFilter(true);
            filter.addExtension("log", false);
            filter.setDescription(advancedPanelBundle.getString("filter_description"));
            chooser.setFileFilter(filter);
            chooser.setDialogTitle(advancedPanelBundle.getString("debuglog_chooser_description"));
            // The current field text is passed as the starting file; a null result leaves the
            // field unchanged.
            String result = chooser.getFile(this, debugLogFld.getText(), null, true);
            if(result!=null) {
                debugLogFld.setText(result);
            }
        } finally {
            debugLogBtn.setEnabled(true);
        }
    }


    /**
     * Copies the four widget values into the attribute without checks, so an empty or nonexistent
     * path is stored as typed, and a path stays stored even when its box is unticked.
     */
    public void onOk() {
        projectOptionsAttribute.setDebug(debugLogBox.isSelected());
        projectOptionsAttribute.setDebugLogFile(debugLogFld.getText());
        projectOptionsAttribute.setResponse(responseFileBox.isSelected());
        projectOptionsAttribute.setResponseFile(responseFileFld.getText());
    }

    /**
     * Does the same as debugLogBoxItemStateChanged for the response-file group.
     */
    void responseFileBoxItemStateChanged(java.awt.event.ItemEvent event) {
        responseFileFld.setEnabled(event.getStateChange() == event.SELECTED);
        responseFileBtn.setEnabled(event.getStateChange() == event.SELECTED);
    }

    /**
     * Follows the same flow as debugLogBtnActionPerformed, but filters on the rsp extension and
     * writes into responseFileFld.
     */
    void responseFileBtnActionPerformed(java.awt.event.ActionEvent event) {
        responseFileBtn.setEnabled(false);
        try {
            JFileChooser chooser = new JFileChooser(
                                    new File(FileSystem.getCanonicalPath(new File("."),
                                    true)));
            ExtensionFileFilter filter = new ExtensionFileFilter(true);
            filter.addExtension("rsp", false);
            filter.setDescription( advancedPanelBundle.getString("filter_description_1"));
            chooser.setFileFilter(filter);

            chooser.setDialogTitle(advancedPanelBundle.getString("responsefile_chooser_description"));
            String result = chooser.getFile(this, responseFileFld.getText(), null, true);
            if(result!=null) {
                responseFileFld.setText(result);
            }
        } finally {
            responseFileBtn.setEnabled(true);
        }
    }

    /**
     * Ties loading and saving to visibility: a show runs setup after the superclass has made the
     * panel visible, and a hide runs onOk, so every hide commits the current widget values to the
     * attribute, even on a panel that was never shown.
     */
    public void setVisible( boolean b ) {
        super.setVisible(b);
        if( b ) {
            setup();
        } else {
            onOk();
        }
    }
    /**
     * Pushes the attribute's values into the widgets. setSelected fires the item listeners only
     * when the state actually changes, and those listeners then enable or disable the matching
     * field and button.
     */
    public void setup() {
        debugLogBox.setSelected(projectOptionsAttribute.isDebug());
        debugLogFld.setText(projectOptionsAttribute.getDebugLogFile());
        responseFileBox.setSelected(projectOptionsAttribute.isResponse());
        responseFileFld.setText(projectOptionsAttribute.getResponseFile());
    }
}
