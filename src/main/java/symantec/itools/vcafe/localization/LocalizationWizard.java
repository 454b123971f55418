/*
 * Steps through the string literals of selected Java source files and turns each one into a
 * resource-bundle lookup, writing the original text into a resource collection. The constructor
 * builds the Swing layout, then doInitialization wires the listeners and fills the source combo
 * from the IDE's current selection. Choosing a source item flushes the previous StringFinder and
 * starts a new one over that file; updateKeyAndString then fetches the next string, proposes a
 * unique key, and moves on to the next source item once a file is exhausted. Convert inserts a
 * ResourceBundle field into the enclosing class once, replaces the token and stores the value.
 * localizeCode does the same without the UI for every project file that needs a bundle. The static
 * stringFinder and lManager are shared by the wizard and this batch path.
 */
package symantec.itools.vcafe.localization;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import com.lanretro.itools.vcafe.openapi.ProjectFile;
import com.lanretro.itools.vcafe.openapi.Range;
import com.lanretro.itools.vcafe.openapi.SourceFile;
import com.lanretro.itools.vcafe.openapi.VisualCafe;
import com.lanretro.itools.vcafe.openapi.VisualObject;
import com.lanretro.itools.vcafe.openapi.VisualProject;
import com.lanretro.itools.vcafe.openapi.dtreflect.DTClass;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

import symantec.itools.vcafe.swing.RootPanePanel;
import symantec.itools.vcafe.visual.PVisualProject;

/** 
*  This class creates the UI for the Wizard. It also provides the logic and actions
* to perform if the interaction with the wizard.
*/           

public class LocalizationWizard extends RootPanePanel  {

	/**
	 * When true, construction and combo setup print layout sizes and progress to standard output.
	 */
	static boolean m_Debug = false;

	/**
	 * Set by addNotify so that the inset shift is applied once even if addNotify runs again.
	 */
	boolean fComponentsAdjusted = false;

	JPanel topPanel = new JPanel();
	JPanel insetTopPanel = new JPanel();
	JPanel mainTopPanel = new JPanel();
	JPanel mainTopInsetTopPanel = new JPanel();
	JPanel mainRightTopPanel = new JPanel();
	
	JCheckBox resourceTypeCheckbox = new JCheckBox();

	JLabel sourceLabel = new JLabel();
	JPanel sourcePanel = new JPanel();
	JComboBox sourceComboBox = new JComboBox ();
	/**
	 * Shown in place of sourceComboBox when there is at most one source item; setupComboBoxes and
	 * addToSourceComboAlphabetized swap the two in sourcePanel's center.
	 */
	WizardLabel sourceTextField = new WizardLabel (this);
	JButton sourceBrowseButton = new JButton();

	JLabel resourceBundleLabel = new JLabel();
	JPanel resourcePanel = new JPanel ();
	JComboBox resourceComboBox = new JComboBox ();
	WizardLabel resourceTextField = new WizardLabel (this);
	JButton resourceBrowseButton = new JButton();

	JLabel currentLineLabel = new JLabel();
	JTextArea currentLineTextArea = new JTextArea();

	JPanel southMainTopPanel = new JPanel();
	JLabel ResourceKeyLabel = new JLabel();
	JTextField resourceKeyTextField = new JTextField();
	JLabel currentStringLabel = new JLabel();
	
	JPanel eastSpacerPanel = new JPanel();
	JPanel westSpacerPanel = new JPanel();
	JTextArea currentStringTextArea = new JTextArea();

	JPanel eastContentSpacerPanel = new JPanel();
	JPanel westContentSpacerPanel = new JPanel();

	JPanel southPanel = new JPanel();
	JPanel westBottomSpacerPanel = new JPanel();
	JPanel eastBottomSpacerPanel = new JPanel();
	JPanel bottomMainPanel = new JPanel();
	JPanel buttonPanel = new JPanel();
	JButton convertButton = new JButton();
	JButton skipButton = new JButton();
	JButton findPreviousButton = new JButton();
	JButton closeButton = new JButton();
	JButton helpButton = new JButton();
	
	FileDialog openFileDialog1;
	/**
	 * Static so the static conversion methods and the wizard share one finder; the constructor
	 * resets it and setSourceSelection or autoLocalizeFile replace it.
	 */
	static StringFinder stringFinder = null;
	/**
	 * Assigned by the constructor and by localizeCode; the static conversion methods read it, so
	 * one of those must run first.
	 */
	static LocalizationManager lManager;
	Frame parentFrame;
	/**
	 * Passed to invokeHelp by the Help button and by the F1 key in SymKey.
	 */
	protected final static int HELP_ID = 0x40007;

	VisualCafe visualCafe = VisualCafe.getVisualCafe();

	boolean scanCurrentSelection = true;
	/**
	 * Index of the source item most recently chosen through setSourceSelection.
	 */
	int globalIndex;

	static SourceItem lastSourceItem = null;

	/**
	 * Supplies every label, button caption and dialog message in the wizard.
	 */
	private static ResourceBundle resBundle = ResourceBundle.getBundle("symantec.itools.vcafe.localization.LocalizationWizardBundle");

