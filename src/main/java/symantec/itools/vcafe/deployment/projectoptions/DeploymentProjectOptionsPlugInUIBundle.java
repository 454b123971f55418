/*
 * A ListResourceBundle supplying the options UI's label, combo action command, error title, and
 * category names, which the UI both shows and compares against; empty values mean no tooltip.
 */
package symantec.itools.vcafe.deployment.projectoptions;

import java.util.ListResourceBundle;

public class DeploymentProjectOptionsPlugInUIBundle extends ListResourceBundle {

	static final Object[][] contents = {
		{"DeploymentProjectOptionsPlugInUI_toolTipText", ""},
		{"layoutPanel_toolTipText", ""},
		{"categoryPanel_toolTipText", ""},
		{"categoryLbl_text", "Deployment Category:"},
		{"categoryLbl_toolTipText", ""},
		{"categoryBox_actionCommand", "comboBoxChanged"},
		{"categoryBox_toolTipText", ""},
		{"optionsPanel_toolTipText", ""},
		{"General", "General"},
		{"Files", "Files"},
		{"Archiver", "Archiver"},
		{"Signing", "Signing"},
		{"Advanced", "Advanced"},
		{"Internal_Error", "Internal Error"},
	};

	public Object[][] getContents() {
		return contents;
	}
}
