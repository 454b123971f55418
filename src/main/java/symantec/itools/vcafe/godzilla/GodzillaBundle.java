package symantec.itools.vcafe.godzilla;

import java.util.ListResourceBundle;

/**
 * The GodzillaBundle class provides resources for the Godzilla project.
 *
 * Resource Bundles contain locale-specific objects.  When your program
 * needs a locale-specific resource, a String for example, your program
 * can load it from the resource bundle that is appropriate for the
 * current user's locale.  In this way, you can write program code that
 * is largely independent of the user's locale isolating most, if not all,
 * of the locale-specific information in resource bundles.
 *
 */
public class GodzillaBundle extends ListResourceBundle {

    /**
     * ListResourceBundle builds its lookup from these key/value pairs. Callers read the title with
     * getString("Title"), and an absent key throws MissingResourceException.
     */
    static final Object[][] contents = {
		{"Title", "Visual Cafe 3.0 - Size Matters!"}
	};

	public Object[][] getContents() {
		return contents;
	}
}
