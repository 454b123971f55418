package symantec.itools.vcafe.beanhelp;

import java.util.ListResourceBundle;

/**
 * Resource bundle containing the strings used by <tt>BeanHelp</tt>.  <br>
 */
public class BeanHelpPackageResourceBundle extends ListResourceBundle
{
    /**
     * Key for the custom property name for synthetic
     * customizer property
     */
    public static final String SYNTHETIC_CUSTOMIZER_PROPERTY_NAME_KEY =
        "SYNTHETIC_CUSTOMIZER_PROPERTY_NAME";
    /**
     * Key for the title of the customizer dialog.
     * Contains {0}.
     */

    public static final String CUSTOMIZER_DIALOG_TITLE_KEY =
        "CUSTOMIZER_DIALOG_TITLE";

    /**
     * Key for the name of the OK button
     */
    public static final String OK_BUTTON_TEXT_KEY =
        "OK_BUTTON_TEXT";

    /**
     * The keys below have no documentation; they are the message and title used when a component
     * cannot be customized.
     */
    public static final String NO_CUSTOMIZATION_MESSAGE_KEY =
        "NO_CUSTOMIZATION_MESSAGE";
    public static final String NO_CUSTOMIZATION_OF_INSTANCES_KEY =
        "NO_CUSTOMIZATION_OF_INSTANCES";
    public static final String NO_CUSTOMIZATION_TITLE_KEY =
        "NO_CUSTOMIZATION_TITLE";

    /**
     * Key for the title of the custom property editor dialog
     */
    public static final String PROPERTY_EDITOR_TITLE_KEY =
        "PROPERTY_EDITOR_TITLE";

    // /////////////////////////////////////////////////////
    // Get the strings
    // /////////////////////////////////////////////////////

    /**
     * Gets the resources associated with <tt>BeanHelp</tt>.
     *
     * @see java.util.ListResourceBundle
     */
    protected Object[][] getContents()
    {
	return contents;
    }

    // ///////////////////////////////////////////////////////////////////////
    // Instance variables
    // ///////////////////////////////////////////////////////////////////////
    // The contents of this resource bundle

    private final Object[][] contents = {
	{SYNTHETIC_CUSTOMIZER_PROPERTY_NAME_KEY, "(Customize)"},
	{CUSTOMIZER_DIALOG_TITLE_KEY, "Customize {0}"},
	{OK_BUTTON_TEXT_KEY, "OK"},
	{NO_CUSTOMIZATION_MESSAGE_KEY,
	 "Components in the Component Library cannot be customized."},
	{NO_CUSTOMIZATION_OF_INSTANCES_KEY,
	 "Only instances of this class can be customized."},
	{NO_CUSTOMIZATION_TITLE_KEY, "Visual Cafe"},
	{PROPERTY_EDITOR_TITLE_KEY, "{0} Editor"}
    };

}
