/*
 * Modal dialog that adds or edits one property row in a caller's MultiList. The caller first calls
 * addProperty or editProperty, which store the target list and row, fill the type combo box and
 * show the dialog. Pressing OK validates the name and type, then writes seven cells (name, type
 * and five "X"/"" flags) into that row and closes. Listener inner classes route button, checkbox,
 * caret and window events back to the handler methods. Clearing the Write checkbox clears and
 * disables Bound and Constrained.
 */
package symantec.itools.wizards.bean;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import com.lanretro.itools.vcafe.openapi.pluginapi.PluginDialog;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyVetoException;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

import symantec.itools.awt.ComboBox;
import symantec.itools.awt.MultiList;

public class BeanGeneratorAddEditProperty extends PluginDialog {
    Frame fParent;
    /**
     * Number of columns written per row; it must match the length of the array from
     * getPropertyValues and the array passed to setPropertyValues.
     */
    static final int NUMBER_PROPERTY_ATTRIBUTES = 7;
    static ResourceBundle myResource = ResourceBundle.getBundle("symantec.itools.wizards.bean.BeanGeneratorResourceBundle");
    Color crForeground = SystemColor.controlText;
    Color crBackground = SystemColor.control;
    Font ftText = new Font("Dialog", Font.PLAIN, 11);

    // reference to parent caller values
    MultiList mlMethods;

    /**
     * Guards addNotify so the inset adjustment runs only once, even if the peer is created again.
     */
    boolean fComponentsAdjusted = false;

    String sPickTypeName;
    /**
     * Name of the row being edited. It stays "" when adding, so the duplicate check in
     * bOkay_Action gets no exemption.
     */
    String sOriginalName = "";
    boolean bEdit = false;
    /**
     * Row passed to addTextCell when OK succeeds; set by addProperty or editProperty.
     */
    int nRowIndex;
    JPanel imagePanel1;
    ComboBox cbPropertyType;
    JCheckBox cbBound;
    JCheckBox cbConstraind;
    JCheckBox cbStorage;
    JCheckBox cbRead;
    JCheckBox cbWrite;
    JLabel transparentLabel54;
    JLabel transparentLabel1;
    JLabel transparentLabel2;
    JLabel transparentLabel3;
    JLabel transparentLabel4;
    JLabel transparentLabel6;
    JLabel transparentLabel7;
    Button btnOkay;
    Button bCancel;
    JTextField tfPropertyName;

    public BeanGeneratorAddEditProperty(Window parent, String title) {
	// Delegates with modal set to true, then replaces the resource-bundle title set at the end of
	// the three-argument constructor with the caller's title.
	this(parent, title, true);
	setTitle(title);
    }

