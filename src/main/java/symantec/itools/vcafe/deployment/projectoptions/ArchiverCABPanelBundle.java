/*
 * Supplies the localized label and tooltip strings for the CAB archiver panel as key/value pairs
 * that ListResourceBundle looks up by key.
 */
package symantec.itools.vcafe.deployment.projectoptions;

import java.util.ListResourceBundle;

public class ArchiverCABPanelBundle extends ListResourceBundle
{
	/**
	 *	The resources that are localized for the ArchiverCABPanel class.
	 */
	static final Object[][] contents = {
		{"ArchiverCABPanel_toolTipText", ""},
		{"setIDLbl_text", "Set ID:"},
		{"setIDLbl_toolTipText", ""},
		{"setIDFld_text", ""},
		{"setIDFld_toolTipText", ""},
	};
	
	public ArchiverCABPanelBundle() {
	}
	
	public Object[][] getContents() {
		return contents;
	}
}
