/*
 * Shows a project's archive entries in a table where the user can change inclusion and two
 * manifest flags, and saves them as a persistent project attribute on OK. The four-argument
 * constructor builds the widgets through the three-argument one. It then calls setupTable, which
 * loads the stored entries or creates fresh ones, merges in an optional initial manifest file, and
 * hands the result to a ManifestTableModel that edits that object. OK stores the same object back
 * under the "List" key and, when the options ask for an initial manifest, writes a manifest file.
 * Both buttons dispose the dialog, and failures in the handlers are logged and shown in an error
 * box.
 */
package symantec.itools.vcafe.deployment.projectoptions;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import com.lanretro.itools.lang.Debug;
import com.lanretro.itools.vcafe.openapi.InvalidPersistentAttributeException;
import com.lanretro.itools.vcafe.openapi.VisualCafe;
import com.lanretro.itools.vcafe.openapi.VisualProject;
import com.lanretro.itools.vcafe.openapi.pluginapi.PluginDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ResourceBundle;

import symantec.itools.vcafe.deployment.util.EntryCalculationException;
import symantec.itools.vcafe.deployment.util.Manifest;
import symantec.itools.vcafe.deployment.util.ManifestUtils;
import symantec.itools.vcafe.swing.JTableUtils;
import symantec.itools.vcafe.visual.PVisualCafe;

public class ManifestDialog extends PluginDialog
{
	/**
	 * Field initializers run before the constructor body, so the target project is resolved once
	 * per dialog, and every attribute read and write below goes to this project.
	 */
	VisualCafe visualCafe = VisualCafe.getVisualCafe();
	VisualProject project = visualCafe.getTargetProject();
	/**
	 * Set only by setupTable and written back as-is by okBtnActionPerformed, so table edits reach
	 * the project's stored attributes only on OK; it stays null if setupTable never ran.
	 */
	EntriesAttribute entriesAttribute;
	/**
	 * Passed to every EntriesAttribute built in setupTable, so it must be assigned before
	 * setupTable runs.
	 */
	boolean standAlone;
	ProjectOptionsAttribute prjOptionsAttribute;
	/**
	 * Makes addNotify apply the inset adjustment only once, even if the peer is created again.
	 */
	boolean fComponentsAdjusted;
	JPanel mainPanel;
	JScrollPane scrollPane;
	JTable manifestTable;
	JPanel btnPanel;
	JButton okBtn;
	JButton cancelBtn;
	/**
	 * Loaded once at class initialization; ResourceBundle.getBundle throws
	 * MissingResourceException if the bundle class cannot be found.
	 */
	static ResourceBundle manifestDialogBundle = ResourceBundle.getBundle("symantec.itools.vcafe.deployment.projectoptions.ManifestDialogBundle");

