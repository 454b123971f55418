/*
 * English strings for the localization wizard, its add and delete locale dialogs, and its alerts,
 * looked up by key through ResourceBundle.getBundle with this class's name. Keys use both
 * underscore and space styles, and the repeated keys Add and Help carry identical text.
 */
package symantec.itools.vcafe.localization;

import java.util.ListResourceBundle;

public class LocalizationWizardBundle extends ListResourceBundle
{
	/**
	 * Each row is a key and its text. Some values are fragments with leading or trailing spaces or
	 * quotes, such as " of " and " does not exist.", and read correctly only when joined with
	 * other text.
	 */
	static final Object[][] contents=
	{
		{"Localization_Wizard","Localization Wizard"},
		{"Source_File","Source File:"},
		{"Browse","Browse..."},
		{"Resource_Bundle","Resource Bundle:"},
		{"Current_Line","Current Line:"},
		{"Resource_Key","Resource Key:"},
		{"Current_String","Current String:"},
		{"Find_Next","Skip and Find Next"},
		{"Find_Previous","Find Previous"},
		{"Close","Close"},
		{"Help","Help"},
		{"Add","Add"},
		{"Convert","Convert and Find Next"},
		{"Generate_Property","Generate Property Files"},
		{"No_Further_Strings_Found","No Further Strings Found"},
		{"Locale_option","Show only JDK Supported Locales"},
		{"Choose_Language","Choose a Language:"},
		{"Choose_Country","Choose a Country:"},
		{"Variant","Variant:"},
		{"Add","Add"},
		{"Cancel","Cancel"},
		{"Help","Help"},
		{"Add_Locale","Add Locale"},
		{"Delete","Delete"},
		{"Current_Locales","Current Locales:"},
		{"Delete_Locale","Delete Locale"},
		{"Localization_Tool","Localization Tool"},
		{"of"," of "},
		{"System_out_println","No further strings found"},
		{"File_needs_to_be_a_Java_file","File needs to be a Java file."},
		{"Wrong_File_Type","Wrong File Type"},
		{"File_does_not_exist__create","File does not exist, create?"},
		{"error_in_creating_collection","error in creating collection"},
  	{"Delete Locales Warning","To remove locales, choose the Tools->Localization->Delete Locales menu item.  "},
  	{"Localization Alert","Localization Alert"},
  	{"Remove Locale Files","Do you want the associated locale files removed also?" },
  	{"Resource_Tag","Resource Tag"},
  	{"Localize Code Blocks","Adding files to this project will localize the Visual Cafe generated code blocks in the files. Continue?"},
  	{"File Wrong Type","File needs to be a Java or a Property file."},
  	{"Wrong File Type","Wrong File Type"},
  	{"Unknown File Type","Unknown File Type"},
  	{"Can't confirm Quote","Can't confirm \""},
  	{"Quote Resource Type","\" is a resource file, proceed anyway?"},
  	{"File Create?", "File does not exist, create?"},
  	{"Create File?","Create File?"},
  	{"Reparsing_Files","Reparsing Files"},
  	{"File_Does_Not_Exist."," does not exist."},
  	{"File_Name_Error","File Name Error"}
	};

	/**
	 * Returns the shared array itself, which ListResourceBundle reads to build its key lookup.
	 */
	public Object[][] getContents()
	{return contents;}
}