	/**
	 * Initializes the wizard UI
	 */
	public LocalizationWizard () {
		// Cleared so that the first setSourceSelection does not flush a finder left over from an
		// earlier wizard or batch run.
		stringFinder = null;
		// Must be set before doInitialization, because filling the combos can start a string
		// search that reads lManager.
		lManager = ((symantec.itools.vcafe.visual.PVisualProject)VisualCafe.getVisualCafe().getTargetProject()).getLocalizationManager(); 

		if (m_Debug) System.out.println("Starting wizard UI " + getSize());
		getContentPane().setLayout( new BorderLayout(0, 0) );
		if (m_Debug) System.out.println("getContentPane size " + getContentPane().getSize() );
		topPanel.setLayout( new BorderLayout(0, 0) );
		topPanel.setDoubleBuffered( true );
		getContentPane().add( "North", topPanel  );
			insetTopPanel.setLayout( new BorderLayout(0, 0) );
			topPanel.add( "Center", insetTopPanel );
				// Five rows: source header, source row, bundle label, bundle row, current-line
				// label.
				mainTopPanel.setLayout( new GridLayout(5, 1, 0, 0) );
				insetTopPanel.add( "North", mainTopPanel );
					mainTopPanel.add(mainTopInsetTopPanel);
					mainTopInsetTopPanel.setLayout( new GridLayout(1, 2, 0, 0) );
						sourceLabel.setText( resBundle.getString("Source_File") );
					mainTopInsetTopPanel.add(sourceLabel);
					mainTopInsetTopPanel.add(mainRightTopPanel);
						mainRightTopPanel.setLayout( new FlowLayout(2, 0, 0) );

					mainTopPanel.add(sourcePanel);

					sourcePanel.setLayout( new BorderLayout(0, 0) );
						// Both the combo and the label are added to the same Center slot;
						// BorderLayout keeps only the last one, so the label shows until
						// setupComboBoxes chooses.
						sourcePanel.add( "Center", sourceComboBox );

					sourceTextField.setFont( new Font("Dialog", Font.BOLD, 11) );
						sourcePanel.add( "Center", sourceTextField );
						sourceBrowseButton.setText(resBundle.getString("Browse"));
						sourceBrowseButton.setActionCommand("Browse...");
						sourcePanel.add( "East", sourceBrowseButton );
				resourceBundleLabel.setText(resBundle.getString("Resource_Bundle"));
				mainTopPanel.add(resourceBundleLabel);
				mainTopPanel.add(resourcePanel);
					resourcePanel.setLayout( new BorderLayout(0, 0) );
						resourcePanel.add( "Center", resourceComboBox );
					resourceTextField.setFont( new Font("Dialog", Font.BOLD, 11) );
						resourcePanel.add( "Center", resourceTextField );
						resourceBrowseButton.setText(resBundle.getString("Browse"));
						resourceBrowseButton.setActionCommand("Browse...");
					// The resource browse button is hidden, although its action and key listeners
					// are still registered.
					resourceBrowseButton.setVisible(false);
						resourcePanel.add( "East", resourceBrowseButton );
				currentLineLabel.setText(resBundle.getString("Current_Line"));
				mainTopPanel.add(currentLineLabel);
				currentLineTextArea.setText( "" );
				currentLineTextArea.setMargin( new Insets(0, 0, 0, 0) );
				currentLineTextArea.setLineWrap( true );
				currentLineTextArea.setEditable( false );
				currentLineTextArea.setBackground( SystemColor.control );
				// The current line fills the area between the top grid and the key/string rows
				// below it.
				insetTopPanel.add( "Center", currentLineTextArea  );
			southMainTopPanel.setLayout( new GridLayout(3, 1, 0, 0) );
			insetTopPanel.add( "South", southMainTopPanel );
				ResourceKeyLabel.setText(resBundle.getString("Resource_Key"));
				southMainTopPanel.add(ResourceKeyLabel);
				resourceKeyTextField.setMargin( new Insets(0, 0, 0, 0) );
				southMainTopPanel.add(resourceKeyTextField);
			currentStringLabel.setText(resBundle.getString("Current_String"));
			southMainTopPanel.add(currentStringLabel);
			eastSpacerPanel.setLayout( new FlowLayout(1, 5, 5) );
			topPanel.add( "East", eastSpacerPanel );
			westSpacerPanel.setLayout( new FlowLayout(1, 5, 5) );
			westSpacerPanel.setBounds(0, 0, 10, 200);
			topPanel.add( "West", westSpacerPanel );
			currentStringTextArea.setSize(100, 100);
		// The current string takes the content pane's center, so it absorbs any extra space when
		// the wizard is resized.
		getContentPane().add( "Center", currentStringTextArea );
		eastContentSpacerPanel.setLayout( new FlowLayout(1, 5, 5) );
		getContentPane().add( "East", eastContentSpacerPanel );
		westContentSpacerPanel.setLayout( new FlowLayout(1, 5, 5) );
		getContentPane().add( "West", westContentSpacerPanel );
		southPanel.setLayout( new BorderLayout(0, 0) );
		getContentPane().add( "South", southPanel );
		westBottomSpacerPanel.setLayout( new FlowLayout(1, 5, 5) );
		southPanel.add( "West", westBottomSpacerPanel );
		eastBottomSpacerPanel.setLayout( new FlowLayout(1, 5, 5) );
		southPanel.add( "East", eastBottomSpacerPanel );
		bottomMainPanel.setLayout( new GridLayout(1, 1, 0, 0) );
		southPanel.add( "South", bottomMainPanel );
			buttonPanel.setLayout( new FlowLayout(2, 5, 5) );
			bottomMainPanel.add(buttonPanel);
				convertButton.setText(resBundle.getString("Convert"));
				convertButton.setMnemonic(KeyEvent.VK_F);
				convertButton.setActionCommand("Convert");
				buttonPanel.add(convertButton);
				// The skip button is captioned from the Find_Next entry but dispatched as the skip
				// action.
				skipButton.setText(resBundle.getString("Find_Next"));
				skipButton.setMnemonic(KeyEvent.VK_S);
				skipButton.setActionCommand("Skip");
				buttonPanel.add(skipButton);
				closeButton.setText(resBundle.getString("Close"));
				closeButton.setMnemonic(KeyEvent.VK_C);
				closeButton.setActionCommand("Close");
				buttonPanel.add(closeButton);
				helpButton.setText(resBundle.getString("Help"));
				helpButton.setMnemonic(KeyEvent.VK_H);
				helpButton.setActionCommand("Help");
				buttonPanel.add(helpButton);
		if (m_Debug) System.out.println("Ending wizard UI " + getSize());

		if (m_Debug) System.out.println("getParent size " + getParent().getSize() );

		// Runs last because it registers listeners and fills the combos, which needs every
		// component already in place.
		doInitialization(); 
	}
 
