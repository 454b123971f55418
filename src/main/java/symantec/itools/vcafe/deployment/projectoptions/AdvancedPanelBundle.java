/*
 * Supplies the English strings that AdvancedPanel looks up by key: titles, labels, button texts,
 * tooltips, action commands, the error message and the file-chooser descriptions.
 */
package symantec.itools.vcafe.deployment.projectoptions;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle, given this class's fully qualified name, loads it as a
 * ListResourceBundle; each key must match one that AdvancedPanel asks for, or getString throws
 * MissingResourceException.
 */
public class AdvancedPanelBundle extends ListResourceBundle {
    /**
     * Each row holds a key and its value. An empty value makes AdvancedPanel show no tooltip, and
     * Internal_Error serves as both the dialog title and its message.
     */
    static final Object[][] contents = {
        {"AdvancedPanel_toolTipText", ""},
        {"debugBorder_title", "Debug Log"},
        {"responseBorder_title", "Response File"},
        {"debugPanel_toolTipText", ""},
        {"debugLogBox_text", "Generate debug log"},
        {"debugLogBox_actionCommand", "Generate debug log"},
        {"debugLogBox_toolTipText", "Provide detailed information on the Archive process"},
        {"debugLogPanel_toolTipText", ""},
        {"debugLogLbl_text", "Debug Log File:"},
        {"debugLogLbl_toolTipText", "The location to save the debug log file"},
        {"debugLogFld_text", ""},
        {"debugLogFld_toolTipText", ""},
        {"debugLogBtn_text", "..."},
        {"debugLogBtn_actionCommand", "..."},
        {"debugLogBtn_toolTipText", ""},
        {"responsePanel_toolTipText", ""},
        {"responseFileBox_text", "Generate response file"},
        {"responseFileBox_actionCommand", "Generate debug log"},
        {"responseFileBox_toolTipText", "Provide a response for the command line achiver tool"},
        {"responseFilePanel_toolTipText", ""},
        {"responseFileLbl_text", "Response File:"},
        {"responseFileLbl_toolTipText", "The location of the response file"},
        {"responseFileFld_text", ""},
        {"responseFileFld_toolTipText", ""},
        {"responseFileBtn_text", "..."},
        {"responseFileBtn_actionCommand", "..."},
        {"responseFileBtn_toolTipText", ""},
        {"Internal_Error", "Internal Error"},
        {"filter_description", "Deployment Log file"},
        {"filter_description_1", "Archiver response file"},
        {"debuglog_chooser_description", "Debug Log File"},
        {"responsefile_chooser_description", "Response File"},

    };

    /**
     * Returns the shared array itself, and ListResourceBundle builds its lookup table from it.
     */
    public Object[][] getContents() {
        return contents;
    }
}
