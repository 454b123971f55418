/*
 * Shows and edits the GridBag constraint properties (the GBC* properties) of the designer objects
 * that are currently active, but only when the first object's parent reports a "layout" of
 * GridBagLayout. Selection changes reach getCurrentObjects, which calls handleObjectsChanged; that
 * method picks currentObjects, moves the ObjectListener registration onto them and refills the
 * twelve text fields and two combo boxes. Edits flow back when Enter is typed or a field loses
 * focus (setTextProperty), when a combo selection changes (setPropertyFromComboBox), or when the
 * reset button writes fixed defaults. currentObjects is the shared state every reader and writer
 * loops over. setPlugin runs in the constructor before any titles are set, and setParentFrame must
 * be called before OK is pressed or an object is deleted, since both hide parentFrame.
 */
package symantec.itools.vcafe.gridbagSupport;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.text.JTextComponent;
import com.lanretro.itools.swing.borders.TitledBorder;
import com.lanretro.itools.vcafe.openapi.ActiveVisualObjectListener;
import com.lanretro.itools.vcafe.openapi.VisualCafe;
import com.lanretro.itools.vcafe.openapi.VisualObject;
import com.lanretro.itools.vcafe.openapi.VisualObjectAdapter;
import com.lanretro.itools.vcafe.openapi.VisualProperty;
import com.lanretro.itools.vcafe.openapi.plugin.PlugInLocalFrame;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import symantec.itools.vcafe.swing.RootPanePanel;

/**
 * The panel of the Grid bag editor dialog.
 */
public class GridBagEditor extends RootPanePanel
{
	/**
	 * Guards addNotify so the inset shift is applied only the first time the panel becomes
	 * displayable; without it, every re-add would grow the panel and move the children again.
	 */
	boolean fComponentsAdjusted = false;
	/**
	 * Each titled border gets its caption from the resource bundle in the constructor and frames
	 * one of the four groups of fields.
	 */
	TitledBorder gridPositionTitleBorder = new TitledBorder();
	TitledBorder weightTitleBorder = new TitledBorder();
	TitledBorder insetsTitleBorder = new TitledBorder();
	TitledBorder internalPaddingTitleBorder = new TitledBorder();
	JPanel buttonPanel = new JPanel();
	JButton okButton = new JButton();
	JButton resetDefaultButton = new JButton();
	JButton helpButton = new JButton();
	/**
	 * Uses a null layout, so the bounds set in the constructor are the real positions of the four
	 * group panels and the anchor and fill controls.
	 */
	JPanel contentPanel = new JPanel();
	JPanel gridPanel = new JPanel();
	JPanel xPanel = new JPanel();
	JLabel xLabel = new JLabel();
	/**
	 * Every text field keeps a reference to this editor. The listeners find the property for a
	 * field by comparing object identity against these fields.
	 */
	gbTextField xTextField = new gbTextField(this);
	JPanel widthPanel = new JPanel();
	JLabel widthLabel = new JLabel();
	gbTextField widthTextField = new gbTextField(this);
	JPanel yPanel = new JPanel();
	JLabel yLabel = new JLabel();
	gbTextField yTextField = new gbTextField(this);
	JPanel heightPanel = new JPanel();
	JLabel heightLabel = new JLabel();
	gbTextField heightTextField = new gbTextField(this);
	JPanel insetsPanel = new JPanel();
	JPanel topPanel = new JPanel();
	JLabel topLabel = new JLabel();
	gbTextField topTextField = new gbTextField(this);
	JPanel leftPanel = new JPanel();
	JLabel leftLabel = new JLabel();
	gbTextField leftTextField = new gbTextField(this);
	JPanel bottomPanel = new JPanel();
	JLabel bottomLabel = new JLabel();
	gbTextField bottomTextField = new gbTextField(this);
	JPanel rightPanel = new JPanel();
	JLabel rightLabel = new JLabel();
	gbTextField rightTextField = new gbTextField(this);
	JPanel weightPanel = new JPanel();
	JPanel xWeightPanel = new JPanel();
	JLabel xWeightLabel = new JLabel();
	gbTextField xWeightTextField = new gbTextField(this);
	JPanel yWeightPanel = new JPanel();
	JLabel yWeightLabel = new JLabel();
	gbTextField yWeightTextField = new gbTextField(this);
	JPanel internalPaddingPanel = new JPanel();
	JPanel widthPaddingPanel = new JPanel();
	JLabel widthPaddingLabel = new JLabel();
	gbTextField widthPaddingTextField = new gbTextField(this);
	JPanel heightPaddingPanel = new JPanel();
	JLabel heightPaddingLabel = new JLabel();
	gbTextField heightPaddingTextField = new gbTextField(this);
	JLabel anchorLabel = new JLabel();
	JLabel fillLabel = new JLabel();
	/**
	 * The items come from fillComboBoxes and must match the enum names the properties report,
	 * because values are matched and written back as strings.
	 */
	JComboBox anchorComboBox = new JComboBox();
	JComboBox fillComboBox = new JComboBox();

	/**
	 * activeObjects holds the last selection handed to handleObjectsChanged, or an empty array
	 * when that selection is not inside a GridBagLayout. currentObjects is the set being edited,
	 * and lObjectListener is registered on each of its members.
	 */
	VisualObject [] activeObjects;
	VisualObject [] currentObjects;
	/**
	 * Both listeners are created once in the constructor. lObjectListener must exist before
	 * handleObjectsChanged registers it on any object.
	 */
	ActiveObjectListener activeObjectListener;
	ObjectListener lObjectListener;
	/**
	 * Hidden when OK is pressed or an edited object is deleted. It stays null until setParentFrame
	 * is called.
	 */
	Frame parentFrame;
	/**
	 * Receives the title set in handleObjectsChanged. Only the empty-selection case checks it for
	 * null.
	 */
	PlugInLocalFrame	view;

