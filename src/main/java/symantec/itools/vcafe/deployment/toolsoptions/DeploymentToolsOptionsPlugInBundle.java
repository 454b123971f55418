/*
 * Supplies the tab title "Deployment" that getTitle reads under the key
 * DeploymentToolsOptionsPlugIn_return.
 */
package symantec.itools.vcafe.deployment.toolsoptions;

import java.util.ListResourceBundle;

public class DeploymentToolsOptionsPlugInBundle extends ListResourceBundle
{
     static final Object contents[][] = {
		 {
		     "DeploymentToolsOptionsPlugIn_return", "Deployment"
		     }
     };

    public Object[][] getContents()
    {
	return contents;
    }
}
