/*
 * Builds the JAR archiver options panel, where the user chooses whether to generate a manifest,
 * whether to start from an initial manifest file, and whether to save the generated manifest to a
 * file. Both constructors run init, which lays out the controls from bundle strings and wires two
 * listener classes: SymAction sends the two browse buttons to file choosers, and SymItem enables
 * or disables a path field and its button as its checkbox changes. setup copies values from the
 * inherited projectOptionsAttribute into the controls once, guarded by the inherited setup flag,
 * and onOk writes the same five values back, so the two must stay in step. Any Throwable inside a
 * listener is shown as an internal-error dialog and logged instead of escaping the event thread.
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

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.io.File;
import java.util.ResourceBundle;

import symantec.itools.vcafe.swing.JFileChooser;
import symantec.itools.vcafe.visual.PVisualCafe;

public class ArchiverJARPanel extends ArchiverPanel
{
	
	/**
	 * Titled border framing initialManifestPanel; its font, title and colour are set in init.
	 */
	TitledBorder initialManifestBorder = new TitledBorder();
	
	
	
	TitledBorder savedManifestBorder = new TitledBorder();
	
	
	
	/**
	 * Bound to the generate-manifest setting by setup and onOk.
	 */
	JCheckBox includeManifestBox = new JCheckBox();
	
	
	
	/**
	 * Sub-panel holding initialManifestBox across row 0 and the label, path field and browse
	 * button on row 1.
	 */
	JPanel initialManifestPanel = new JPanel();
	
	
	
	/**
	 * Bound to the use-initial-manifest setting; its state decides whether initialManifestFld and
	 * initialManifestBtn are enabled.
	 */
	JCheckBox initialManifestBox = new JCheckBox();
	
	
	
	JLabel initialManifestLbl = new JLabel();
	
	
	
	/**
	 * Holds the initial manifest path, typed by the user or filled by the file chooser, and stored
	 * unchanged by onOk.
	 */
	JTextField initialManifestFld = new JTextField();
	
	
	
	JButton initialManifestBtn = new JButton();
	
	
	
	/**
	 * Sub-panel laid out like initialManifestPanel, for the saved-manifest checkbox, label, field
	 * and button.
	 */
	JPanel savedManifestPanel = new JPanel();
	
	
	
	JCheckBox saveManifestBox = new JCheckBox();
	
	
	
	JLabel savedManifestLbl = new JLabel();
	
	
	
	/**
	 * Holds the path where the generated manifest is saved; filled from setup or the chooser and
	 * stored by onOk.
	 */
	JTextField savedManifestFld = new JTextField();
	
	
	
	JButton savedManifestBtn = new JButton();
	
	/**
	 *	Resource bundle for this panel.
	 */
	static ResourceBundle archiverJARPanelBundle = ResourceBundle.getBundle("symantec.itools.vcafe.deployment.projectoptions.ArchiverJARPanelBundle");
	
	
	/**
	 *	Constructor
	 */
	public ArchiverJARPanel() {
		// Builds the panel with no attribute; init itself never reads the attribute, so the layout
		// does not depend on it.
		super(null);
		init();
	}
	
	/**
	 *	Constructor
	 */
	public ArchiverJARPanel(ProjectOptionsAttribute attr) {
		// The attribute handed to the superclass is what setup and onOk later read and write
		// through projectOptionsAttribute.
		super(attr);
		init();
	}

	/**
	 *	Init procedure
	 */
	protected void init()
	{
		//{{INIT_CONTROLS
		setToolTipText((archiverJARPanelBundle.getString("ArchiverJARPanel_toolTipText").length() != 0 ? archiverJARPanelBundle.getString("ArchiverJARPanel_toolTipText") : null));
		// Each add below is followed by setBounds, which only gives a starting position;
		// GridBagLayout replaces it each time the panel is laid out.
		setLayout(new GridBagLayout());
		setSize(407,390);
		initialManifestBorder.setTitleFont(new Font("Dialog", Font.PLAIN, 12));
		initialManifestBorder.setTitle(archiverJARPanelBundle.getString("initialManifestBorder_title"));
		initialManifestBorder.setTitleColor(java.awt.Color.black);
		savedManifestBorder.setTitleFont(new Font("Dialog", Font.PLAIN, 12));
		savedManifestBorder.setTitle(archiverJARPanelBundle.getString("savedManifestBorder_title"));
		savedManifestBorder.setTitleColor(java.awt.Color.black);
		includeManifestBox.setText(archiverJARPanelBundle.getString("includeManifestBox_text"));
		includeManifestBox.setActionCommand(archiverJARPanelBundle.getString("includeManifestBox_actionCommand"));
		// An empty bundle string is turned into null so no tooltip is installed rather than an
		// empty one; every tooltip in init uses the same test.
		includeManifestBox.setToolTipText((archiverJARPanelBundle.getString("includeManifestBox_toolTipText").length() != 0 ? archiverJARPanelBundle.getString("includeManifestBox_toolTipText") : null));
		includeManifestBox.setMnemonic(java.awt.event.KeyEvent.VK_I);
		add(includeManifestBox, new GridBagConstraintsD(0, 0, 1, 1, 1.0, -1.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		includeManifestBox.setBounds(0,0,407,25);
		initialManifestPanel.setBorder(initialManifestBorder);
		initialManifestPanel.setToolTipText((archiverJARPanelBundle.getString("initialManifestPanel_toolTipText").length() != 0 ? archiverJARPanelBundle.getString("initialManifestPanel_toolTipText") : null));
		initialManifestPanel.setLayout(new GridBagLayout());
		add(initialManifestPanel, new GridBagConstraintsD(0, 1, 1, 1, 1.0, -1.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		initialManifestPanel.setBounds(0,25,407,44);
		initialManifestBox.setText(archiverJARPanelBundle.getString("initialManifestBox_text"));
		initialManifestBox.setActionCommand(archiverJARPanelBundle.getString("initialManifestBox_actionCommand"));
		initialManifestBox.setToolTipText((archiverJARPanelBundle.getString("initialManifestBox_toolTipText").length() != 0 ? archiverJARPanelBundle.getString("initialManifestBox_toolTipText") : null));
		initialManifestBox.setMnemonic(java.awt.event.KeyEvent.VK_M);
		// The checkbox spans all three columns of row 0 so it sits above the label, field and
		// button that share row 1.
		initialManifestPanel.add(initialManifestBox, new GridBagConstraintsD(0, 0, 3, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		initialManifestBox.setBounds(0,0,406,25);
		initialManifestLbl.setText(archiverJARPanelBundle.getString("initialManifestLbl_text"));
		// Pressing the F mnemonic moves focus to initialManifestFld because of the setLabelFor
		// link on the next line.
		initialManifestLbl.setDisplayedMnemonic('F');
		initialManifestLbl.setLabelFor(initialManifestFld);  
		initialManifestLbl.setToolTipText((archiverJARPanelBundle.getString("initialManifestLbl_toolTipText").length() != 0 ? archiverJARPanelBundle.getString("initialManifestLbl_toolTipText") : null));
		initialManifestPanel.add(initialManifestLbl, new GridBagConstraintsD(0, 1, 1, 1, -1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 7, 0, 0), 0, 0));
		initialManifestLbl.setBounds(7,25,113,15);
		initialManifestFld.setText(archiverJARPanelBundle.getString("initialManifestFld_text"));
		initialManifestFld.setSelectionColor(new java.awt.Color(0, 0, 128));
		initialManifestFld.setSelectedTextColor(java.awt.Color.white);
		initialManifestFld.setCaretColor(java.awt.Color.black);
		initialManifestFld.setDisabledTextColor(java.awt.Color.gray);
		initialManifestFld.setToolTipText((archiverJARPanelBundle.getString("initialManifestFld_toolTipText").length() != 0 ? archiverJARPanelBundle.getString("initialManifestFld_toolTipText") : null));
		initialManifestPanel.add(initialManifestFld, new GridBagConstraintsD(1, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL, new Insets(0, 4, 0, 0), 0, 0));
		initialManifestFld.setBounds(124,25,228,19);
		initialManifestBtn.setText(archiverJARPanelBundle.getString("initialManifestBtn_text"));
		initialManifestBtn.setActionCommand(archiverJARPanelBundle.getString("initialManifestBtn_actionCommand"));
		initialManifestBtn.setOpaque(false);
		initialManifestBtn.setToolTipText((archiverJARPanelBundle.getString("initialManifestBtn_toolTipText").length() != 0 ? archiverJARPanelBundle.getString("initialManifestBtn_toolTipText") : null));
		// An ipady of -6 trims six pixels from the button's preferred height, and weightx 0.05
		// with fill NONE keeps it narrow at the right end of the row.
		initialManifestPanel.add(initialManifestBtn, new GridBagConstraintsD(2, 1, 1, 1, 0.05, 1.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, -6));
		initialManifestBtn.setBounds(363,25,43,19);
		savedManifestPanel.setBorder(savedManifestBorder);
		savedManifestPanel.setToolTipText((archiverJARPanelBundle.getString("savedManifestPanel_toolTipText").length() != 0 ? archiverJARPanelBundle.getString("savedManifestPanel_toolTipText") : null));
		savedManifestPanel.setLayout(new GridBagLayout());
		add(savedManifestPanel, new GridBagConstraintsD(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		savedManifestPanel.setBounds(0,69,407,44);
		saveManifestBox.setText(archiverJARPanelBundle.getString("saveManifestBox_text"));
		saveManifestBox.setActionCommand(archiverJARPanelBundle.getString("saveManifestBox_actionCommand"));
		saveManifestBox.setToolTipText((archiverJARPanelBundle.getString("saveManifestBox_toolTipText").length() != 0 ? archiverJARPanelBundle.getString("saveManifestBox_toolTipText") : null));
		saveManifestBox.setMnemonic(java.awt.event.KeyEvent.VK_S);
		savedManifestPanel.add(saveManifestBox, new GridBagConstraintsD(0, 0, 3, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		saveManifestBox.setBounds(0,0,406,25);
		savedManifestLbl.setText(archiverJARPanelBundle.getString("savedManifestLbl_text"));
		// The V mnemonic focuses savedManifestFld through setLabelFor.
		savedManifestLbl.setDisplayedMnemonic('V');
		savedManifestLbl.setLabelFor(savedManifestFld);  
		savedManifestLbl.setToolTipText((archiverJARPanelBundle.getString("savedManifestLbl_toolTipText").length() != 0 ? archiverJARPanelBundle.getString("savedManifestLbl_toolTipText") : null));
		savedManifestPanel.add(savedManifestLbl, new GridBagConstraintsD(0, 1, 1, 1, -1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 7, 0, 0), 0, 0));
		savedManifestLbl.setBounds(7,25,112,15);
		savedManifestFld.setText(archiverJARPanelBundle.getString("savedManifestFld_text"));
		savedManifestFld.setSelectionColor(new java.awt.Color(0, 0, 128));
		savedManifestFld.setSelectedTextColor(java.awt.Color.white);
		savedManifestFld.setCaretColor(java.awt.Color.black);
		savedManifestFld.setDisabledTextColor(java.awt.Color.gray);
		savedManifestFld.setToolTipText((archiverJARPanelBundle.getString("savedManifestFld_toolTipText").length() != 0 ? archiverJARPanelBundle.getString("savedManifestFld_toolTipText") : null));
		savedManifestPanel.add(savedManifestFld, new GridBagConstraintsD(1, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL, new Insets(0, 4, 0, 0), 0, 0));
		savedManifestFld.setBounds(123,25,229,19);
		savedManifestBtn.setText(archiverJARPanelBundle.getString("savedManifestBtn_text"));
		savedManifestBtn.setActionCommand(archiverJARPanelBundle.getString("savedManifestBtn_actionCommand"));
		savedManifestBtn.setOpaque(false);
		savedManifestBtn.setToolTipText((archiverJARPanelBundle.getString("savedManifestBtn_toolTipText").length() != 0 ? archiverJARPanelBundle.getString("savedManifestBtn_toolTipText") : null));
		savedManifestPanel.add(savedManifestBtn, new GridBagConstraintsD(2, 1, 1, 1, 0.05, 1.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, -6));
		savedManifestBtn.setBounds(363,25,43,19);
		//}}

		
		SymAction lSymAction = new SymAction();
		// A single SymAction serves both browse buttons and tells them apart by event source.
		initialManifestBtn.addActionListener(lSymAction);
		savedManifestBtn.addActionListener(lSymAction);
		// A single SymItem is shared by the three checkboxes and dispatches by event source.
		SymItem lSymItem = new SymItem();
		initialManifestBox.addItemListener(lSymItem);
		includeManifestBox.addItemListener(lSymItem);
		saveManifestBox.addItemListener(lSymItem);
	}

	
	/**
	 *	Action Listener
	 */
	class SymAction implements java.awt.event.ActionListener {
		/**
		 * Compares the source by identity against each button; any Throwable raised by a handler
		 * is caught here, reported and logged.
		 */
		public void actionPerformed(java.awt.event.ActionEvent event)
		{
			try {
				Object object = event.getSource();
				if (object == initialManifestBtn)
					initialManifestBtnActionPerformed(event);
				else if (object == savedManifestBtn)
					savedManifestBtnActionPerformed(event);
			} catch (Throwable e) {
				// The same Internal_Error string serves as both title and message, and the dialog
				// is parented to the IDE's main frame.
				JOptionPane.showMessageDialog(((PVisualCafe) VisualCafe.getVisualCafe()).getParentFrame(), 
					archiverJARPanelBundle.getString("Internal_Error"), 
					archiverJARPanelBundle.getString("Internal_Error"), 
					JOptionPane.ERROR_MESSAGE);
				// Runs only after the modal dialog is dismissed, since showMessageDialog blocks
				// until then.
				Debug.logException( e );
			}
		}
	}

	/**
	 *	Listener for initialManifestBtn
	 */
	void initialManifestBtnActionPerformed(java.awt.event.ActionEvent event) {		
		// Disabling the button while the chooser is open stops a second click from opening another
		// dialog; the finally block enables it again even if the chooser throws.
		initialManifestBtn.setEnabled( false );
		try {
			// The chooser opens in the current working directory, resolved by
			// FileSystem.getCanonicalPath.
			JFileChooser fileChooser = new JFileChooser(new File( FileSystem.getCanonicalPath(new File("."), true)) );
			ExtensionFileFilter filter = new ExtensionFileFilter(true);
			// Adds the mf extension to the filter, so the listing is meant for manifest files.
			filter.addExtension("mf", false);
			filter.setDescription( archiverJARPanelBundle.getString("filter_description") );
			fileChooser.setFileFilter(filter);
			fileChooser.setDialogTitle( archiverJARPanelBundle.getString("initialmanifest_chooser_description") );
			// The field's current text is passed to getFile; a null result leaves the field as it
			// was.
			String name = fileChooser.getFile(this, initialManifestFld.getText(), null, true);
			if (name != null) {
				initialManifestFld.setText(name);
			}
		}
		finally {
			initialManifestBtn.setEnabled( true );
		}
		
	}
	
	/**
	 *	Handle Ok button
	 */
	public void onOk() {
		// All five values are copied as they stand, with no checks, so a path is stored even when
		// its checkbox is unchecked.
		super.projectOptionsAttribute.setGenerateManifest(includeManifestBox.isSelected());
		super.projectOptionsAttribute.setUseInitialManifest(initialManifestBox.isSelected());
		super.projectOptionsAttribute.setInitialManifest(initialManifestFld.getText());
		super.projectOptionsAttribute.setSaveManifest(saveManifestBox.isSelected());
		super.projectOptionsAttribute.setSavedManifest(savedManifestFld.getText());
	}
	
	/**
	 *	Listener for savedManifestBtn
	 */
	void savedManifestBtnActionPerformed(java.awt.event.ActionEvent event) {		
		// Works the same way as initialManifestBtnActionPerformed, but with the saved-manifest
		// dialog title and savedManifestFld as source and target.
		savedManifestBtn.setEnabled( false );
		try {
			JFileChooser fileChooser = new JFileChooser(new File( FileSystem.getCanonicalPath(new File("."), true)) );
			ExtensionFileFilter filter = new ExtensionFileFilter(true);
			filter.addExtension("mf", false);
			filter.setDescription( archiverJARPanelBundle.getString("filter_description") );
			fileChooser.setFileFilter(filter);
			fileChooser.setDialogTitle( archiverJARPanelBundle.getString("savedmanifest_chooser_description") );
			String name = fileChooser.getFile(this, savedManifestFld.getText(), null, true);
			if (name != null) {
				savedManifestFld.setText(name);
			}
		}
		finally {
			savedManifestBtn.setEnabled( true );
		}
	}
	
	/**
	 *	Setup screen, should be called before screen is shown first time
	 */
	public void setup() {
		// Only the first call loads the attribute into the controls; later calls do nothing, so
		// edits made in the panel survive it being shown again.
		if (setup == false) {
			setup = true;

			includeManifestBox.setSelected( super.projectOptionsAttribute.isGenerateManifest() );
			// JCheckBox fires an item event only when its state really changes, so a true value
			// here reaches SymItem and enables the path field and button, while false leaves them
			// as init set them.
			initialManifestBox.setSelected( super.projectOptionsAttribute.isUseInitialManifest() );
			initialManifestFld.setText( super.projectOptionsAttribute.getInitialManifest() );
			saveManifestBox.setSelected( super.projectOptionsAttribute.isSaveManifest()) ;
			savedManifestFld.setText( super.projectOptionsAttribute.getSavedManifest() );
		}
	}
	
	
	/**
	 *	Item Listener
	 */
	class SymItem implements java.awt.event.ItemListener {
		/**
		 * Dispatches like SymAction, and catches, reports and logs any Throwable the same way.
		 */
		public void itemStateChanged(java.awt.event.ItemEvent event)
		{
			try {
				Object object = event.getSource();
				if (object == initialManifestBox)
					initialManifestBoxItemStateChanged(event);
				else if (object == saveManifestBox)
					saveManifestBoxItemStateChanged(event);
			} catch (Throwable e) {
				JOptionPane.showMessageDialog(((PVisualCafe) VisualCafe.getVisualCafe()).getParentFrame(), 
					archiverJARPanelBundle.getString("Internal_Error"), 
					archiverJARPanelBundle.getString("Internal_Error"), 
					JOptionPane.ERROR_MESSAGE);
				Debug.logException( e );
			}
		}
	}

	/**
	 *	Listener for initialManifestBox
	 */
	void initialManifestBoxItemStateChanged(java.awt.event.ItemEvent event) {
		// getStateChange is either SELECTED or DESELECTED, so checking the box enables both the
		// field and the button and unchecking disables both.
		initialManifestFld.setEnabled( event.getStateChange() == ItemEvent.SELECTED );
		initialManifestBtn.setEnabled( event.getStateChange() == ItemEvent.SELECTED );
		
	}
	

	

	
	/**
	 *	Listener for saveManifestBox
	 */
	void saveManifestBoxItemStateChanged(java.awt.event.ItemEvent event) {
		// Same rule as for the initial manifest: the saved path field and its button follow the
		// checkbox.
		savedManifestFld.setEnabled( event.getStateChange() == ItemEvent.SELECTED );
		savedManifestBtn.setEnabled( event.getStateChange() == ItemEvent.SELECTED );
		
	}
	
}
