/*
 * Resource bundle holding the single string used as the Auto JAR dialog's title.
 */
package symantec.itools.vcafe.deployment;

public class AutoJARPlugInBundle extends java.util.ListResourceBundle {

static final Object[][] contents = {{"AutoJARPlugIn_return", "Auto JAR"},
                                    };

public Object[][] getContents() {
	return contents;
}
}
