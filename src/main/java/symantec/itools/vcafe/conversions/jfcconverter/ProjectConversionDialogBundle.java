/*
 * Supplies the English strings for the converter's dialog, console messages and menu items as key
 * and value pairs.
 */
package symantec.itools.vcafe.conversions.jfcconverter;

import java.util.ListResourceBundle;

public class ProjectConversionDialogBundle extends ListResourceBundle
{
	/**
	 * Values containing $1 or $2 are templates filled by ProjectConversionDialog's getStringMunge1
	 * and getStringMunge2, so a translation must keep those markers, with $1 ahead of $2.
	 */
	static final Object[][] contents = new Object[][] 
	{
	    	{ "ProjectConversionDialog_title", "Convert JFC Package Names" },

	    	{ "convertProject_text", "Convert Project" },

	    	{ "convertProject_actionCommand", "" },

	    	{ "closeProject_text", "Cancel" },

	    	{ "closeProject_actionCommand", "" },

	    	{ "noticeLabel_text", 
	    	    	"The project \"$1\" needs to be converted to use $2.  Would you like to convert it now?"},

	    	{ "nonConversionNotice_text", 
	    	    	"If you choose not to convert this project, you will need to $1 \"Use JFC 1.0.3 Package Names\" in the Environment Options in order to open it." },

	    	{ "jfc103_text",
	    	    	"JFC 1.0.3 package names" },

	    	{ "jfc110_text",
	    	    	"JFC 1.1 package names" },

	    	{ "check_text", 
	    	    	"check" },

	    	{ "uncheck_text", 
	    	    	"uncheck" },

	    	{ "converting_text",
	    	    	"Converting $1" },

	    	{ "changes0_text",
	    	    	"$1: no changes" },

	    	{ "changes1_text",
	    	    	"$1: 1 change" },

	    	{ "changesN_text",
	    	    	"$1: $2 changes" },

	    	{ "sourceMenuJFC103_text", 
	    	    	"Convert to JFC 1.0.3 Package Names" },

	    	{ "sourceMenuJFC110_text", 
	    	    	"Convert to JFC 1.1 Package Names" },

	    	{ "filesTabMenuJFC103_text", 
	    	    	"Convert to JFC 1.0.3 Package Names" },

	    	{ "filesTabMenuJFC110_text", 
	    	    	"Convert to JFC 1.1 Package Names" },
	};

	/**
	 * Returns the shared static array itself, which ResourceBundle uses for its key lookups.
	 */
	public Object[][] getContents()
	{
		return contents;
	}
}
