package symantec.itools.vcafe.propertylistoptions;

import java.util.ListResourceBundle;

/**
 * Localize all the strings in the Property List Options Panel
 *
 */
public class PropertyListOptionsBundle extends ListResourceBundle
{
	/**
	 * The panel's title, border title, show expert properties label and
	 * show read only properties label.
	 *
	 */
	static final Object[][] contents = {
		{"Title", 	"Property List" },
		{"Border Title", 	"Property List Options" },
		{"Expert Properties Label", 	"Show Expert Properties" },
		{"Read Only Properties Label", 	"Show Read-Only Properties" }
	};

	/**
	 * Accessor which returns the contents for the PropertyListOptions Panel.
	 *
	 * @return Object[][] - Which contains a label and its string.
	 */
	public Object[][] getContents() {
		// Returns the shared static array itself. Each key must match a getString call in
		// PropertyListOptionsPanel, or that call throws MissingResourceException.
		return contents;
	}

}
