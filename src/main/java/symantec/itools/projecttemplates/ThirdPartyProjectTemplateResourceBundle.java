package symantec.itools.projecttemplates;

import java.util.ListResourceBundle;

/**
 * Resource strings used by third party project templates.
 *
 */
public class ThirdPartyProjectTemplateResourceBundle extends ListResourceBundle {

    /**
     * Each row is a key followed by the string looked up under that key.
     */
    static final Object[][] contents = {
  		{ "OK",			"OK" },

		{
			"",			""
		}
	};

	public Object[][] getContents() {
		return contents;
	}

}
