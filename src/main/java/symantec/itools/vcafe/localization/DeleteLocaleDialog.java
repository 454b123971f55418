/*
 * Lists the target project's supported locales. For each selected locale, Delete removes the
 * project's resource bundle files whose base name ends in "Bundle_" plus that locale's code, then
 * removes the locale, refreshes the localization editors and hides the parent frame. Enter and
 * Escape act as Delete and Close on the list, on the buttons, and on the frame. setParentFrame
 * must be called before any button or key is used, because parentFrame is null until then.
 */
package symantec.itools.vcafe.localization;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import com.lanretro.itools.vcafe.openapi.ProjectFile;
import com.lanretro.itools.vcafe.openapi.VisualCafe;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ResourceBundle;

import symantec.itools.vcafe.swing.RootPanePanel;
import symantec.itools.vcafe.visual.PVisualProject;

/**
 * Lists the project's locales; Delete removes the chosen ones from the project
 * with their resource bundle files.
 */
public class DeleteLocaleDialog extends RootPanePanel
{
	JLabel localesLabel = new JLabel();
	JList localeList = new JList();
	JPanel buttonPanel = new JPanel();
	JButton deleteButton = new JButton();
	JButton closeButton = new JButton();
	JButton helpButton = new JButton();
	PVisualProject project;
	LocalizationManager lManager;
	Frame parentFrame;
	protected static final int HELP_ID = 0x00040009;

	private ResourceBundle resBundle = ResourceBundle.getBundle("symantec.itools.vcafe.localization.LocalizationWizardBundle");

	public DeleteLocaleDialog()
	{
		// The project and its locale list are read once here, so the list does not change while
		// the dialog stays open.
		project = (PVisualProject)VisualCafe.getVisualCafe().getTargetProject();
		lManager = project.getLocalizationManager();

		getContentPane().setLayout(new BorderLayout(5, 5));
		localesLabel.setText(resBundle.getString("Current_Locales"));
		getContentPane().add("North", localesLabel);
		localeList.setListData(project.getSupportedLocales());
		getContentPane().add("Center", new JScrollPane(localeList));
		buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 5));
		getContentPane().add("South", buttonPanel);
		deleteButton.setText(resBundle.getString("Delete"));
		deleteButton.setMnemonic((int)'D');
		buttonPanel.add(deleteButton);
		closeButton.setText(resBundle.getString("Close"));
		closeButton.setMnemonic((int)'C');
		buttonPanel.add(closeButton);
		helpButton.setText(resBundle.getString("Help"));
		helpButton.setMnemonic((int)'H');
		buttonPanel.add(helpButton);

		SymAction lSymAction = new SymAction();
		deleteButton.addActionListener(lSymAction);
		closeButton.addActionListener(lSymAction);
		helpButton.addActionListener(lSymAction);
		SymKey aSymKey = new SymKey();
		localeList.addKeyListener(aSymKey);
		deleteButton.addKeyListener(aSymKey);
		closeButton.addKeyListener(aSymKey);
		helpButton.addKeyListener(aSymKey);
	}

	// Removes the bundle files of the locale, then the locale itself
	void deleteLocale(String localeName)
	{
		// Maps the displayed locale name to the code used in bundle file names.
		String code = lManager.getLocaleCodes().getLocaleRepresentation(localeName);
		ProjectFile files[] = project.getProjectFiles();
		for (int i = 0; i < files.length; i++) {
			String fullName = files[i].getFullName();
			// Example: for "/src/MyBundle_fr.properties", start points just past the last
			// separator and dot at ".properties", which gives "MyBundle_fr". If there is no dot
			// after start, the name runs to its end.
			int start = fullName.lastIndexOf(File.separatorChar) + 1;
			int dot = fullName.lastIndexOf('.');
			String baseName = fullName.substring(start, dot < start ? fullName.length() : dot);
			// Any resource bundle file whose base name ends with the suffix is removed, whatever
			// comes before "Bundle_".
			if (baseName.endsWith("Bundle_" + code) && LocalizationUtilities.isResourceBundle(files[i]))
				project.removeFile(files[i]);
		}
		// The locale is removed by its display name only after its files are gone.
		project.removeSupportedLocale(localeName);
	}

	public Point getPreferredLocation()
	{
		Point p = new Point();
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// Centers a 288 by 283 area; the shift halves the margin, so a screen 1024 wide gives
		// (1024 - 288) >> 1 = 368.
		p.x = (screenSize.width - 288) >> 1;
		p.y = (screenSize.height - 283) >> 1;
		return p;
	}

	public void setParentFrame(Frame inputParent)
	{
		parentFrame = inputParent;
		// Lets Enter and Escape work while the frame itself has focus. Each call adds one more
		// listener.
		parentFrame.addKeyListener(new SymKey());
	}

	class SymAction implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			Object object = event.getSource();
			if (object == deleteButton) {
				// Entries come from getSupportedLocales and are cast to String. With nothing
				// selected the loop runs zero times, yet the editors are still updated and the
				// frame is hidden.
				Object selected[] = localeList.getSelectedValues();
				for (int i = 0; i < selected.length; i++)
					deleteLocale((String)selected[i]);
				// Called once, after all the selected locales have been deleted.
				lManager.updateLocalizationEditors();
				parentFrame.setVisible(false);
			}
			else if (object == closeButton)
				parentFrame.setVisible(false);
			else if (object == helpButton)
				VisualCafe.getVisualCafe().invokeHelp(HELP_ID);
		}
	}

	class SymKey extends KeyAdapter
	{
		public void keyPressed(KeyEvent e)
		{
			// Enter clicks Delete even when nothing is selected, which only closes the frame.
			if (e.getKeyCode() == KeyEvent.VK_ENTER)
				deleteButton.doClick();
			else if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
				closeButton.doClick();
		}
	}
}
