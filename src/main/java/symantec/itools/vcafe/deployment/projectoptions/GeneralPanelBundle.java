/*
 * Holds the English resource strings for the general archive options page. It supplies the labels,
 * tool tips and action commands for the archive type, signer and protocol boxes, the option check
 * boxes, and the output directory and file fields with their chooser buttons. It also covers the
 * FTP host, port, user and password fields, plus error and file chooser texts. Keys are formed
 * from a control name and a property name, such as typeLbl_text.
 */
package symantec.itools.vcafe.deployment.projectoptions;

import java.util.ListResourceBundle;

/**
 * Extending ListResourceBundle lets ResourceBundle.getBundle find this class by its fully
 * qualified name and serve its contents as the base bundle for every locale that has no more
 * specific variant.
 */
public class GeneralPanelBundle extends ListResourceBundle
{
	/**
	 * Entries with empty values are still present, so getString on those keys returns an empty
	 * string instead of throwing MissingResourceException. The three combo box action commands use
	 * comboBoxChanged, the default command string that JComboBox sends. Strings after the end
	 * marker are outside the part marked for translation; the Error entries end in a space or a
	 * colon and space so detail text can follow.
	 */
	static final Object[][] contents = new Object[][]
	{
		// LOCALIZE THIS
	    { "GeneralPanel_toolTipText", "" },		// empty
	    { "optionsBorder_title", "Options" },
	    { "locationBorder_title", "Location" },
	    { "choiceBorder_title", "Types" },
	    { "choicePanel_toolTipText", "" },
	    { "typeLbl_text", "Archive Type:" },
	    { "typeLbl_toolTipText", "Select the Archive type" },
	    { "typeBox_actionCommand", "comboBoxChanged" }, 
	    { "typeBox_toolTipText", "" },
	    { "signLbl_text", "Signer:" },
	    { "signLbl_toolTipText", "Select the Signer to sign the Archive" },
	    { "signBox_actionCommand", "comboBoxChanged" }, 
	    { "signBox_toolTipText", "" },
	    { "protocolLbl_text", "Protocol:" },
	    { "protocolLbl_toolTipText", "Select the deployment method" },
	    { "protocolBox_actionCommand", "comboBoxChanged" }, 
	    { "protocolBox_toolTipText", "" },
	    { "optionsPanel_toolTipText", "" },
	    { "compressBox_text", "Compress" },
	    { "compressBox_actionCommand", "Compress" },
	    { "compressBox_toolTipText", "Compress the Archive" },
	    { "overwriteBox_text", "Overwrite existing output file" },
	    { "overwriteBox_actionCommand", "Overwrite" },
	    { "overwriteBox_toolTipText", "Overwite the Archive file if it exists" },
	    { "addToLibraryBox_text", "Add to Component Library" },
	    { "addToLibraryBox_actionCommand", "Add to Component Library" },
	    { "addToLibraryBox_toolTipText", "Add the JavaBeans into the Component Library" },
	    { "standAloneBox_text", "Create standalone archive" },
	    { "standAloneBox_actionCommand", "Create stand alone"+"archive" },
	    { "standAloneBox_toolTipText", "Include required files that are not in your project" },
	    { "copyResourcesBox_text", "Copy resources to the output directory" },
	    { "copyResourcesBox_actionCommand", "Copy resources" },
	    { "copyResourcesBox_toolTipText", "Check this if you are using symantec.itools.net.RelativeURL" },
	    { "locationPanel_toolTipText", "" },
	    { "directoryLbl_text", "Directory:" },
	    { "directoryLbl_toolTipText", "Select the directory to put the Archive" },
	    { "directoryFld_text", "" },
	    { "directoryFld_toolTipText", "" },
	    { "directoryBtn_text", "..." },
	    { "directoryBtn_actionCommand", "..." },
	    { "directoryBtn_toolTipText", "" },
	    { "fileLbl_text", "File:" },
	    { "fileLbl_toolTipText", "Select the filename of the Archive" },
	    { "fileFld_text", "" },
	    { "fileFld_toolTipText", "" },
	    { "fileBtn_text", "..." },
	    { "fileBtn_actionCommand", "..." },
	    { "fileBtn_toolTipText", "" },
	    { "hostLbl_text", "Host:" },
	    { "hostLbl_toolTipText", "The FTP server to deploy the Archive to" },
	    { "hostFld_text", "" },
	    { "hostFld_toolTipText", "" },
	    { "portLbl_text", "Port:" },
	    { "portLbl_toolTipText", "The port to connect to the FTP server" },
	    { "portFld_text", "" },
	    { "portFld_toolTipText", "" },
	    { "userIDLbl_text", "User:" },
	    { "userIDLbl_toolTipText", "The user name to log onto the FTP Server" },
	    { "userIDFld_text", "" },
	    { "userIDFld_toolTipText", "" },
	    { "passwordLbl_text", "Password:" },
	    { "passwordLbl_toolTipText", "The Password to log onto the FTP server" },
	    { "passwordFld_text", "" },
	    { "passwordFld_toolTipText", "" },
	    // END OF MATERIAL TO LOCALIZE

	    { "Error_reading", "Error reading " },
	    { "Internal_Error", "Internal Error" },
	    { "None_Available", "None Available" },
	    { "list_insertElementAt", "None" },
	    { "Error_creating_Archiver", "Error creating Archiver: " },
	    { "Error_creating_Signer", "Error creating Signer: " },
	    { "directory_chooser_description", "Output Directory" },
	    { "file_chooser_description", "Output File" }
    };

	/**
	 * Returns the localized strings.
	 * @return Object[][]
	 */
	public Object[][] getContents()
	{
		// Returns the shared static array, not a copy; ListResourceBundle reads it when the bundle
		// is first queried.
		return contents;
	}
}