	/**
	 * Sets up the components to prepare them for drawing.
	 */
	public void addNotify () {
		// Size is read before super.addNotify, so the insets are added to the size set beforehand.
		Dimension d = getSize();
		if (m_Debug) System.out.println("start Add Notify " + getSize());
		super.addNotify();
		// The early return comes after super.addNotify, so a repeated addNotify still creates the
		// peer but does not shift anything again.
		if (fComponentsAdjusted) return;
		Insets insets = getInsets();
		// For example, a 484 by 264 size with 4-pixel insets on every side becomes 492 by 272.
		setSize(insets.left + insets.right + d.width, insets.top + insets.bottom + d.height);
		Component components[] = getContentPane().getComponents();
		for (int i = 0; i < components.length; i++) {
			Point p = components[i].getLocation();
			// Moves each child right and down by the left and top insets so that nothing sits
			// under the border.
			p.translate(insets.left, insets.top);
			components[i].setLocation(p);
		}
		fComponentsAdjusted = true;
	}

	/**
	 * Places the SourceItem into the SourceComboBox in alphabetical order
	 *
	 * @param sourceItem The SourceItem to be placed into the SourceComboBox
	 * @return The index of the new item
	 */
	int addToSourceComboAlphabetized(SourceItem sourceItem) {
		// Keeps the combo sorted by inserting before the first entry that equalsIgnoreCase ranks
		// after the new item; with entries A and C, adding B stops at C and inserts at index 1.
		int itemCount = sourceComboBox.getItemCount();
		int i = 0;
		if (itemCount != 0) {
			for ( ; i < itemCount; i++ ) {
				// get sourceItem associated with Item i
				SourceItem existing = (SourceItem ) sourceComboBox.getItemAt(i);
				int eql = existing.equalsIgnoreCase(sourceItem);
				if (eql > 0) {
					sourceComboBox.insertItemAt (sourceItem, i);
					break;
				}
				// A result of 0 counts as a duplicate: nothing is inserted, and the returned index
				// points at the existing entry.
				if (eql == 0) {
					break;
				}
			}
			// No later or equal entry was found, so the item is appended at the end.
			if (i == itemCount) {
				sourceComboBox.insertItemAt (sourceItem, i);
			}
		} else {
			// On an empty combo the first item becomes the selection, which reaches the item
			// listener that doInitialization registered before setupComboBoxes runs.
			sourceComboBox.addItem (sourceItem);
			sourceComboBox.setSelectedIndex(0);
		}
		// Once there are two or more items, the combo replaces the single-item label.
		if (sourceComboBox.getItemCount() > 1) {
			sourcePanel.add("Center", sourceComboBox);
			sourcePanel.remove (sourceTextField);
			repaint();
		}
		// Zero when the combo was empty, which is the index of the item just added.
		return i;
	}

	// performs the AutoLocalize for multiple files
	static void autoLocalizeFile (ProjectFile pfile) {

		// Batch path: no UI, one file, every string found is converted.
		SourceItem sourceItem = new SourceItem (pfile, true);
		Vector v = sourceItem.getDefaultResourceBundles();

		// The last entry of the default bundles is the conversion target.
		ResourceItem ri = (ResourceItem) v.elementAt(v.size() - 1);

		// The collection is created if absent; a null result leaves the file untouched.
		ResourceFileCollection rfi = lManager.findOrCreateCollection(ri.getFileName(), true);

		if (rfi == null) return;

		// Adds the bundle field to the file's classes before the StringFinder for the file is
		// created.
		setupConvertAction (sourceItem, ri);

		stringFinder = new StringFinder (pfile);

		String nextString = stringFinder.findNextString();

		while (nextString != null) {
			// Each string gets a key made unique within the collection from the finder's suggested
			// name; resource type 0 is always used here.
			doConvertAction (rfi, sourceItem, ri, nextString, rfi.getUniqueKey("", stringFinder.getKeyName()), 0); 
			nextString = stringFinder.findNextString();
		}

		// Writes the finder's accumulated replacements back to the file.
		stringFinder.doUpdateFile();

	}

