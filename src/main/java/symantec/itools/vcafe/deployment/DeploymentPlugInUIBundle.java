/*
 * Holds the default English strings for the deployment UI: component texts, progress messages, and
 * the error titles and texts shown when deployment or Auto JAR archiving fails or is cancelled.
 * Lookups match the exact key in each pair's first slot. Renaming a key breaks any lookup that
 * still uses the old name, and getString on a missing key throws MissingResourceException.
 */
package symantec.itools.vcafe.deployment;

public class DeploymentPlugInUIBundle extends java.util.ListResourceBundle {

/**
 * Each row is a key and value pair, and every value is a String, so getString can cast it. Several
 * values keep a leading or trailing space, such as "Connecting to ", "Sending " and " to ". This
 * spacing lets a host, file or directory name be joined on without words running together, so
 * trimming them would change the joined messages.
 */
static final Object[][] contents = {{"infoPanel_toolTipText", ""},
                                    {"actionFld_text", ""},
                                    {"actionFld_toolTipText", ""},
                                    {"progressPanel_toolTipText", ""},
                                    {"progressBar_toolTipText", ""},
                                    {"cancelBtn_text", "Cancel"},
                                    {"cancelBtn_actionCommand", "Cancel"},
                                    {"cancelBtn_toolTipText", ""},
                                    {"Visual_Cafe_Version", "Visual Cafe 3.0a"},
                                    {"Internal_Error", "Internal Error"},
                                    {"DeploymentPlugInUI_2_throw_new_InterruptedException", "Deployment Cancelled by user"},
                                    {"Initializing", "Initializing..."},
                                    {"System_out_println", "Deployment Cancelled."},
                                    {"Unable_to_create_temp_directory", "Unable to create temp directory "},
                                    {"Deployment_Error", "Deployment Error"},
                                    {"There_are_no_JavaBeans_JAR_anyways", "There are no JavaBeans JAR anyways?"},
                                    {"Creating_Archive", "Creating archive..."},
                                    {"Archiver_Error", "Archiver Error"},
                                    {"Adding_JAR_To_Library", "adding JAR to library..."},
                                    {"Deployment_Complete", "Deployment complete."},
                                    {"Connecting_To", "Connecting to "},
                                    {"Connected_To", "Connected to "},
                                    {"Cannot_connect_to", "Cannot connect to "},
                                    {"Unknown_host", "Unknown host "},
                                    {"Error_connecting_to", "Error connecting to "},
                                    {"FTP_Error", "FTP Error"},
                                    {"Logging_Onto", "Logging into "},
                                    {"Invalid_Userid_Password_for", "Invalid Userid/Password for "},
                                    {"Sending", "Sending "},
                                    {"to", " to "},
                                    {"No_files_selected_to_archive", "No files selected to archive"},
                                    {"Deployment", "Deployment"},
                                    {"actionFld_text_1", "Deleting temp directory..."},
                                    {"DeploymentPlugInUI_DeploymentThread_throw_new_IOException", "Can't delete contents of "},
                                    {"DeploymentPlugInUI_DeploymentThread_throw_new_IOException_1", "Can't delete "},
                                    {"Deployment_successful", "Deployment successful"},
                                    {"Deployment_Failed", "Deployment Failed"},
                                    {"Error_Saving", "Error saving "},
                                    {"Unable_to_calculate_entries", "Error calculating entries"},
                                    {"AutoJAR_successful", "AutoJAR successful"},
                                    {"AutoJAR_Failed", "AutoJAR Failed"},
                                    };

/**
 * ListResourceBundle reads this array to build its key table; the shared static array is returned
 * directly, not copied.
 */
public Object[][] getContents() {
	return contents;
}
}
