/*
 * Builds a tab of check boxes, text fields and drop-down lists for signing settings, and copies
 * their values to and from the ProjectOptionsAttribute held by the SigningPanel superclass. The
 * constructor calls init, which takes its captions, tooltips, action commands and starting texts
 * from a static resource bundle and places the controls in a GridBagLayout. setup copies the
 * attribute's values into the controls once, guarded by the inherited setup flag. onOk writes the
 * controls' values back through the attribute's setters, so setup should run before onOk. Four
 * browse buttons share one SymAction listener, which dispatches on the event source to a handler
 * that opens a file chooser and puts the returned path into the matching field.
 */
package symantec.itools.vcafe.deployment.projectoptions;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import com.lanretro.itools.awt.GridBagConstraintsD;
import com.lanretro.itools.io.FileSystem;
import com.lanretro.itools.lang.Debug;
import com.lanretro.itools.swing.filechooser.ExtensionFileFilter;
import com.lanretro.itools.swing.models.StringComboBoxModel;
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
 * Microsoft tab on the Signing panel.
 */
public class SigningMicrosoftPanel extends SigningPanel {
  /**
   * Supplies the six level choices shown by levelBox. init loads them from keys
   * levelBoxModel_items0 to items5 before attaching the model, so setup can only select a level
   * whose text matches one of these bundle strings.
   */
  StringComboBoxModel levelBoxModel = new StringComboBoxModel();
  /**
   * Supplies the two choices of certLocationBox, loaded from the bundle by init. onOk stores the
   * selected string itself rather than an index, so the saved value changes if the bundle text
   * changes.
   */
  StringComboBoxModel certLocationBoxModel = new StringComboBoxModel();
  /**
   * Supplies the two choices of algorithmBox; as with the other models, setup and onOk exchange
   * the display string with the attribute.
   */
  StringComboBoxModel algorithmBoxModel = new StringComboBoxModel();
  /**
   * setup reads its state from isAddAllInChain and onOk writes it back through setAddAllInChain;
   * init places it in the first cell at the top left.
   */
  JCheckBox addAllInChainBox = new JCheckBox();
  /**
   * Mirrors isTimestampOnly and setTimestampOnly in the same way and sits beside addAllInChainBox
   * in the first row.
   */
  JCheckBox timestampOnlyBox = new JCheckBox();
  JLabel levelLbl = new JLabel();
  /**
   * Shows levelBoxModel; its selection is the level string that onOk casts and passes to setLevel.
   */
  JComboBox levelBox = new JComboBox();
  JLabel iniLbl = new JLabel();
  /**
   * Holds a path that setup takes from getIniFile, the iniBtn handler may replace, and onOk saves
   * with setIniFile.
   */
  JTextField iniFld = new JTextField();
  /**
   * Browse button for iniFld, routed through SymAction to iniBtnActionPerformed.
   */
  JButton iniBtn = new JButton();
  JLabel spcLbl = new JLabel();
  /**
   * Holds the path exchanged with getSpcFile and setSpcFile; spcBtn can fill it from a file
   * chooser.
   */
  JTextField spcFld = new JTextField();
  JButton spcBtn = new JButton();
  JLabel pvkLbl = new JLabel();
  /**
   * Holds the path exchanged with getPvkFile and setPvkFile; pvkBtn can fill it from a file
   * chooser.
   */
  JTextField pvkFld = new JTextField();
  JButton pvkBtn = new JButton();
  JLabel keyContainerLbl = new JLabel();
  JTextField keyContainerFld = new JTextField();
  JLabel textNameLbl = new JLabel();
  JTextField textNameFld = new JTextField();
  JLabel infoLocationLbl = new JLabel();
  JTextField infoLocationFld = new JTextField();
  JLabel cryptoProviderLbl = new JLabel();
  JTextField cryptoProviderFld = new JTextField();
  JLabel cryptoTypeLbl = new JLabel();
  JTextField cryptoTypeFld = new JTextField();
  JLabel authorityLbl = new JLabel();
  JComboBox authorityBox = new JComboBox();
  JLabel algorithmLbl = new JLabel();
  JComboBox algorithmBox = new JComboBox();
  JLabel timestampURLLbl = new JLabel();
  JTextField timestampURLFld = new JTextField();
  JLabel x509Lbl = new JLabel();
  /**
   * Holds the path exchanged with getX509File and setX509File; init gives no other field its own
   * font.
   */
  JTextField x509Fld = new JTextField();
  JButton x509Btn = new JButton();
  JLabel certStoreLbl = new JLabel();
  JTextField certStoreFld = new JTextField();
  JLabel certLocationLbl = new JLabel();
  /**
   * Shows certLocationBoxModel; setup selects the attribute's stored string and onOk saves
   * whatever is selected.
   */
  JComboBox certLocationBox = new JComboBox();
  JLabel commonNameLbl = new JLabel();
  JTextField commonNameFld = new JTextField();

  // Localized strings for this panel.
  static ResourceBundle signingMicrosoftPanelBundle =
      ResourceBundle.getBundle("symantec.itools.vcafe.deployment.projectoptions.SigningMicrosoftPanelBundle");

  /**
   * Builds the panel with a null attribute. init never touches the attribute, so all the controls
   * are still created and laid out, but setup and onOk read super.projectOptionsAttribute.
   */
  public SigningMicrosoftPanel() {
    this(null);
  }
  /**
   * Hands the attribute to SigningPanel first. The controls are configured by init but stay
   * unfilled from the attribute until setup is called.
   */
  public SigningMicrosoftPanel(ProjectOptionsAttribute attribute) {
    super(attribute);
    // The field initialisers that create the controls run after super(attribute) and before this
    // call, so every control exists when init configures it.
    init();
  }