	// check the validity of a file name
	String checkFileValidity (String directory, String fileName) {

		// A name without ".jav" is accepted as a properties file if it opens, rejected if it has
		// any other extension, and given ".java" if it has none, so "Msgs" becomes "Msgs.java". A
		// Java file is accepted at its first "extends" line that mentions ListResourceBundle; at
		// any other first "extends" line the user is asked, and option 1 (No) returns null. A file
		// with no "extends" line gives null.
		BufferedReader rdr = null;
		try {
			if (fileName.indexOf(".jav") == -1) {
				if (fileName.indexOf(".properties") != -1) {
					FileReader fr = new FileReader (directory + fileName);
					fr.close();
					return fileName;
				}
				if (fileName.indexOf('.') != -1) {	
					JOptionPane.showMessageDialog(null, resBundle.getString("File Wrong Type"), resBundle.getString("Wrong File Type"), JOptionPane.ERROR_MESSAGE);
					return null;
				}
				fileName += ".java";
			}
			rdr = new BufferedReader ( new FileReader (directory + fileName));
			String str;
			while ((str = rdr.readLine()) != null) {
				if (str.indexOf("extends") != -1) {
					if (str.indexOf("ListResourceBundle") != -1) {
						return fileName;
					}
					int double_quote_response = JOptionPane.showConfirmDialog(null, resBundle.getString("Can't confirm Quote") + fileName + resBundle.getString("Quote Resource Type"), resBundle.getString("Unknown File Type"), JOptionPane.YES_NO_OPTION);
					if (double_quote_response == 1) return null;
					rdr.close();
					return fileName;
				}
			}
			rdr.close();
		} catch (Exception e) {
			if (rdr != null) {
				try {
					rdr.close();
				} catch (Exception q) {
				}
			}
			// Reached when the file cannot be read, for example because it does not exist; the
			// user may create it empty, and declining or a failed write gives null.
			int response = JOptionPane.showConfirmDialog(null, resBundle.getString("File Create?"), resBundle.getString("Create File?"), JOptionPane.YES_NO_OPTION);
			if (response == 1) return null;

			rdr = null;
			try {
				BufferedWriter bwr = new BufferedWriter (new FileWriter (directory + fileName));
				bwr.write("");
				bwr.close();
				return fileName;
			} catch (Exception es) {
			}
			return null;
		}
		return null;
	}

	// creates a source item for a project file
	SourceItem createItem (ProjectFile pfile) {
		// A null project file gives a null item.
		if (pfile == null) return null;

		SourceItem item = new SourceItem (pfile, true);
		return (item);
	}

	// creates an array of source items from an array of Project Files
	SourceItem [] createItems (ProjectFile [] pfile) {
		// A null array gives null; each file becomes one SourceItem, in the same order.
		if (pfile == null) return null;

		int length = (int) pfile.length;
		SourceItem [] items = new SourceItem[pfile.length];
		for (int i = 0; i < length; i++) {
			SourceItem item = new SourceItem(pfile[i], true);
			items[i] = item;
		}
		return items;
	}

	// Does the conversion action for autoLocalize
	static void doConvertAction (ResourceFileCollection fc, SourceItem sourceItem, ResourceItem ri, String str, String key, int resourceType) {
		try {
			// The variable name is the resource file name with its first letter lowered, so
			// "MyBundle" becomes "myBundle"; an empty name throws here and is only printed.
			String identifier = ri.getResourceFileName();
			StringBuffer resource = new StringBuffer (identifier);
			resource.setCharAt(0, Character.toLowerCase(resource.charAt(0)));
			// Text is replaced before the value is stored; any exception is printed so the batch
			// loop can go on with the next string.
			stringFinder.replaceCurrentToken(new String (resource), key);
			fc.setValue("", key, str, resourceType);
		} catch (Exception ed) {
			System.out.println("Failure in conversion " + ed);
		} 
	}

	// Performs the conversion when the Convert button is pressed in the Wizard UI
	static void doConvertButtonAction (SourceItem sourceItem, ResourceItem ri, String str, String key, int resourceType) {

		// get the resource
		String resourceFile = ri.getFullyQualifiedName();
		// Same lowered-first-letter variable name as in doConvertAction, for example "myBundle".
		String identifier = ri.getResourceFileName();
		StringBuffer resource = new StringBuffer (identifier);
		resource.setCharAt(0, Character.toLowerCase(resource.charAt(0)));

		// First add declaration to the relevant class
		ProjectFile pf = sourceItem.getProjectFile();
		// The class enclosing the finder's current position gets the field, and only when
		// ri.includeInClass accepts it; ri.markIncluded records it afterwards.
		DTClass dtc = pf.getClosestClass(stringFinder.getWizardTokenizer().getCurrentPosition());
		if (ri.includeInClass(dtc)) {
			String declaration = "\tstatic java.util.ResourceBundle " + resource +
				" = java.util.ResourceBundle.getBundle(\"" + resourceFile + "\");\n";
			try {
			Range r = dtc.getSourceRange();
			String classText;
			String rest;
			String front;
			// the text as converted so far: its changes lie before the class end
			String wholeText = stringFinder.strReader.str;
			// For example, an original text of 1000 characters, a working text of 1030 and a class
			// range ending at 900 give end 930.
			int end = r.getEnd() + wholeText.length() - sourceItem.getSourceFile().getTextString().length();
			front = wholeText.substring(0, r.getStart());
			classText = wholeText.substring(r.getStart(), end + 1);
			rest = wholeText.substring(end + 1);
			String oldClassText;

			// insert the declaration before the closing brace of the class
			int clength = classText.lastIndexOf('}');
			oldClassText = new String (classText);
			classText = classText.substring(0, clength);
			classText = classText + declaration;
			classText = classText + oldClassText.substring(clength);
			classText = front + classText + rest;
			// The edited text goes back into the finder's reader, so the following token
			// replacement works on text that already holds the field.
			stringFinder.strReader.str = classText;

			ri.markIncluded(dtc);
			} catch (Exception ed) {
				System.out.println ("set range text problem");
			}
		}
		
		// The token is replaced even if inserting the field failed.
		stringFinder.replaceCurrentToken(new String (resource), key);
		// An existing collection for the bundle is reused; otherwise one is created with false.
		ResourceFileCollection rfi = lManager.getCollection(ri.getFileName());
		if (rfi == null) {
			rfi = lManager.createCollection(ri.getFileName(), false);
		}

		try {
			// A failure here is only printed, and the source text has already been changed.
			rfi.setValue("", key, str, resourceType);
		} catch (Exception ed) {
			System.out.println("Failure in conversion " + ed);
		} 
	}

