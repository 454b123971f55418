/*
 * English texts for the localization dialogs, given as key and text pairs for a
 * ListResourceBundle: labels for deleting and choosing locales, editing columns and converting
 * strings, plus several error messages. Keys such as Cancel, Help and Close appear more than once
 * with the same text, so whichever entry the bundle keeps, lookups return the same value.
 */
package symantec.itools.vcafe.localization;

import java.util.ListResourceBundle;

public class LocalizationBundle extends ListResourceBundle
{
	public Object[][] getContents()
	{
		return contents;
	}

	/**
	 * Each row is a key followed by its display text; getContents returns this array itself, not a
	 * copy, and the key Find_Next shows the text Skip.
	 */
	static final Object[][] contents = new Object[][]
    {
        //LOCALIZE THIS
		{"Delete", "Delete"},

		{"Cancel", "Cancel"},

		{"Help", "Help"},

		{"Current_Locales", "Current Locales:"},

		{"Delete_Locale", "Delete Locale"},

		{"INTERRUPTED_while_loading_Image", "INTERRUPTED_while_loading_Image"},

		{"getLanguageRepresentation_error", "getLanguageRepresentation error"},

		{"Show_only_JDK_Supported_Locales", "Show only JDK Supported Locales"},

		{"Choose_a_Language", "Choose a Language:"},

		{"Choose_a_Country", "Choose a Country:"},

		{"Variant", "Variant:"},

		{"Add", "Add"},

		{"Cancel", "Cancel"},

		{"Help", "Help"},

		{"None", "None"},

		{"Add_Column", "Add Column"},

		{"Delete_Column", "Delete Column"},

		{"Apply", "Apply"},

		{"Close", "Close"},

		{"Help", "Help"},

		{"Editor", " Editor"},

		{"addColumn_failed", "addColumn failed"},

		{"Source_File", "Source File:"},

		{"Browse", "Browse..."},

		{"Resource_Bundle", "Resource Bundle:"},

		{"Current_Line", "Current Line:"},

		{"Resource_Key", "Resource Key:"},

		{"Current_String", "Current String:"},

		{"Convert", "Convert"},

		{"Find_Next", "Skip"},

		{"Close", "Close"},

		{"Help", "Help"},

		{"set_range_text_problem", "set range text problem"},

		{"No_further_strings_found", "No further strings found"},

		{"No_Further_Strings_Found", "No Further Strings Found"},

		{"Localization_Wizard", "Localization Wizard"},

		{"Missing_File", "Missing File "},

		{"Can_t_find_resource", "Can't find resource"},

		{"Resource_Tag", "Resource Tag"}

    };

}