    public BeanGeneratorAddEditProperty(Window parent, String title, boolean modal) {
	// Modal dialog
	super(parent, title, modal);

	setLayout(new GridLayout(1, 1, 0, 0));
	setVisible(false);
	// Client area is 483x253 plus the window insets, matching the absolutely positioned panel
	// below.
	setSize(getInsets().left + getInsets().right + 483, getInsets().top + getInsets().bottom + 253);
	setupComponentLAF(this);

	imagePanel1 = new JPanel();
	// A null layout makes every setBounds call below an absolute position inside the panel.
	imagePanel1.setLayout(null);
	imagePanel1.setBounds(getInsets().left, getInsets().top, 483, 253);
	add(imagePanel1);

	// Create the components
	tfPropertyName = new JTextField();
	tfPropertyName.setBounds(69, 7, 370, 22);
	imagePanel1.add(tfPropertyName);

	cbPropertyType = new ComboBox();
	try {
	    // The ComboBox setters declare PropertyVetoException, and each one is ignored, so a vetoed
	    // value keeps the previous state.
	    cbPropertyType.setText("int");
	} catch (PropertyVetoException pve) {
	}

	cbPropertyType.setLayout(null);
	try {
	    cbPropertyType.setSearchable(true);
	} catch (PropertyVetoException pve) {
	}

	try {
	    cbPropertyType.setEditable(true);
	} catch (PropertyVetoException pve) {
	}

	cbPropertyType.setBounds(69, 38, 372, 24);
	imagePanel1.add(cbPropertyType);

	cbBound = new JCheckBox(myResource.getString("addproperty_cbBound"));
	cbBound.setBounds(30, 73, 450, 17);
	imagePanel1.add(cbBound);

	cbConstraind = new JCheckBox(myResource.getString("addproperty_cbConstrained"));
	cbConstraind.setBounds(30, 103, 450, 19);
	imagePanel1.add(cbConstraind);

	cbStorage = new JCheckBox(myResource.getString("addproperty_cbStorage"));
	cbStorage.setBounds(30, 133, 550, 18);
	imagePanel1.add(cbStorage);
	cbStorage.setSelected(true);

	cbRead = new JCheckBox(myResource.getString("addproperty_cbRead"));
	cbRead.setBounds(30, 163, 550, 17);
	imagePanel1.add(cbRead);
	cbRead.setSelected(true);

	cbWrite = new JCheckBox(myResource.getString("addproperty_cbWrite"));
	cbWrite.setBounds(30, 193, 450, 18);
	imagePanel1.add(cbWrite);
	cbWrite.setSelected(true);

	transparentLabel54 = new JLabel();
	transparentLabel54.setText(myResource.getString("addproperty_Name"));
	transparentLabel54.setBounds(22, 9, 43, 16);
	imagePanel1.add(transparentLabel54);

	transparentLabel1 = new JLabel();
	transparentLabel1.setText(myResource.getString("addproperty_Type"));
	transparentLabel1.setBounds(27, 40, 37, 16);
	imagePanel1.add(transparentLabel1);

	btnOkay = new Button();
	btnOkay.setLabel(myResource.getString("addproperty_OK"));
	btnOkay.setBounds(325, 223, 60, 24);
	imagePanel1.add(btnOkay);

	bCancel = new Button();
	bCancel.setLabel(myResource.getString("addproperty_Cancel"));
	bCancel.setBounds(402, 223, 60, 24);
	imagePanel1.add(bCancel);

	setTitle(myResource.getString("addproperty_AddEditProperty"));
	setResizable(false);
	// OK stays disabled until the caret listener sees a non-empty name; editProperty enables it
	// directly.
	btnOkay.setEnabled(false);

	// setup the listeners
	addWindowListener(new BeanGeneratorAddEditProperty.SymWindow(this));
	SymAction lSymAction = new SymAction();
	btnOkay.addActionListener(lSymAction);
	bCancel.addActionListener(lSymAction);
	SymItem lSymItem = new SymItem();
	cbWrite.addItemListener(lSymItem);

	SymCaret lSymCaret = new SymCaret();
	tfPropertyName.addCaretListener(lSymCaret);
	tfPropertyName.requestFocus();
    }

    void Dialog1_WindowClosing(WindowEvent event) {
        dispose();
    }

    /**
     * Once the native peer exists the real insets are known, so the window grows by them and each
     * direct child shifts by them. With left 4 and top 23, a child at (0,0) moves to (4,23).
     */
    public void addNotify() {
	// Record the size of the window prior to calling parents addNotify.
	Dimension size = getSize();

	super.addNotify();

	if (fComponentsAdjusted) {
	    return;
	}

	// Adjust components according to the insets
	setSize(getInsets().left + getInsets().right + size.width, getInsets().top + getInsets().bottom + size.height);

	Component components[] = this.getComponents();

	for (int i = 0; i < components.length; i++) {
	    Point point = components[i].getLocation();
	    point.translate(getInsets().left, getInsets().top);
	    components[i].setLocation(point);
	}

	fComponentsAdjusted = true;
    }

    /**
     * Prepares the dialog for a new row at index and shows it; the dialog is modal, so the show
     * call returns only after the dialog closes.
     */
    public void addProperty(int index, MultiList mlMethods, Vector availableTypes) {
	sOriginalName = "";

	nRowIndex = index; // row at which the property is inserted
	this.mlMethods = mlMethods;
	setTitle(myResource.getString("addproperty_AddProperty"));

	try {
	    // Types are appended to the combo box, so calling this again on the same dialog adds them
	    // a second time.
	    Enumeration enumeration = availableTypes.elements();
	    while (enumeration.hasMoreElements()) {
		cbPropertyType.addItem((String) enumeration.nextElement());
	    }
	} catch (PropertyVetoException pve) {
	}

	setVisible(true);
    }

