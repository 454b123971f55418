/*
 * Holds the English strings for the JAR archiver panel, looked up by key through
 * ListResourceBundle: border titles, checkbox, label and button texts, action commands, tooltips,
 * the chooser filter and titles, and the internal-error message. ArchiverJARPanel installs no
 * tooltip for an empty value, and every key it requests must appear here or getString throws
 * MissingResourceException.
 */
package symantec.itools.vcafe.deployment.projectoptions;

import java.util.ListResourceBundle;

public class ArchiverJARPanelBundle extends ListResourceBundle
{
	/**
	 *	The resources that are localized for the ArchiverJARPanel class.
	 */
	static final Object[][] contents = {
		{"ArchiverJARPanel_toolTipText", ""},
		{"initialManifestBorder_title", "Initial Manifest"},
		{"savedManifestBorder_title", "Saved Manifest"},
		{"includeManifestBox_text", "Include Manifest"},
		{"includeManifestBox_actionCommand", "Include Manifest"},
		{"includeManifestBox_toolTipText", "Include a manifest file in the JAR"},
		{"initialManifestPanel_toolTipText", ""},
		{"initialManifestBox_text", "Supply Initial Manifest"},
		{"initialManifestBox_actionCommand", "Supply Initial Manifest"},
		{"initialManifestBox_toolTipText", "Use an initial manifest for settings"},
		{"initialManifestLbl_text", "Initial Manifest File:  "},
		{"initialManifestLbl_toolTipText", "Location of the initial manifest to use"},
		{"initialManifestFld_text", ""},
		{"initialManifestFld_toolTipText", ""},
		{"initialManifestBtn_text", "..."},
		{"initialManifestBtn_actionCommand", "..."},
		{"initialManifestBtn_toolTipText", ""},
		{"savedManifestPanel_toolTipText", ""},
		{"saveManifestBox_text", "Save Generated Manifest"},
		{"saveManifestBox_actionCommand", "Save Generated Manifest"},
		{"saveManifestBox_toolTipText", "Save the manifest to a file for future use"},
		{"savedManifestLbl_text", "Saved Manifest File:"},
		{"savedManifestLbl_toolTipText", "The location of the manifest file to save"},
		{"savedManifestFld_text", ""},
		{"savedManifestFld_toolTipText", ""},
		{"savedManifestBtn_text", "..."},
		{"savedManifestBtn_actionCommand", "..."},
		{"savedManifestBtn_toolTipText", ""},
		{"Internal_Error", "Internal Error"},	
		{"filter_description", "Manifest files"},
		{"initialmanifest_chooser_description", "Initial Manifest File"},
		{"savedmanifest_chooser_description", "Saved Manifest File"},
	};
	

	/**
	 * ResourceBundle.getBundle creates this class by reflection, which needs this public
	 * no-argument constructor.
	 */
	public ArchiverJARPanelBundle() {
	}
	
	/**
	 * Hands back the shared static array itself; ListResourceBundle builds its key lookup from it.
	 */
	public Object[][] getContents() {
		return contents;
	}
}
