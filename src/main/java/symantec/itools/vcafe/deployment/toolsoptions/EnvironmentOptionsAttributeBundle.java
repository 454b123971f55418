/*
 * Holds no entries, so the static getBundle call in EnvironmentOptionsAttribute succeeds, but any
 * key lookup throws MissingResourceException.
 */
package symantec.itools.vcafe.deployment.toolsoptions;

import java.util.ListResourceBundle;

public class EnvironmentOptionsAttributeBundle extends ListResourceBundle
{
	static final Object contents[][] = {
    };

    public EnvironmentOptionsAttributeBundle()
    {
    }

    public Object[][] getContents()
    {
	return contents;
    }
}
