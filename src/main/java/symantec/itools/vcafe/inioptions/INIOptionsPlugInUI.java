/*
 * Edits a set of runtime options held by a VisualCafeINI object: the JIT mode, four memory sizes
 * and an ordered classpath list. Showing the panel calls init, which loads the INI file once,
 * fills the controls and records each value as a baseline. Every edit then calls isModified, which
 * compares the normalized control values with those baselines and reports the result to the owning
 * plug-in. Hiding the panel writes changed values back into the INI object, and onOk also saves
 * the file and reloads it. Classpath entries under the install directory are stored relative to
 * the bin directory behind the BIN_DIR_VAR prefix and expanded again on load.
 */
package symantec.itools.vcafe.inioptions;

import javax.swing.CellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import com.lanretro.itools.awt.GridBagConstraintsD;
import com.lanretro.itools.io.FileSystem;
import com.lanretro.itools.lang.Classpath;
import com.lanretro.itools.swing.borders.TitledBorder;
import com.lanretro.itools.swing.filechooser.ExtensionFileFilter;
import com.lanretro.itools.swing.models.StringComboBoxModel;
import com.lanretro.itools.swing.models.StringTableModel;
import com.lanretro.itools.util.StringTokenizer;
import com.lanretro.itools.vcafe.openapi.InvalidPersistentAttributeException;
import com.lanretro.itools.vcafe.openapi.VisualCafe;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

import symantec.itools.vcafe.deployment.toolsoptions.EnvironmentOptionsAttribute;
import symantec.itools.vcafe.swing.JFileChooser;
import symantec.itools.vcafe.swing.JTableUtils;
import symantec.itools.vcafe.visual.PVisualCafe;

/*** INIOptionsPlugInUI ***/
public class INIOptionsPlugInUI extends JRootPane
{
	static ResourceBundle iNIOptionsPlugInUIBundle = ResourceBundle.getBundle("symantec.itools.vcafe.inioptions.INIOptionsPlugInUIBundle");
	/**
	 * Prefix that stands for binDir in stored CLASSPATH entries; getClasspathOption writes it and
	 * showClasspathOption expands it.
	 */
	static final String BIN_DIR_VAR = "%@P%";
	StringComboBoxModel jitBoxModel = new StringComboBoxModel();
	StringTableModel classpathTblModel = new StringTableModel();
	TitledBorder jitBorder = new TitledBorder();
	TitledBorder memoryBorder = new TitledBorder();
	TitledBorder classpathBorder = new TitledBorder();
	JPanel mainPanel = new JPanel();
	JPanel jitPanel = new JPanel();
	JLabel jttLbl = new JLabel();
	JComboBox jitBox = new JComboBox();
	JPanel memoryPanel = new JPanel();
	JLabel maxHeapLbl = new JLabel();
	JTextField maxHeapFld = new JTextField();
	JLabel initHeapLbl = new JLabel();
	JTextField initHeapFld = new JTextField();
	JLabel maxJavaStackLbl = new JLabel();
	JTextField maxJavaStackFld = new JTextField();
	JLabel maxNativeStackLbl = new JLabel();
	JTextField maxNativeStackFld = new JTextField();
	JPanel classpathPanel = new JPanel();
	JPanel classpathActionPanel = new JPanel();
	JPanel classpathBtnPanel = new JPanel();
	JButton addBtn = new JButton();
	JButton deleteBtn = new JButton();
	JButton upBtn = new JButton();
	JButton downBtn = new JButton();
	JScrollPane classpathScrollPane = new JScrollPane();
	JTable classpathTbl = new JTable();
	INIOptionsPlugIn plugIn;
	VisualCafeINI ini;
	/**
	 * Canonical paths that the user may not delete or edit, rebuilt on each showClasspathOption;
	 * canDelete reads it, so it must be filled before any selection change.
	 */
	Vector requiredEntries;
	/**
	 * Classpath entries as loaded from the INI, in order; isModified compares the table with this
	 * baseline entry by entry.
	 */
	Vector originalEntries;
	/**
	 * Canonical paths of four entries whose relative order canMove protects; all are set in
	 * showClasspathOption.
	 */
	String symclassZip;
	String classesZip;
	String swingallJar103;
	String swingallJar11;
	JPopupMenu classpathPopupMenu;
	JMenuItem classpathAddMenuItem;
	JMenuItem classpathDeleteMenuItem;
	JMenuItem classpathUpMenuItem;
	JMenuItem classpathDownMenuItem;
	/**
	 * Baselines set by showJITOption and showMemoryOptions; they hold normalized values so they
	 * can be compared with the matching get...Option results.
	 */
	String initialJIT;
	String initialMaxHeap;
	String initialInitialHeap;
	String initialJavaStack;
	String initialNativeStack;
	/**
	 * Kept false while init fills the controls, so the listeners fired by setText, setSelectedItem
	 * and selection changes do not report a modification.
	 */
	boolean isVisible;
	String installDir;
	VisualCafe visualCafe = VisualCafe.getVisualCafe();
	String binDir;
	/**
	 * True until the INI has loaded without an IOException; onOk sets it again to force a reload
	 * from disk.
	 */
	boolean firstTime;
	/**
	 * Cache for the class object that showClasspathOption loads on first use through loadClass.
	 */
	static Class environmentOptionsAttributeClass;

