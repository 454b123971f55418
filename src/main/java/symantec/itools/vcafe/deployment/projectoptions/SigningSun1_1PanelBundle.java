/*
 * English strings for SigningSun1_1Panel, looked up by key through the panel's static bundle.
 * Empty tooltip values make the panel show no tooltip, and the directive field starts empty.
 */
package symantec.itools.vcafe.deployment.projectoptions;

import java.util.ListResourceBundle;

public class SigningSun1_1PanelBundle extends ListResourceBundle
{
    static final Object contents[][] = {
        {
            "SigningSun1_1Panel_toolTipText", ""
        }, {
            "directiveLbl_text", "Directive File:"
        }, {
            "directiveLbl_toolTipText", ""
        }, {
            "directiveFld_text", ""
        }, {
            "directiveFld_toolTipText", ""
        }, {
            "directiveBtn_text", "..."
        }, {
            "directiveBtn_actionCommand", "..."
        }, {
            "directiveBtn_toolTipText", ""
        }, {
            "Internal_Error", "Internal Error"
        }, {
            "filter_description", "Signing Directive File"
        }, {
            "directive_chooser_description", "Signing Directive File"
        }
    };

    /**
     * ListResourceBundle reads this array to build its key table. A key missing from it makes the
     * panel's getString throw MissingResourceException.
     */
    public Object[][] getContents()
    {
        return contents;
    }
}