	public ManifestDialog(Window parent, String id, boolean modal)
	{
		super(parent, id, modal);
		try
		{
			// Reads the project options stored under "Settings"; the Class object is looked up
			// lazily through classForName and cached in a static field for later calls.
			prjOptionsAttribute = (ProjectOptionsAttribute)project.getAttributes().getPersistentAttributeValue(projectOptionsAttributeClass != null ? projectOptionsAttributeClass : (projectOptionsAttributeClass = classForName("symantec.itools.vcafe.deployment.projectoptions.ProjectOptionsAttribute") ), "Settings");
		}
		catch(InvalidPersistentAttributeException ex)
		{
			// fall back to default project options
			prjOptionsAttribute = new ProjectOptionsAttribute(project);
		}
		fComponentsAdjusted = false;
		mainPanel = new JPanel();
		scrollPane = new JScrollPane();
		manifestTable = new JTable();
		btnPanel = new JPanel();
		okBtn = new JButton();
		cancelBtn = new JButton();
		setLayout(new BorderLayout(0, 0));
		setForeground(Color.black);
		setFont(new Font("Dialog", 0, 12));
		setSize(421, 334);
		setVisible(false);
		// An empty bundle string becomes a null tool tip, which Swing treats as no tool tip at
		// all; the same pattern repeats for each component below.
		mainPanel.setToolTipText(manifestDialogBundle.getString("mainPanel_toolTipText").length() != 0 ? manifestDialogBundle.getString("mainPanel_toolTipText") : ((String) (null)));
		mainPanel.setLayout(new BorderLayout(0, 0));
		add("Center", mainPanel);
		mainPanel.setBounds(0, 0, 0, 0);
		scrollPane.setOpaque(true);
		scrollPane.setToolTipText(manifestDialogBundle.getString("scrollPane_toolTipText").length() != 0 ? manifestDialogBundle.getString("scrollPane_toolTipText") : ((String) (null)));
		mainPanel.add("Center", scrollPane);
		scrollPane.setBounds(0, 0, 421, 334);
		// Packed RGB value 128 is 0x000080, a dark blue, paired with white text for selected rows.
		manifestTable.setSelectionBackground(new Color(128));
		manifestTable.setSelectionForeground(Color.white);
		// Mode 0 is AUTO_RESIZE_OFF, so columns keep the widths setupTable computes and the scroll
		// pane scrolls horizontally instead of squeezing them.
		manifestTable.setAutoResizeMode(0);
		manifestTable.setGridColor(Color.gray);
		manifestTable.setToolTipText(manifestDialogBundle.getString("manifestTable_toolTipText").length() != 0 ? manifestDialogBundle.getString("manifestTable_toolTipText") : ((String) (null)));
		scrollPane.getViewport().add(manifestTable);
		manifestTable.setBounds(160, 118, 20, 40);
		btnPanel.setToolTipText(manifestDialogBundle.getString("btnPanel_toolTipText").length() != 0 ? manifestDialogBundle.getString("btnPanel_toolTipText") : ((String) (null)));
		// Alignment 1 is FlowLayout.CENTER, with 5-pixel gaps between and around the buttons.
		btnPanel.setLayout(new FlowLayout(1, 5, 5));
		mainPanel.add("South", btnPanel);
		btnPanel.setBounds(0, 301, 421, 33);
		okBtn.setText(manifestDialogBundle.getString("okBtn_text"));
		// SymAction dispatches by source object, so the action command strings have no effect on
		// which handler runs.
		okBtn.setActionCommand(manifestDialogBundle.getString("okBtn_actionCommand"));
		okBtn.setOpaque(false);
		okBtn.setToolTipText(manifestDialogBundle.getString("okBtn_toolTipText").length() != 0 ? manifestDialogBundle.getString("okBtn_toolTipText") : ((String) (null)));
		btnPanel.add(okBtn);
		okBtn.setBounds(139, 5, 67, 23);
		cancelBtn.setText(manifestDialogBundle.getString("cancelBtn_text"));
		cancelBtn.setActionCommand(manifestDialogBundle.getString("cancelBtn_actionCommand"));
		cancelBtn.setOpaque(false);
		cancelBtn.setToolTipText(manifestDialogBundle.getString("cancelBtn_toolTipText").length() != 0 ? manifestDialogBundle.getString("cancelBtn_toolTipText") : ((String) (null)));
		btnPanel.add(cancelBtn);
		cancelBtn.setBounds(211, 5, 71, 23);
		setTitle(manifestDialogBundle.getString("ManifestDialog_title"));
		setResizable(false);
		// One listener instance serves both buttons.
		SymAction lSymAction = new SymAction();
		okBtn.addActionListener(lSymAction);
		cancelBtn.addActionListener(lSymAction);
	}

	/**
	 * IOException and EntryCalculationException from setupTable reach the caller, after the
	 * widgets are built but before the dialog is shown.
	 */
	public ManifestDialog(Window parent, String id, boolean modal, boolean standAlone)
		throws IOException, EntryCalculationException
	{
		this(parent, id, modal);
		this.standAlone = standAlone;
		setupTable();
	}