	/**
	 * Initializes the wizard UI
	 */
	void doInitialization () {
		// One SymAction serves every button and tells them apart by event source.
		SymAction lSymAction = new SymAction();
		sourceBrowseButton.addActionListener(lSymAction);
		resourceBrowseButton.addActionListener(lSymAction);
		convertButton.addActionListener(lSymAction);
		skipButton.addActionListener(lSymAction);
		findPreviousButton.addActionListener(lSymAction);
		closeButton.addActionListener(lSymAction);
		helpButton.addActionListener(lSymAction);
		// The same key handler is placed on each focusable control so that Enter, Escape and F1
		// work whatever has focus.
		SymKey aSymKey = new LocalizationWizard.SymKey(this);
		sourceBrowseButton.addKeyListener(aSymKey);
		resourceBrowseButton.addKeyListener(aSymKey);
		convertButton.addKeyListener(aSymKey);
		skipButton.addKeyListener(aSymKey);
		closeButton.addKeyListener(aSymKey);
		helpButton.addKeyListener(aSymKey);
		sourceComboBox.addKeyListener(aSymKey);
		resourceComboBox.addKeyListener(aSymKey);
		resourceKeyTextField.addKeyListener(aSymKey);
		currentStringTextArea.addKeyListener(aSymKey);
		SymItemListener aSymItemListener = new SymItemListener();
		sourceComboBox.addItemListener(aSymItemListener);
		resourceComboBox.addItemListener(aSymItemListener);

		if (m_Debug) System.out.println("Setting up wizard combo boxes");
		// Comes after the listeners so that the first selection made while filling the combo
		// reaches sourceComboBox_NewItem.
		setupComboBoxes();
	}

	// Performs action when the resource browse button is pressed
	void doResourceBrowseAction (ActionEvent event) {
		// Needs openFileDialog1, which is only created in setParentFrame, and a selected source
		// item for the start directory.
		miOpen_Action(event);  // get filename and directory
		try {
			String fname = openFileDialog1.getFile();
			// FileDialog returns null when the user cancels.
			if (fname == null) return;
			if (fname.compareTo("") == 0) return;

			String dir = openFileDialog1.getDirectory();
			String name = checkFileValidity (dir, fname);

			if (name == null) return;

			// Files not yet in the project are added through the localization manager; the finally
			// block clears the progress header either way.
			ProjectFile pf = visualCafe.getTargetProject().getProjectFile(dir + name);
			try {
				if (pf == null) {
					pf = lManager.addFile(dir + name, 1, false);
				}
			} finally {
				ProgressDialog.setHeaderText(null);
			}
			DTClass cl [] = pf.getDeclaredClasses();
			DTClass c = null;

			// The first declared class, or null when the file declares none.
			if (cl.length > 0) c = cl[0];

			SourceItem sourceItem = (SourceItem) sourceComboBox.getSelectedItem();

			// Every name checkFileValidity returns has an extension, so "Msgs.properties" gives
			// base "Msgs".
			int endex = name.lastIndexOf('.');
			String base = name.substring(0, endex);
			ResourceItem ri = new ResourceItem (dir + base, c, false);

			// The new bundle is attached to the source item now selected, and the bundle combo
			// replaces its label at the label's size.
			sourceItem.addGlobalResourceBundle (ri);
			Dimension d = resourceTextField.getSize();
			resourcePanel.remove (resourceTextField);
			resourcePanel.add("Center", resourceComboBox);
			resourceComboBox.setVisible(true);
			resourceComboBox.setSize(d);

			resourceComboBox.addItem(ri);
			resourceComboBox.setSelectedItem(ri);
		} catch (Exception e) {
			System.out.println ("exception " + e);
		}
	} 

	// Performs action when the skip button is pressed
	void doSkipButtonAction (ActionEvent event) {
		// Marks the current string as skipped, then moves straight to the next one.
		stringFinder.markStringSkipped();
		updateKeyAndString();
	} 

	// Performs action when source Browse button is pressed
	void doSourceBrowseAction (ActionEvent event) 
	{

		try {
			// Keeps reopening the dialog until a valid Java file is chosen or the user cancels.
			while (true) {

				miOpen_Action(event);  // get filename and directory
				String fname = openFileDialog1.getFile();
				if (fname == null) return;
				if (fname.compareTo("") == 0) return;

				String dir = openFileDialog1.getDirectory();
				String name = getValidName (dir, fname);
				// getValidName has already shown the error message.
				if (name == null) continue;

				if (name.indexOf(".java") == -1 && name.indexOf('.') == -1 ) name += ".java";

				ProjectFile pf = visualCafe.getTargetProject().getProjectFile(dir + name);
				try {
					if (pf == null) {
						pf = lManager.addFile(dir + name, 1, false);
					}
				} finally {
					ProgressDialog.setHeaderText(null);
				}

				// The returned index is the new entry's, or an existing duplicate's, so the
				// selection lands on that file.
				int index = addToSourceComboAlphabetized (createItem(pf));
				sourceComboBox.setSelectedIndex(index);
				updateKeyAndString();
				break;
			}
		} catch (Exception e) {
			System.out.println ("exception " + e);
		}
	}

