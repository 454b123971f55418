package symantec.itools.vcafe.swing;

import java.awt.Component;
import java.io.File;

/**
 * The IDE's file chooser: a javax.swing.JFileChooser that picks a file or a
 * directory and answers with its path.
 */
public class JFileChooser extends javax.swing.JFileChooser
{
	public JFileChooser(File currentDirectory)
	{
		super(currentDirectory);
	}

	/**
	 * Shows the chooser over parent and lets the user pick a file or a
	 * directory.
	 * @param parent the component the dialog belongs to
	 * @param initial the path selected at first
	 * @param approveText the text of the approve button, null for the default
	 * @param mustExist true if the path picked should exist (the chooser lists existing ones)
	 * @return the path picked, or "" when the user cancels
	 */
	public String getDirectoryOrFile(Component parent, String initial, String approveText, boolean mustExist)
	{
		setFileSelectionMode(FILES_AND_DIRECTORIES);
		if (initial != null)
			setSelectedFile(new File(initial));
		if (showDialog(parent, approveText) != APPROVE_OPTION || getSelectedFile() == null)
			return "";
		return getSelectedFile().getPath();
	}
}
