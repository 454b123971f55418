/*
 * Supplies the English text for the event binding dialog as key-value pairs, read through the
 * standard ResourceBundle lookup.
 */
package symantec.itools.vcafe.eventbinder;

import java.util.ListResourceBundle;

public class EventBinderBundle extends ListResourceBundle {

    public Object[][] getContents() {
        return contents;
    }

    /**
     * Each button has a label, a one-letter mnemonic and a tooltip under matching key prefixes;
     * the alert message holds a newline that splits it into two lines.
     */
    static final Object contents[][] = { { "Title", "Event Binding" }, { "AddButton", "Add" }, { "AddMnemonic", "A" }, { "AddTip", "Add binding to this component for the given event" }, { "EditButton", "Edit" }, { "EditMnemonic", "E" }, { "EditTip", "Edit bound event for this component" }, { "SourceButton", "Open Source" }, { "SourceMnemonic", "O" }, { "SourceTip", "Open the source file for this component" }, { "CancelButton", "Cancel" }, { "CancelMnemonic", "C" }, { "CancelTip", "Close without applying changes" }, { "HelpButton", "Help" }, { "HelpMnemonic", "H" }, { "HelpTip", "Get help on this editor" }, { "ShowDialogCheckBox", "Show this dialog next time" }, { "ShowDialogMnemonic", "S" }, { "ShowDialogTip", "Display this dialog when binding events" },
            { "FirstTitleString", "Events" }, { "SecondTitleString", " for" }, { "LastTitleString", ":" }, { "No Events Alert Title", "Binding Events" }, { "No Events Alert Message", "There are no events to bind for this object.\nWould you like to open the source file?" }, { "NewBindingComment", "// to do: code goes here." } };

    /**
     * These two constants hold exactly the alert keys used in the table, so lookups stay in step
     * with it.
     */
    public static final String NO_EVENTS_ALERT_TITLE = "No Events Alert Title";

    public static final String NO_EVENTS_ALERT_MESSAGE = "No Events Alert Message";

}