	/**
	 * Gets the minimum size of the wizard UI
	 *
	 * @return The Wizard UI's minimum size
	 */
	public Dimension getMinimumSize() {
		return new Dimension(300,200);
	}

	/**
	 * Gets the preferred location of the wizard UI
	 *
	 * @return The Wizard UI's preferred location
	 */
	public Point getPreferredLocation() {
		Point point = new Point();
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// Centers a 500 by 280 box; a 1024 by 768 screen gives (262, 244).
		point.x = (screenSize.width - 500) >> 1;
		point.y = (screenSize.height - 280) >> 1;
		return point;
	}

	/**
	 * Gets the preferred size of the wizard UI
	 *
	 * @return The Wizard UI's preferred size
	 */
	public Dimension getPreferredSize() {
		return new Dimension(484,264);
	}

	// From selection, find project files
	ProjectFile [] getSelectedProjectFiles () {
		// Picks the first source that yields files: the frontmost source window, then the selected
		// files when the project's tab is 2, then the selected visual objects, then the first
		// active object, and last every project file that needs a resource bundle.
		Object obj = visualCafe.getFrontmostWindow();
		VisualProject vp = visualCafe.getTargetProject();
		if (obj instanceof SourceFile) {
			ProjectFile [] pfile = new ProjectFile[1];
			pfile[0] = ((SourceFile) obj).getProjectFile();
			return pfile;
		}
		// The tab index 2 is used as given; other tabs fall through to the object selection.
		int selectedTab = vp.getSelectedTab();
		ProjectFile [] fileList = null;
		if (selectedTab == 2) {
			fileList = vp.getSelectedFiles();
			if (fileList.length != 0) { 
				return fileList;
			}
		}

		VisualObject[] selSet = vp.getSelectedObjects();

		if (selSet.length != 0) {
			fileList = new ProjectFile[selSet.length];

			for (int i = 0; i < selSet.length; i++) {
				fileList[i] = selSet[i].getProjectFile();
			}	
			return fileList;
		}
			
		fileList = new ProjectFile[1];
		VisualObject [] vo = visualCafe.getActiveObjects();

		if (vo != null && vo.length > 0) {
			fileList[0] = vo[0].getProjectFile();
		} else {
			// Only files for which needsResourceBundle is true are kept, so the result may be
			// empty.
			fileList = vp.getProjectFiles(1);
			Vector fUsefulFileList = new Vector ();
			for (int i = 0; i < fileList.length; i++) {
				if (LocalizationUtilities.needsResourceBundle(fileList[i])) {
					fUsefulFileList.addElement(fileList[i]);
				}
			}
			fileList = new ProjectFile[fUsefulFileList.size()];
			fUsefulFileList.copyInto(fileList);
		}
		return fileList;
	}

	// check validity of a file name
	String getValidName (String directory, String fileName) {
		// A name must contain ".jav" or have no dot at all; "Foo" becomes "Foo.java" and "Foo.txt"
		// is refused. The file must then open, or an error naming the path is shown and null
		// returned.
		try {
			if (fileName.indexOf(".jav") == -1) {
				if (fileName.indexOf('.') != -1) {	
					JOptionPane.showMessageDialog(null, resBundle.getString("File_needs_to_be_a_Java_file"), resBundle.getString("Wrong_File_Type"), JOptionPane.ERROR_MESSAGE);
					return null;
				}
				fileName += ".java";
			}
			FileReader fr = new FileReader (directory + fileName);
			fr.close();
			return fileName;

		} catch (Exception e) {
			JOptionPane.showMessageDialog(null, directory + fileName + resBundle.getString("File_Does_Not_Exist."), resBundle.getString("File_Name_Error"), JOptionPane.ERROR_MESSAGE);
		}
		return null;
	}

	// run auto localize for multiple files
	public static void localizeCode() 
	{
		try {
		// Files are parsed before listing so that the class information used by setupConvertAction
		// is current.
		PVisualProject pvp = (PVisualProject)VisualCafe.getVisualCafe().getTargetProject();
		pvp.parseOutstandingFiles();
		lManager = pvp.getLocalizationManager();
		ProjectFile [] allFiles = pvp.getProjectFiles(1);
		Vector fUsefulFileList = new Vector ();
		for (int i = 0; i < allFiles.length; i++) {
			if (LocalizationUtilities.needsResourceBundle(allFiles[i])) {
				fUsefulFileList.addElement(allFiles[i]);
			}
		}
		Enumeration e;
		try {
			int count = 1;
			e = fUsefulFileList.elements();
			while (e.hasMoreElements()) {
				// Shows progress such as "3" plus the localized "of" plus the total.
				ProgressDialog.setSubText(count + resBundle.getString("of") + fUsefulFileList.size());
				count ++;
				// The catch sits outside the loop, so one failing file stops the remaining ones.
				autoLocalizeFile ((ProjectFile)e.nextElement());
			}
		} catch (Exception me) {
			System.out.println("catch Exception" + me);
		}
		} finally {
			// Progress text is reset even when an exception escapes.
			ProgressDialog.setHeaderText(resBundle.getString("Reparsing_Files"));
			ProgressDialog.setSubText(null);
		}
		// Releases blocked writes and flushes every collection, then clears the IDE undo history;
		// this runs only if nothing escaped the try.
		lManager.setBlockWrites(false);
		lManager.writeAllBuffers();
		VisualCafe.getVisualCafe().clearUndo();
	} 

