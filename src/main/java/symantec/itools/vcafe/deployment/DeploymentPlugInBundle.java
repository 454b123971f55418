/*
 * Resource bundle supplying the Deploy title string shown by the deployment plug-in dialog.
 */
package symantec.itools.vcafe.deployment;

public class DeploymentPlugInBundle extends java.util.ListResourceBundle {

static final Object[][] contents = {{"DeploymentPlugIn_return", "Deploy"},
                                    };

public Object[][] getContents() {
	return contents;
}
}
