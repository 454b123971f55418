/*
 * Resource bundle whose contents table is empty, so it defines no keys of its own.
 */
package symantec.itools.vcafe.localization;

import java.util.ListResourceBundle;

public class LocaleSelectorPluginBundle extends ListResourceBundle
{
	public Object[][] getContents()
	{
		return contents;
	}

	static final Object[][] contents = new Object[][]
    {
        //LOCALIZE THIS
    };

}