	/**
	 * The help id or index for the Grid bag dialog.
	 */
	protected static final int HELP_ID = 262155;

	// Resource bundle for the dialog strings.
	static ResourceBundle gridBagEditorBundle = 
							ResourceBundle.getBundle("symantec.itools.vcafe.gridbagSupport.GridBagEditorBundle");

	/**
	 * Construct a Grid bag editor dialog.
	 */	
	public GridBagEditor(PlugInLocalFrame view)
	{
		//{{INIT_CONTROLS
		getContentPane().setLayout(new BorderLayout(0,0));
		setVisible(false);
		// 277 is the 244-pixel height of the content panel plus the 33-pixel button strip below
		// it.
		setSize(426,277);
		// ResourceBundle.getString throws MissingResourceException if a key is absent, so every
		// key used here must exist in GridBagEditorBundle.
		gridPositionTitleBorder.setTitle(gridBagEditorBundle.getString("gridPositionTitleBorder_title"));
		weightTitleBorder.setTitle(gridBagEditorBundle.getString("weightTitleBorder_title"));
		insetsTitleBorder.setTitle(gridBagEditorBundle.getString("insetsTitleBorder_title"));
		internalPaddingTitleBorder.setTitle(gridBagEditorBundle.getString("internalPaddingTitleBorder_title"));
		buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT,5,5));
		// The content pane uses a BorderLayout, which recomputes the bounds of its South and
		// Center children during layout.
		buttonPanel.setBounds(0,244,426,33);
		getContentPane().add("South", buttonPanel);
		okButton.setText(gridBagEditorBundle.getString("okButton_text"));
		okButton.setActionCommand(" OK ");
		okButton.setBounds(113,5,61,23);
		buttonPanel.add(okButton);
		resetDefaultButton.setText(gridBagEditorBundle.getString("resetDefaultButton_text"));
		resetDefaultButton.setActionCommand("Close");
		resetDefaultButton.setBounds(179,5,71,23);
		buttonPanel.add(resetDefaultButton);
		helpButton.setText(gridBagEditorBundle.getString("helpButton_text"));
		helpButton.setActionCommand("Help");
		helpButton.setBounds(255,5,57,23);
		buttonPanel.add(helpButton);
		contentPanel.setLayout(null);
		contentPanel.setBounds(0,0,426,244);
		getContentPane().add("Center", contentPanel);
		gridPanel.setBorder(gridPositionTitleBorder);
		// GridLayout fills row by row, so the add order (x, width, y, height) puts x and width on
		// the first row and y and height on the second.
		gridPanel.setLayout(new GridLayout(2,2,10,5));
		gridPanel.setBounds(10,10,264,76);
		contentPanel.add(gridPanel);
		// Each row panel is a one-by-two grid with the label on the left and the text field on the
		// right.
		xPanel.setLayout(new GridLayout(1,2,0,0));
		xPanel.setBounds(6,21,121,22);
		gridPanel.add(xPanel);
		xLabel.setText(gridBagEditorBundle.getString("xLabel_text"));
		xLabel.setBounds(0,0,60,22);
		xPanel.add(xLabel);
		xTextField.setMargin(new Insets(0,0,0,0));
		xTextField.setBounds(60,0,60,22);
		xPanel.add(xTextField);
		widthPanel.setLayout(new GridLayout(1,2,0,0));
		widthPanel.setBounds(137,21,121,22);
		gridPanel.add(widthPanel);
		widthLabel.setText(gridBagEditorBundle.getString("widthLabel_text"));
		widthLabel.setBounds(0,0,60,22);
		widthPanel.add(widthLabel);
		widthTextField.setMargin(new Insets(0,0,0,0));
		widthTextField.setBounds(60,0,60,22);
		widthPanel.add(widthTextField);
		yPanel.setLayout(new GridLayout(1,2,0,0));
		yPanel.setBounds(6,48,121,22);
		gridPanel.add(yPanel);
		yLabel.setText(gridBagEditorBundle.getString("yLabel_text"));
		yLabel.setBounds(0,0,60,22);
		yPanel.add(yLabel);
		yTextField.setMargin(new Insets(0,0,0,0));
		yTextField.setBounds(60,0,60,22);
		yPanel.add(yTextField);
		heightPanel.setLayout(new GridLayout(1,2,0,0));
		heightPanel.setBounds(137,48,121,22);
		gridPanel.add(heightPanel);
		heightLabel.setText(gridBagEditorBundle.getString("heightLabel_text"));
		heightLabel.setBounds(0,0,60,22);
		heightPanel.add(heightLabel);
		heightTextField.setMargin(new Insets(0,0,0,0));
		heightTextField.setBounds(60,0,60,22);
		heightPanel.add(heightTextField);
		insetsPanel.setBorder(insetsTitleBorder);
		// The add order below places top and left on the first row and bottom and right on the
		// second.
		insetsPanel.setLayout(new GridLayout(2,2,5,5));
		insetsPanel.setBounds(10,96,264,76);
		contentPanel.add(insetsPanel);
		topPanel.setLayout(new GridLayout(1,2,0,0));
		topPanel.setBounds(6,21,123,22);
		insetsPanel.add(topPanel);
		topLabel.setText(gridBagEditorBundle.getString("topLabel_text"));
		topLabel.setBounds(0,0,61,22);
		topPanel.add(topLabel);
		topTextField.setMargin(new Insets(0,0,0,0));
		topTextField.setBounds(61,0,61,22);
		topPanel.add(topTextField);
		leftPanel.setLayout(new GridLayout(1,2,0,0));
		leftPanel.setBounds(134,21,123,22);
		insetsPanel.add(leftPanel);
		leftLabel.setText(gridBagEditorBundle.getString("leftLabel_text"));
		leftLabel.setBounds(0,0,61,22);
		leftPanel.add(leftLabel);
		leftTextField.setMargin(new Insets(0,0,0,0));
		leftTextField.setBounds(61,0,61,22);
		leftPanel.add(leftTextField);
		bottomPanel.setLayout(new GridLayout(1,2,0,0));
		bottomPanel.setBounds(6,48,123,22);
		insetsPanel.add(bottomPanel);
		bottomLabel.setText(gridBagEditorBundle.getString("bottomLabel_text"));
		bottomLabel.setBounds(0,0,61,22);
		bottomPanel.add(bottomLabel);
		bottomTextField.setMargin(new Insets(0,0,0,0));
		bottomTextField.setBounds(61,0,61,22);
		bottomPanel.add(bottomTextField);
		rightPanel.setLayout(new GridLayout(1,2,0,0));
		rightPanel.setBounds(134,48,123,22);
		insetsPanel.add(rightPanel);
		rightLabel.setText(gridBagEditorBundle.getString("rightLabel_text"));
		rightLabel.setBounds(0,0,61,22);
		rightPanel.add(rightLabel);
		rightTextField.setMargin(new Insets(0,0,0,0));
		rightTextField.setBounds(61,0,61,22);
		rightPanel.add(rightTextField);
		weightPanel.setBorder(weightTitleBorder);
		// Two rows, one per weight field, with 5 pixels between them.
		weightPanel.setLayout(new GridLayout(2,1,0,5));
		weightPanel.setBounds(284,10,132,76);
		contentPanel.add(weightPanel);
		xWeightPanel.setLayout(new GridLayout(1,2,0,0));
		xWeightPanel.setBounds(6,21,120,22);
		weightPanel.add(xWeightPanel);
		xWeightLabel.setText(gridBagEditorBundle.getString("xWeightLabel_text"));
		xWeightLabel.setBounds(0,0,60,22);
		xWeightPanel.add(xWeightLabel);
		xWeightTextField.setMargin(new Insets(0,0,0,0));
		xWeightTextField.setBounds(60,0,60,22);
		xWeightPanel.add(xWeightTextField);
		yWeightPanel.setLayout(new GridLayout(1,2,0,0));
		yWeightPanel.setBounds(6,48,120,22);
		weightPanel.add(yWeightPanel);
		yWeightLabel.setText(gridBagEditorBundle.getString("yWeightLabel_text"));
		yWeightLabel.setBounds(0,0,60,22);
		yWeightPanel.add(yWeightLabel);
		yWeightTextField.setMargin(new Insets(0,0,0,0));
		yWeightTextField.setBounds(60,0,60,22);
		yWeightPanel.add(yWeightTextField);
		internalPaddingPanel.setBorder(internalPaddingTitleBorder);
		internalPaddingPanel.setLayout(new GridLayout(2,1,0,5));
		internalPaddingPanel.setBounds(284,96,132,76);
		contentPanel.add(internalPaddingPanel);
		widthPaddingPanel.setLayout(new GridLayout(1,2,0,0));
		widthPaddingPanel.setBounds(6,21,120,22);
		internalPaddingPanel.add(widthPaddingPanel);
		widthPaddingLabel.setText(gridBagEditorBundle.getString("widthPaddingLabel_text"));
		widthPaddingLabel.setBounds(0,0,60,22);
		widthPaddingPanel.add(widthPaddingLabel);
		widthPaddingTextField.setMargin(new Insets(0,0,0,0));
		widthPaddingTextField.setBounds(60,0,60,22);
		widthPaddingPanel.add(widthPaddingTextField);
		heightPaddingPanel.setLayout(new GridLayout(1,2,0,0));
		heightPaddingPanel.setBounds(6,48,120,22);
		internalPaddingPanel.add(heightPaddingPanel);
		heightPaddingLabel.setText(gridBagEditorBundle.getString("heightPaddingLabel_text"));
		heightPaddingLabel.setBounds(0,0,60,22);
		heightPaddingPanel.add(heightPaddingLabel);
		heightPaddingTextField.setMargin(new Insets(0,0,0,0));
		heightPaddingTextField.setBounds(60,0,60,22);
		heightPaddingPanel.add(heightPaddingTextField);
		anchorLabel.setText(gridBagEditorBundle.getString("anchorLabel_text"));
		// The anchor and fill labels and combo boxes sit directly in the null-layout content
		// panel, below the two rows of bordered groups.
		anchorLabel.setBounds(11,182,196,22);
		contentPanel.add(anchorLabel);
		fillLabel.setText(gridBagEditorBundle.getString("fillLabel_text"));
		fillLabel.setBounds(218,182,196,22);
		contentPanel.add(fillLabel);
		anchorComboBox.setBounds(11,206,196,26);
		contentPanel.add(anchorComboBox);
		fillComboBox.setBounds(218,206,196,26);
		contentPanel.add(fillComboBox);
		//}}

		xTextField.setNextFocusableComponent(yTextField);
		// Tab order runs down each column (x, y, width, height and top, bottom, left, right)
		// rather than following the grids' row order.
		yTextField.setNextFocusableComponent(widthTextField);
		widthTextField.setNextFocusableComponent(heightTextField);
		topTextField.setNextFocusableComponent(bottomTextField);
		bottomTextField.setNextFocusableComponent(leftTextField);
		leftTextField.setNextFocusableComponent(rightTextField);
		// Filled before any item listener is attached, so the automatic selection of each first
		// item writes nothing to the objects. It also runs before the first refresh so setComboBox
		// has items to match.
		fillComboBoxes();
		// Must come before getCurrentObjects, because handleObjectsChanged calls view.setTitle
		// without a null check when one or more objects are active.
		setPlugin(view);

		lObjectListener = new ObjectListener();
		activeObjectListener = new ActiveObjectListener();
		// From now on, every change of the active object re-runs getCurrentObjects.
		VisualCafe.getVisualCafe().addActiveVisualObjectListener (activeObjectListener);

		// Get current object to edit
		getCurrentObjects();
		getCurrentObjectProperties();

		// Add Listeners

		// KeyListener for text fields with SymTextListener
		SymTextListener lTextListener = new SymTextListener(this);
		// Key events commit a value only when Enter is typed. Other keys just edit the text.
		xTextField.addKeyListener(lTextListener);
		yTextField.addKeyListener(lTextListener);
		widthTextField.addKeyListener(lTextListener);
		heightTextField.addKeyListener(lTextListener);
		xWeightTextField.addKeyListener(lTextListener);
		yWeightTextField.addKeyListener(lTextListener);
		topTextField.addKeyListener(lTextListener);
		leftTextField.addKeyListener(lTextListener);
		bottomTextField.addKeyListener(lTextListener);
		rightTextField.addKeyListener(lTextListener);
		widthPaddingTextField.addKeyListener(lTextListener);
		heightPaddingTextField.addKeyListener(lTextListener);

		// ItemListener for combo boxes with SymItemListener
		SymItemListener lItemListener = new SymItemListener();
		// Selection changes that setComboBox makes during a refresh also reach this listener, so
		// the displayed value is written back to the objects.
		anchorComboBox.addItemListener(lItemListener);
		fillComboBox.addItemListener(lItemListener);

		// ActionListener for buttons
		SymAction lAction = new SymAction();
		// One listener serves all three buttons and tells them apart by event source.
		okButton.addActionListener(lAction);
		resetDefaultButton.addActionListener(lAction);
		helpButton.addActionListener(lAction);

		// FocusListener for text fields
		SymFocus lFocusListener = new SymFocus(this);
		// Losing focus commits the field's text, so a value typed without Enter is still written.
		xTextField.addFocusListener(lFocusListener);
		yTextField.addFocusListener(lFocusListener);
		widthTextField.addFocusListener(lFocusListener);
		heightTextField.addFocusListener(lFocusListener);
		xWeightTextField.addFocusListener(lFocusListener);
		yWeightTextField.addFocusListener(lFocusListener);
		topTextField.addFocusListener(lFocusListener);
		leftTextField.addFocusListener(lFocusListener);
		bottomTextField.addFocusListener(lFocusListener);
		rightTextField.addFocusListener(lFocusListener);
		widthPaddingTextField.addFocusListener(lFocusListener);
		heightPaddingTextField.addFocusListener(lFocusListener);
	}

	/**
	 * Called when the panel is made displayable. Adjusts the components by the insets once.
	 */
	public void addNotify()
	{
		// The size is read before super.addNotify so that the insets added below are measured
		// against the size chosen in the constructor.
		Dimension size = getSize();
		super.addNotify();
	   
		if (fComponentsAdjusted) {
			return;
		}
	   
		// Adjust components according to the insets
		Insets insets = getInsets();
		// For example, insets of 4 on every side turn 426 by 277 into 434 by 285.
		setSize(insets.left + insets.right + size.width, insets.top + insets.bottom + size.height);
		
		// Only the direct children are moved, each shifted right by insets.left and down by
		// insets.top so nothing is drawn under the border.
		Component components[] = getComponents();
		
		for (int i = 0; i < components.length; i++) {
			Point componeLocation = components[i].getLocation();
			componeLocation.translate(insets.left, insets.top);
			components[i].setLocation(componeLocation);
		}
	   
		fComponentsAdjusted = true;
	}

	
	/**
	 * Populate Combos with strings
	 */
	public void fillComboBoxes()
	{
		// The strings must equal the enum names the GBCAnchor property reports.
		// setComboBoxFromPropertyName matches them by equality, and setPropertyFromComboBox hands
		// the selected string to setValueString.
		anchorComboBox.addItem("CENTER");
		anchorComboBox.addItem("EAST");
		anchorComboBox.addItem("NORTH");
		anchorComboBox.addItem("NORTHEAST");
		anchorComboBox.addItem("NORTHWEST");
		anchorComboBox.addItem("SOUTH");
		anchorComboBox.addItem("SOUTHEAST");
		anchorComboBox.addItem("SOUTHWEST");
		anchorComboBox.addItem("WEST");

		// These likewise must equal the GBCFill enum names.
		fillComboBox.addItem("NONE");
		fillComboBox.addItem("BOTH");
		fillComboBox.addItem("HORIZONTAL");
		fillComboBox.addItem("VERTICAL");
	}
	/**
	 * Finds a string for a keyEvent considering selected text and the keyEvent char
	 */
	String findText(JTextField t, KeyEvent event)
	{
		// Returns the text the field will hold once the typed character replaces the current
		// selection.
		String text = t.getText();
		char c = event.getKeyChar();
		// Control characters such as Enter or backspace leave the current text unchanged.
		if (!Character.isISOControl(c))
		{
    			int selstart = t.getSelectionStart();
    			int selend = t.getSelectionEnd();
    			int n = text.length();
    			String wpre = text.substring(0, selstart);
    			String wpost = text.substring(selend, n);
    			// For example, text "12" with selection 0..1 and typed '5' gives "" + '5' + "2" =
    			// "52".
    			text = wpre + c + wpost;
		}
		return text;
	}
	/**
	 * Sets all fields with the property values of the current object(s)
	 */
	public void getCurrentObjectProperties()
	{
		// The else branch runs only while currentObjects has never been assigned. With an empty
		// array, this branch runs, every loop is skipped, each text field gets "", and no combo
		// item matches "", so each combo keeps its selection.
		if (currentObjects != null)
		{
			try
			{
				// Each helper catches its own exceptions, so a property missing on one object
				// leaves only that field unchanged.
				setTextFieldFromPropertyName(xTextField, "GBCGridX");
				setTextFieldFromPropertyName(yTextField, "GBCGridY");
				setTextFieldFromPropertyName(widthTextField, "GBCGridWidth");
				setTextFieldFromPropertyName(heightTextField, "GBCGridHeight");

				setTextFieldFromPropertyName(xWeightTextField, "GBCWeightX");
				setTextFieldFromPropertyName(yWeightTextField, "GBCWeightY");

				setTextFieldFromPropertyName(topTextField, "GBCInsetTop");
				setTextFieldFromPropertyName(leftTextField, "GBCInsetLeft");
				setTextFieldFromPropertyName(bottomTextField, "GBCInsetBottom");
				setTextFieldFromPropertyName(rightTextField, "GBCInsetRight");

				setTextFieldFromPropertyName(widthPaddingTextField, "GBCIPadX");
				setTextFieldFromPropertyName(heightPaddingTextField, "GBCIPadY");

				setComboBoxFromPropertyName(anchorComboBox, "GBCAnchor");
				setComboBoxFromPropertyName(fillComboBox, "GBCFill");
			}
			catch (Exception e)
			{
				System.out.println("Exception " + e);
			}
		}
		else
		{
			try
			{
				xTextField.setText("");
				yTextField.setText("");
				widthTextField.setText("");
				heightTextField.setText("");

				xWeightTextField.setText("");
				yWeightTextField.setText("");

				topTextField.setText("");
				leftTextField.setText("");
				bottomTextField.setText("");
				rightTextField.setText("");

				widthPaddingTextField.setText("");
				heightPaddingTextField.setText("");

				setComboBox(anchorComboBox, "0");
				setComboBox(fillComboBox, "0");
			}
			catch (Exception e)
			{
			}
		}
	}
	
	/**
	 * Gets the current object(s) on which to edit the properties.
	 */
	protected void getCurrentObjects()
	{
		VisualCafe visualCafe = VisualCafe.getVisualCafe();
		// This local shadows the field of the same name; handleObjectsChanged is what assigns the
		// field.
		VisualObject[] activeObjects = visualCafe.getActiveObjects();

		handleObjectsChanged(activeObjects);
	}
	
	/**
	 * Returns preferred location.
	 */
	public Point getPreferredLocation()
	{
		Point location = new Point();
		
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension editorSize = getPreferredSize();

		// Shifting right by one halves the spare space to centre the editor. For example, a 1024
		// by 768 screen and a 426 by 277 editor give (299, 245). An editor larger than the screen
		// gives a negative coordinate.
		int x = (screenSize.width - editorSize.width) >> 1;
		int y = (screenSize.height - editorSize.height) >> 1;
		
		location.x = x;
		location.y = y;
		
		return location;
	}

	/**
	 * Refreshes the current objects when an object changes.
	 */
	public void handleObjectChanged(VisualObject object)
	{
		// The argument is ignored; the whole active selection is read again.
		getCurrentObjects();
	}
    

    /**
     * Takes the given active objects as the objects to edit, if they lie in a GridBagLayout.
     */
	public void handleObjectsChanged (VisualObject[] objects)
	{
		// A null selection is treated the same as an empty one.
		if (objects == null)
			activeObjects = new VisualObject[0];
		else
		{
			activeObjects = objects;
		
			// Only the parent of the first object is checked
			if (objects.length > 0)
			{
				VisualObject parentObject = objects[0].getParent();
				// The parent must have a "layout" property whose value string is exactly
				// "GridBagLayout". Otherwise nothing is edited, even if later objects have a
				// GridBagLayout parent.
				if (parentObject == null
					|| parentObject.findProperty("layout") == null
					|| !parentObject.findProperty("layout").getValueString().equals("GridBagLayout"))
				{
					activeObjects = new VisualObject[0];
				}
			}
		}
		
		// The count picks the title. For one or more objects, the listener moves from the old set
		// to the new one.
		switch (activeObjects.length)
		{
			case 0:
				// This is the only case that tolerates a null view.
				if (view != null)
					view.setTitle(gridBagEditorBundle.getString("view_title"));
				if (currentObjects != null)
				{
					for (int i=0; i<currentObjects.length; i++)
						currentObjects[i].removeVisualObjectListener(lObjectListener);
				}
				currentObjects = new VisualObject[0];
				// Returning here skips the refresh at the end, so the fields keep whatever values
				// they last showed.
				return;
			case 1:
				// The title is the bundle prefix followed by the single object's name.
				view.setTitle(gridBagEditorBundle.getString("view_title_1") + activeObjects[0].getName());
				// Failures while detaching from the old objects are ignored so the new objects are
				// still registered.
				try
				{
					if (currentObjects != null)
					{
						for (int i=0; i<currentObjects.length; i++)
							currentObjects[i].removeVisualObjectListener(lObjectListener);
					}
				}
				catch (Exception e)
				{
				}

				// currentObjects now refers to the same array as activeObjects, which is the array
				// returned by getActiveObjects or passed in.
				currentObjects = activeObjects;

				// Registering makes propertyChanged refresh the fields whenever any edited object
				// changes.
				for (int i=0; i<currentObjects.length; i++)
					currentObjects[i].addVisualObjectListener(lObjectListener, false);
				break;
			default:
				// The same steps as the single-object case, with a generic title instead of a
				// name.
				view.setTitle(gridBagEditorBundle.getString("view_title_2"));
				try
				{
					if (currentObjects != null)
					{
						for (int i=0; i<currentObjects.length; i++)
							currentObjects[i].removeVisualObjectListener(lObjectListener);
					}
				}
				catch (Exception e)
				{
				}

				currentObjects = activeObjects;

				for (int i=0; i<currentObjects.length; i++)
					currentObjects[i].addVisualObjectListener(lObjectListener, false);

				break;
		}

		// Refills every field from the newly chosen objects.
		getCurrentObjectProperties();
	}
	/**
	 * Sets the specified combo box with the string name specified.
	 */
	void setComboBox(JComboBox comboBox, String string)
	{
		// Performs a linear search for the first item equal to the string. If none matches, the
		// selection is left as it is.
		int items = comboBox.getModel().getSize();

		for (int i=0; i<items; i++)
		{
			// The cast holds because fillComboBoxes adds only strings.
			String item = (String) comboBox.getModel().getElementAt(i);
			if (item.equals(string))
			{
				// setSelectedIndex fires item events when the selection changes, so a refresh can
				// trigger SymItemListener.
				comboBox.setSelectedIndex(i);
				return;
			}	
		}
	}

	/**
	 * Sets the specified combo box with the name of the specified property.
	 */
	void setComboBoxFromPropertyName(JComboBox component, String string)
	{
		try
		{
			String fieldStr = "";

			// Each object's raw value is turned into a display name, and the names are then
			// merged.
			for (int i=0; i<currentObjects.length; i++)
			{
				VisualProperty prop = currentObjects[i].findProperty(string);
				String value =  prop.getValueString();

				// Translate actual value to the string to display
				int numEnums = prop.getNumEnum();
				// The raw value must parse as an int. A non-numeric value or a missing property
				// throws, the catch below swallows it, and the combo keeps its old selection.
				int key = Integer.valueOf(value).intValue();
				for (int j = 0; j < numEnums; j++)
				{
					// If the parsed key equals getEnumKey(j), getEnum(j) is shown. If no key
					// matches, the raw number string is used and no combo item will equal it.
					if (prop.getEnumKey(j) == key)
					{
						value = prop.getEnum(j);
						break;
					}
				}

				// Shared values survive the merge; any disagreement blanks the result. For
				// example, "CENTER" and "CENTER" give "CENTER", while "CENTER" and "EAST" give "",
				// which matches no item.
				if (i==0)
					fieldStr = value;
				else if (!fieldStr.equals(value))
					fieldStr = "";
			}

			setComboBox(component, fieldStr);

		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Supplies the frame that OK and objectDeleted hide. It must be called before either can
	 * happen.
	 */
	public void setParentFrame(Frame frame)
	{
		parentFrame = frame;
	}
        
	/**
	 * Stores the frame whose title handleObjectsChanged updates.
	 */
	public void setPlugin(PlugInLocalFrame view)
	{
		this.view = view;
	}
	/**
	 * Sets the specified property with the string name of the specified combo box.
	 */
	void setPropertyFromComboBox(JComboBox box, String propertyStr)
	{
		try
		{
			// The selected name is offered to each object in turn.
			for (int i=0; i<currentObjects.length; i++)
			{
				VisualProperty prop = currentObjects[i].findProperty(propertyStr);
				// If an object rejects the name, the combo is set to whatever that object's
				// getValueString returns, which only changes the selection if an item equals it.
				if (!prop.setValueString((String) box.getSelectedItem()))
					setComboBox(box, prop.getValueString());
			}
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Sets the specified text field with the property value of the specified property.
	 */
	void setTextFieldFromPropertyName(gbTextField field, String propertyStr)
	{
		try
		{
			String fieldStr = "";

			// Merges values the same way as the combo version, without the enum translation. For
			// example, "1", "1", "2" leave the field blank.
			for (int i=0; i<currentObjects.length; i++)
			{
				VisualProperty prop = currentObjects[i].findProperty(propertyStr);
				String value =  prop.getValueString();

				if (i==0)
					fieldStr = value;
				else if (!fieldStr.equals(value))
					fieldStr = "";
			}

			// An exception from any object skips this line, so the field keeps its previous text.
			field.setText(fieldStr);

		}
		catch (Exception e)
		{
		}
	}

	/**
	 * The SymTextListener class listens for typed keys.
	 */
	static class SymTextListener extends KeyAdapter
	{
		/**
		 * A static nested class, so the editor it dispatches to is held explicitly.
		 */
		private GridBagEditor owner;
		
		/**
		 * Construct the listener.
		 */
		SymTextListener(GridBagEditor  adaptee)
		{
			owner = adaptee;
			owner = adaptee;
		}
		/**
		 * Invoked when a key has been typed.
		 */
		public void keyTyped(KeyEvent event)
		{
			// Dispatch is by object identity. This table must stay in step with textFieldFocusLost
			// when fields are added.
			Object object = event.getSource();

			if (object == owner.xTextField)
				owner.setTextProperty(owner.xTextField, "GBCGridX", event);
			else if (object == owner.yTextField)
				owner.setTextProperty(owner.yTextField, "GBCGridY", event);
			else if (object == owner.widthTextField)
				owner.setTextProperty(owner.widthTextField, "GBCGridWidth", event);
			else if (object == owner.heightTextField)
				owner.setTextProperty(owner.heightTextField, "GBCGridHeight", event);

			else if (object == owner.xWeightTextField)
				owner.setTextProperty(owner.xWeightTextField, "GBCWeightX", event);
			else if (object == owner.yWeightTextField)
				owner.setTextProperty(owner.yWeightTextField, "GBCWeightY", event);

			else if (object == owner.topTextField)
				owner.setTextProperty(owner.topTextField, "GBCInsetTop", event);
			else if (object == owner.leftTextField)
				owner.setTextProperty(owner.leftTextField, "GBCInsetLeft", event);
			else if (object == owner.bottomTextField)
				owner.setTextProperty(owner.bottomTextField, "GBCInsetBottom", event);
			else if (object == owner.rightTextField)
				owner.setTextProperty(owner.rightTextField, "GBCInsetRight", event);

			else if (object == owner.widthPaddingTextField)
				owner.setTextProperty(owner.widthPaddingTextField, "GBCIPadX", event);
			else if (object == owner.heightPaddingTextField)
				owner.setTextProperty(owner.heightPaddingTextField, "GBCIPadY", event);
		}
	}

	/**
	 * The SymAction class listens for action events for the buttons in the dialog. 
	 */
	class SymAction implements ActionListener
	{
		/**
		 * Invoked when an action occurs.
		 */
		public void actionPerformed(ActionEvent event)
		{
			Object object = event.getSource();
			// Detaches the listener from every edited object before hiding the frame. parentFrame
			// must already be set or this throws.
			if (object == okButton)
			{
				for (int i=0; i<currentObjects.length; i++)
					currentObjects[i].removeVisualObjectListener(lObjectListener);
				parentFrame.setVisible(false);
			}
			else if (object == resetDefaultButton)
			{
				// Writes each default to every edited object and then shows it in the field, with
				// no check of what the property accepted.
				setTextProperty(xTextField, "GBCGridX", "-1");
				setTextProperty(yTextField, "GBCGridY", "-1");
				setTextProperty(widthTextField, "GBCGridWidth", "1");
				setTextProperty(heightTextField, "GBCGridHeight", "1");

				setTextProperty(xWeightTextField, "GBCWeightX", "0");
				setTextProperty(yWeightTextField, "GBCWeightY", "0");

				setTextProperty(topTextField, "GBCInsetTop", "0");
				setTextProperty(leftTextField, "GBCInsetLeft", "0");
				setTextProperty(bottomTextField, "GBCInsetBottom", "0");
				setTextProperty(rightTextField, "GBCInsetRight", "0");

				setTextProperty(widthPaddingTextField, "GBCIPadX", "0");
				setTextProperty(heightPaddingTextField, "GBCIPadY", "0");

				// The selection is set first because setPropertyFromComboBox writes the currently
				// selected item.
				setComboBox(anchorComboBox, "CENTER");
				setPropertyFromComboBox(anchorComboBox, "GBCAnchor");
				setComboBox(fillComboBox, "NONE");
				setPropertyFromComboBox(fillComboBox, "GBCFill");
			}
			else if (object == helpButton)
			{
				// HELP_ID selects the help topic for this editor.
				VisualCafe.getVisualCafe().invokeHelp(HELP_ID);
			}
		}
	}

	/**
	 * The SymFocus class listens for the events when a text field gains
	 * or loses focus.
	 */
	static class SymFocus extends FocusAdapter
	{
		private GridBagEditor owner;

		/**
		 * Construct the listener.
		 */
		SymFocus(GridBagEditor adaptee)
		{
			owner = adaptee;
			owner = adaptee;
		}
		/**
		 * Invoked when a component gains the keyboard focus.
		 */
		public void focusGained(FocusEvent event)
		{
		}
		/**
		 * Invoked when a component loses the keyboard focus.
		 */
		public void focusLost(FocusEvent event)
		{
			// Only the editor's own text fields are committed on focus loss.
			Object object = event.getSource();

			if (object instanceof gbTextField)
				owner.textFieldFocusLost((gbTextField) object);
		}
	}

	/**
	 * Writes the chosen anchor or fill to every edited object whenever a combo selection changes.
	 */
	class SymItemListener implements ItemListener
	{
		public void itemStateChanged(ItemEvent event)
		{
			Object object = event.getSource();
			// A JComboBox fires DESELECTED for the old item and SELECTED for the new one. Acting
			// only on SELECTED gives one write per change.
			int state = event.getStateChange();

			if (state == ItemEvent.SELECTED)
			{
				if (object == anchorComboBox)
					setPropertyFromComboBox(anchorComboBox, "GBCAnchor");
				else if (object == fillComboBox)
					setPropertyFromComboBox(fillComboBox, "GBCFill");
				// Refreshing after the write shows what the objects actually accepted, including
				// text fields that other objects disagree on.
				getCurrentObjectProperties();
			}
		}
	}

	/**
	 * The ActiveObjectListener class listens for changes in the active object selected
	 * to display and edit the properties.
	 */
	class ActiveObjectListener implements ActiveVisualObjectListener
	{
		/**
		 * This method is called when the object currently marked
		 * as active changes.
		 */
		public void activeVisualObjectChanged(VisualObject obj)
		{
			// The argument is ignored; the full active selection is fetched again.
			getCurrentObjects();
		}
	}

	/**
	 * This ObjectListener class listens for changes in the selected objects and update the properties
	 * displayed and edited.
	 */
    
	class ObjectListener extends VisualObjectAdapter
	{
		/**
		 * Called when the specified object has its state changed.
		 */
		public void propertyChanged(VisualObject obj, short propertyId)
		{
			// Any property change on any edited object refreshes every field, replacing text that
			// has not yet been committed.
			getCurrentObjectProperties();
		}

		/**
		 * Called when the specified object is about to be deleted.
		 */
		public void objectDeleted(VisualObject obj)
		{
			// Hide the grid bag editor dialog if the object is deleted.
			parentFrame.setVisible(false);
		}
	}

	/**
	 * Sets the text property when Enter is typed.
	 */
	void setTextProperty(gbTextField field, String propertyStr, KeyEvent event)
	{
		// Only a carriage return or line feed commits the value. Every other key is left to the
		// text field itself.
		char key = event.getKeyChar();
		if ((key=='\r') || (key=='\n'))
			setTextProperty(field, propertyStr);
	}

	/**
	 * Sets the property of the current objects from the text of a text field.
	 */
	void setTextProperty(gbTextField field, String propertyStr)
	{
		try
		{
			// The selection start is read before the text may be replaced by an accepted value, so
			// the caret can be placed afterwards.
			String value = field.getText();
			int position = field.getSelectionStart();
	
			// Empty text is never written, so clearing a field leaves the properties unchanged.
			if (value.equals(""))
				return;

			for (int i=0; i<currentObjects.length; i++)
			{
				VisualProperty prop = currentObjects[i].findProperty(propertyStr);

				// The boolean result of setValueString is not used. Reading the value back shows
				// what the property kept instead.
				prop.setValueString(value);
				String acceptedValue = prop.getValueString();

				// If the property normalizes or rejects the text, the field shows the stored
				// value. With several objects, the last one that differs decides the text.
				if (!acceptedValue.equals(value))
					field.setText(acceptedValue);
			}

			// Move cursor position to the next character position.
			if (field.getText().length() < position + 1)
				field.setCaretPosition(field.getText().length());
			else
				field.setCaretPosition(position + 1);
		}
		catch (Exception e)
		{
        	System.out.println("Exception " + e);
		}
	}

	/**
	 * Writes a fixed string to every edited object without reading it back. A missing property
	 * throws, ends the loop and skips the setText.
	 */
	void setTextProperty(gbTextField component, String property, String string)
	{
		try
		{
			for (int i=0; i<currentObjects.length; i++)
				currentObjects[i].findProperty(property).setValueString(string);

			component.setText(string);
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Handles when text field has lost the focus.
	 */
	void textFieldFocusLost(gbTextField field)
	{
		// Maps each field to its property, mirroring SymTextListener.keyTyped.
		if (field == xTextField)
			setTextProperty(xTextField, "GBCGridX");
		else if (field == yTextField)
			setTextProperty(yTextField, "GBCGridY");
		else if (field == widthTextField)
			setTextProperty(widthTextField, "GBCGridWidth");
		else if (field == heightTextField)
			setTextProperty(heightTextField, "GBCGridHeight");
		else if (field == xWeightTextField)
			setTextProperty(xWeightTextField, "GBCWeightX");
		else if (field == yWeightTextField)
			setTextProperty(yWeightTextField, "GBCWeightY");
		else if (field == topTextField)
			setTextProperty(topTextField, "GBCInsetTop");
		else if (field == leftTextField)
			setTextProperty(leftTextField, "GBCInsetLeft");
		else if (field == bottomTextField)
			setTextProperty(bottomTextField, "GBCInsetBottom");
		else if (field == rightTextField)
			setTextProperty(rightTextField, "GBCInsetRight");
		else if (field == widthPaddingTextField)
			setTextProperty(widthPaddingTextField, "GBCIPadX");
		else if (field == heightPaddingTextField)
	 		setTextProperty(heightPaddingTextField, "GBCIPadY");
	}

    /**
     * A JTextField that also stores the editor it belongs to.
     */
    public static class gbTextField extends JTextField
    {
		private GridBagEditor owner;
		public gbTextField( GridBagEditor anOwner )
		{
			super();
			owner = anOwner;
		}

      	/**
      	 * select and selectAll delegate unchanged, so selection behaves as in JTextField.
      	 */
      	public void select( int i0, int i1 )
      	{
        	super.select( i0, i1 );
      	}
      	public void selectAll( )
      	{
		   super.selectAll( );
      	}
    }
}