    void bCancel_Action(ActionEvent event) {
        dispose();
    }

    void bOkay_Action(ActionEvent event) {
	if (mlMethods != null) {
	    int numInRows = mlMethods.getNumberOfRows();
	    String name = tfPropertyName.getText();
	    // A name clashes when a cell in column 0 equals it exactly or equals "(s) " plus its
	    // lower-case form. For example, "Size" clashes with "(s) size", unless the edited row was
	    // originally named "size" in any case.
	    for (int i = 0; i < numInRows; i++) {
		// make sure the property name is unique both in Java
		// and OC beans.ml
		if ((mlMethods.getCellText(i, 0).equals(name) || mlMethods.getCellText(i, 0).equals("(s) " + name.toLowerCase()))
			&& !sOriginalName.toLowerCase().equals(name.toLowerCase())) {
		    showErrorMessage(myResource.getString("addproperty_ErrorUnique"), myResource.getString("addproperty_Error"));
		    tfPropertyName.requestFocus();
		    return;
		}
	    }
	}
	// Checks run in a fixed order (space in name, space in type, empty name, empty type), and only
	// the first failure is reported.
	if (tfPropertyName.getText().indexOf(' ') > -1) {
	    showErrorMessage(myResource.getString("addproperty_ErrorNameSpace"), myResource.getString("addproperty_Error"));
	    tfPropertyName.requestFocus();
	} else if (cbPropertyType.getText().indexOf(' ') > -1) {
	    showErrorMessage(myResource.getString("addproperty_ErrorTypeSpace"), myResource.getString("addproperty_Error"));
	    cbPropertyType.requestFocus();
	} else if (tfPropertyName.getText().length() < 1) {
	    showErrorMessage(myResource.getString("addproperty_ErrorNameOne"), myResource.getString("addproperty_Error"));
	    tfPropertyName.requestFocus();
	} else if (cbPropertyType.getText().length() < 1) {
	    showErrorMessage(myResource.getString("addproperty_ErrorTypeOne"), myResource.getString("addproperty_Error"));
	    cbPropertyType.requestFocus();
	} else {
	    /* insert the row */
	    String data[] = getPropertyValues();
	    // Writes the seven values across columns 0 to 6 of nRowIndex; the dialog closes only on
	    // this path.
	    for (int i = 0; i < NUMBER_PROPERTY_ATTRIBUTES; i++) {
		mlMethods.addTextCell(nRowIndex, i, data[i]);
	    }
	    dispose();
	}
	repaint();
    }

    /**
     * The event is not read, so setPropertyValues can call this with null to resync the dependent
     * checkboxes.
     */
    void cbWrite_ItemStateChanged(ItemEvent event) {
	if (cbWrite.isSelected() == true) {
	    cbBound.setEnabled(true);
	    cbConstraind.setEnabled(true);
	} else {
	    cbBound.setSelected(false);
	    cbBound.setEnabled(false);
	    cbConstraind.setSelected(false);
	    cbConstraind.setEnabled(false);
	}
    }

    /**
     * Loads the existing row into the controls, remembers its name so it is exempt from the
     * duplicate check, and shows the dialog.
     */
    public void editProperty(int row, MultiList mlMethods, String data[], Vector availableTypes) {
	nRowIndex = row;
	this.mlMethods = mlMethods;
	setPropertyValues(data);
	setTitle(myResource.getString("addproperty_EditProperty"));
	btnOkay.setEnabled(true);

	try {
	    Enumeration enumeration = availableTypes.elements();
	    while (enumeration.hasMoreElements()) {
		cbPropertyType.addItem((String) enumeration.nextElement());
	    }
	} catch (PropertyVetoException pve) {
	}
	sOriginalName = data[0];
	tfPropertyName.requestFocus();

	setVisible(true);
    }