	/**
	 * The size is read before super.addNotify because insets are known only once the peer exists;
	 * the dialog then grows by them, e.g. insets of 30 at the top and 4 on each other side turn
	 * 421 by 334 into 429 by 368.
	 */
	public void addNotify()
	{
		Dimension size = getSize();
		super.addNotify();
		if(fComponentsAdjusted)
			return;
		// grow the dialog by its insets and shift the children accordingly
		Insets insets = getInsets();
		setSize(insets.left + insets.right + size.width, insets.top + insets.bottom + size.height);
		// Only mainPanel's direct children, the scroll pane and button panel, are shifted;
		// mainPanel itself keeps its location.
		Component components[] = mainPanel.getComponents();
		for(int i = 0; i < components.length; i++)
		{
			Point p = components[i].getLocation();
			p.translate(insets.left, insets.top);
			components[i].setLocation(p);
		}

		fComponentsAdjusted = true;
	}


	class SymAction
		implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			try
			{
				Object object = event.getSource();
				if(object == okBtn)
				{
					okBtnActionPerformed(event);
					return;
				}
				if(object == cancelBtn)
				{
					cancelBtnActionPerformed(event);
					return;
				}
			}
			catch(Throwable throwable){
				// Any failure from a handler, including an Error thrown by classForName, is shown
				// as a generic error over the IDE's parent frame and then logged.
				JOptionPane.showMessageDialog(((PVisualCafe)VisualCafe.getVisualCafe()).getParentFrame(), manifestDialogBundle.getString("Internal_Error"), manifestDialogBundle.getString("Internal_Error"), JOptionPane.ERROR_MESSAGE);
				Debug.logException(throwable);
			}
		}

		SymAction()
		{
		}
	}


	void cancelBtnActionPerformed(ActionEvent event)
	{
		// Closes without writing entriesAttribute back to the project.
		dispose();
	}

	void okBtnActionPerformed(ActionEvent event)
	{
		try {
			// Saves under "List", the same key setupTable reads, so the next opening starts from
			// these choices.
			project.getAttributes().setPersistentAttributeValue( entriesAttributeClass != null ? entriesAttributeClass : (entriesAttributeClass = classForName("symantec.itools.vcafe.deployment.projectoptions.EntriesAttribute") ) , "List", entriesAttribute);
			// A manifest file is written only when the options request an initial manifest and
			// name a non-empty path; an IOException there is only logged.
			if(prjOptionsAttribute.isUseInitialManifest())
				try
				{
					String initialManifestFile = prjOptionsAttribute.getInitialManifest();
					if(initialManifestFile != null && !initialManifestFile.equals(""))
						ManifestUtils.createManifest(initialManifestFile, project);
				}
				catch(IOException ioe) {
					Debug.logException(ioe);
				}
		} 
		catch(Throwable throwable){
			// Any other failure, such as one while saving the attribute, is reported and logged,
			// and the dialog is still disposed below.
			JOptionPane.showMessageDialog(((PVisualCafe)VisualCafe.getVisualCafe()).getParentFrame(), manifestDialogBundle.getString("Internal_Error"), manifestDialogBundle.getString("Internal_Error"), JOptionPane.ERROR_MESSAGE);
			Debug.logException(throwable);
		}
		dispose();
	}

	/**
	 * Builds the table contents and column widths; it relies on prjOptionsAttribute from the
	 * constructor and on standAlone already being set.
	 */
	void setupTable()
		throws IOException, EntryCalculationException
	{
		EntriesAttribute oldEntries;
		try
		{
			entriesAttribute = (EntriesAttribute)project.getAttributes().getPersistentAttributeValue(entriesAttributeClass != null ? entriesAttributeClass : (entriesAttributeClass = classForName("symantec.itools.vcafe.deployment.projectoptions.EntriesAttribute") ), "List");
		}
		catch(InvalidPersistentAttributeException ex)
		{
			// A stored value that cannot be read is treated like no stored value, so a fresh
			// EntriesAttribute is built below.
			entriesAttribute = null;
		}
		String initialManifestFile = prjOptionsAttribute.getInitialManifest();
		Manifest initialManifest = new Manifest();
		// With stored entries, they are recalculated and merged against a freshly built set;
		// without them, the new object is passed to merge as both target and old entries.
		if(entriesAttribute != null)
		{
			entriesAttribute.calculateEntries();
			oldEntries = new EntriesAttribute(project, standAlone);
		}
		else
		{
			entriesAttribute = new EntriesAttribute(project, standAlone);
			oldEntries = entriesAttribute;
		}
		// The initial manifest is read only when enabled and named by a non-empty path;
		// FileNotFoundException must be caught before its superclass IOException, and either way
		// the failure is logged and the empty Manifest is merged instead.
		if(prjOptionsAttribute.isUseInitialManifest() && initialManifestFile != null && !initialManifestFile.equals(""))
			try
			{
				entriesAttribute.loadManifest(initialManifest, initialManifestFile);
			}
			catch(FileNotFoundException exception) {
				Debug.logException(exception);
			}
			catch(IOException exception1) {
				Debug.logException(exception1);
			}
		// merge always runs, even when initialManifest was never loaded and is still empty.
		entriesAttribute.merge(initialManifest, oldEntries);
		ManifestTableModel manifestTableModel = new ManifestTableModel(entriesAttribute);
		manifestTable.setModel(manifestTableModel);
		// Sorting only reorders the view; JTable converts view rows to model rows before calling
		// setValueAt, so edits land on the right entry.
		manifestTable.setAutoCreateRowSorter(true);
		manifestTable.createDefaultColumnsFromModel();
		
		// size each column to its header, or to its longest entry for name and package
		int maxLongestNameEntry = JTableUtils.getLargestEntryForColumn(1, manifestTable, manifestTableModel);
		int maxLongestPackageEntry = JTableUtils.getLargestEntryForColumn(2, manifestTable, manifestTableModel);
		int totalWidth = 0;
		TableColumnModel col = manifestTable.getColumnModel();
		java.awt.Component component = manifestTable.getTableHeader();
		int width = 0;
		TableColumn tc;
		tc = col.getColumn(0);
		// Each width is the header text's pixel width in the header font plus 20 padding; columns
		// 1 and 2 use their longest cell instead when it is wider, e.g. a 60-pixel header and a
		// 140-pixel longest name give 160.
		width = (component.getFontMetrics(component.getFont()).stringWidth(tc.getHeaderValue().toString())+20);
		totalWidth += width;
		tc.setWidth(width);
		
		tc = col.getColumn(1);
		width = (java.lang.Math.max(maxLongestNameEntry, component.getFontMetrics(component.getFont()).stringWidth(tc.getHeaderValue().toString()))+20);
		totalWidth += width;
		tc.setWidth(width);
		
		tc = col.getColumn(2);
		width = (java.lang.Math.max(maxLongestPackageEntry, component.getFontMetrics(component.getFont()).stringWidth(tc.getHeaderValue().toString()))+20);
		totalWidth += width;
		tc.setWidth(width);
		
		tc = col.getColumn(3);
		width = (component.getFontMetrics(component.getFont()).stringWidth(tc.getHeaderValue().toString())+20);
		totalWidth += width;
		tc.setWidth(width);
		
		tc = col.getColumn(4);
		width = (component.getFontMetrics(component.getFont()).stringWidth(tc.getHeaderValue().toString())+20);
		totalWidth += width;
		tc.setWidth(width);
		
		// The view is widened to the summed column widths so horizontal scrolling covers all five
		// columns; the height is kept.
		Dimension viewsize = scrollPane.getViewport().getViewSize(); 
		viewsize.setSize(totalWidth, viewsize.getHeight());
		scrollPane.getViewport().setViewSize(viewsize);
	}

	/**
	 * A missing class becomes NoClassDefFoundError, an unchecked Error, so callers need no
	 * checked-exception handling.
	 */
	static Class classForName(String class_name){ try{ return Class.forName(class_name); }catch (ClassNotFoundException e) {throw new NoClassDefFoundError(e.getMessage());}}
	/**
	 * Cached Class objects, null until classForName first resolves them.
	 */
	static Class projectOptionsAttributeClass;
	static Class entriesAttributeClass;
}
