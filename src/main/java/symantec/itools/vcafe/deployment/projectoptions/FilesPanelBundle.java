/*
 * Holds the English strings for the files page, looked up by key through ResourceBundle; keys with
 * empty values make FilesPanel set no tool tip.
 */
package symantec.itools.vcafe.deployment.projectoptions;

import java.util.ListResourceBundle;

public class FilesPanelBundle extends ListResourceBundle
{
	/**
	 * Key and value pairs; the last three are used for error dialogs and for the archive entries
	 * dialog title.
	 */
	static final Object[][] contents = new Object[][]
	{

		 // LOCALIZE THIS
        { "FilesPanel_toolTipText", "" },		// empty
        { "manageBtn_text", "Manage Archive Entries ..." },
        { "manageBtn_actionCommand", "Manage Archive Entries" },
        { "manageBtn_toolTipText", "Select te properties of the files to include in the Archive" },
        { "tableScrollPane_toolTipText", "" },
        { "classpathTable_toolTipText", "Select the CLASSPATH entries to get files from" },
        // END OF MATERIAL TO LOCALIZE

        { "Internal_Error", "Internal Error" },
        { "Manage_Archive_Entries", "Manage Archive Entries" },
        { "Cannot_Compile", "Cannot compile the project" }
    };

	/**
	 * Returns the localized strings.
	 * @return Object[][]
	 */
	public Object[][] getContents()
	{
		// Returns the shared static array itself.
		return contents;
	}
}