    public String[] getPropertyValues() {
	String data[] = new String[NUMBER_PROPERTY_ATTRIBUTES];
	data[0] = tfPropertyName.getText();
	data[1] = cbPropertyType.getText();
	// Each flag becomes "X" when checked and "" otherwise; for example, a read-only stored
	// property yields {name, type, "", "", "X", "X", ""}.
	data[2] = new String((cbBound.isSelected()) ? "X" : "");
	data[3] = new String((cbConstraind.isSelected()) ? "X" : "");
	data[4] = new String((cbStorage.isSelected()) ? "X" : "");
	data[5] = new String((cbRead.isSelected()) ? "X" : "");
	data[6] = new String((cbWrite.isSelected()) ? "X" : "");

	return data;
    }

    /**
     * Expects at least seven non-null entries; only an exact "X" checks a box, and any other text
     * unchecks it.
     */
    public void setPropertyValues(String data[]) {
	tfPropertyName.setText(data[0]);
	try {
	    cbPropertyType.setText(data[1]);
	} catch (PropertyVetoException pve) {
	}

	cbBound.setSelected((data[2].equals("X") == true) ? true : false);
	cbConstraind.setSelected((data[3].equals("X") == true) ? true : false);
	cbStorage.setSelected((data[4].equals("X") == true) ? true : false);
	cbRead.setSelected((data[5].equals("X") == true) ? true : false);
	cbWrite.setSelected((data[6].equals("X") == true) ? true : false);
	// setSelected fires no item event when the state is unchanged, so the direct call keeps Bound
	// and Constrained consistent with Write in every case.
	cbWrite_ItemStateChanged(null);

    }

    public void setVisible(boolean visible) {

	if (visible) {
	    Rectangle bounds = this.getBounds();
	    Dimension dimension = this.getToolkit().getScreenSize();
	    // Centres on the screen each time the dialog is shown: for 483x253 on 1024x768 this gives
	    // x = 512 - 241 = 271 and y = 384 - 126 = 258, using integer division.
	    this.setLocation(dimension.width / 2 - bounds.width / 2, dimension.height / 2 - bounds.height / 2);
	}
	super.setVisible(visible);
    }

    void setupComponentLAF(Component component) {
	component.setForeground(crForeground);
	component.setBackground(crBackground);
	component.setFont(ftText);
    }

    void showErrorMessage(String message, String title) {
	JOptionPane oPane = new JOptionPane(message, JOptionPane.ERROR_MESSAGE);
	oPane.setForeground(crForeground);
	oPane.setBackground(crBackground);
	oPane.setFont(ftText);
	// The dialog from createDialog is modal, so show blocks until the user dismisses the error;
	// with a null parent it is not tied to this window.
	Dialog dDialog = oPane.createDialog(null, title);
	dDialog.setResizable(false);
	dDialog.show();
    }

    /**
     * Caret updates fire while typing, so OK enablement follows whether the name field is empty.
     */
    void tfPropertyName_TextValueChanged(CaretEvent event) {
	if (tfPropertyName.getText().length() > 0) {
	    btnOkay.setEnabled(true);
	} else {
	    btnOkay.setEnabled(false);
	}
    }

    static class SymWindow extends WindowAdapter {
	private BeanGeneratorAddEditProperty adaptee;

	SymWindow(BeanGeneratorAddEditProperty adaptee) {
	    this.adaptee = adaptee;
	}

	public void windowClosing(WindowEvent event) {
	    // Only closing this dialog triggers disposal; events from other sources are ignored.
	    if (event.getSource() == adaptee)
		adaptee.Dialog1_WindowClosing(event);
	}
    }

    class SymAction implements ActionListener {
	public void actionPerformed(ActionEvent event) {
	    Object object = event.getSource();
	    // One listener serves both buttons and picks the handler by event source.
	    if (object == btnOkay)
		bOkay_Action(event);
	    else if (object == bCancel)
		bCancel_Action(event);
	}
    }

    class SymItem implements ItemListener {
	public void itemStateChanged(ItemEvent event) {
	    Object object = event.getSource();
	    if (object == cbWrite)
		cbWrite_ItemStateChanged(event);
	}
    }

    class SymCaret implements CaretListener {
	public void caretUpdate(CaretEvent event) {
	    Object object = event.getSource();
	    if (object == tfPropertyName)
		tfPropertyName_TextValueChanged(event);
	}
    }
}
