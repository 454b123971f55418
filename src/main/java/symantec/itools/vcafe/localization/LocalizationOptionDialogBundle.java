/*
 * Supplies English strings by key for the option dialog's title, message text and button labels.
 * The dialog and its plugin load it by its fully qualified name through ResourceBundle.getBundle.
 */
package symantec.itools.vcafe.localization;

import java.util.ListResourceBundle;

public class LocalizationOptionDialogBundle extends ListResourceBundle {
    static final Object[][] contents = {
	{"LocalizationOptionDialog_title",
	 "Localization Options"},
	{"wrappingLabel1_text",
	 "Turning this option on will localize the automatic code generation only. You need to choose Tools->Localization->\"Resource Bundle Strings...\" to localize the rest of your project."},
	{"mainText_text", 
	 "Turning off this option will revert all generated code to a non-localized state. It will not change event or user added code."},
	{"okButton_text", 
	 "OK" },
        {"helpButton_text",
	 "Help" },
					 
    };
    /**
     * Returns the shared static array directly.
     */
    public Object[][] getContents() { return contents; };

}
