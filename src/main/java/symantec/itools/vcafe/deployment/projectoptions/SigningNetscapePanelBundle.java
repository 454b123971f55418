/*
 * Supplies the display texts for SigningNetscapePanel as a ListResourceBundle, which
 * ResourceBundle.getBundle finds by this fully qualified class name. Each key is a component name
 * joined to the property init sets, and the empty tooltip values are turned into null by init.
 */
package symantec.itools.vcafe.deployment.projectoptions;

import java.util.ListResourceBundle;

public class SigningNetscapePanelBundle extends ListResourceBundle {

    /** contents array */
    static final Object[][] contents = {
        {"SigningNetscapePanel_toolTipText", ""},
        {"optimizeBox_text", "Optimize manifest size"},
        {"optimizeBox_actionCommand", "Optiomize manifest size"},
        {"optimizeBox_toolTipText", ""},
        {"storeTimeBox_text", "Store signing time"},
        {"storeTimeBox_actionCommand", "Store signing time"},
        {"storeTimeBox_toolTipText", ""},
        {"baseNameLbl_text", "Basename:"},
        {"baseNameLbl_toolTipText", ""},
        {"baseNameFld_text", ""},
        {"baseNameFld_toolTipText", ""},
        {"extensionsLbl_text", "Extensions:"},
        {"extensionsLbl_toolTipText", ""},
        {"extensionsFld_text", ""},
        {"extensionsFld_toolTipText", ""},
        {"keyLbl_text", "Key:"},
        {"keyLbl_toolTipText", ""},
        {"keyBox_actionCommand", "comboBoxChanged"},
        {"keyBox_toolTipText", ""},
        {"metaDataLbl_text", "Metadata:"},
        {"metaDataLbl_toolTipText", ""},
        {"metaDataFld_text", ""},
        {"metaDataFld_toolTipText", ""},
        {"keyPasswordLbl_text", "Key DB Password:"},
        {"keyPasswordLbl_toolTipText", ""},
        {"keyPasswordFld_text", ""},
        {"keyPasswordFld_toolTipText", ""}
    };

    /**
     * Get the contents field for this bundle.
     * @return Object[][]
     */
    public Object[][] getContents() {
        // Returns the static array itself rather than a copy; ListResourceBundle builds its key
        // lookup from it.
        return contents;
    }
}
