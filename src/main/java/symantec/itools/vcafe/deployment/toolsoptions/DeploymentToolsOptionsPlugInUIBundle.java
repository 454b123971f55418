/*
 * English strings for the deployment tools options page, grouped by section: Sun, Netscape (tool
 * directory and key database), Microsoft, Swing/JFC and FTP (host, port, user, password). Keys
 * follow the pattern of a component name plus _text, _actionCommand or _toolTipText. Border
 * titles, an Internal_Error message, and the file chooser titles and filter text are also
 * included. Lookups go through ResourceBundle.getString, so asking for a key that is absent here
 * throws MissingResourceException.
 */
package symantec.itools.vcafe.deployment.toolsoptions;

import java.util.ListResourceBundle;

public class DeploymentToolsOptionsPlugInUIBundle extends ListResourceBundle
{
    /**
     * Text fields default to empty strings, and most panel and field tooltips are empty. The label
     * and check box tooltips say which tool or file each setting points to, such as the
     * directories holding JAR.exe, SIGNTOOL.exe and CABARC.exe. Every browse button uses "..." as
     * both its text and its action command, so the command string alone does not tell which button
     * fired.
     */
    static final Object contents[][] = {
	{
	    "DeploymentToolsOptionsPlugInUI_toolTipText", ""
	}, {
	    "sunBorder_title", "Sun Tools"
	}, {
	    "netscapeBorder_title", "Netscape Tools"
	}, {
	    "microsoftBorder_title", "Microsoft Tools"
	}, {
	    "jfcBorder_title", "JFC"
	}, {
	    "ftpBorder_title", "FTP"
	}, {
	    "mainPanel_toolTipText", ""
	}, {
	    "sunPanel_toolTipText", ""
	}, {
	    "sunSupportBox_text", "Include support for Sun"
	}, {
	    "sunSupportBox_actionCommand", "Include support for Sun"
	}, {
	    "sunSupportBox_toolTipText", "Allow signing of JAR files for Sun"
	}, {
	    "sunLbl_text", "Sun Tools:"
	}, {
	    "sunLbl_toolTipText", "Directory where JAR.exe is located"
	}, {
	    "sunFld_text", ""
	}, {
	    "sunFld_toolTipText", ""
	}, {
	    "sunBtn_text", "..."
	}, {
	    "sunBtn_actionCommand", "..."
	}, {
	    "sunBtn_toolTipText", ""
	}, {
	    "netscapePanel_toolTipText", ""
	}, {
	    "netscapeSupportBox_text", "Include support for Netscape"
	}, {
	    "netscapeSupportBox_actionCommand", "Netscape Signing"
	}, {
	    "netscapeSupportBox_toolTipText", "Allow signing of JAR files for Netscape"
	}, {
	    "netscapeLbl_text", "Netscape Tools:"
	}, {
	    "netscapeLbl_toolTipText", "Directory where SIGNTOOL.exe is located"
	}, {
	    "netscapeFld_text", ""
	}, {
	    "netscapeFld_toolTipText", ""
	}, {
	    "netscapeBtn_text", "..."
	}, {
	    "netscapeBtn_actionCommand", "..."
	}, {
	    "netscapeBtn_toolTipText", ""
	}, {
	    "netscapeKeyDBLbl_text", "Netscape Key DB:"
	}, {
	    "netscapeKeyDBLbl_toolTipText", "DIrectory where the Communicator Key Database is located"
	}, {
	    "netscapeKeyDBFld_text", ""
	}, {
	    "netscapeKeyDBFld_toolTipText", ""
	}, {
	    "netscapeKeyDBBtn_text", "..."
	}, {
	    "netscapeKeyDBBtn_actionCommand", "..."
	}, {
	    "netscapeKeyDBBtn_toolTipText", ""
	}, {
	    "microsoftPanel_toolTipText", ""
	}, {
	    "microsoftSupportBox_text", "Include support for Microsoft"
	}, {
	    "microsoftSupportBox_actionCommand", "Microsoft Signing"
	}, {
	    "microsoftSupportBox_toolTipText", "Allow creation and signing of CAB files"
	}, {
	    "microsoftLbl_text", "Microsoft Tools:"
	}, {
	    "microsoftLbl_toolTipText", "Directory where CABARC.exe is located"
	}, {
	    "microsoftFld_text", ""
	}, {
	    "microsoftFld_toolTipText", ""
	}, {
	    "microsoftBtn_text", "..."
	}, {
	    "microsoftBtn_actionCommand", "..."
	}, {
	    "microsoftBtn_toolTipText", ""
	}, {
	    "swingPanel_toolTipText", ""
	}, {
	    "swingLbl_text", "Swing:"
	}, {
	    "swingLbl_toolTipText", "Location of the SWINGALL.jar file"
	}, {
	    "swingFld_text", ""
	}, {
	    "swingFld_toolTipText", ""
	}, {
	    "swingBtn_text", "..."
	}, {
	    "swingBtn_actionCommand", "..."
	}, {
	    "swingBtn_toolTipText", ""
	}, {
	    "ftpPanel_toolTipText", ""
	}, {
	    "ftpSupportBox_text", "Include support for FTP"
	}, {
	    "ftpSupportBox_actionCommand", "Include support for FTP"
	}, {
	    "ftpSupportBox_toolTipText", "Allow deployment of archvies to FTP servers"
	}, {
	    "hostLbl_text", "Host:"
	}, {
	    "hostLbl_toolTipText", "Default FTP Server"
	}, {
	    "hostFld_text", ""
	}, {
	    "hostFld_toolTipText", ""
	}, {
	    "portLbl_text", "Port:"
	}, {
	    "portLbl_toolTipText", "Default Port on FTP Server"
	}, {
	    "portFld_text", ""
	}, {
	    "portFld_toolTipText", ""
	}, {
	    "userLbl_text", "User:"
	}, {
	    "userLbl_toolTipText", "Default user on FTP Server"
	}, {
	    "userFld_text", ""
	}, {
	    "userFld_toolTipText", ""
	}, {
	    "passwordLbl_text", "Password:"
	}, {
	    "passwordLbl_toolTipText", "Default Password on FTP Server"
	}, {
	    "passwordFld_text", ""
	}, {
	    "passwordFld_toolTipText", ""
	}, {
	    "Internal_Error", "Internal Error"
	}, {
	    "filter_description", "JAR Files"
	}, {
	    "sun_chooser_description", "Sun Tools Location"
	}, {
	    "microsoft_chooser_description", "Microsoft Tools Location"
	}, {
	    "swing_chooser_description", "Swing classes Location"
	}
    };

    /**
     * ListResourceBundle reads this array on first lookup to build its key table; the static array
     * itself is returned, not a copy.
     */
    public Object[][] getContents()
    {
	return contents;
    }
}