	public INIOptionsPlugInUI()
	{
		// installDir and binDir are canonicalized once here, and getClasspathOption matches
		// entries against them by prefix, so entries must be canonicalized the same way for the
		// prefixes to match.
		installDir = FileSystem.getCanonicalPath(visualCafe.getInstallDirectory(), true);
		binDir = FileSystem.getCanonicalPath(installDir + "bin", true);
		// Makes the first init create and load the INI object.
		firstTime = true;
		// {{INIT_CONTROLS
		getContentPane().setLayout(new BorderLayout(0, 0));
		setSize(398, 403);
		String[] items = new String[3];
		items[0] = iNIOptionsPlugInUIBundle.getString("jitBoxModel_items0");
		items[1] = iNIOptionsPlugInUIBundle.getString("jitBoxModel_items1");
		items[2] = iNIOptionsPlugInUIBundle.getString("jitBoxModel_items2");
		jitBoxModel.setItems(items);
		classpathTblModel.setEditable(true);
		jitBorder.setTitleFont(new Font("Dialog", Font.PLAIN, 12));
		jitBorder.setTitle(iNIOptionsPlugInUIBundle.getString("jitBorder_title"));
		jitBorder.setTitleColor(java.awt.Color.black);
		memoryBorder.setTitleFont(new Font("Dialog", Font.PLAIN, 12));
		memoryBorder.setTitle(iNIOptionsPlugInUIBundle.getString("memoryBorder_title"));
		memoryBorder.setTitleColor(java.awt.Color.black);
		classpathBorder.setTitleFont(new Font("Dialog", Font.PLAIN, 12));
		classpathBorder.setTitle(iNIOptionsPlugInUIBundle.getString("classpathBorder_title"));
		classpathBorder.setTitleColor(java.awt.Color.black);
		GridBagLayout layout = new GridBagLayout();
		mainPanel.setLayout(layout);
		getContentPane().add("Center", mainPanel);
		mainPanel.setBounds(0, 0, 398, 403);
		jitPanel.setBorder(jitBorder);
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		jitPanel.setLayout(gridBagLayout1);
		mainPanel.add(jitPanel, new GridBagConstraintsD(0, 0, 1, 1, 1.0, -1.0, 11, 1, new Insets(0, 0, 0, 0), 0, 0));
		jitPanel.setBounds(0, 0, 398, 54);
		jttLbl.setText(iNIOptionsPlugInUIBundle.getString("jttLbl_text"));
		jttLbl.setDisplayedMnemonic(74);
		jttLbl.setLabelFor(jitBox);
		jttLbl.setToolTipText(iNIOptionsPlugInUIBundle.getString("jttLbl_toolTipText"));
		jttLbl.setDoubleBuffered(true);
		jitPanel.add(jttLbl, new GridBagConstraintsD(0, 0, 1, 1, 0.1, 1.0, 11, 2, new Insets(0, 7, 0, 0), 0, 0));
		jttLbl.setBounds(13, 21, 273, 15);
		jitBox.setRequestFocusEnabled(true);
		jitBox.setActionCommand(iNIOptionsPlugInUIBundle.getString("jitBox_actionCommand"));
		jitBox.setDoubleBuffered(true);
		jitPanel.add(jitBox, new GridBagConstraintsD(1, 0, 1, 1, 1.0, 1.0, 11, 2, new Insets(0, 4, 0, 0), 0, 0));
		jitBox.setBounds(293, 21, 100, 27);
		memoryPanel.setBorder(memoryBorder);
		GridBagLayout gridBagLayout2 = new GridBagLayout();
		memoryPanel.setLayout(gridBagLayout2);
		mainPanel.add(memoryPanel, new GridBagConstraintsD(0, 1, 1, 1, 1.0, -1.0, 11, 2, new Insets(0, 0, 0, 0), 0, 0));
		memoryPanel.setBounds(0, 54, 398, 65);
		maxHeapLbl.setText(iNIOptionsPlugInUIBundle.getString("maxHeapLbl_text"));
		maxHeapLbl.setDisplayedMnemonic(72);
		maxHeapLbl.setToolTipText(iNIOptionsPlugInUIBundle.getString("maxHeapLbl_toolTipText"));
		memoryPanel.add(maxHeapLbl, new GridBagConstraintsD(0, 0, 1, 1, 0.1, -1.0, 11, 2, new Insets(0, 7, 0, 0), 0, 0));
		maxHeapLbl.setBounds(-104, 21, 303, 15);
		maxHeapFld.setSelectionColor(new java.awt.Color(0, 0, 128));
		maxHeapFld.setSelectedTextColor(java.awt.Color.white);
		maxHeapFld.setText(iNIOptionsPlugInUIBundle.getString("maxHeapFld_text"));
		maxHeapFld.setDisabledTextColor(java.awt.Color.gray);
		memoryPanel.add(maxHeapFld, new GridBagConstraintsD(1, 0, 1, 1, 1.0, -1.0, 11, 2, new Insets(0, 4, 0, 0), 0, 0));
		maxHeapFld.setBounds(0, 0, 0, 0);
		initHeapLbl.setText(iNIOptionsPlugInUIBundle.getString("initHeapLbl_text"));
		initHeapLbl.setDisplayedMnemonic(73);
		initHeapLbl.setToolTipText(iNIOptionsPlugInUIBundle.getString("initHeapLbl_toolTipText"));
		memoryPanel.add(initHeapLbl, new GridBagConstraintsD(2, 0, 1, 1, 0.1, -1.0, 11, 2, new Insets(0, 7, 0, 0), 0, 0));
		initHeapLbl.setBounds(199, 21, 311, 15);
		initHeapFld.setSelectionColor(new java.awt.Color(0, 0, 128));
		initHeapFld.setSelectedTextColor(java.awt.Color.white);
		initHeapFld.setText(iNIOptionsPlugInUIBundle.getString("initHeapFld_text"));
		initHeapFld.setDisabledTextColor(java.awt.Color.gray);
		memoryPanel.add(initHeapFld, new GridBagConstraintsD(3, 0, 1, 1, 1.0, -1.0, 11, 2, new Insets(0, 4, 0, 0), 0, 0));
		initHeapFld.setBounds(0, 0, 0, 0);
		maxJavaStackLbl.setText(iNIOptionsPlugInUIBundle.getString("maxJavaStackLbl_text"));
		maxJavaStackLbl.setDisplayedMnemonic(83);
		maxJavaStackLbl.setToolTipText(iNIOptionsPlugInUIBundle.getString("maxJavaStackLbl_toolTipText"));
		memoryPanel.add(maxJavaStackLbl, new GridBagConstraintsD(0, 1, 1, 1, 0.1, 1.0, 11, 2, new Insets(0, 4, 0, 0), 0, 0));
		maxJavaStackLbl.setBounds(-104, 40, 303, 15);
		maxJavaStackFld.setSelectionColor(new java.awt.Color(0, 0, 128));
		maxJavaStackFld.setSelectedTextColor(java.awt.Color.white);
		maxJavaStackFld.setText(iNIOptionsPlugInUIBundle.getString("maxJavaStackFld_text"));
		maxJavaStackFld.setDisabledTextColor(java.awt.Color.gray);
		memoryPanel.add(maxJavaStackFld, new GridBagConstraintsD(1, 1, 1, 1, 1.0, 1.0, 11, 2, new Insets(0, 4, 0, 0), 0, 0));
		maxJavaStackFld.setBounds(0, 0, 0, 0);
		maxNativeStackLbl.setText(iNIOptionsPlugInUIBundle.getString("maxNativeStackLbl_text"));
		maxNativeStackLbl.setDisplayedMnemonic(77);
		maxNativeStackLbl.setToolTipText(iNIOptionsPlugInUIBundle.getString("maxNativeStackLbl_toolTipText"));
		memoryPanel.add(maxNativeStackLbl, new GridBagConstraintsD(2, 1, 1, 1, 0.1, 1.0, 11, 2, new Insets(0, 7, 0, 0), 0, 0));
		maxNativeStackLbl.setBounds(199, 40, 311, 15);
		maxNativeStackFld.setSelectionColor(new java.awt.Color(0, 0, 128));
		maxNativeStackFld.setSelectedTextColor(java.awt.Color.white);
		maxNativeStackFld.setText(iNIOptionsPlugInUIBundle.getString("maxNativeStackFld_text"));
		maxNativeStackFld.setDisabledTextColor(java.awt.Color.gray);
		memoryPanel.add(maxNativeStackFld, new GridBagConstraintsD(3, 1, 1, 1, 1.0, 1.0, 11, 2, new Insets(0, 4, 0, 0), 0, 0));
		maxNativeStackFld.setBounds(0, 0, 0, 0);
		classpathPanel.setBorder(classpathBorder);
		GridBagLayout gridBagLayout3 = new GridBagLayout();
		classpathPanel.setLayout(gridBagLayout3);
		mainPanel.add(classpathPanel, new GridBagConstraintsD(0, 2, 1, 1, 1.0, 1.0, 11, 1, new Insets(0, 0, 0, 0), 0, 0));
		classpathPanel.setBounds(0, 119, 398, 284);
		GridBagLayout gridBagLayout4 = new GridBagLayout();
		classpathActionPanel.setLayout(gridBagLayout4);
		classpathPanel.add(classpathActionPanel, new GridBagConstraintsD(0, 0, 1, 1, 1.0, -1.0, 11, 1, new Insets(0, 0, 0, 0), 0, 0));
		classpathActionPanel.setBounds(6, 21, 386, 35);
		classpathBtnPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 5));
		classpathActionPanel.add(classpathBtnPanel, new GridBagConstraintsD(1, 0, 1, 1, 1.0, 1.0, 10, 1, new Insets(0, 0, 0, 0), 0, 0));
		classpathBtnPanel.setBounds(0, 0, 386, 35);
		addBtn.setText(iNIOptionsPlugInUIBundle.getString("addBtn_text"));
		addBtn.setActionCommand(iNIOptionsPlugInUIBundle.getString("addBtn_actionCommand"));
		addBtn.setOpaque(false);
		addBtn.setToolTipText(iNIOptionsPlugInUIBundle.getString("addBtn_toolTipText"));
		addBtn.setDoubleBuffered(true);
		addBtn.setMnemonic(78);
		classpathBtnPanel.add(addBtn);
		addBtn.setBounds(60, 5, 321, 25);
		deleteBtn.setText(iNIOptionsPlugInUIBundle.getString("deleteBtn_text"));
		deleteBtn.setActionCommand(iNIOptionsPlugInUIBundle.getString("deleteBtn_actionCommand"));
		deleteBtn.setOpaque(false);
		deleteBtn.setToolTipText(iNIOptionsPlugInUIBundle.getString("deleteBtn_toolTipText"));
		deleteBtn.setDoubleBuffered(true);
		deleteBtn.setMnemonic(68);
		classpathBtnPanel.add(deleteBtn);
		deleteBtn.setBounds(46, 35, 335, 25);
		upBtn.setText(iNIOptionsPlugInUIBundle.getString("upBtn_text"));
		upBtn.setActionCommand(iNIOptionsPlugInUIBundle.getString("upBtn_actionCommand"));
		upBtn.setOpaque(false);
		upBtn.setToolTipText(iNIOptionsPlugInUIBundle.getString("upBtn_toolTipText"));
		upBtn.setDoubleBuffered(true);
		upBtn.setMnemonic(85);
		classpathBtnPanel.add(upBtn);
		upBtn.setBounds(66, 65, 315, 25);
		downBtn.setText(iNIOptionsPlugInUIBundle.getString("downBtn_text"));
		downBtn.setActionCommand(iNIOptionsPlugInUIBundle.getString("downBtn_actionCommand"));
		downBtn.setOpaque(false);
		downBtn.setToolTipText(iNIOptionsPlugInUIBundle.getString("downBtn_toolTipText"));
		downBtn.setDoubleBuffered(true);
		downBtn.setMnemonic(68);
		classpathBtnPanel.add(downBtn);
		downBtn.setBounds(50, 95, 331, 25);
		classpathScrollPane.setOpaque(true);
		classpathPanel.add(classpathScrollPane, new GridBagConstraintsD(0, 1, 1, 1, 1.0, 1.0, 11, 1, new Insets(0, 7, 0, 0), 0, 0));
		classpathScrollPane.setBounds(13, 56, 379, 222);
		classpathTbl.setSelectionBackground(new java.awt.Color(0, 0, 128));
		classpathTbl.setSelectionForeground(java.awt.Color.white);
		classpathTbl.setGridColor(java.awt.Color.gray);
		classpathScrollPane.getViewport().add(classpathTbl);
		classpathTbl.setBounds(0, 0, 376, 219);
		// With auto-resize off, the single column keeps the width computed in showClasspathOption,
		// so long paths scroll horizontally instead of being squeezed.
		classpathTbl.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		// The handlers act on getSelectedRow alone, so the table allows only one selected row.
		classpathTbl.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// }}
		
		// {{INIT_EVENTS
		// Register for some events
		SymAction addBtnSymAction = new SymAction();
		// Each SymAction instance is registered on a button and on the popup item with the same
		// role (below), so both run the same handler.
		addBtn.addActionListener(addBtnSymAction);
		SymAction classpathDeleteMenuItemSymAction = new SymAction();
		deleteBtn.addActionListener(classpathDeleteMenuItemSymAction);
		SymAction classpathUpMenuItemSymAction = new SymAction();
		upBtn.addActionListener(classpathUpMenuItemSymAction);
		SymAction classpathDownMenuItemSymAction = new SymAction();
		downBtn.addActionListener(classpathDownMenuItemSymAction);
		SymListSelectionModel classpathTblSymListSelection = new SymListSelectionModel();
		classpathTbl.getSelectionModel().addListSelectionListener(classpathTblSymListSelection);
		SymMouse aSymMouse = new SymMouse(this);
		classpathTbl.addMouseListener(aSymMouse);
		SymKey aSymKey = new SymKey(this);
		// One SymKey serves all four memory fields and sends each event to that field's handler.
		maxHeapFld.addKeyListener(aSymKey);
		initHeapFld.addKeyListener(aSymKey);
		maxJavaStackFld.addKeyListener(aSymKey);
		maxNativeStackFld.addKeyListener(aSymKey);
		SymItem aSymItem = new SymItem();
		jitBox.addItemListener(aSymItem);
		// }}
		
		// {{INIT_MENUS
		classpathPopupMenu = new JPopupMenu();
		classpathAddMenuItem = new JMenuItem(iNIOptionsPlugInUIBundle.getString("INIOptionsPlugInUI_classpathAddMenuItem______new_JMenuItem"));
		classpathDeleteMenuItem = new JMenuItem(iNIOptionsPlugInUIBundle.getString("INIOptionsPlugInUI_classpathDeleteMenuItem___new_JMenuItem"));
		classpathUpMenuItem = new JMenuItem(iNIOptionsPlugInUIBundle.getString("INIOptionsPlugInUI_classpathUpMenuItem_______new_JMenuItem"));
		classpathDownMenuItem = new JMenuItem(iNIOptionsPlugInUIBundle.getString("INIOptionsPlugInUI_classpathDownMenuItem_____new_JMenuItem"));
		classpathAddMenuItem.addActionListener(addBtnSymAction);
		classpathDeleteMenuItem.addActionListener(classpathDeleteMenuItemSymAction);
		classpathUpMenuItem.addActionListener(classpathUpMenuItemSymAction);
		classpathDownMenuItem.addActionListener(classpathDownMenuItemSymAction);
		classpathPopupMenu.add(classpathAddMenuItem);
		classpathPopupMenu.add(classpathDeleteMenuItem);
		classpathPopupMenu.add(classpathUpMenuItem);
		classpathPopupMenu.add(classpathDownMenuItem);
		// }}
	}

	/**
	 * Normal constructor; the plug-in must be set before any handler runs, because they all call
	 * plugIn.setModified.
	 */
	public INIOptionsPlugInUI(INIOptionsPlugIn plugIn)
	{
		this();
		this.plugIn = plugIn;
	}

	/**
	 * Lets the user choose a JAR, ZIP or directory and inserts it just below the selected row.
	 * With no selection, getSelectedRow is -1, so the entry goes in at row 0. The button stays
	 * disabled while the chooser is open so it cannot be clicked again, and the finally block
	 * re-enables it even if the chooser throws.
	 */
	void addBtnActionPerformed(ActionEvent e)
	{
		addBtn.setEnabled(false);
		try
		{
			JFileChooser fc = new JFileChooser(new File(FileSystem.getCanonicalPath(new File("."), true)));
			ExtensionFileFilter filter = new ExtensionFileFilter(true);
			filter.addExtension("jar", false);
			filter.addExtension("zip", false);
			filter.setDescription("JAR, ZIP, and Directories");
			fc.setFileFilter(filter);
			String file = fc.getDirectoryOrFile(this, ".", null, true);
			// An empty result is skipped, and so is a path already present in column 0, so the
			// list gets no duplicates.
			if (!file.equals("") && !classpathTblModel.columnContains(file, 0))
			{
				int row = classpathTbl.getSelectedRow();
				classpathTblModel.insertRowAt(file, row + 1);
				setClasspathSelection(row + 1, false);
			}
		}
		finally
		{
			addBtn.setEnabled(true);
		}
	}

	/**
	 * Returns false when the row's path matches any required entry according to
	 * FileSystem.compareFilenames, which keeps required entries from being removed.
	 */
	private boolean canDelete(int row)
	{
		String entry = classpathTblModel.getRow(row);
		Enumeration en = requiredEntries.elements();
		while (en.hasMoreElements())
		{
			if (FileSystem.compareFilenames(entry, (String) en.nextElement()))
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * Decides whether the entries at i1 and i2 may swap places. classes.zip and symclass.zip never
	 * swap with each other, symclass.zip never swaps with either swingall.jar, and the two
	 * swingall.jar paths never swap with each other. Any other pair may swap.
	 */
	private boolean canMove(int i1, int i2)
	{
		String e1 = classpathTblModel.getRow(i1);
		String e2 = classpathTblModel.getRow(i2);
		if (e1.equals(classesZip))
		{
			if (e2.equals(symclassZip))
			{
				return false;
			}
		}
		else if (e1.equals(symclassZip))
		{
			if (e2.equals(classesZip) || e2.equals(swingallJar103) || e2.equals(swingallJar11))
			{
				return false;
			}
		}
		else if (e1.equals(swingallJar103) || e1.equals(swingallJar11))
		{
			if (e2.equals(symclassZip))
			{
				return false;
			}
			else if (e2.equals(swingallJar11))
			{
				return false;
			}
			else if (e2.equals(swingallJar103))
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * The last row cannot move down; otherwise the swap with the next row must pass canMove.
	 */
	private boolean canMoveDown(int row)
	{
		if (row == (classpathTblModel.getNumRows() - 1))
		{
			return false;
		}
		return canMove(row, row + 1);
	}

	/**
	 * Row 0 cannot move up; otherwise the swap with the previous row must pass canMove.
	 */
	private boolean canMoveUp(int row)
	{
		if (row == 0)
		{
			return false;
		}
		return canMove(row, row - 1);
	}

	void classpathTblMouseReleased(MouseEvent e)
	{
		// isPopupTrigger is checked on release, where some platforms report the popup gesture.
		if (e.isPopupTrigger())
		{
			classpathPopupMenu.show((JComponent) e.getSource(), e.getX(), e.getY());
		}
	}

	/**
	 * Updates the buttons for the current selection after the user finishes changing it.
	 */
	void classpathTblSelectionValueChanged(ListSelectionEvent e)
	{
		if (!e.getValueIsAdjusting())
		{
			int index1 = e.getFirstIndex();
			int index2 = e.getLastIndex();
			// -1 for both indexes is taken as "nothing selected", so every row action is disabled.
			if (index1 == -1 && index2 == -1)
			{
				deleteBtn.setEnabled(false);
				upBtn.setEnabled(false);
				downBtn.setEnabled(false);
				classpathDeleteMenuItem.setEnabled(false);
				classpathUpMenuItem.setEnabled(false);
				classpathDownMenuItem.setEnabled(false);
				return;
			}
			else
			{
				int selRow = classpathTbl.getSelectedRow();
				if (selRow != -1)
				{
					// Passing true tells setClasspathSelection not to set the selection again,
					// which would fire this listener once more.
					setClasspathSelection(selRow, true);
				}
			}
		}
	}

	/**
	 * Removes the selected row and selects the same index again; setClasspathSelection clamps it,
	 * so deleting the last of five rows (index 4) selects the new last row, index 3.
	 */
	void deleteBtnActionPerformed(ActionEvent e)
	{
		int row = classpathTbl.getSelectedRow();
		classpathTblModel.removeRow(row);
		setClasspathSelection(row, false);
	}

	/**
	 * Moves the selected entry one row down by removing it and inserting it again at row + 1, then
	 * selects it at its new place.
	 */
	void downBtnActionPerformed(ActionEvent e)
	{
		int row = classpathTbl.getSelectedRow();
		if (canMove(row, row + 1))
		{
			String entry = classpathTblModel.getRow(row);
			// Ends any active cell edit before the row is removed and reinserted, so the editor is
			// not left bound to an index that now holds another entry.
			stopEditing();
			classpathTblModel.removeRow(row);
			classpathTblModel.insertRowAt(entry, row + 1);
			setClasspathSelection(row + 1, false);
		}
	}

	public StringTableModel getClassEntries()
	{
		return classpathTblModel;
	}

	String getClasspathOption()
	{
		String[] entries = classpathTblModel.getItems();
		StringBuffer buffer = new StringBuffer();
		int installDirLength = installDir.length();
		int binDirLength = binDir.length();
		for (int i1 = 0; i1 < entries.length; i1++)
		{
			String token = entries[i1];
			if (token.startsWith(installDir))
			{
				String prefix = BIN_DIR_VAR + File.separator;
				// binDir lies inside installDir, so it is tested first; otherwise every bin entry
				// would take the longer ..\ form.
				if (token.startsWith(binDir))
				{
					token = prefix + token.substring(binDirLength);
				}
				else
				{
					token = prefix + ".." + File.separator + token.substring(installDirLength);
				}
			}
			buffer.append(token).append(';');
		}
		// Removes the ';' added after the last entry, which assumes the table has at least one
		// row.
		buffer.setLength(buffer.length() - 1);
		return buffer.toString();
	}

	/**
	 * Reads a memory setting from the INI and falls back to defVal when the key is missing or
	 * isValidMemoryValue rejects the value, so the controls always start with a valid size.
	 */
	String getDisplayMemoryOption(String name, String defVal, long min)
	{
		String uValue = ini.getValue(name);
		if (uValue == null)
		{
			uValue = defVal;
		}
		else if (!isValidMemoryValue(uValue, min))
		{
			uValue = defVal;
		}
		return uValue;
	}

	String getInitialHeapOption()
	{
		return getMemoryOption(initHeapFld.getText(), "4M", 1);
	}

	/**
	 * Maps the combo's display text to its INI code: the first item gives DIS, the third gives
	 * STA, and anything else, including the second item, gives an empty string. showJITOption maps
	 * these codes back.
	 */
	String getJITOption()
	{
		String jitOption = (String) jitBox.getSelectedItem();
		String possJIT;
		if (jitOption.equals(iNIOptionsPlugInUIBundle.getString("jitBoxModel_items0")))
		{
			possJIT = "DIS";
		}
		else if (jitOption.equals(iNIOptionsPlugInUIBundle.getString("jitBoxModel_items2")))
		{
			possJIT = "STA";
		}
		else
		{
			possJIT =  "";
		}
		return possJIT;
	}

	String getJavaStackOption()
	{
		return getMemoryOption(maxJavaStackFld.getText(), "400k", 1);
	}

	String getMaxHeapOption()
	{
		return getMemoryOption(maxHeapFld.getText(), "32M", 1);
	}

	/**
	 * Returns the text if it is a valid memory size and defVal if not. So text like "abc" in the
	 * max heap field reads as 32M; it counts as unchanged when the baseline is 32M, and saveState
	 * writes 32M.
	 */
	String getMemoryOption(String uOption, String defVal, long min)
	{
		String option;
		if (uOption == null)
		{
			option = defVal;
		}
		else if (!isValidMemoryValue(uOption, min))
		{
			option = defVal;
		}
		else
		{
			option = uOption;
		}
		return option;
	}

	String getNativeStackOption()
	{
		return getMemoryOption(maxNativeStackFld.getText(), "128k", 1);
	}

	/**
	 * Keeps the initial heap no larger than the maximum by comparing only the digits before the
	 * one-character suffix. For 4M and 32M, 4 is not above 32, so 4M is kept. Both values must
	 * already be valid, or parseLong throws.
	 */
	String getValidInitValue(String initVal, String maxVal)
	{
		long initSize = Long.parseLong(initVal.substring(0, initVal.length() - 1));
		long maxSize = Long.parseLong(maxVal.substring(0, maxVal.length() - 1));
		return ((initSize > maxSize) ? maxVal : initVal);
	}

	/**
	 * Loads the INI on first use, then fills all three groups of controls from it; each show
	 * method also resets its baselines.
	 */
	void init()
	{
		try
		{
			if (firstTime)
			{
				ini = new VisualCafeINI();
				ini.load();
				// firstTime is cleared only after load returns, so when load throws an IOException
				// the next init tries again with a new VisualCafeINI.
				firstTime = false;
			}
			showJITOption();
			showMemoryOptions();
			showClasspathOption();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	void initHeapFldKeyReleased(KeyEvent e)
	{
		plugIn.setModified(isModified());
	}

	/**
	 * Reports whether any control differs from the baseline recorded at the last init. It checks
	 * the JIT code, the four memory sizes after normalization, and then the classpath row count
	 * and each row in order. It always returns false while init is filling the controls.
	 */
	boolean isModified()
	{
		if (!isVisible)
		{
			return false;
		}
		if (!initialJIT.equals(getJITOption()))
		{
			return true;
		}
		if (!initialMaxHeap.equals(getMaxHeapOption()))
		{
			return true;
		}
		if (!initialInitialHeap.equals(getInitialHeapOption()))
		{
			return true;
		}
		if (!initialJavaStack.equals(getJavaStackOption()))
		{
			return true;
		}
		if (!initialNativeStack.equals(getNativeStackOption()))
		{
			return true;
		}
		// Copies the table into a one-column array so each row can be compared with
		// originalEntries by index.
		String[][] entries = new String[classpathTblModel.size()][1];
		classpathTblModel.copyInto(entries);
		int size = originalEntries.size();
		if (entries.length != size)
		{
			return true;
		}
		for (int i1 = 0; i1 < entries.length; i1++)
		{
			if (!entries[i1][0].equals((String) originalEntries.elementAt(i1)))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * A valid size has at least two characters: an integer of at least min, followed by 'M' or 'k'
	 * (case-sensitive). For example, 64M and 400k pass, while 64m, M, 0k (with min 1) and -5M
	 * fail.
	 */
	boolean isValidMemoryValue(String uOption, long min)
	{
		if (uOption == null)
		{
			return false;
		}
		int optionLen = uOption.length();
		if (optionLen <= 1)
		{
			return false;
		}
		char symbol = uOption.charAt(optionLen - 1);
		if (symbol != 'M' && symbol != 'k')
		{
			return false;
		}
		String uValue = uOption.substring(0, optionLen - 1);
		try
		{
			long value = Long.parseLong(uValue);
			if (value >= min)
			{
				return true;
			}
		}
		catch (NumberFormatException e)
		{
		}
		return false;
	}

	void jitBoxItemStateChanged(ItemEvent e)
	{
		plugIn.setModified(isModified());
	}

	void maxHeapFldKeyReleased(KeyEvent e)
	{
		plugIn.setModified(isModified());
	}

	void maxJavaStackFldKeyReleased(KeyEvent e)
	{
		plugIn.setModified(isModified());
	}

	void maxNativeStackFldKeyReleased(KeyEvent e)
	{
		plugIn.setModified(isModified());
	}

	/**
	 * Applies the changes, with a notice, writes the INI to disk, and then forces a reload so the
	 * controls and baselines match what was saved. The file is saved even when nothing changed.
	 */
	void onOk()
	{
		saveState(true);
		try
		{
			ini.save();
			firstTime = true;
			init();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Copies all six settings into the INI object, but only when isModified is true; nothing
	 * reaches disk until ini.save is called. When displayMsg is true, a dialog owned by the main
	 * frame tells the user the change takes effect later.
	 */
	void saveState(boolean displayMsg)
	{
		if (isModified())
		{
			ini.setValue("JAVA_COMPCMD", getJITOption());
			ini.setValue("VCAFE_IVM_MX", getMaxHeapOption());
			ini.setValue("VCAFE_IVM_MS", getInitialHeapOption());
			ini.setValue("VCAFE_IVM_OSS", getJavaStackOption());
			ini.setValue("VCAFE_IVM_SS", getNativeStackOption());
			// The classpath is stored in its rewritten form, with install-directory paths behind
			// the BIN_DIR_VAR prefix.
			ini.setValue("CLASSPATH", getClasspathOption());
			if (displayMsg)
			{
				VisualCafe vc = VisualCafe.getVisualCafe();
				JOptionPane.showMessageDialog(((PVisualCafe)vc).getParentFrame(), iNIOptionsPlugInUIBundle.getString("Internal_VM_Change_will_take_affect_the"), iNIOptionsPlugInUIBundle.getString("Visual_Cafe"), JOptionPane.INFORMATION_MESSAGE);
			}
		}
	}

	/**
	 * With uAction false, selects selRow clamped to the last row and scrolls it into view; with
	 * true, the selection is already set. In both cases it enables delete, up and down, on the
	 * buttons and on the popup items, from canDelete, canMoveUp and canMoveDown. It then reports
	 * the modified state.
	 */
	void setClasspathSelection(int selRow, boolean uAction)
	{
		int max = classpathTblModel.getRowCount() - 1;
		if (!uAction && max > -1)
		{
			selRow = Math.min(selRow, max);
			classpathTbl.getSelectionModel().setSelectionInterval(selRow, selRow);
			classpathTbl.scrollRectToVisible(classpathTbl.getCellRect(selRow, 0, true));
		}
		if (canDelete(selRow))
		{
			deleteBtn.setEnabled(true);
			classpathDeleteMenuItem.setEnabled(true);
		}
		else
		{
			deleteBtn.setEnabled(false);
			classpathDeleteMenuItem.setEnabled(false);
		}
		if (canMoveUp(selRow))
		{
			upBtn.setEnabled(true);
			classpathUpMenuItem.setEnabled(true);
		}
		else
		{
			upBtn.setEnabled(false);
			classpathUpMenuItem.setEnabled(false);
		}
		if (canMoveDown(selRow))
		{
			downBtn.setEnabled(true);
			classpathDownMenuItem.setEnabled(true);
		}
		else
		{
			downBtn.setEnabled(false);
			classpathDownMenuItem.setEnabled(false);
		}
		plugIn.setModified(isModified());
	}

	/**
	 * Showing the panel reloads the controls with isVisible held false, so the listeners fired
	 * during loading do not mark the page modified. Hiding it keeps changed values in the INI
	 * object without a message.
	 */
	public void setVisible(boolean flag)
	{
		super.setVisible(flag);
		if (flag)
		{
			isVisible = false;
			init();
			isVisible = true;
		}
		else
		{
			saveState(false);
		}
	}

	void showClasspathOption()
	{
		String classpath = ini.getValue("CLASSPATH");
		StringTokenizer st = new StringTokenizer(classpath, ";");
		String tokens[] = st.getTokens();
		originalEntries = new Vector();
		for (int i1 = 0; i1 < tokens.length; i1++)
		{
			if (tokens[i1].charAt(0) == '%')
			{
				if (tokens[i1].startsWith(BIN_DIR_VAR))
				{
					// The + 1 skips the separator that getClasspathOption places after the prefix.
					tokens[i1] = FileSystem.getCanonicalPath(binDir + tokens[i1].substring(BIN_DIR_VAR.length() + 1), true);
				}
			}
			else if (!tokens[i1].startsWith("."))
			{
				tokens[i1] = FileSystem.getCanonicalPath(tokens[i1], true);
			}
			originalEntries.addElement(tokens[i1]);
		}
		EnvironmentOptionsAttribute attr;
		try
		{
			// Reads the stored "Deployment Tools" attribute, which supplies the path of one
			// swingall.jar. A missing or invalid attribute leads to a new default
			// EnvironmentOptionsAttribute instead.
			attr = (EnvironmentOptionsAttribute)visualCafe.getAttributes().getPersistentAttributeValue((environmentOptionsAttributeClass != null) ? environmentOptionsAttributeClass : (environmentOptionsAttributeClass = loadClass(("symantec.itools.vcafe.deployment.toolsoptions.EnvironmentOptionsAttribute"))), "Deployment Tools");
		}
		catch (InvalidPersistentAttributeException e)
		{
			attr = null;
		}
		if (attr != null)
		{
			attr.checkInstallDir();
		}
		else
		{
			attr = new EnvironmentOptionsAttribute();
		}
		symclassZip = FileSystem.getCanonicalPath(installDir + "java/lib/symclass.zip", true);
		classesZip = FileSystem.getCanonicalPath(installDir + "java/Lib/classes.zip", true);
		swingallJar103 = FileSystem.getCanonicalPath(attr.getSwingFile(), true);
		swingallJar11 = FileSystem.getCanonicalPath(installDir + "swing-1.1/swingall.jar", true);
		// These paths feed canDelete, canMove and the editability loop below, so they are built
		// before the table is filled and selected.
		requiredEntries = new Vector();
		requiredEntries.addElement(FileSystem.getCanonicalPath(installDir + "java/Lib/", true));
		requiredEntries.addElement(symclassZip);
		requiredEntries.addElement(classesZip);
		requiredEntries.addElement(FileSystem.getCanonicalPath(installDir + "java/lib/collections.zip", true));
		requiredEntries.addElement(FileSystem.getCanonicalPath(installDir + "java/lib/dbaw.zip", true));
		requiredEntries.addElement(FileSystem.getCanonicalPath(installDir + "java/lib/symtools.jar", true));
		requiredEntries.addElement(FileSystem.getCanonicalPath(installDir + "java/lib/icebrowserbean.jar", true));
		requiredEntries.addElement(FileSystem.getCanonicalPath(installDir + "java/lib/eradpublic.jar", true));
		requiredEntries.addElement(FileSystem.getCanonicalPath(installDir + "java/lib/eradtools.jar", true));
		requiredEntries.addElement(FileSystem.getCanonicalPath(installDir + "java/lib/jsdk.jar", true));
		requiredEntries.addElement(FileSystem.getCanonicalPath(binDir + "Components/sfc.jar", true));
		requiredEntries.addElement(FileSystem.getCanonicalPath(binDir + "Components/symbeans.jar", true));
		requiredEntries.addElement(FileSystem.getCanonicalPath(binDir + "Components/dbaw_awt.jar", true));
		requiredEntries.addElement(FileSystem.getCanonicalPath(binDir + "Components/databind.jar", true));
		requiredEntries.addElement(swingallJar103);
		requiredEntries.addElement(swingallJar11);
		classpathTblModel.setItems(tokens, ";");
		classpathTbl.setModel(classpathTblModel);
		int rowCount = classpathTblModel.getRowCount();
		for (int i1 = 0; i1 < rowCount; i1++)
		{
			// Required entries are locked against editing here, using exact string equality rather
			// than compareFilenames.
			if (requiredEntries.contains(classpathTblModel.getValueAt(i1, 0)))
			{
				classpathTblModel.setCellEditable(i1, 0, false);
			}
		}
		// Selects the first row so the buttons reflect real state.
		setClasspathSelection(0, false);
		int iRequestedWidth = 0;
		classpathTbl.getColumnModel().getColumn(0).setHeaderValue((String) iNIOptionsPlugInUIBundle.getString("SC_INI_CLASSPATH"));
		// The column width is the wider of the longest entry and the header text, plus 20 pixels
		// of padding, and never less than the table's current width. The view is then widened to
		// match, so the horizontal scroll bar covers the whole path.
		int iColWidth = JTableUtils.getLargestEntryForColumn(0, classpathTbl, classpathTblModel);
		int i2 = iRequestedWidth;
		TableColumnModel oColumnModel = classpathTbl.getColumnModel();
		Component oTableHeader = classpathTbl.getTableHeader();
		TableColumn c;
		int iTotalColumnWidth;
		int widthsByIcon;
		int pixelsByText;
		c = oColumnModel.getColumn(0);
		widthsByIcon = iColWidth;
		Component oRenderer = (Component) classpathTbl.getTableHeader().getDefaultRenderer();
		Font oFont = oRenderer.getFont();
		pixelsByText = oTableHeader.getFontMetrics(oFont).stringWidth(c.getHeaderValue().toString());
		widthsByIcon = Math.max(widthsByIcon, pixelsByText);
		widthsByIcon = widthsByIcon + 20;
		// never narrower than the table itself
		widthsByIcon = Math.max(widthsByIcon, classpathTbl.getSize().width);
		iTotalColumnWidth = i2 + widthsByIcon;
		c.setWidth(widthsByIcon);
		Dimension vpSize = classpathScrollPane.getViewport().getViewSize();
		vpSize.width = widthsByIcon;
		classpathScrollPane.getViewport().setViewSize(vpSize);
	}

	/**
	 * Selects the combo item for the INI JAVA_COMPCMD code, matching case-insensitively. A missing
	 * key shows the second item with an empty baseline, which is what getJITOption returns for
	 * that item, so a missing key does not count as a change. Any other code also shows the second
	 * item but keeps the raw code as the baseline.
	 */
	void showJITOption()
	{
		String newJITStr;
		String jitOption = ini.getValue("JAVA_COMPCMD");
		if (jitOption == null)
		{
			newJITStr = iNIOptionsPlugInUIBundle.getString("jitBoxModel_items1");
			initialJIT = "";
		}
		else if (jitOption.equalsIgnoreCase("DIS"))
		{
			newJITStr = iNIOptionsPlugInUIBundle.getString("jitBoxModel_items0");
			initialJIT = jitOption;
		}
		else if (jitOption.equalsIgnoreCase("STA"))
		{
			newJITStr = iNIOptionsPlugInUIBundle.getString("jitBoxModel_items2");
			initialJIT = jitOption;
		}
		else
		{
			newJITStr = iNIOptionsPlugInUIBundle.getString("jitBoxModel_items1");
			initialJIT = jitOption;
		}
		jitBox.setModel(jitBoxModel);
		jitBox.setSelectedItem(newJITStr);
	}

	/**
	 * Loads the four memory sizes, replacing missing or invalid values with defaults, and clamps
	 * the initial heap to the maximum before recording the baselines and filling the fields.
	 */
	void showMemoryOptions()
	{
		initialMaxHeap = getDisplayMemoryOption("VCAFE_IVM_MX", "32M", 1);
		initialInitialHeap = getDisplayMemoryOption("VCAFE_IVM_MS", "4M", 1);
		initialInitialHeap = getValidInitValue(initialInitialHeap, initialMaxHeap);
		initHeapFld.setText(initialInitialHeap);
		initialJavaStack = getDisplayMemoryOption("VCAFE_IVM_OSS", "400k", 1);
		initialNativeStack = getDisplayMemoryOption("VCAFE_IVM_SS", "128k", 1);
		maxHeapFld.setText(initialMaxHeap);
		initHeapFld.setText(initialInitialHeap);
		maxJavaStackFld.setText(initialJavaStack);
		maxNativeStackFld.setText(initialNativeStack);
	}

	/**
	 * getEditingRow is -1 when no cell is being edited; otherwise the editor is asked to stop and
	 * commit its value.
	 */
	void stopEditing()
	{
		if (classpathTbl.getEditingRow() == -1)
		{
			return;
		}
		CellEditor colEdit = classpathTbl.getCellEditor();
		(colEdit).stopCellEditing();
	}

	/**
	 * Moves the selected entry one row up by removing it and inserting it again at row - 1, ending
	 * any active edit first as in downBtnActionPerformed.
	 */
	void upBtnActionPerformed(ActionEvent e)
	{
		int row = classpathTbl.getSelectedRow();
		if (canMove(row, row - 1))
		{
			String entry = classpathTblModel.getRow(row);
			stopEditing();
			classpathTblModel.removeRow(row);
			classpathTblModel.insertRowAt(entry, row - 1);
			setClasspathSelection(row - 1, false);
		}
	}

	/**
	 * Builds the current classpath string and asks Classpath for its invalid entries, keeping only
	 * those that do not begin with '%'.
	 */
	void verifyBtnActionPerformed(ActionEvent e)
	{
		Classpath classpath = new Classpath(getClasspathOption());
		String[] paths = classpath.getInvalidEntries();
		if (paths.length > 0)
		{
			Vector filteredPaths = new Vector();
			for (int i1 = 0; i1 < paths.length; i1++)
			{
				if (paths[i1].charAt(0) != '%')
				{
					filteredPaths.addElement(paths[i1]);
				}
			}
			if (filteredPaths.size() > 0)
			{
				String[] invalidPaths = new String[filteredPaths.size()];
				filteredPaths.copyInto(invalidPaths);
			}
		}		
	}

	/**
	 * Used for the lazily cached class object; ClassNotFoundException is rethrown as
	 * NoClassDefFoundError so callers need not catch a checked exception.
	 */
	static Class loadClass(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * Sends each button or popup item to its handler by comparing the event source by identity.
	 */
	class SymAction implements java.awt.event.ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			Object object = event.getSource();
			if (object == addBtn)
				addBtnActionPerformed(event);
			else if (object == classpathAddMenuItem)
				addBtnActionPerformed(event);
			else if (object == deleteBtn)
				deleteBtnActionPerformed(event);
			else if (object == classpathDeleteMenuItem)
				deleteBtnActionPerformed(event);
			else if (object == upBtn)
				upBtnActionPerformed(event);
			else if (object == classpathUpMenuItem)
				upBtnActionPerformed(event);
			else if (object == downBtn)
				downBtnActionPerformed(event);
			else if (object == classpathDownMenuItem)
				downBtnActionPerformed(event);
		}
	}

	/**
	 * Handles events only from the table's own selection model.
	 */
	class SymListSelectionModel implements ListSelectionListener
	{
		public void valueChanged(ListSelectionEvent event)
		{
			Object object = event.getSource();
			if (object == classpathTbl.getSelectionModel())
				classpathTblSelectionValueChanged(event);
		}
	}

	/**
	 * Holds the panel explicitly because the class is static, and sends the table's mouse releases
	 * to the popup check.
	 */
	static class SymMouse extends java.awt.event.MouseAdapter
	{
		SymMouse(INIOptionsPlugInUI adaptee)
		{
			this.adaptee = adaptee;
		}

		public void mouseReleased(java.awt.event.MouseEvent event)
		{
			Object object = event.getSource();
			if (object == adaptee.classpathTbl)
				adaptee.classpathTblMouseReleased(event);
		}

		private INIOptionsPlugInUI adaptee;
	}

	static class SymKey extends java.awt.event.KeyAdapter
	{
		SymKey(INIOptionsPlugInUI adaptee)
		{
			this.adaptee = adaptee;
		}

		/**
		 * Key release is used so the field text already includes the keystroke when isModified
		 * reads it.
		 */
		public void keyReleased(java.awt.event.KeyEvent event)
		{
			Object object = event.getSource();
			if (object == adaptee.maxHeapFld)
				adaptee.maxHeapFldKeyReleased(event);
			else if (object == adaptee.initHeapFld)
				adaptee.initHeapFldKeyReleased(event);
			else if (object == adaptee.maxJavaStackFld)
				adaptee.maxJavaStackFldKeyReleased(event);
			else if (object == adaptee.maxNativeStackFld)
				adaptee.maxNativeStackFldKeyReleased(event);
		}

		private INIOptionsPlugInUI adaptee;
	}

	/**
	 * Reports the modified state when the JIT combo selection changes.
	 */
	class SymItem implements java.awt.event.ItemListener
	{
		public void itemStateChanged(java.awt.event.ItemEvent event)
		{
			Object object = event.getSource();
			if (object == jitBox)
				jitBoxItemStateChanged(event);
		}
	}
}