	// Do action performed by opening the file dialog
	void miOpen_Action(ActionEvent event) 
	{

		// The start directory is the selected source path up to its last separator, so
		// "/proj/src/A.java" gives "/proj/src".
		String srcName = ((SourceItem)sourceComboBox.getSelectedItem()).getSourceFile().getProjectFile().getFullName();
		int indexx = srcName.lastIndexOf(java.io.File.separatorChar);
		String dir = srcName.substring(0,indexx);
		openFileDialog1.setDirectory(dir);
		// AWT FileDialog is modal, so this blocks until the user picks a file or cancels.
		openFileDialog1.setVisible(true);
	}

	// Do action performed on selecting an item out of the resource combo box
	public void resourceComboBox_NewItem( ItemEvent event)
	{
	}

	/**
	 * Sets the parent frame of the wizard UI.  Adds a key listener to the frame and
	 * creates the file dialog.
	 *
	 * @param f The parent frame of the wizard UI
	 */
	public void setParentFrame(Frame f) {
		// Must be called before either browse action, because it creates openFileDialog1.
		parentFrame = f;
		// Lets Enter, Escape and F1 work while the frame itself has focus.
		SymKey aSymKey = new LocalizationWizard.SymKey(this);
		f.addKeyListener(aSymKey);
		openFileDialog1 = new java.awt.FileDialog(f, resBundle.getString("Add"), FileDialog.LOAD);
	}
	
	// Set the selection of the source items
	void setSourceSelection (int globalIndex) {
		// Steps run in this order: select, load the item's bundles into the bundle combo and
		// label, flush the old finder, start a new finder, and show its first string.
		this.globalIndex = globalIndex;
		sourceComboBox.setSelectedIndex (this.globalIndex);
		SourceItem sourceItem = ((SourceItem)sourceComboBox.getItemAt(this.globalIndex));
		sourceItem.setResourceBundles(resourceComboBox, resourceTextField);
		SourceFile sourceFile = sourceItem.getSourceFile();
		// Pending replacements in the old file are written before its finder is replaced.
		if (stringFinder != null) {
			stringFinder.doUpdateFile();
		}
		stringFinder = new StringFinder (sourceFile);
		updateKeyAndString();
	}

	/**
	 * Sets the visibility of the wizard UI, also set's the wizard UI's location
	 *
	 * @param visible Flag for the wizard's visibility
	 */
	public void setVisible(boolean visible)
	{
		if (visible) {
			Point loc = new Point();
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			Dimension dlgSize = getPreferredSize();
			// The same centering as getPreferredLocation.
			loc.x = (screenSize.width - 500) >> 1;
			loc.y = (screenSize.height - 280) >> 1;
			setLocation(loc);
		}
		super.setVisible(visible);
	}

	// Setup the combo boxes in the UI
	void setupComboBoxes () {

		ProjectFile [] pfile = getSelectedProjectFiles();
		if (m_Debug) System.out.println("ProjectFile " + pfile);
		SourceItem [] sourceItems = createItems (pfile);
		if (m_Debug) System.out.println("source items " + sourceItems);

		if (sourceItems != null) {
			for (int i = 0; i < sourceItems.length ; i++) {
				addToSourceComboAlphabetized(sourceItems[i]);
			}
		}
				
		// With two or more items the combo is shown and the first item is chosen; otherwise the
		// label shows the single item, or stays blank when getItemAt(0) returns null for an empty
		// combo.
		if (sourceComboBox.getItemCount() > 1) {
			setSourceSelection (0);
			sourcePanel.remove(sourceTextField);
			sourcePanel.add("Center", sourceComboBox);
		} else {
			SourceItem sourceItem = (SourceItem)sourceComboBox.getItemAt(0);
			if (sourceItem != null) sourceTextField.setSourceItem(sourceItem);
			sourcePanel.remove(sourceComboBox);
			sourcePanel.add("Center", sourceTextField);
		}
		repaint();
	}

	// Setup the Convert action to be performed from the resource information
	static String setupConvertAction (SourceItem sourceItem, ResourceItem ri) {
		// The text is captured before any field is inserted and returned unchanged, or null when
		// no classes are declared.
		String wholeText = sourceItem.getSourceFile().getTextString();

		// get the resource
		String resourceFile = ri.getFullyQualifiedName();
		String identifier = ri.getResourceFileName();
		StringBuffer resource = new StringBuffer (identifier);
		resource.setCharAt(0, Character.toLowerCase(resource.charAt(0)));

		// First add declaration to the relevant class
		ProjectFile pf = sourceItem.getProjectFile();
		DTClass cl [] = pf.getDeclaredClasses();
		if (cl == null) {
			System.out.println("No declared classes");
			return null;
		}

		// Every declared class that ri.includeInClass accepts gets its own field.
		for (int i = 0; i < cl.length; i++) {
			DTClass dtc = cl[i];
			if (ri.includeInClass(dtc)) {
				String declaration = "\tstatic java.util.ResourceBundle " + resource +
					" = java.util.ResourceBundle.getBundle(\"" + resourceFile + "\");\n";

				try {
				Range r = dtc.getSourceRange();
				// A zero-length range two characters before the end of the class range inserts
				// text without replacing any; start 100 and length 50 give offset 148.
				Range newRange = new Range (r.getStart() + r.getLength() - 2, 0);

				sourceItem.getSourceFile().setRangeText(declaration, newRange);

				ri.markIncluded(dtc);
				} catch (Exception ed) {
					System.out.println ("set range text problem");
				}
			}
		}
		return wholeText;
	}

	public void sourceComboBox_NewItem (ItemEvent event) {
		// A selection change also fires DESELECTED for the old item, which is ignored here.
		if (event.getStateChange() == ItemEvent.SELECTED) {
			setSourceSelection (sourceComboBox.getSelectedIndex());
		}
	}

