/*
 * Builds a Swing options page for deployment tools, with grouped settings for several runtime
 * directories, a Swing jar file and default FTP connection details, and keeps its host plug-in
 * told whether the page differs from the stored options. The no-argument constructor lays out
 * every widget from resource-bundle strings and attaches three dispatcher listeners. The
 * two-argument constructor then supplies the plug-in and the options object, which the handlers
 * need. setVisible(true) copies the options into the widgets; each key release, check-box toggle
 * or browse result then calls isModified and passes the answer to plugIn.setModified; onOk writes
 * the widget values into a given options object.
 */
package symantec.itools.vcafe.deployment.toolsoptions;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import com.lanretro.itools.awt.GridBagConstraintsD;
import com.lanretro.itools.swing.borders.TitledBorder;
import com.lanretro.itools.swing.filechooser.ExtensionFileFilter;
import com.lanretro.itools.vcafe.openapi.VisualCafe;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ResourceBundle;

import symantec.itools.vcafe.swing.JFileChooser;
import symantec.itools.vcafe.visual.PVisualCafe;

/**
 * Extends JRootPane so the whole page sits in one content pane that the host can embed; all
 * widgets are package-visible fields so the nested listener classes and the handler methods can
 * compare event sources against them by identity.
 */
public class DeploymentToolsOptionsPlugInUI
	extends JRootPane
{
	/**
	 * The five titled borders are styled alike in the constructor (plain 12-point Dialog font,
	 * black title) and differ only in the bundle key their title comes from.
	 */
	TitledBorder sunBorder = new TitledBorder();                
	TitledBorder netscapeBorder = new TitledBorder();           
	TitledBorder microsoftBorder = new TitledBorder();          
	TitledBorder jfcBorder = new TitledBorder();                
	TitledBorder ftpBorder = new TitledBorder();                
	/**
	 * Top-level grid container; each group panel occupies one row of its single column, rows 0 to
	 * 4 from top to bottom.
	 */
	JPanel mainPanel = new JPanel();                            
	JPanel sunPanel = new JPanel();                             
	/**
	 * Each group follows the same pattern: a check box that enables the group, then label, text
	 * field and browse button rows; the check box state and field text are what isModified
	 * compares and onOk saves.
	 */
	JCheckBox sunSupportBox = new JCheckBox();                  
	JLabel sunLbl = new JLabel();                               
	JTextField sunFld = new JTextField();                       
	JButton sunBtn = new JButton();                             
	JPanel netscapePanel = new JPanel();                        
	JCheckBox netscapeSupportBox = new JCheckBox();             
	JLabel netscapeLbl = new JLabel();                          
	JTextField netscapeFld = new JTextField();                  
	JButton netscapeBtn = new JButton();                        
	JLabel netscapeKeyDBLbl = new JLabel();                     
	JTextField netscapeKeyDBFld = new JTextField();             
	JButton netscapeKeyDBBtn = new JButton();                   
	JPanel microsoftPanel = new JPanel();                       
	JCheckBox microsoftSupportBox = new JCheckBox();            
	JLabel microsoftLbl = new JLabel();                         
	JTextField microsoftFld = new JTextField();                 
	JButton microsoftBtn = new JButton();                       
	JPanel swingPanel = new JPanel();                           
	JLabel swingLbl = new JLabel();                             
	JTextField swingFld = new JTextField();                     
	JButton swingBtn = new JButton();                           
	/**
	 * The FTP group has no browse button, so its four fields are reached only by typing and are
	 * changed only by the key listener path.
	 */
	JPanel ftpPanel = new JPanel();                             
	JCheckBox ftpSupportBox = new JCheckBox();                  
	JLabel hostLbl = new JLabel();                              
	JTextField hostFld = new JTextField();                      
	JLabel portLbl = new JLabel();                              
	JTextField portFld = new JTextField();                      
	JLabel userLbl = new JLabel();                              
	JTextField userFld = new JTextField();                      
	JLabel passwordLbl = new JLabel();                          
	/**
	 * A JPasswordField hides the typed characters, but isModified and onOk still read its text as
	 * a plain String for comparison and storage.
	 */
	JPasswordField passwordFld = new JPasswordField();          
	
	/**
	 * Receives the modified flag after every user edit; stays null when only the no-argument
	 * constructor is used, so any handler that fires before the two-argument constructor finishes
	 * would fail on it.
	 */
	DeploymentToolsOptionsPlugIn plugIn;
	/**
	 * Baseline the widgets are loaded from in setVisible and compared against in isModified; it is
	 * not written here, since onOk writes to whatever object it is passed.
	 */
	EnvironmentOptionsAttribute options;
	/**
	 * Gate for isModified: false until setVisible(true) has finished reloading the widgets, so
	 * item events raised while loading report "not modified".
	 */
	boolean isVisible;
	/**
	 * Builds the widget tree only; plugIn and options are not set here, so callers must use the
	 * two-argument constructor before the page is shown or edited.
	 */
	public DeploymentToolsOptionsPlugInUI() {
		
		this.setAlignmentY(0.5f);
		this.setAlignmentX(0.5f);
		// The same idiom recurs for every tool tip: an empty bundle string becomes null, and Swing
		// treats a null tool tip as "no tool tip", so translators can blank a key to suppress it
		// rather than show an empty popup.
		this.setToolTipText((deploymentToolsOptionsPlugInUIBundle.getString("DeploymentToolsOptionsPlugInUI_toolTipText").length() != 0) ? deploymentToolsOptionsPlugInUIBundle.getString("DeploymentToolsOptionsPlugInUI_toolTipText") : null);
		this.getContentPane().setLayout(new BorderLayout(0,0));
		// These fixed sizes and the later setBounds calls give a starting geometry; once the
		// container is laid out, the GridBagLayout managers replace the child bounds with their
		// own computed positions.
		this.setSize(365,447);
		sunBorder.setTitleFont(new Font("Dialog", Font.PLAIN, 12));
		sunBorder.setTitle(deploymentToolsOptionsPlugInUIBundle.getString("sunBorder_title"));
		sunBorder.setTitleColor(Color.black);
		netscapeBorder.setTitleFont(new Font("Dialog", Font.PLAIN, 12));
		netscapeBorder.setTitle(deploymentToolsOptionsPlugInUIBundle.getString("netscapeBorder_title"));
		netscapeBorder.setTitleColor(Color.black);
		microsoftBorder.setTitleFont(new Font("Dialog", Font.PLAIN, 12));
		microsoftBorder.setTitle(deploymentToolsOptionsPlugInUIBundle.getString("microsoftBorder_title"));
		microsoftBorder.setTitleColor(Color.black);
		jfcBorder.setTitleFont(new Font("Dialog", Font.PLAIN, 12));
		jfcBorder.setTitle(deploymentToolsOptionsPlugInUIBundle.getString("jfcBorder_title"));
		jfcBorder.setTitleColor(Color.black);
		ftpBorder.setTitleFont(new Font("Dialog", Font.PLAIN, 12));
		ftpBorder.setTitle(deploymentToolsOptionsPlugInUIBundle.getString("ftpBorder_title"));
		ftpBorder.setTitleColor(Color.black);
		
		mainPanel.setToolTipText((deploymentToolsOptionsPlugInUIBundle.getString("mainPanel_toolTipText").length() != 0) ? deploymentToolsOptionsPlugInUIBundle.getString("mainPanel_toolTipText") : null);
		mainPanel.setLayout(new GridBagLayout());
		// Added with the "Center" constraint so BorderLayout stretches the grid over the whole
		// content pane.
		this.getContentPane().add("Center", mainPanel);
		mainPanel.setBounds(0,0,365,447);
		sunPanel.setBorder(sunBorder);
		
		sunPanel.setToolTipText((deploymentToolsOptionsPlugInUIBundle.getString("sunPanel_toolTipText").length() != 0) ? deploymentToolsOptionsPlugInUIBundle.getString("sunPanel_toolTipText") : null);
		sunPanel.setLayout(new GridBagLayout());
		// First row of mainPanel; the constraint object is passed to add, so GridBagLayout reads
		// its grid position, anchor, fill and insets at this point.
		mainPanel.add(sunPanel, new GridBagConstraintsD(0,0,1,1,1,-1,GridBagConstraints.NORTH,GridBagConstraints.HORIZONTAL,new Insets(0,0,0,0),0,0));
		sunPanel.setBounds(0,0,365,69);
		sunSupportBox.setText(deploymentToolsOptionsPlugInUIBundle.getString("sunSupportBox_text"));
		sunSupportBox.setActionCommand(deploymentToolsOptionsPlugInUIBundle.getString("sunSupportBox_actionCommand"));
		
		sunSupportBox.setToolTipText((deploymentToolsOptionsPlugInUIBundle.getString("sunSupportBox_toolTipText").length() != 0) ? deploymentToolsOptionsPlugInUIBundle.getString("sunSupportBox_toolTipText") : null);
		// The Alt-key mnemonic toggles the check box, which fires the item listener attached at
		// the end of the constructor.
		sunSupportBox.setMnemonic('S');
		sunPanel.add(sunSupportBox, new GridBagConstraintsD(0,0,3,1,1,-1,GridBagConstraints.NORTH,GridBagConstraints.HORIZONTAL,new Insets(0,0,0,0),0,0));
		sunSupportBox.setBounds(5,20,354,25);
		sunLbl.setText(deploymentToolsOptionsPlugInUIBundle.getString("sunLbl_text"));
		// Label mnemonics work together with setLabelFor on the next line: pressing the mnemonic
		// moves keyboard focus to the associated text field rather than to the label.
		sunLbl.setDisplayedMnemonic('U');
		sunLbl.setLabelFor(sunFld);
		
		sunLbl.setToolTipText((deploymentToolsOptionsPlugInUIBundle.getString("sunLbl_toolTipText").length() != 0) ? deploymentToolsOptionsPlugInUIBundle.getString("sunLbl_toolTipText") : null);
		sunPanel.add(sunLbl, new GridBagConstraintsD(0,1,1,1,-1,1,GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,new Insets(0,8,0,0),0,0));
		sunLbl.setBounds(13,45,59,15);

		sunFld.setText(deploymentToolsOptionsPlugInUIBundle.getString("sunFld_text"));
		// Every text field gets the same selection, caret and disabled colours; the disabled grey
		// shows once a group check box is cleared and its handler disables the field.
		sunFld.setSelectionColor(new Color(204,204,255));
		sunFld.setSelectedTextColor(Color.black);
		sunFld.setCaretColor(Color.black);
		sunFld.setDisabledTextColor(new Color(153,153,153));
		
		sunFld.setToolTipText((deploymentToolsOptionsPlugInUIBundle.getString("sunFld_toolTipText").length() != 0) ? deploymentToolsOptionsPlugInUIBundle.getString("sunFld_toolTipText") : null);
		sunPanel.add(sunFld, new GridBagConstraintsD(1,1,1,1,1,1,GridBagConstraints.NORTHEAST,GridBagConstraints.HORIZONTAL,new Insets(0,4,0,0),0,0));
		sunFld.setBounds(76,45,229,19);
		sunBtn.setText(deploymentToolsOptionsPlugInUIBundle.getString("sunBtn_text"));
		sunBtn.setActionCommand(deploymentToolsOptionsPlugInUIBundle.getString("sunBtn_actionCommand"));
		
		sunBtn.setToolTipText((deploymentToolsOptionsPlugInUIBundle.getString("sunBtn_toolTipText").length() != 0) ? deploymentToolsOptionsPlugInUIBundle.getString("sunBtn_toolTipText") : null);
		// Browse buttons use fill NONE so they keep their natural width instead of stretching with
		// the column.
		sunPanel.add(sunBtn, new GridBagConstraintsD(2,1,1,1,0.05,1,GridBagConstraints.NORTHEAST,GridBagConstraints.NONE,new Insets(0,0,0,0),0,-6));
		sunBtn.setBounds(316,45,43,19);
		
		netscapePanel.setToolTipText((deploymentToolsOptionsPlugInUIBundle.getString("netscapePanel_toolTipText").length() != 0) ? deploymentToolsOptionsPlugInUIBundle.getString("netscapePanel_toolTipText") : null);
		netscapePanel.setLayout(new GridBagLayout());
		mainPanel.add(netscapePanel, new GridBagConstraintsD(0,1,1,1,1,-1,GridBagConstraints.NORTH,GridBagConstraints.HORIZONTAL,new Insets(0,0,0,0),0,0));
		netscapePanel.setBounds(0,69,365,63);
		// This panel is hidden and is given no border, so its Netscape widgets and handlers exist
		// but do not appear on the page unless something calls setVisible(true) on netscapePanel.
		netscapePanel.setVisible(false);
		netscapeSupportBox.setText(deploymentToolsOptionsPlugInUIBundle.getString("netscapeSupportBox_text"));
		netscapeSupportBox.setActionCommand(deploymentToolsOptionsPlugInUIBundle.getString("netscapeSupportBox_actionCommand"));
		
		netscapeSupportBox.setToolTipText((deploymentToolsOptionsPlugInUIBundle.getString("netscapeSupportBox_toolTipText").length() != 0) ? deploymentToolsOptionsPlugInUIBundle.getString("netscapeSupportBox_toolTipText") : null);
		netscapeSupportBox.setMnemonic('N');
		netscapePanel.add(netscapeSupportBox, new GridBagConstraintsD(0,0,3,1,0.1,-1,GridBagConstraints.NORTH,GridBagConstraints.HORIZONTAL,new Insets(0,0,0,0),0,0));
		netscapeSupportBox.setBounds(0,0,364,25);
		netscapeLbl.setText(deploymentToolsOptionsPlugInUIBundle.getString("netscapeLbl_text"));
		netscapeLbl.setDisplayedMnemonic('T');
		netscapeLbl.setLabelFor(netscapeFld);
		
		netscapeLbl.setToolTipText((deploymentToolsOptionsPlugInUIBundle.getString("netscapeLbl_toolTipText").length() != 0) ? deploymentToolsOptionsPlugInUIBundle.getString("netscapeLbl_toolTipText") : null);
		netscapePanel.add(netscapeLbl, new GridBagConstraintsD(0,1,1,1,-1,-1,GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,new Insets(0,8,0,0),0,0));
		netscapeLbl.setBounds(8,25,100,15);

		netscapeFld.setText(deploymentToolsOptionsPlugInUIBundle.getString("netscapeFld_text"));
		netscapeFld.setSelectionColor(new Color(204,204,255));
		netscapeFld.setSelectedTextColor(Color.black);
		netscapeFld.setCaretColor(Color.black);
		netscapeFld.setDisabledTextColor(new Color(153,153,153));
		
		netscapeFld.setToolTipText((deploymentToolsOptionsPlugInUIBundle.getString("netscapeFld_toolTipText").length() != 0) ? deploymentToolsOptionsPlugInUIBundle.getString("netscapeFld_toolTipText") : null);
		netscapePanel.add(netscapeFld, new GridBagConstraintsD(1,1,1,1,1,-1,GridBagConstraints.NORTHEAST,GridBagConstraints.HORIZONTAL,new Insets(0,4,0,0),0,0));
		netscapeFld.setBounds(112,25,199,19);
		netscapeBtn.setText(deploymentToolsOptionsPlugInUIBundle.getString("netscapeBtn_text"));
		netscapeBtn.setActionCommand(deploymentToolsOptionsPlugInUIBundle.getString("netscapeBtn_actionCommand"));
		
		netscapeBtn.setToolTipText((deploymentToolsOptionsPlugInUIBundle.getString("netscapeBtn_toolTipText").length() != 0) ? deploymentToolsOptionsPlugInUIBundle.getString("netscapeBtn_toolTipText") : null);
		netscapePanel.add(netscapeBtn, new GridBagConstraintsD(2,1,1,1,0.05,-1,GridBagConstraints.NORTHEAST,GridBagConstraints.NONE,new Insets(0,0,0,0),0,-6));
		netscapeBtn.setBounds(321,25,43,19);
		netscapeKeyDBLbl.setText(deploymentToolsOptionsPlugInUIBundle.getString("netscapeKeyDBLbl_text"));
		netscapeKeyDBLbl.setDisplayedMnemonic('K');
		netscapeKeyDBLbl.setLabelFor(netscapeKeyDBFld);
		
		netscapeKeyDBLbl.setToolTipText((deploymentToolsOptionsPlugInUIBundle.getString("netscapeKeyDBLbl_toolTipText").length() != 0) ? deploymentToolsOptionsPlugInUIBundle.getString("netscapeKeyDBLbl_toolTipText") : null);
		netscapePanel.add(netscapeKeyDBLbl, new GridBagConstraintsD(0,2,1,1,-1,1,GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,new Insets(0,8,0,0),0,0));
		netscapeKeyDBLbl.setBounds(8,44,100,15);
		netscapeKeyDBFld.setText(deploymentToolsOptionsPlugInUIBundle.getString("netscapeKeyDBFld_text"));
		netscapeKeyDBFld.setSelectionColor(new Color(204,204,255));
		netscapeKeyDBFld.setSelectedTextColor(Color.black);
		netscapeKeyDBFld.setCaretColor(Color.black);
		netscapeKeyDBFld.setDisabledTextColor(new Color(153,153,153));
		
		netscapeKeyDBFld.setToolTipText((deploymentToolsOptionsPlugInUIBundle.getString("netscapeKeyDBFld_toolTipText").length() != 0) ? deploymentToolsOptionsPlugInUIBundle.getString("netscapeKeyDBFld_toolTipText") : null);
		netscapePanel.add(netscapeKeyDBFld, new GridBagConstraintsD(1,2,1,1,1,1,GridBagConstraints.NORTHEAST,GridBagConstraints.HORIZONTAL,new Insets(0,4,0,0),0,0));
		netscapeKeyDBFld.setBounds(112,44,199,19);
		netscapeKeyDBBtn.setText(deploymentToolsOptionsPlugInUIBundle.getString("netscapeKeyDBBtn_text"));
		netscapeKeyDBBtn.setActionCommand(deploymentToolsOptionsPlugInUIBundle.getString("netscapeKeyDBBtn_actionCommand"));
		
		netscapeKeyDBBtn.setToolTipText((deploymentToolsOptionsPlugInUIBundle.getString("netscapeKeyDBBtn_toolTipText").length() != 0) ? deploymentToolsOptionsPlugInUIBundle.getString("netscapeKeyDBBtn_toolTipText") : null);
		netscapePanel.add(netscapeKeyDBBtn, new GridBagConstraintsD(2,2,1,1,0.05,1,GridBagConstraints.NORTHEAST,GridBagConstraints.NONE,new Insets(0,0,0,0),0,-6));
		netscapeKeyDBBtn.setBounds(321,44,43,19);

		microsoftPanel.setBorder(microsoftBorder);
		
		microsoftPanel.setToolTipText((deploymentToolsOptionsPlugInUIBundle.getString("microsoftPanel_toolTipText").length() != 0) ? deploymentToolsOptionsPlugInUIBundle.getString("microsoftPanel_toolTipText") : null);
		microsoftPanel.setLayout(new GridBagLayout());

		// Third row of mainPanel, directly below the hidden Netscape row at index 1.
		mainPanel.add(microsoftPanel, new GridBagConstraintsD(0,2,1,1,1,-1,GridBagConstraints.NORTH,GridBagConstraints.HORIZONTAL,new Insets(0,0,0,0),0,0));
		microsoftPanel.setBounds(0,132,365,69);
		microsoftSupportBox.setText(deploymentToolsOptionsPlugInUIBundle.getString("microsoftSupportBox_text"));
		microsoftSupportBox.setActionCommand(deploymentToolsOptionsPlugInUIBundle.getString("microsoftSupportBox_actionCommand"));
		
		microsoftSupportBox.setToolTipText((deploymentToolsOptionsPlugInUIBundle.getString("microsoftSupportBox_toolTipText").length() != 0) ? deploymentToolsOptionsPlugInUIBundle.getString("microsoftSupportBox_toolTipText") : null);
		microsoftSupportBox.setMnemonic('M');
		microsoftPanel.add(microsoftSupportBox, new GridBagConstraintsD(0,0,3,1,0.1,-1,GridBagConstraints.NORTH,GridBagConstraints.HORIZONTAL,new Insets(0,0,0,0),0,0));
		microsoftSupportBox.setBounds(5,20,354,25);
		microsoftLbl.setText(deploymentToolsOptionsPlugInUIBundle.getString("microsoftLbl_text"));
		microsoftLbl.setDisplayedMnemonic('R');
		microsoftLbl.setLabelFor(microsoftFld);
		
		microsoftLbl.setToolTipText((deploymentToolsOptionsPlugInUIBundle.getString("microsoftLbl_toolTipText").length() != 0) ? deploymentToolsOptionsPlugInUIBundle.getString("microsoftLbl_toolTipText") : null);
		microsoftPanel.add(microsoftLbl, new GridBagConstraintsD(0,1,1,1,-1,-1,GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,new Insets(0,8,0,0),0,0));
		microsoftLbl.setBounds(13,45,91,15);
		microsoftFld.setText(deploymentToolsOptionsPlugInUIBundle.getString("microsoftFld_text"));
		microsoftFld.setSelectionColor(new Color(204,204,255));
		microsoftFld.setSelectedTextColor(Color.black);
		microsoftFld.setCaretColor(Color.black);
		microsoftFld.setDisabledTextColor(new Color(153,153,153));
		
		microsoftFld.setToolTipText((deploymentToolsOptionsPlugInUIBundle.getString("microsoftFld_toolTipText").length() != 0) ? deploymentToolsOptionsPlugInUIBundle.getString("microsoftFld_toolTipText") : null);
		microsoftPanel.add(microsoftFld, new GridBagConstraintsD(1,1,1,1,1,1,GridBagConstraints.NORTHEAST,GridBagConstraints.HORIZONTAL,new Insets(0,4,0,0),0,0));
		microsoftFld.setBounds(108,45,199,19);
		microsoftBtn.setText(deploymentToolsOptionsPlugInUIBundle.getString("microsoftBtn_text"));
		microsoftBtn.setActionCommand(deploymentToolsOptionsPlugInUIBundle.getString("microsoftBtn_actionCommand"));
		
		microsoftBtn.setToolTipText((deploymentToolsOptionsPlugInUIBundle.getString("microsoftBtn_toolTipText").length() != 0) ? deploymentToolsOptionsPlugInUIBundle.getString("microsoftBtn_toolTipText") : null);
		microsoftPanel.add(microsoftBtn, new GridBagConstraintsD(2,1,1,1,0.05,1,GridBagConstraints.NORTHEAST,GridBagConstraints.NONE,new Insets(0,0,0,0),0,-6));
		microsoftBtn.setBounds(316,45,43,19);
		swingPanel.setBorder(jfcBorder);
		
		swingPanel.setToolTipText((deploymentToolsOptionsPlugInUIBundle.getString("swingPanel_toolTipText").length() != 0) ? deploymentToolsOptionsPlugInUIBundle.getString("swingPanel_toolTipText") : null);
		swingPanel.setLayout(new GridBagLayout());
		mainPanel.add(swingPanel, new GridBagConstraintsD(0,3,1,1,1,-1,GridBagConstraints.NORTH,GridBagConstraints.HORIZONTAL,new Insets(0,0,0,0),0,0));
		swingPanel.setBounds(0,201,365,44);
		swingLbl.setText(deploymentToolsOptionsPlugInUIBundle.getString("swingLbl_text"));
		swingLbl.setDisplayedMnemonic('G');
		swingLbl.setLabelFor(swingFld);
		
		swingLbl.setToolTipText((deploymentToolsOptionsPlugInUIBundle.getString("swingLbl_toolTipText").length() != 0) ? deploymentToolsOptionsPlugInUIBundle.getString("swingLbl_toolTipText") : null);
		// The Swing group has no check box, so its label sits in grid row 0 and its field and
		// button are always enabled.
		swingPanel.add(swingLbl, new GridBagConstraintsD(0,0,1,1,-1,1,GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,new Insets(0,0,0,0),0,0));
		swingLbl.setBounds(5,20,38,15);
		swingFld.setText(deploymentToolsOptionsPlugInUIBundle.getString("swingFld_text"));
		swingFld.setSelectionColor(new Color(204,204,255));
		swingFld.setSelectedTextColor(Color.black);
		swingFld.setCaretColor(Color.black);
		swingFld.setDisabledTextColor(new Color(153,153,153));
		
		swingFld.setToolTipText((deploymentToolsOptionsPlugInUIBundle.getString("swingFld_toolTipText").length() != 0) ? deploymentToolsOptionsPlugInUIBundle.getString("swingFld_toolTipText") : null);
		swingPanel.add(swingFld, new GridBagConstraintsD(1,0,1,1,1,1,GridBagConstraints.NORTHEAST,GridBagConstraints.HORIZONTAL,new Insets(0,4,0,0),0,0));
		swingFld.setBounds(47,20,257,19);
		swingBtn.setText(deploymentToolsOptionsPlugInUIBundle.getString("swingBtn_text"));
		swingBtn.setActionCommand(deploymentToolsOptionsPlugInUIBundle.getString("swingBtn_actionCommand"));
		
		swingBtn.setToolTipText((deploymentToolsOptionsPlugInUIBundle.getString("swingBtn_toolTipText").length() != 0) ? deploymentToolsOptionsPlugInUIBundle.getString("swingBtn_toolTipText") : null);
		swingPanel.add(swingBtn, new GridBagConstraintsD(2,0,1,1,0.05,1,GridBagConstraints.NORTHEAST,GridBagConstraints.NONE,new Insets(0,0,0,0),0,-6));
		swingBtn.setBounds(316,20,43,19);
		ftpPanel.setBorder(ftpBorder);
		
		ftpPanel.setToolTipText((deploymentToolsOptionsPlugInUIBundle.getString("ftpPanel_toolTipText").length() != 0) ? deploymentToolsOptionsPlugInUIBundle.getString("ftpPanel_toolTipText") : null);
		ftpPanel.setLayout(new GridBagLayout());
		// Last row of mainPanel; unlike the other group rows it is given a vertical weight of 1 in
		// its constraint.
		mainPanel.add(ftpPanel, new GridBagConstraintsD(0,4,1,1,1,1,GridBagConstraints.NORTH,GridBagConstraints.HORIZONTAL,new Insets(0,0,0,0),0,0));
		ftpPanel.setBounds(0,245,365,126);
		ftpSupportBox.setText(deploymentToolsOptionsPlugInUIBundle.getString("ftpSupportBox_text"));
		ftpSupportBox.setActionCommand(deploymentToolsOptionsPlugInUIBundle.getString("ftpSupportBox_actionCommand"));
		
		ftpSupportBox.setToolTipText((deploymentToolsOptionsPlugInUIBundle.getString("ftpSupportBox_toolTipText").length() != 0) ? deploymentToolsOptionsPlugInUIBundle.getString("ftpSupportBox_toolTipText") : null);
		ftpSupportBox.setMnemonic('F');
		// Spans two columns because the FTP rows have only a label column and a field column, no
		// button column.
		ftpPanel.add(ftpSupportBox, new GridBagConstraintsD(0,0,2,1,1,-1,GridBagConstraints.NORTH,GridBagConstraints.HORIZONTAL,new Insets(0,0,0,0),0,0));
		ftpSupportBox.setBounds(5,20,355,25);
		hostLbl.setText(deploymentToolsOptionsPlugInUIBundle.getString("hostLbl_text"));
		hostLbl.setDisplayedMnemonic('H');
		hostLbl.setLabelFor(hostFld);
		
		hostLbl.setToolTipText((deploymentToolsOptionsPlugInUIBundle.getString("hostLbl_toolTipText").length() != 0) ? deploymentToolsOptionsPlugInUIBundle.getString("hostLbl_toolTipText") : null);
		ftpPanel.add(hostLbl, new GridBagConstraintsD(0,1,1,1,-1,-1,GridBagConstraints.NORTH,GridBagConstraints.HORIZONTAL,new Insets(0,8,0,0),0,0));
		hostLbl.setBounds(13,45,61,15);
		hostFld.setText(deploymentToolsOptionsPlugInUIBundle.getString("hostFld_text"));
		hostFld.setSelectionColor(new Color(204,204,255));
		hostFld.setSelectedTextColor(Color.black);
		hostFld.setCaretColor(Color.black);
		hostFld.setDisabledTextColor(new Color(153,153,153));
		
		hostFld.setToolTipText((deploymentToolsOptionsPlugInUIBundle.getString("hostFld_toolTipText").length() != 0) ? deploymentToolsOptionsPlugInUIBundle.getString("hostFld_toolTipText") : null);
		ftpPanel.add(hostFld, new GridBagConstraintsD(1,1,1,1,1,-1,GridBagConstraints.NORTH,GridBagConstraints.HORIZONTAL,new Insets(0,4,0,0),0,0));
		hostFld.setBounds(78,45,282,19);
		portLbl.setText(deploymentToolsOptionsPlugInUIBundle.getString("portLbl_text"));
		portLbl.setDisplayedMnemonic('P');
		portLbl.setLabelFor(portFld);
		
		portLbl.setToolTipText((deploymentToolsOptionsPlugInUIBundle.getString("portLbl_toolTipText").length() != 0) ? deploymentToolsOptionsPlugInUIBundle.getString("portLbl_toolTipText") : null);
		ftpPanel.add(portLbl, new GridBagConstraintsD(0,2,1,1,-1,-1,GridBagConstraints.NORTH,GridBagConstraints.HORIZONTAL,new Insets(0,8,0,0),0,0));
		portLbl.setBounds(13,64,61,15);
		portFld.setText(deploymentToolsOptionsPlugInUIBundle.getString("portFld_text"));
		portFld.setSelectionColor(new Color(204,204,255));
		portFld.setSelectedTextColor(Color.black);
		portFld.setCaretColor(Color.black);
		portFld.setDisabledTextColor(new Color(153,153,153));
		
		portFld.setToolTipText((deploymentToolsOptionsPlugInUIBundle.getString("portFld_toolTipText").length() != 0) ? deploymentToolsOptionsPlugInUIBundle.getString("portFld_toolTipText") : null);
		ftpPanel.add(portFld, new GridBagConstraintsD(1,2,1,1,1,-1,GridBagConstraints.NORTH,GridBagConstraints.HORIZONTAL,new Insets(0,4,0,0),0,0));
		portFld.setBounds(78,64,282,19);
		userLbl.setText(deploymentToolsOptionsPlugInUIBundle.getString("userLbl_text"));
		userLbl.setDisplayedMnemonic('E');
		userLbl.setLabelFor(userFld);
		
		userLbl.setToolTipText((deploymentToolsOptionsPlugInUIBundle.getString("userLbl_toolTipText").length() != 0) ? deploymentToolsOptionsPlugInUIBundle.getString("userLbl_toolTipText") : null);
		ftpPanel.add(userLbl, new GridBagConstraintsD(0,3,1,1,-1,-1,GridBagConstraints.NORTH,GridBagConstraints.HORIZONTAL,new Insets(0,8,0,0),0,0));
		userLbl.setBounds(13,83,61,15);
		userFld.setText(deploymentToolsOptionsPlugInUIBundle.getString("userFld_text"));
		userFld.setSelectionColor(new Color(204,204,255));
		userFld.setSelectedTextColor(Color.black);
		userFld.setCaretColor(Color.black);
		userFld.setDisabledTextColor(new Color(153,153,153));
		
		userFld.setToolTipText((deploymentToolsOptionsPlugInUIBundle.getString("userFld_toolTipText").length() != 0) ? deploymentToolsOptionsPlugInUIBundle.getString("userFld_toolTipText") : null);
		ftpPanel.add(userFld, new GridBagConstraintsD(1,3,1,1,1,-1,GridBagConstraints.NORTH,GridBagConstraints.HORIZONTAL,new Insets(0,4,0,0),0,0));
		userFld.setBounds(78,83,282,19);
		passwordLbl.setText(deploymentToolsOptionsPlugInUIBundle.getString("passwordLbl_text"));
		passwordLbl.setDisplayedMnemonic('W');
		passwordLbl.setLabelFor(passwordFld);
		
		passwordLbl.setToolTipText((deploymentToolsOptionsPlugInUIBundle.getString("passwordLbl_toolTipText").length() != 0) ? deploymentToolsOptionsPlugInUIBundle.getString("passwordLbl_toolTipText") : null);
		ftpPanel.add(passwordLbl, new GridBagConstraintsD(0,4,1,1,-1,1,GridBagConstraints.NORTH,GridBagConstraints.HORIZONTAL,new Insets(0,8,0,0),0,0));
		passwordLbl.setBounds(13,102,61,15);
		passwordFld.setText(deploymentToolsOptionsPlugInUIBundle.getString("passwordFld_text"));
		passwordFld.setSelectionColor(new Color(204,204,255));
		passwordFld.setSelectedTextColor(Color.black);
		passwordFld.setCaretColor(Color.black);
		passwordFld.setDisabledTextColor(new Color(153,153,153));
		
		passwordFld.setToolTipText((deploymentToolsOptionsPlugInUIBundle.getString("passwordFld_toolTipText").length() != 0) ? deploymentToolsOptionsPlugInUIBundle.getString("passwordFld_toolTipText") : null);
		ftpPanel.add(passwordFld, new GridBagConstraintsD(1,4,1,1,1,1,GridBagConstraints.NORTH,GridBagConstraints.HORIZONTAL,new Insets(0,4,0,0),0,0));
		passwordFld.setBounds(78,102,282,19);
		// One shared key adapter for all nine text fields; it holds a reference to this page and
		// routes each release to the matching per-field handler by comparing the event source.
		SymKey aSymKey = new SymKey( this );
		sunFld.addKeyListener(aSymKey);
		netscapeFld.addKeyListener(aSymKey);
		netscapeKeyDBFld.addKeyListener(aSymKey);
		microsoftFld.addKeyListener(aSymKey);
		swingFld.addKeyListener(aSymKey);
		hostFld.addKeyListener(aSymKey);
		portFld.addKeyListener(aSymKey);
		userFld.addKeyListener(aSymKey);
		passwordFld.addKeyListener(aSymKey);
		// The action and item dispatchers are inner classes, so they reach the widgets through the
		// enclosing instance without an explicit owner field.
		SymAction lSymAction = new SymAction();
		sunBtn.addActionListener(lSymAction);
		netscapeBtn.addActionListener(lSymAction);
		netscapeKeyDBBtn.addActionListener(lSymAction);
		microsoftBtn.addActionListener(lSymAction);
		swingBtn.addActionListener(lSymAction);
		// Item listeners are attached last, after all widgets exist, so no item handler runs while
		// the constructor is still building widgets; later setSelected calls in setVisible do fire
		// them.
		SymItem lSymItem = new SymItem();
		sunSupportBox.addItemListener(lSymItem);
		netscapeSupportBox.addItemListener(lSymItem);
		microsoftSupportBox.addItemListener(lSymItem);
		ftpSupportBox.addItemListener(lSymItem);
	}

	/**
	 * Runs the full widget construction first through this(), then stores the plug-in and options
	 * that every handler and setVisible use; both should be non-null, as they are dereferenced
	 * without checks.
	 */
	public DeploymentToolsOptionsPlugInUI( DeploymentToolsOptionsPlugIn plugIn, EnvironmentOptionsAttribute options )
	{
		this();
		this.plugIn = plugIn;
		this.options = options;
	}
	/**
	 * Enables or disables all four FTP fields to match the check box, then recomputes the modified
	 * flag, since toggling support alone can make the page differ from the stored options.
	 */
	void ftpSupportBoxItemStateChanged(ItemEvent event)
	{
			boolean enable = ftpSupportBox.isSelected();
			hostFld.setEnabled(enable);
			portFld.setEnabled(enable);
			userFld.setEnabled(enable);
			passwordFld.setEnabled(enable);
			plugIn.setModified(isModified());
	}

	/**
	 * Every per-field key handler does the same thing: recompute the whole comparison and pass it
	 * on, so the flag always reflects all widgets, not just the one edited.
	 */
	void hostFldKeyReleased(KeyEvent event)
	{
				plugIn.setModified(isModified());
	}

	/**
	 * Keeps the directory field and its browse button in step with the check box, then reports
	 * whether the page now differs from the stored options.
	 */
	void includeMicrosoftBoxItemStateChanged(ItemEvent event)
	{
			boolean enable = microsoftSupportBox.isSelected();
			microsoftFld.setEnabled(enable);
			microsoftBtn.setEnabled(enable);
			plugIn.setModified(isModified());
	}

	/**
	 * Enables or disables both Netscape rows, each with its field and its browse button, together
	 * from the one check box.
	 */
	void includeNetscapeBoxItemStateChanged(ItemEvent event)
	{
			boolean enable = netscapeSupportBox.isSelected();
			netscapeFld.setEnabled(enable);
			netscapeBtn.setEnabled(enable);
			netscapeKeyDBFld.setEnabled(enable);
			netscapeKeyDBBtn.setEnabled(enable);
			plugIn.setModified(isModified());
	}

	/**
	 * Compares widgets to options in a fixed order and returns true at the first difference, so
	 * later checks, including the port reset below, run only when every earlier value matches.
	 */
	boolean isModified()
	{
		// While setVisible is reloading values, or after the page was hidden, the comparison is
		// skipped and the answer is always false.
		if (!isVisible)
			return false;
	
	
		if (sunSupportBox.isSelected() != options.isSupportSun())
			return true;
		if (microsoftSupportBox.isSelected() != options.isSupportMicrosoft())
			return true;
		if (ftpSupportBox.isSelected() != options.isSupportFTP())
			return true;
			
		// String comparison is exact and case-sensitive, so adding a trailing space or changing
		// letter case counts as a modification.
		if (!sunFld.getText().equals(options.getSunDir()))
			return true;

		if (!microsoftFld.getText().equals(options.getMicrosoftDir()))
			return true;

		if (!swingFld.getText().equals(options.getSwingFile()))
			return true;
		if (!hostFld.getText().equals(options.getDefaultHost()))
			return true;
		// an unparsable port is reset to the default FTP port
		int port = 21;
		try
		{
			port = Integer.parseInt(portFld.getText());
		}
		catch (NumberFormatException e)
		{
			// This write changes the field during a key-release handler, so the user sees the
			// typed text replaced while still editing.
			portFld.setText("21");
		}
		if (port != options.getDefaultPort())
			return true;

		if (!userFld.getText().equals(options.getDefaultUser()))
			return true;

		if (!passwordFld.getText().equals(options.getDefaultPassword()))
			return true;

		return false;
	}

	/**
	 * Disables the button while the chooser is open so a second click cannot start another dialog;
	 * the finally block re-enables it even if the chooser or the modified update throws.
	 */
	void microsoftBtnActionPerformed(ActionEvent event)
	{
			microsoftBtn.setEnabled(false);
			try
			{
				// The chooser starts from the directory currently typed in the field; the result
				// of getDirectory replaces the field text, and the modified flag is recomputed
				// from the new value.
				JFileChooser chooser = new JFileChooser(new File(microsoftFld.getText()));
				// The same filter set-up is used by every directory browse button; only the Swing
				// button registers a real extension.
				ExtensionFileFilter f = new ExtensionFileFilter(true);
				f.addExtension("", false);
				f.setDescription(deploymentToolsOptionsPlugInUIBundle.getString("filter_description"));
				chooser.setFileFilter(f);
				chooser.setDialogTitle(deploymentToolsOptionsPlugInUIBundle.getString("microsoft_chooser_description"));
				microsoftFld.setText(chooser.getDirectory(this, microsoftFld.getText(), null, true));
				plugIn.setModified(isModified());
			}
			finally
			{
				microsoftBtn.setEnabled(true);
			}
	}

	void microsoftFldKeyReleased(KeyEvent event)
	{
				plugIn.setModified(isModified());
	}

	/**
	 * Same disable, choose, update and re-enable sequence as the other directory buttons, starting
	 * from the Netscape field's current text.
	 */
	void netscapeBtnActionPerformed(ActionEvent event)
	{
			netscapeBtn.setEnabled(false);
			try
			{
				JFileChooser chooser = new JFileChooser(new File(netscapeFld.getText()));
				ExtensionFileFilter f = new ExtensionFileFilter(true);
				f.addExtension("", false);
				f.setDescription(deploymentToolsOptionsPlugInUIBundle.getString("filter_description"));
				chooser.setFileFilter(f);
				netscapeFld.setText(chooser.getDirectory(this, netscapeFld.getText(), null, true));
				plugIn.setModified(isModified());
			}
			finally
			{
				netscapeBtn.setEnabled(true);
			}
	}

	void netscapeFldKeyReleased(KeyEvent event)
	{
				plugIn.setModified(isModified());
	}

	/**
	 * Browses for the key-database location with the same sequence, reading and writing
	 * netscapeKeyDBFld.
	 */
	void netscapeKeyDBBtnActionPerformed(ActionEvent event)
	{
			netscapeKeyDBBtn.setEnabled(false);
			try
			{
				JFileChooser chooser = new JFileChooser(new File(netscapeKeyDBFld.getText()));
				ExtensionFileFilter f = new ExtensionFileFilter(true);
				f.addExtension("", false);
				f.setDescription(deploymentToolsOptionsPlugInUIBundle.getString("filter_description"));
				chooser.setFileFilter(f);
				netscapeKeyDBFld.setText(chooser.getDirectory(this, netscapeKeyDBFld.getText(), null, true));
				plugIn.setModified(isModified());
			}
			finally
			{
				netscapeKeyDBBtn.setEnabled(true);
			}
	}

	void netscapeKeyDBFldKeyReleased(KeyEvent event)
	{
				plugIn.setModified(isModified());
	}

	/**
	 * Copies every visible setting into the given options object, without validating or touching
	 * the local options field; the port is passed on as the raw field text, so any conversion is
	 * left to setDefaultPort.
	 */
	void onOk(EnvironmentOptionsAttribute eoa)
	{
		eoa.setSupportSun(sunSupportBox.isSelected());
		eoa.setSunDir(sunFld.getText());

		eoa.setSupportMicrosoft(microsoftSupportBox.isSelected());
		eoa.setMicrosoftDir(microsoftFld.getText());
	
		eoa.setSwingFile(swingFld.getText());
		
		eoa.setSupportFTP(ftpSupportBox.isSelected());
		eoa.setDefaultHost(hostFld.getText());
		eoa.setDefaultPort(portFld.getText());
		eoa.setDefaultUser(userFld.getText());
		eoa.setDefaultPassword(passwordFld.getText());
	}

	void passwordFldKeyReleased(KeyEvent event)
	{
				plugIn.setModified(isModified());
	}

	void portFldKeyReleased(KeyEvent event)
	{
				plugIn.setModified(isModified());
	}

	/**
	 * Replaces JRootPane.setVisible: clears isVisible first so the item events fired by
	 * setSelected below see "not modified", then reloads all widgets from options and sets the
	 * flag only once loading is done.
	 */
	public void setVisible(boolean arg)
	{
		isVisible = false;
		if (arg)
		{
			// setSelected fires the item listener only when the state actually changes, and that
			// listener updates the enabled state of the group's fields and buttons.
			sunSupportBox.setSelected(options.isSupportSun());
			microsoftSupportBox.setSelected(options.isSupportMicrosoft());
			ftpSupportBox.setSelected(options.isSupportFTP());

			sunFld.setText(options.getSunDir());
			microsoftFld.setText(options.getMicrosoftDir());
			swingFld.setText(options.getSwingFile());
			
			hostFld.setText(options.getDefaultHost());
			// The stored port is an int, so it is turned into text here; isModified later parses
			// it back for comparison.
			portFld.setText(Integer.toString(options.getDefaultPort()));
			userFld.setText(options.getDefaultUser());
			passwordFld.setText(options.getDefaultPassword());
			// Set last so that every edit after loading is compared against the options just
			// shown.
			isVisible = true;
		}

	}

	/**
	 * Browse handler for the Sun directory; the dialog title comes from the bundle, and the button
	 * is restored in finally whatever happens.
	 */
	void sunBtnActionPerformed(ActionEvent event)
	{
			sunBtn.setEnabled(false);
			try
			{
				JFileChooser chooser = new JFileChooser(new File(sunFld.getText()));
				ExtensionFileFilter f = new ExtensionFileFilter(true);
				f.addExtension("", false);
				f.setDescription(deploymentToolsOptionsPlugInUIBundle.getString("filter_description"));
				chooser.setFileFilter(f);
				chooser.setDialogTitle(deploymentToolsOptionsPlugInUIBundle.getString("sun_chooser_description"));
				sunFld.setText(chooser.getDirectory(this, sunFld.getText(), null, true));
				plugIn.setModified(isModified());
			}
			finally
			{
				sunBtn.setEnabled(true);
			}
	}

	void sunFldKeyReleased(KeyEvent event)
	{
				plugIn.setModified(isModified());
	}

	/**
	 * Enables or disables the Sun field and button together with the check box, then recomputes
	 * the modified flag.
	 */
	void sunSupportBoxItemStateChanged(ItemEvent event)
	{
			boolean enable = sunSupportBox.isSelected();
			sunFld.setEnabled(enable);
			sunBtn.setEnabled(enable);
			plugIn.setModified(isModified());
	}

	/**
	 * Unlike the directory buttons, this one picks a file: the filter registers the jar extension
	 * and getFile returns the chosen path, which replaces the field text.
	 */
	void swingBtnActionPerformed(ActionEvent event)
	{
			swingBtn.setEnabled(false);
			try
			{
				JFileChooser chooser = new JFileChooser(new File(swingFld.getText()));
				ExtensionFileFilter f = new ExtensionFileFilter(true);
				f.addExtension("jar", false);
				f.setDescription(deploymentToolsOptionsPlugInUIBundle.getString("filter_description"));
				chooser.setFileFilter(f);
				chooser.setDialogTitle(deploymentToolsOptionsPlugInUIBundle.getString("swing_chooser_description"));
				swingFld.setText(chooser.getFile(this, swingFld.getText(), null, true));
				plugIn.setModified(isModified());
			}
			finally
			{
				swingBtn.setEnabled(true);
			}
	}

	void swingFldKeyReleased(KeyEvent event)
	{
				plugIn.setModified(isModified());
	}

	void userFldKeyReleased(KeyEvent event)
	{
				plugIn.setModified(isModified());
	}
	/**
	 * The bundle is loaded when the class is first initialised; ResourceBundle.getBundle throws
	 * MissingResourceException if no bundle matches the name, and every getString call above also
	 * throws it for a missing key. SymKey is static and gets its page through the owner reference
	 * passed to its constructor.
	 */
	static ResourceBundle deploymentToolsOptionsPlugInUIBundle = ResourceBundle.getBundle("symantec.itools.vcafe.deployment.toolsoptions.DeploymentToolsOptionsPlugInUIBundle");static class SymKey extends KeyAdapter
	{
		private DeploymentToolsOptionsPlugInUI owner;

		SymKey(DeploymentToolsOptionsPlugInUI alignVCA)
		{
			this.owner = alignVCA;
		}

		/**
		 * keyReleased is used because by release time the key's character is already in the field,
		 * so getText in isModified sees the edit.
		 */
		public void keyReleased(KeyEvent event)
		{
			// Any failure in a handler, including a null plugIn or options, is caught here and
			// shown as a modal error dialog parented on the host frame rather than propagated into
			// the Swing event thread.
			try
			{
				Object object = event.getSource();
				// Sources are compared by reference, one field per branch; a field that is not
				// listed here receives no handling even if the adapter is attached to it.
				if (object == owner.sunFld)
					owner.sunFldKeyReleased(event);
				else if (object == owner.netscapeFld)
					owner.netscapeFldKeyReleased(event);
				else if (object == owner.netscapeKeyDBFld)
					owner.netscapeKeyDBFldKeyReleased(event);
				else if (object == owner.microsoftFld)
					owner.microsoftFldKeyReleased(event);
				else if (object == owner.swingFld)
					owner.swingFldKeyReleased(event);
				else if (object == owner.hostFld)
					owner.hostFldKeyReleased(event);
				else if (object == owner.portFld)
					owner.portFldKeyReleased(event);
				else if (object == owner.userFld)
					owner.userFldKeyReleased(event);
				else if (object == owner.passwordFld)
					owner.passwordFldKeyReleased(event);
			}
			catch (Throwable e)
			{
				JOptionPane.showMessageDialog(((PVisualCafe)VisualCafe.getVisualCafe()).getParentFrame(),
						deploymentToolsOptionsPlugInUIBundle.getString("Internal_Error"),
						deploymentToolsOptionsPlugInUIBundle.getString("Internal_Error"), JOptionPane.ERROR_MESSAGE);

			}
		}
	}
	/**
	 * Inner class, so it reads the check boxes and calls the handlers through the enclosing page.
	 */
	class SymItem
		implements ItemListener
	{
		public void itemStateChanged(ItemEvent event)
		{
			// Item events fire for both selection and deselection; each handler reads isSelected
			// itself, so both directions take the same path.
			Object object = event.getSource();
			if (object == sunSupportBox)
			{
				sunSupportBoxItemStateChanged(event);
			}
			else if (object == netscapeSupportBox)
			{
				includeNetscapeBoxItemStateChanged(event);
			}
			else if (object == microsoftSupportBox)
			{
				includeMicrosoftBoxItemStateChanged(event);
			}
			else if (object == ftpSupportBox)
			{
				ftpSupportBoxItemStateChanged(event);
			}
		}
	}

	/**
	 * Routes browse-button clicks by source identity; the FTP group has no button, so it has no
	 * branch here.
	 */
	class SymAction
		implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			Object object = event.getSource();
			if (object == sunBtn)
			{
				sunBtnActionPerformed(event);
			}
			else if (object == netscapeBtn)
			{
				netscapeBtnActionPerformed(event);
			}
			else if (object == netscapeKeyDBBtn)
			{
				netscapeKeyDBBtnActionPerformed(event);
			}
			else if (object == microsoftBtn)
			{
				microsoftBtnActionPerformed(event);
			}
			else if (object == swingBtn)
			{
				swingBtnActionPerformed(event);
			}
		}
	}
}
