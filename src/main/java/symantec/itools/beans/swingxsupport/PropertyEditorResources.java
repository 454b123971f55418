/*
 * Resource bundle whose getContents hands ListResourceBundle a fixed table mapping each
 * option-type key to the tag text the property editors show.
 */
package symantec.itools.beans.swingxsupport;

import java.util.ListResourceBundle;

/**
 * Tag texts of the property editors.
 */
public class PropertyEditorResources extends ListResourceBundle {
	public Object[][] getContents() {
		return contents;
	}

	static final Object[][] contents = {
		{"DEFAULT_OPTION", "DEFAULT_OPTION"},
		{"YES_NO_OPTION", "YES_NO_OPTION"},
		{"YES_NO_CANCEL_OPTION", "YES_NO_CANCEL_OPTION"},
		{"OK_CANCEL_OPTION", "OK_CANCEL_OPTION"},
	};
}