	// Update key and string when items in the wizard are changed
	void updateKeyAndString() {

		// Each call moves the finder forward by one string.
		String nextString = stringFinder.findNextString();

		if (nextString == null) {
			int selectedIndex = sourceComboBox.getSelectedIndex();
			// When this file has no more strings and a later item exists, selecting it starts that
			// file's search, which calls back into this method.
			if (selectedIndex + 1 < sourceComboBox.getItemCount()) {
				SourceItem selectedItem = (SourceItem) sourceComboBox.getItemAt(selectedIndex);
				setSourceSelection (selectedIndex + 1);
				return;
			}

			// On the last file both actions are disabled and the fields are cleared apart from the
			// message.
			convertButton.setEnabled(false);
			skipButton.setEnabled(false);

			System.out.println(resBundle.getString("System_out_println"));

			currentStringTextArea.setText(resBundle.getString("No_Further_Strings_Found"));
			resourceKeyTextField.setText("");
			currentLineTextArea.setText("");

			return;
		}

		currentStringTextArea.setText(nextString);
		String key = stringFinder.getKeyName();

		// Falls back to the first bundle when none is selected; the key is made unique against
		// that bundle's collection, or the raw key is shown when there is no bundle or no
		// collection.
		ResourceItem selectedItem = (ResourceItem) resourceComboBox.getSelectedItem();

		if (selectedItem == null) {
			selectedItem = (ResourceItem) resourceComboBox.getItemAt(0);
		}
		
		if (selectedItem != null) {
			ResourceFileCollection rfi = lManager.getCollection(selectedItem.getFileName());
			if (rfi != null) {
				String uKey = rfi.getUniqueKey("", key);
				resourceKeyTextField.setText(uKey);
			} else {
				resourceKeyTextField.setText(key);
			}
		} else {
			resourceKeyTextField.setText(key);
		}

		currentLineTextArea.setText(stringFinder.getCurrentLine());

		convertButton.setEnabled(true);
		skipButton.setEnabled(true);
		findPreviousButton.setEnabled(true);
	} 

	// Classes for the listeners

	class SymAction implements ActionListener {
		/**
		 * Dispatches by comparing the event source with each button.
		 */
		public void actionPerformed(ActionEvent event) {
			Object object = event.getSource();
			if (object == sourceBrowseButton)
				doSourceBrowseAction(event);
			else if (object == resourceBrowseButton)
				doResourceBrowseAction(event);
			else if (object == convertButton) {
				// Convert uses the string and key as they stand in the fields, so user edits are
				// honored; the resource type is 1 only when resourceTypeCheckbox is selected.
				ResourceItem selectedItem = (ResourceItem) resourceComboBox.getSelectedItem();
				SourceItem sourceItem = (SourceItem) sourceComboBox.getSelectedItem();
				String str = currentStringTextArea.getText();
				String key = resourceKeyTextField.getText();
				int localType = 0;
				if (resourceTypeCheckbox.isSelected()) localType = 1;
				doConvertButtonAction (sourceItem, selectedItem, str, key, localType);
				// Moves to the next string after converting the current one.
				updateKeyAndString();
			}
			else if (object == skipButton)
				doSkipButtonAction(event);
			else if (object == findPreviousButton) {
			}
			else if (object == closeButton) {
				// Close writes the current file's replacements, hides the parent frame and clears
				// the IDE undo history.
				SourceItem sourceItem = (SourceItem) sourceComboBox.getSelectedItem();
				stringFinder.doUpdateFile();
				parentFrame.setVisible(false);
				VisualCafe.getVisualCafe().clearUndo();
			}
			else if (object == helpButton) {
				visualCafe.invokeHelp(HELP_ID);
			}
		}
	}

	class SymItemListener implements ItemListener {
		public void itemStateChanged (ItemEvent event) {
			Object object = event.getSource();
			if( object == sourceComboBox )
				sourceComboBox_NewItem(event);
			else if (object == resourceComboBox)
				resourceComboBox_NewItem(event);
		}
	}

	/**
	 * One field holds either a SourceItem or a ResourceItem; each getter casts it, so it must
	 * match the setter last used or a ClassCastException follows.
	 */
	public static class WizardLabel extends JLabel{
		private LocalizationWizard owner;
		Object item;
		public WizardLabel (LocalizationWizard o) {
			owner = o;
			owner = o;
		}

		ResourceItem getResourceItem () {
			return (ResourceItem)item;
		}

		SourceItem getSourceItem () {
			return (SourceItem)item;
		}

		void setResourceItem (ResourceItem rItem) {
			item = rItem;
			setText(rItem.toString());
		}

		void setSourceItem (SourceItem sItem) {
			item = sItem;
			setText(sItem.toString());
		}
	}

	/**
	  * Handles the keyboard shortcuts for the wizard UI
	  */
	static class SymKey extends KeyAdapter {
		/**
		 * F1 is checked on its own, while Enter and Escape click Convert and Close through
		 * doClick, which runs each button's full action.
		 */
		private LocalizationWizard owner;
		SymKey(LocalizationWizard a) {
			owner = a;
			owner = a;
		}
		public void keyPressed(KeyEvent event) {
			if( event.getKeyCode() == KeyEvent.VK_F1 ) // Help key: F1
				VisualCafe.getVisualCafe().invokeHelp(HELP_ID);
			if (event.getKeyCode() == KeyEvent.VK_ENTER ) { // Enter key
				owner.convertButton.doClick();	
			} else if (event.getKeyCode() == KeyEvent.VK_ESCAPE) { // esc key
				owner.closeButton.doClick();	
			}
		}
	}
}
