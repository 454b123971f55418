/*
 * Supplies the Javadoc viewer's displayable strings, toolbar icon file names and default window
 * size as a ListResourceBundle. The public constants are the lookup keys, and the contents table
 * pairs each constant with its value. Callers should look up by constant rather than by literal
 * text. HTMLViewerPlugin loads this bundle by class name and reads the window title through
 * WINDOW_TITLE.
 */
package symantec.itools.vcafe.htmlviewer;

import java.util.ListResourceBundle;

/******************************************************
HTMLViewerResourceBundle:

Resource Bundle containing displayable strings.
******************************************************/
public class HTMLViewerResourceBundle extends ListResourceBundle {

    /**
     * Keys are the constants' values, spaces included; contents refers to the same constants, so
     * changing a value here changes both the table and its lookups.
     */
    public static final String WINDOW_TITLE = "Window Title";

    // Strings for use by the host
    public static final String MENU_ITEM = "Menu Item Name";
    /**
     * Strings for the host's contextual menu, with the help text kept separate from the item name.
     */
    public static final String CONTEXTUAL_MENU_ITEM = "Contextual Menu Item Name";
    public static final String CONTEXTUAL_MENU_ITEM_HELP_TEXT = "Contextual Menu Item Help Text";

    /**
     * Toolbar action labels; each has a matching tooltip key and icon key below.
     */
    public static final String BACK_ACTION = "Back";
    public static final String FORWARD_ACTION = "Forward";
    public static final String RELOAD_ACTION = "Reload";
    public static final String JHOME_ACTION = "JHome";
    public static final String PHOME_ACTION = "PHome";
    public static final String STOP_ACTION = "Stop";
    public static final String PRINT_ACTION = "Print";

    /**
     * Tooltip text for the toolbar actions.
     */
    public static final String BACK_TIP = "Back Tip";
    public static final String FORWARD_TIP = "Forward Tip";
    public static final String RELOAD_TIP = "Reload Tip";
    public static final String JHOME_TIP = "JHome Tip";
    public static final String PHOME_TIP = "PHome Tip";
    public static final String STOP_TIP = "Stop Tip";
    public static final String PRINT_TIP = "Print Tip";

    /**
     * These map to image file names such as "Back.gif", not to loaded images.
     */
    public static final String BACK_ICON = "Back Icon";
    public static final String FORWARD_ICON = "Forward Icon";
    public static final String RELOAD_ICON = "Reload Icon";
    public static final String JHOME_ICON = "JHome Icon";
    public static final String PHOME_ICON = "PHome Icon";
    public static final String STOP_ICON = "Stop Icon";
    public static final String PRINT_ICON = "Print Icon";

    /**
     * Values are Integer objects, 595 and 445, so they must be read with getObject; getString on
     * them throws ClassCastException.
     */
    public static final String PREFERRED_WIDTH = "Preferred Width";
    public static final String PREFERRED_HEIGHT = "Preferred Height";

    public static final String LOCATION_TEXT = "Location Text";

    /**
     * As a MessageFormat pattern, argument 0 picks a choice of 0 for this file, 1 for class, 2 for
     * package and 3 for file, and argument 1 is the name. The quadruple quotes collapse through
     * both format levels into one quote, so (1, "Foo") gives "The documentation for class 'Foo'
     * was not found."
     */
    public static final String NOT_FOUND_TITLE = "Javadoc Not Found Title";
    public static final String NOT_FOUND_MESSAGE = "Javadoc Not Found Message";
    public static final String SYSTEM_NOT_FOUND = "System Index Not Found Message";
    public static final String PROJECT_NOT_FOUND = "Project Index Not Found Message";
    /**
     * Argument 0 is the URL, shown on the line after the message; CLASS_NOT_FOUND puts its file
     * name the same way.
     */
    public static final String URL_NOT_FOUND = "URL Not Found Message";
    public static final String CLASS_NOT_FOUND = "Class Not Found Message";

    /**
     * Strings for the prompt that asks whether to save modified project files, including its
     * opt-out checkbox.
     */
    public static final String SAVE_TITLE = "Save Title";
    public static final String SAVE_MESSAGE = "Save Message";
    public static final String SAVE_CHECKBOX = "Save Checkbox";


    /* (non-Javadoc)
     * @see java.util.ListResourceBundle#getContents()
     */
    public Object[][] getContents() {

        // Returns the static table itself, whose pairs ListResourceBundle reads to answer lookups.
        return contents;
    }

    /*the static contents*/

    static final Object[][] contents = {
        {WINDOW_TITLE, "Javadoc Viewer"},
        {MENU_ITEM, "Javadoc &Viewer"},
        {CONTEXTUAL_MENU_ITEM, "&View Javadoc"},
        {CONTEXTUAL_MENU_ITEM_HELP_TEXT, ""},
        {BACK_ACTION, "Back"},
        {FORWARD_ACTION, "Forward"},
        {RELOAD_ACTION, "Reload"},
        {JHOME_ACTION, "Home"},
        {PHOME_ACTION, "Project"},
        {STOP_ACTION, "Stop"},
        {PRINT_ACTION, "Print"},
        {BACK_TIP, "Previous page"},
        {FORWARD_TIP, "Next page"},
        {RELOAD_TIP, "Reload this page"},
        {JHOME_TIP, "System Home"},
        {PHOME_TIP, "Current project Home"},
        {STOP_TIP, "Stop loading this page"},
        {PRINT_TIP, "Print this page"},
        {PREFERRED_WIDTH, new Integer(595)},
        {PREFERRED_HEIGHT, new Integer(445)},
        {LOCATION_TEXT, "Location:"},
        {NOT_FOUND_TITLE, "Javadoc Viewer"},
        {NOT_FOUND_MESSAGE, "The documentation for {0,choice,0#this file|1#class ''''{1}''''|2#package ''''{1}''''|3#file ''''{1}''''} was not found."},
        {SYSTEM_NOT_FOUND, "System documentation package index not found."},
        {PROJECT_NOT_FOUND, "Project documentation package index not found."},
        {URL_NOT_FOUND, "Cannot connect to the following URL:\n{0}"},
        {CLASS_NOT_FOUND, "Cannot find any class in file:\n{0}"},
        {SAVE_TITLE, "Javadoc Viewer"},
        {SAVE_MESSAGE, "Would you like to save your modified project files?"},
        {SAVE_CHECKBOX, "Don't show this message in the future"},
        {BACK_ICON, "Back.gif"},
        {FORWARD_ICON, "Forward.gif"},
        {RELOAD_ICON, "Reload.gif"},
        {JHOME_ICON, "JHome.gif"},
        {PHOME_ICON, "PHome.gif"},
        {STOP_ICON, "Stop.gif"},
        {PRINT_ICON, "Print.gif"}
    } ;
}