  /**
   * Lets the user pick the file for iniFld. The button stays disabled for the duration of the
   * call, and the finally block re-enables it even when the chooser throws; such an exception then
   * reaches SymAction, which reports and logs it.
   */
  void iniBtnActionPerformed(java.awt.event.ActionEvent event) {
    try {
      // Disable button
      iniBtn.setEnabled(false);
      // The chooser starts in the canonical form of the working directory, resolved afresh from
      // "." on every press.
      JFileChooser fileChooser = new JFileChooser(new File(FileSystem.getCanonicalPath(new File("."), true)));
      ExtensionFileFilter fileFilter = new ExtensionFileFilter(true);
      fileFilter.addExtension("???", false);
      fileFilter.setDescription("What kind of files are these???");
      fileChooser.setFileFilter(fileFilter);
      // The current field text goes to getFile along with this panel as the parent, and whatever
      // getFile returns replaces the field text. What it returns on cancel therefore decides
      // whether the old path survives.
      iniFld.setText(fileChooser.getFile(this, iniFld.getText(), null, true));
    } finally {
      // Enable button
      iniBtn.setEnabled(true);
    }
  }
  /**
   * Configures each control and adds it to a GridBagLayout, one setting per row in 17 rows from
   * top to bottom; it runs once, from the constructor. Each getString call throws
   * MissingResourceException if its key is absent, which aborts construction.
   */
  protected void init() {
    // An empty bundle string becomes null, which in Swing removes the tooltip instead of
    // registering an empty one. Every tooltip below follows this pattern, fetching each key twice.
    this.setToolTipText((signingMicrosoftPanelBundle.getString("SigningMicrosoftPanel_toolTipText").length() != 0) ? signingMicrosoftPanelBundle.getString("SigningMicrosoftPanel_toolTipText") : null);
    this.setLayout(new GridBagLayout());
    // Sets a default size of 351 by 380 pixels. The hand-placed bounds below reach exactly x 350
    // on the right and y 362 at the bottom (343 plus the 19-pixel height of the last row).
    this.setSize(351,380);
    // The items must be in place before setup runs, since setup selects by matching the
    // attribute's string against them.
    this.levelBoxModel.setItems(new String[] {
        signingMicrosoftPanelBundle.getString("levelBoxModel_items0"),
        signingMicrosoftPanelBundle.getString("levelBoxModel_items1"),
        signingMicrosoftPanelBundle.getString("levelBoxModel_items2"),
        signingMicrosoftPanelBundle.getString("levelBoxModel_items3"),
        signingMicrosoftPanelBundle.getString("levelBoxModel_items4"),
        signingMicrosoftPanelBundle.getString("levelBoxModel_items5")});
    this.certLocationBoxModel.setItems(new String[] {
        signingMicrosoftPanelBundle.getString("certLocationBoxModel_items0"),
        signingMicrosoftPanelBundle.getString("certLocationBoxModel_items1")});
    this.algorithmBoxModel.setItems(new String[] {
        signingMicrosoftPanelBundle.getString("algorithmBoxModel_items0"),
        signingMicrosoftPanelBundle.getString("algorithmBoxModel_items1")});
    levelBox.setModel(levelBoxModel);
    certLocationBox.setModel(certLocationBoxModel);
    algorithmBox.setModel(algorithmBoxModel);
    addAllInChainBox.setText(signingMicrosoftPanelBundle.getString("addAllInChainBox_text"));
    addAllInChainBox.setActionCommand(signingMicrosoftPanelBundle.getString("addAllInChainBox_actionCommand"));
    addAllInChainBox.setToolTipText((signingMicrosoftPanelBundle.getString("addAllInChainBox_toolTipText").length() != 0) ? signingMicrosoftPanelBundle.getString("addAllInChainBox_toolTipText") : null);
    // Each caption gets its own mnemonic letter (A, T, L, P, S, V, K, N, I, C, Y, U, G, M, X, E,
    // R, O, none repeated); keep any new letter distinct. The letters are fixed here while the
    // captions come from the bundle, so a translated caption that lacks its letter shows no
    // underline.
    addAllInChainBox.setMnemonic('A');
    this.add(addAllInChainBox, new GridBagConstraintsD(0, 0, 1, 1, 1.0, -1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    // setBounds only gives a starting position: once GridBagLayout lays out the panel it resets
    // every child's bounds. These coordinates, and those of each setBounds call below, matter only
    // before the first layout.
    addAllInChainBox.setBounds(1, 0, 152, 25);
    timestampOnlyBox.setText(signingMicrosoftPanelBundle.getString("timestampOnlyBox_text"));
    timestampOnlyBox.setActionCommand(signingMicrosoftPanelBundle.getString("timestampOnlyBox_actionCommand"));
    timestampOnlyBox.setToolTipText((signingMicrosoftPanelBundle.getString("timestampOnlyBox_toolTipText").length() != 0) ? signingMicrosoftPanelBundle.getString("timestampOnlyBox_toolTipText") : null);
    timestampOnlyBox.setMnemonic('T');
    // The Insets give this second-column control a 4-pixel left gap. That matches the bounds,
    // where the label column ends at 153 (x 1 plus width 152) and the field column starts at 157.
    this.add(timestampOnlyBox, new GridBagConstraintsD(1, 0, 1, 1, 1.0, -1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 4, 0, 0), 0, 0));
    timestampOnlyBox.setBounds(157, 0, 149, 25);
    levelLbl.setText(signingMicrosoftPanelBundle.getString("levelLbl_text"));
    levelLbl.setDisplayedMnemonic('L');
    // setLabelFor ties the label's mnemonic to levelBox, so the mnemonic key moves focus to the
    // combo box rather than to the label.
    levelLbl.setLabelFor(levelBox);
    levelLbl.setToolTipText((signingMicrosoftPanelBundle.getString("levelLbl_toolTipText").length() != 0) ? signingMicrosoftPanelBundle.getString("levelLbl_toolTipText") : null);
    this.add(levelLbl, new GridBagConstraintsD(0, 1, 1, 1, -1.0, -1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    levelLbl.setBounds(1, 25, 152, 15);
    levelBox.setRequestFocusEnabled(true);
    levelBox.setActionCommand(signingMicrosoftPanelBundle.getString("levelBox_actionCommand"));
    levelBox.setToolTipText((signingMicrosoftPanelBundle.getString("levelBox_toolTipText").length() != 0) ? signingMicrosoftPanelBundle.getString("levelBox_toolTipText") : null);
    // levelBox spans two columns, from x 157 to 350 (width 193), because its row has no browse
    // button.
    this.add(levelBox, new GridBagConstraintsD(1, 1, 2, 1, 1.0, -1.0, GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL, new Insets(0, 4, 0, 0), 0, 0));
    // Combo rows are 27 pixels tall against 19 for text rows. That is why the next row starts at y
    // 52 (25 plus 27), while text rows step by 19, as from 52 to 71.
    levelBox.setBounds(157, 25, 193, 27);
    iniLbl.setText(signingMicrosoftPanelBundle.getString("iniLbl_text"));
    iniLbl.setDisplayedMnemonic('P');
    iniLbl.setLabelFor(iniFld);
    iniLbl.setToolTipText((signingMicrosoftPanelBundle.getString("iniLbl_toolTipText").length() != 0) ? signingMicrosoftPanelBundle.getString("iniLbl_toolTipText") : null);
    this.add(iniLbl, new GridBagConstraintsD(0, 2, 1, 1, -1.0, -1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    iniLbl.setBounds(1, 52, 152, 15);
    iniFld.setText(signingMicrosoftPanelBundle.getString("iniFld_text"));
    // Each text field gets the same light-blue selection, black selected text and caret, and gray
    // disabled text; these four calls repeat for every field below.
    iniFld.setSelectionColor(new Color(204, 204, 255));
    iniFld.setSelectedTextColor(Color.black);
    iniFld.setCaretColor(Color.black);
    iniFld.setDisabledTextColor(Color.gray);
    iniFld.setToolTipText((signingMicrosoftPanelBundle.getString("iniFld_toolTipText").length() != 0) ? signingMicrosoftPanelBundle.getString("iniFld_toolTipText") : null);
    this.add(iniFld, new GridBagConstraintsD(1, 2, 1, 1, 1.0, -1.0, GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL, new Insets(0, 4, 0, 0), 0, 0));
    // Fields that share their row with a browse button are 149 pixels wide (157 to 306), leaving x
    // 307 to 350 for the 43-pixel button.
    iniFld.setBounds(157, 52, 149, 19);
    iniBtn.setText(signingMicrosoftPanelBundle.getString("iniBtn_text"));
    iniBtn.setActionCommand(signingMicrosoftPanelBundle.getString("iniBtn_actionCommand"));
    // A non-opaque button does not paint its own background, so the panel's background shows
    // through.
    iniBtn.setOpaque(false);
    iniBtn.setToolTipText((signingMicrosoftPanelBundle.getString("iniBtn_toolTipText").length() != 0) ? signingMicrosoftPanelBundle.getString("iniBtn_toolTipText") : null);
    // Browse buttons take the third grid column with no fill and padding values unlike the
    // fields'; their listeners are attached at the end of init.
    this.add(iniBtn, new GridBagConstraintsD(2, 2, 1, 1, 0.05, -1.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, -6));
    iniBtn.setBounds(307, 52, 43, 19);
    spcLbl.setText(signingMicrosoftPanelBundle.getString("spcLbl_text"));
    spcLbl.setDisplayedMnemonic('S');
    spcLbl.setLabelFor(spcFld);
    spcLbl.setToolTipText((signingMicrosoftPanelBundle.getString("spcLbl_toolTipText").length() != 0) ? signingMicrosoftPanelBundle.getString("spcLbl_toolTipText") : null);
    this.add(spcLbl, new GridBagConstraintsD(0, 3, 1, 1, -1.0, -1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    spcLbl.setBounds(1, 71, 152, 15);
    spcFld.setText(signingMicrosoftPanelBundle.getString("spcFld_text"));
    spcFld.setSelectionColor(new Color(204, 204, 255));
    spcFld.setSelectedTextColor(Color.black);
    spcFld.setCaretColor(Color.black);
    spcFld.setDisabledTextColor(Color.gray);
    spcFld.setToolTipText((signingMicrosoftPanelBundle.getString("spcFld_toolTipText").length() != 0) ? signingMicrosoftPanelBundle.getString("spcFld_toolTipText") : null);
    this.add(spcFld, new GridBagConstraintsD(1, 3, 1, 1, 1.0, -1.0, GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL, new Insets(0, 4, 0, 0), 0, 0));
    spcFld.setBounds(157, 71, 149, 19);
    spcBtn.setText(signingMicrosoftPanelBundle.getString("spcBtn_text"));
    spcBtn.setActionCommand(signingMicrosoftPanelBundle.getString("spcBtn_actionCommand"));
    spcBtn.setOpaque(false);
    spcBtn.setToolTipText((signingMicrosoftPanelBundle.getString("spcBtn_toolTipText").length() != 0) ? signingMicrosoftPanelBundle.getString("spcBtn_toolTipText") : null);
    this.add(spcBtn, new GridBagConstraintsD(2, 3, 1, 1, 0.05, -1.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, -6));
    spcBtn.setBounds(307, 71, 43, 19);
    pvkLbl.setText(signingMicrosoftPanelBundle.getString("pvkLbl_text"));
    pvkLbl.setDisplayedMnemonic('V');
    pvkLbl.setLabelFor(pvkFld);
    pvkLbl.setToolTipText((signingMicrosoftPanelBundle.getString("pvkLbl_toolTipText").length() != 0) ? signingMicrosoftPanelBundle.getString("pvkLbl_toolTipText") : null);
    this.add(pvkLbl, new GridBagConstraintsD(0, 4, 1, 1, -1.0, -1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    pvkLbl.setBounds(1, 90, 152, 15);
    pvkFld.setText(signingMicrosoftPanelBundle.getString("pvkFld_text"));
    pvkFld.setSelectionColor(new Color(204, 204, 255));
    pvkFld.setSelectedTextColor(Color.black);
    pvkFld.setCaretColor(Color.black);
    pvkFld.setDisabledTextColor(Color.gray);
    pvkFld.setToolTipText((signingMicrosoftPanelBundle.getString("pvkFld_toolTipText").length() != 0) ? signingMicrosoftPanelBundle.getString("pvkFld_toolTipText") : null);
    this.add(pvkFld, new GridBagConstraintsD(1, 4, 1, 1, 1.0, -1.0, GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL, new Insets(0, 4, 0, 0), 0, 0));
    pvkFld.setBounds(157, 90, 149, 19);
    pvkBtn.setText(signingMicrosoftPanelBundle.getString("pvkBtn_text"));
    pvkBtn.setActionCommand(signingMicrosoftPanelBundle.getString("pvkBtn_actionCommand"));
    pvkBtn.setOpaque(false);
    pvkBtn.setToolTipText((signingMicrosoftPanelBundle.getString("pvkBtn_toolTipText").length() != 0) ? signingMicrosoftPanelBundle.getString("pvkBtn_toolTipText") : null);
    this.add(pvkBtn, new GridBagConstraintsD(2, 4, 1, 1, 0.05, -1.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, -6));
    pvkBtn.setBounds(307, 90, 43, 19);
    keyContainerLbl.setText(signingMicrosoftPanelBundle.getString("keyContainerLbl_text"));
    keyContainerLbl.setDisplayedMnemonic('K');
    keyContainerLbl.setLabelFor(keyContainerFld);
    keyContainerLbl.setToolTipText((signingMicrosoftPanelBundle.getString("keyContainerLbl_toolTipText").length() != 0) ? signingMicrosoftPanelBundle.getString("keyContainerLbl_toolTipText") : null);
    this.add(keyContainerLbl, new GridBagConstraintsD(0, 5, 1, 1, -1.0, -1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    keyContainerLbl.setBounds(1, 109, 152, 15);
    keyContainerFld.setText(signingMicrosoftPanelBundle.getString("keyContainerFld_text"));
    keyContainerFld.setSelectionColor(new Color(204, 204, 255));
    keyContainerFld.setSelectedTextColor(Color.black);
    keyContainerFld.setCaretColor(Color.black);
    keyContainerFld.setDisabledTextColor(Color.gray);
    keyContainerFld.setToolTipText((signingMicrosoftPanelBundle.getString("keyContainerFld_toolTipText").length() != 0) ? signingMicrosoftPanelBundle.getString("keyContainerFld_toolTipText") : null);
    // Rows without a button span two columns and take the full 193-pixel width from x 157 to 350.
    this.add(keyContainerFld, new GridBagConstraintsD(1, 5, 2, 1, 1.0, -1.0, GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL, new Insets(0, 4, 0, 0), 0, 0));
    keyContainerFld.setBounds(157, 109, 193, 19);
    textNameLbl.setText(signingMicrosoftPanelBundle.getString("textNameLbl_text"));
    textNameLbl.setDisplayedMnemonic('N');
    textNameLbl.setLabelFor(textNameFld);
    textNameLbl.setToolTipText((signingMicrosoftPanelBundle.getString("textNameLbl_toolTipText").length() != 0) ? signingMicrosoftPanelBundle.getString("textNameLbl_toolTipText") : null);
    this.add(textNameLbl, new GridBagConstraintsD(0, 6, 1, 1, -1.0, -1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    textNameLbl.setBounds(1, 128, 152, 15);
    textNameFld.setText(signingMicrosoftPanelBundle.getString("textNameFld_text"));
    textNameFld.setSelectionColor(new Color(204, 204, 255));
    textNameFld.setSelectedTextColor(Color.black);
    textNameFld.setCaretColor(Color.black);
    textNameFld.setDisabledTextColor(Color.gray);
    textNameFld.setToolTipText((signingMicrosoftPanelBundle.getString("textNameFld_toolTipText").length() != 0) ? signingMicrosoftPanelBundle.getString("textNameFld_toolTipText") : null);
    this.add(textNameFld, new GridBagConstraintsD(1, 6, 2, 1, 1.0, -1.0, GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL, new Insets(0, 4, 0, 0), 0, 0));
    textNameFld.setBounds(157, 128, 193, 19);
    infoLocationLbl.setText(signingMicrosoftPanelBundle.getString("infoLocationLbl_text"));
    infoLocationLbl.setDisplayedMnemonic('I');
    infoLocationLbl.setLabelFor(infoLocationFld);
    infoLocationLbl.setToolTipText((signingMicrosoftPanelBundle.getString("infoLocationLbl_toolTipText").length() != 0) ? signingMicrosoftPanelBundle.getString("infoLocationLbl_toolTipText") : null);
    this.add(infoLocationLbl, new GridBagConstraintsD(0, 7, 1, 1, -1.0, -1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    infoLocationLbl.setBounds(1, 147, 152, 15);
    infoLocationFld.setText(signingMicrosoftPanelBundle.getString("infoLocationFld_text"));
    infoLocationFld.setSelectionColor(new Color(204, 204, 255));
    infoLocationFld.setSelectedTextColor(Color.black);
    infoLocationFld.setCaretColor(Color.black);
    infoLocationFld.setDisabledTextColor(Color.gray);
    infoLocationFld.setToolTipText((signingMicrosoftPanelBundle.getString("infoLocationFld_toolTipText").length() != 0) ? signingMicrosoftPanelBundle.getString("infoLocationFld_toolTipText") : null);
    this.add(infoLocationFld, new GridBagConstraintsD(1, 7, 2, 1, 1.0, -1.0, GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL, new Insets(0, 4, 0, 0), 0, 0));
    infoLocationFld.setBounds(157, 147, 193, 19);
    cryptoProviderLbl.setText(signingMicrosoftPanelBundle.getString("cryptoProviderLbl_text"));
    cryptoProviderLbl.setDisplayedMnemonic('C');
    cryptoProviderLbl.setLabelFor(cryptoProviderFld);
    cryptoProviderLbl.setToolTipText((signingMicrosoftPanelBundle.getString("cryptoProviderLbl_toolTipText").length() != 0) ? signingMicrosoftPanelBundle.getString("cryptoProviderLbl_toolTipText") : null);
    this.add(cryptoProviderLbl, new GridBagConstraintsD(0, 8, 1, 1, -1.0, -1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    cryptoProviderLbl.setBounds(1, 166, 152, 15);
    cryptoProviderFld.setText(signingMicrosoftPanelBundle.getString("cryptoProviderFld_text"));
    cryptoProviderFld.setSelectionColor(new Color(204, 204, 255));
    cryptoProviderFld.setSelectedTextColor(Color.black);
    cryptoProviderFld.setCaretColor(Color.black);
    cryptoProviderFld.setDisabledTextColor(Color.gray);
    cryptoProviderFld.setToolTipText((signingMicrosoftPanelBundle.getString("cryptoProviderFld_toolTipText").length() != 0) ? signingMicrosoftPanelBundle.getString("cryptoProviderFld_toolTipText") : null);
    this.add(cryptoProviderFld, new GridBagConstraintsD(1, 8, 2, 1, 1.0, -1.0, GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL, new Insets(0, 4, 0, 0), 0, 0));
    cryptoProviderFld.setBounds(157, 166, 193, 19);
    cryptoTypeLbl.setText(signingMicrosoftPanelBundle.getString("cryptoTypeLbl_text"));
    cryptoTypeLbl.setDisplayedMnemonic('Y');
    cryptoTypeLbl.setLabelFor(cryptoTypeFld);
    cryptoTypeLbl.setToolTipText((signingMicrosoftPanelBundle.getString("cryptoTypeLbl_toolTipText").length() != 0) ? signingMicrosoftPanelBundle.getString("cryptoTypeLbl_toolTipText") : null);
    this.add(cryptoTypeLbl, new GridBagConstraintsD(0, 9, 1, 1, -1.0, -1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    cryptoTypeLbl.setBounds(1, 185, 152, 15);
    cryptoTypeFld.setText(signingMicrosoftPanelBundle.getString("cryptoTypeFld_text"));
    cryptoTypeFld.setSelectionColor(new Color(204, 204, 255));
    cryptoTypeFld.setSelectedTextColor(Color.black);
    cryptoTypeFld.setCaretColor(Color.black);
    cryptoTypeFld.setDisabledTextColor(Color.gray);
    cryptoTypeFld.setToolTipText((signingMicrosoftPanelBundle.getString("cryptoTypeFld_toolTipText").length() != 0) ? signingMicrosoftPanelBundle.getString("cryptoTypeFld_toolTipText") : null);
    this.add(cryptoTypeFld, new GridBagConstraintsD(1, 9, 2, 1, 1.0, -1.0, GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL, new Insets(0, 4, 0, 0), 0, 0));
    cryptoTypeFld.setBounds(157, 185, 193, 19);
    authorityLbl.setText(signingMicrosoftPanelBundle.getString("authorityLbl_text"));
    authorityLbl.setDisplayedMnemonic('U');
    authorityLbl.setLabelFor(authorityBox);
    authorityLbl.setToolTipText((signingMicrosoftPanelBundle.getString("authorityLbl_toolTipText").length() != 0) ? signingMicrosoftPanelBundle.getString("authorityLbl_toolTipText") : null);
    this.add(authorityLbl, new GridBagConstraintsD(0, 10, 1, 1, -1.0, -1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    authorityLbl.setBounds(1, 204, 152, 15);
    authorityBox.setRequestFocusEnabled(true);
    authorityBox.setActionCommand(signingMicrosoftPanelBundle.getString("authorityBox_actionCommand"));
    authorityBox.setToolTipText((signingMicrosoftPanelBundle.getString("authorityBox_toolTipText").length() != 0) ? signingMicrosoftPanelBundle.getString("authorityBox_toolTipText") : null);
    this.add(authorityBox, new GridBagConstraintsD(1, 10, 2, 1, 1.0, -1.0, GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL, new Insets(0, 4, 0, 0), 0, 0));
    authorityBox.setBounds(157, 204, 193, 27);
    algorithmLbl.setText(signingMicrosoftPanelBundle.getString("algorithmLbl_text"));
    algorithmLbl.setDisplayedMnemonic('G');
    algorithmLbl.setLabelFor(algorithmBox);
    algorithmLbl.setToolTipText((signingMicrosoftPanelBundle.getString("algorithmLbl_toolTipText").length() != 0) ? signingMicrosoftPanelBundle.getString("algorithmLbl_toolTipText") : null);
    this.add(algorithmLbl, new GridBagConstraintsD(0, 11, 1, 1, -1.0, -1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    algorithmLbl.setBounds(1, 231, 152, 15);
    algorithmBox.setRequestFocusEnabled(true);
    algorithmBox.setActionCommand(signingMicrosoftPanelBundle.getString("algorithmBox_actionCommand"));
    algorithmBox.setToolTipText((signingMicrosoftPanelBundle.getString("algorithmBox_toolTipText").length() != 0) ? signingMicrosoftPanelBundle.getString("algorithmBox_toolTipText") : null);
    this.add(algorithmBox, new GridBagConstraintsD(1, 11, 2, 1, 1.0, -1.0, GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL, new Insets(0, 4, 0, 0), 0, 0));
    algorithmBox.setBounds(157, 231, 193, 27);
    timestampURLLbl.setText(signingMicrosoftPanelBundle.getString("timestampURLLbl_text"));
    timestampURLLbl.setDisplayedMnemonic('M');
    timestampURLLbl.setLabelFor(timestampURLFld);
    timestampURLLbl.setToolTipText((signingMicrosoftPanelBundle.getString("timestampURLLbl_toolTipText").length() != 0) ? signingMicrosoftPanelBundle.getString("timestampURLLbl_toolTipText") : null);
    this.add(timestampURLLbl, new GridBagConstraintsD(0, 12, 1, 1, -1.0, -1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    timestampURLLbl.setBounds(1, 258, 152, 15);
    timestampURLFld.setText(signingMicrosoftPanelBundle.getString("timestampURLFld_text"));
    timestampURLFld.setSelectionColor(new Color(204, 204, 255));
    timestampURLFld.setSelectedTextColor(Color.black);
    timestampURLFld.setCaretColor(Color.black);
    timestampURLFld.setDisabledTextColor(Color.gray);
    timestampURLFld.setToolTipText((signingMicrosoftPanelBundle.getString("timestampURLFld_toolTipText").length() != 0) ? signingMicrosoftPanelBundle.getString("timestampURLFld_toolTipText") : null);
    this.add(timestampURLFld, new GridBagConstraintsD(1, 12, 2, 1, 1.0, -1.0, GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL, new Insets(0, 4, 0, 0), 0, 0));
    timestampURLFld.setBounds(157, 258, 193, 19);
    x509Lbl.setText(signingMicrosoftPanelBundle.getString("x509Lbl_text"));
    x509Lbl.setDisplayedMnemonic('X');
    x509Lbl.setLabelFor(x509Fld);
    x509Lbl.setToolTipText((signingMicrosoftPanelBundle.getString("x509Lbl_toolTipText").length() != 0) ? signingMicrosoftPanelBundle.getString("x509Lbl_toolTipText") : null);
    this.add(x509Lbl, new GridBagConstraintsD(0, 13, 1, 1, -1.0, -1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    x509Lbl.setBounds(1, 277, 152, 15);
    x509Fld.setText(signingMicrosoftPanelBundle.getString("x509Fld_text"));
    x509Fld.setSelectionColor(new Color(204, 204, 255));
    x509Fld.setSelectedTextColor(Color.black);
    x509Fld.setCaretColor(Color.black);
    x509Fld.setDisabledTextColor(Color.gray);
    x509Fld.setToolTipText((signingMicrosoftPanelBundle.getString("x509Fld_toolTipText").length() != 0) ? signingMicrosoftPanelBundle.getString("x509Fld_toolTipText") : null);
    this.add(x509Fld, new GridBagConstraintsD(1, 13, 1, 1, 1.0, -1.0, GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL, new Insets(0, 4, 0, 0), 0, 0));
    // Only x509Fld gets a 14-point plain SansSerif font, and its bounds are 20 pixels high instead
    // of 19. The rows after it therefore start one pixel later: 277 plus 20 gives 297.
    x509Fld.setFont(new Font("SansSerif", Font.PLAIN, 14));
    x509Fld.setBounds(157, 277, 149, 20);
    x509Btn.setText(signingMicrosoftPanelBundle.getString("x509Btn_text"));
    x509Btn.setActionCommand(signingMicrosoftPanelBundle.getString("x509Btn_actionCommand"));
    x509Btn.setOpaque(false);
    x509Btn.setToolTipText((signingMicrosoftPanelBundle.getString("x509Btn_toolTipText").length() != 0) ? signingMicrosoftPanelBundle.getString("x509Btn_toolTipText") : null);
    this.add(x509Btn, new GridBagConstraintsD(2, 13, 1, 1, 0.05, -1.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, -6));
    x509Btn.setBounds(307, 277, 43, 19);
    certStoreLbl.setText(signingMicrosoftPanelBundle.getString("certStoreLbl_text"));
    certStoreLbl.setDisplayedMnemonic('E');
    certStoreLbl.setLabelFor(certStoreFld);
    certStoreLbl.setToolTipText((signingMicrosoftPanelBundle.getString("certStoreLbl_toolTipText").length() != 0) ? signingMicrosoftPanelBundle.getString("certStoreLbl_toolTipText") : null);
    this.add(certStoreLbl, new GridBagConstraintsD(0, 14, 1, 1, -1.0, -1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    certStoreLbl.setBounds(1, 297, 152, 15);
    certStoreFld.setText(signingMicrosoftPanelBundle.getString("certStoreFld_text"));
    certStoreFld.setSelectionColor(new Color(204, 204, 255));
    certStoreFld.setSelectedTextColor(Color.black);
    certStoreFld.setCaretColor(Color.black);
    certStoreFld.setDisabledTextColor(Color.gray);
    certStoreFld.setToolTipText((signingMicrosoftPanelBundle.getString("certStoreFld_toolTipText").length() != 0) ? signingMicrosoftPanelBundle.getString("certStoreFld_toolTipText") : null);
    this.add(certStoreFld, new GridBagConstraintsD(1, 14, 2, 1, 1.0, -1.0, GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL, new Insets(0, 4, 0, 0), 0, 0));
    certStoreFld.setBounds(157, 297, 193, 19);
    certLocationLbl.setText(signingMicrosoftPanelBundle.getString("certLocationLbl_text"));
    certLocationLbl.setDisplayedMnemonic('R');
    certLocationLbl.setLabelFor(certLocationBox);
    certLocationLbl.setToolTipText((signingMicrosoftPanelBundle.getString("certLocationLbl_toolTipText").length() != 0) ? signingMicrosoftPanelBundle.getString("certLocationLbl_toolTipText") : null);
    this.add(certLocationLbl, new GridBagConstraintsD(0, 15, 1, 1, -1.0, -1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    certLocationLbl.setBounds(1, 316, 152, 15);
    certLocationBox.setRequestFocusEnabled(true);
    certLocationBox.setActionCommand(signingMicrosoftPanelBundle.getString("certLocationBox_actionCommand"));
    certLocationBox.setToolTipText((signingMicrosoftPanelBundle.getString("certLocationBox_toolTipText").length() != 0) ? signingMicrosoftPanelBundle.getString("certLocationBox_toolTipText") : null);
    this.add(certLocationBox, new GridBagConstraintsD(1, 15, 2, 1, 1.0, -1.0, GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL, new Insets(0, 4, 0, 0), 0, 0));
    certLocationBox.setBounds(157, 316, 193, 27);
    commonNameLbl.setText(signingMicrosoftPanelBundle.getString("commonNameLbl_text"));
    commonNameLbl.setDisplayedMnemonic('O');
    commonNameLbl.setLabelFor(commonNameFld);
    commonNameLbl.setToolTipText((signingMicrosoftPanelBundle.getString("commonNameLbl_toolTipText").length() != 0) ? signingMicrosoftPanelBundle.getString("commonNameLbl_toolTipText") : null);
    // Only this last row passes 1.0 as the sixth constraint argument; every earlier row passes
    // -1.0 there.
    this.add(commonNameLbl, new GridBagConstraintsD(0, 16, 1, 1, -1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    commonNameLbl.setBounds(1, 343, 152, 15);
    commonNameFld.setText(signingMicrosoftPanelBundle.getString("commonNameFld_text"));
    commonNameFld.setSelectionColor(new Color(204, 204, 255));
    commonNameFld.setSelectedTextColor(Color.black);
    commonNameFld.setCaretColor(Color.black);
    commonNameFld.setDisabledTextColor(Color.gray);
    commonNameFld.setToolTipText((signingMicrosoftPanelBundle.getString("commonNameFld_toolTipText").length() != 0) ? signingMicrosoftPanelBundle.getString("commonNameFld_toolTipText") : null);
    this.add(commonNameFld, new GridBagConstraintsD(1, 16, 2, 1, 1.0, 1.0, GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL, new Insets(0, 4, 0, 0), 0, 0));
    commonNameFld.setBounds(157, 343, 193, 19);
    // One SymAction instance serves all four browse buttons and tells them apart by event source.
    // No listener is attached to the check boxes, combo boxes or text fields, so their values are
    // read only when onOk runs.
    SymAction lSymAction = new SymAction();
    iniBtn.addActionListener(lSymAction);
    spcBtn.addActionListener(lSymAction);
    pvkBtn.addActionListener(lSymAction);
    x509Btn.addActionListener(lSymAction);
  }
  // OK
  public void onOk() {
    // Copies seventeen control values into the attribute in one pass with no validation, so an
    // empty field is stored as an empty string. If setup has not run, this writes back the
    // starting bundle texts and default selections instead of the attribute's own values.
    super.projectOptionsAttribute.setAddAllInChain(addAllInChainBox.isSelected());
    super.projectOptionsAttribute.setTimestampOnly(timestampOnlyBox.isSelected());
    // getSelectedItem is cast to String; init loads this box only with String items, and a null
    // selection passes through as null.
    super.projectOptionsAttribute.setLevel((String)levelBox.getSelectedItem());
    super.projectOptionsAttribute.setIniFile(iniFld.getText());
    super.projectOptionsAttribute.setSpcFile(spcFld.getText());
    super.projectOptionsAttribute.setPvkFile(pvkFld.getText());
    super.projectOptionsAttribute.setKeyContainer(keyContainerFld.getText());
    super.projectOptionsAttribute.setTextName(textNameFld.getText());
    super.projectOptionsAttribute.setInfoLocation(infoLocationFld.getText());
    super.projectOptionsAttribute.setCryptoProvider(cryptoProviderFld.getText());
    super.projectOptionsAttribute.setCryptoType(cryptoTypeFld.getText());
    super.projectOptionsAttribute.setAlgorithm((String)algorithmBox.getSelectedItem());
    super.projectOptionsAttribute.setTimestampURL(timestampURLFld.getText());
    super.projectOptionsAttribute.setX509File(x509Fld.getText());
    super.projectOptionsAttribute.setCertStore(certStoreFld.getText());
    super.projectOptionsAttribute.setCertLocation((String)certLocationBox.getSelectedItem());
    super.projectOptionsAttribute.setCommonName(commonNameFld.getText());
  }
  /**
   * Same steps as the iniFld handler, applied to pvkBtn and pvkFld.
   */
  void pvkBtnActionPerformed(java.awt.event.ActionEvent event) {
    try {
      // Disable button
      pvkBtn.setEnabled(false);
      JFileChooser fileChooser = new JFileChooser(new File(FileSystem.getCanonicalPath(new File("."), true)));
      ExtensionFileFilter fileFilter = new ExtensionFileFilter(true);
      fileFilter.addExtension("???", false);
      fileFilter.setDescription("What kind of files are these???");
      fileChooser.setFileFilter(fileFilter);
      pvkFld.setText(fileChooser.getFile(this, pvkFld.getText(), null, true));
    } finally {
      // Enable button
      pvkBtn.setEnabled(true);
    }
  }
  // Setup
  public void setup() {
    // The inherited setup flag makes this run once: later calls return at once, so edits in the
    // controls are kept and later changes to the attribute are not reloaded. The flag is set
    // before any copying, so if a getter throws, a second call will not retry.
    if (super.setup)
      return;
    super.setup = true;
    addAllInChainBox.setSelected(super.projectOptionsAttribute.isAddAllInChain());
    timestampOnlyBox.setSelected(super.projectOptionsAttribute.isTimestampOnly());
    // levelBox is not editable, so a level string that is not among the six items leaves the
    // selection unchanged rather than being added. The same applies to algorithmBox and
    // certLocationBox below.
    levelBox.setSelectedItem(super.projectOptionsAttribute.getLevel());
    // Text fields take the attribute's strings directly; a null string leaves the field empty.
    iniFld.setText(super.projectOptionsAttribute.getIniFile());
    spcFld.setText(super.projectOptionsAttribute.getSpcFile());
    pvkFld.setText(super.projectOptionsAttribute.getPvkFile());
    keyContainerFld.setText(super.projectOptionsAttribute.getKeyContainer());
    textNameFld.setText(super.projectOptionsAttribute.getTextName());
    infoLocationFld.setText(super.projectOptionsAttribute.getInfoLocation());
    cryptoProviderFld.setText(super.projectOptionsAttribute.getCryptoProvider());
    cryptoTypeFld.setText(super.projectOptionsAttribute.getCryptoType());
    algorithmBox.setSelectedItem(super.projectOptionsAttribute.getAlgorithm());
    timestampURLFld.setText(super.projectOptionsAttribute.getTimestampURL());
    x509Fld.setText(super.projectOptionsAttribute.getX509File());
    certStoreFld.setText(super.projectOptionsAttribute.getCertStore());
    certLocationBox.setSelectedItem(super.projectOptionsAttribute.getCertLocation());
    commonNameFld.setText(super.projectOptionsAttribute.getCommonName());
  }
  /**
   * Same steps as the iniFld handler, applied to spcBtn and spcFld.
   */
  void spcBtnActionPerformed(java.awt.event.ActionEvent event) {
    try {
      // Disable button
      spcBtn.setEnabled(false);
      JFileChooser fileChooser = new JFileChooser(new File(FileSystem.getCanonicalPath(new File("."), true)));
      ExtensionFileFilter fileFilter = new ExtensionFileFilter(true);
      fileFilter.addExtension("???", false);
      fileFilter.setDescription("What kind of files are these???");
      fileChooser.setFileFilter(fileFilter);
      spcFld.setText(fileChooser.getFile(this, spcFld.getText(), null, true));
    } finally {
      // Enable button
      spcBtn.setEnabled(true);
    }
  }
  /**
   * Same steps again, applied to x509Btn and x509Fld.
   */
  void x509BtnActionPerformed(java.awt.event.ActionEvent event) {
    try {
      // Disable button
      x509Btn.setEnabled(false);
      JFileChooser fileChooser = new JFileChooser(new File(FileSystem.getCanonicalPath(new File("."), true)));
      ExtensionFileFilter fileFilter = new ExtensionFileFilter(true);
      fileFilter.addExtension("???", false);
      fileFilter.setDescription("What kind of files are these???");
      fileChooser.setFileFilter(fileFilter);
      x509Fld.setText(fileChooser.getFile(this, x509Fld.getText(), null, true));
    } finally {
      // Enable button
      x509Btn.setEnabled(true);
    }
  }

  /**
   * Listener shared by the four browse buttons; as an inner class it reaches the buttons and
   * handlers of the enclosing panel.
   */
  class SymAction implements java.awt.event.ActionListener {
    public void actionPerformed(java.awt.event.ActionEvent event) {
      try {
        // The source is compared by identity with each button field, so an event from any other
        // source is ignored.
        Object object = event.getSource();
        if (object == iniBtn)
          iniBtnActionPerformed(event);
        else if (object == spcBtn)
          spcBtnActionPerformed(event);
        else if (object == pvkBtn)
          pvkBtnActionPerformed(event);
        else if (object == x509Btn)
          x509BtnActionPerformed(event);
      } catch (Throwable e) {
        // Any Throwable from a handler, Errors included, is caught here so it does not escape into
        // Swing's event dispatch. The user sees a fixed Internal Error dialog parented on the
        // application's frame, and the details go only to the log.
        JOptionPane.showMessageDialog(((PVisualCafe)VisualCafe.getVisualCafe()).getParentFrame(), "Internal Error", "Internal Error", JOptionPane.ERROR_MESSAGE);
        // The message dialog is modal and blocks until dismissed, so this log entry is written
        // only after the user closes it.
        Debug.logException(e);
      }
    }
  }

}
