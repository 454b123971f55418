package symantec.itools.vcafe.deployment.projectoptions;

import java.util.ListResourceBundle;

/**
 * <code>DeploymentProjectOptionsPlugInBundle</code> is the resource
 * bundle with the English resource strings for the internationalization
 * of <code>DeploymentProjectOptionsPlugIn</code>.
 */
public class DeploymentProjectOptionsPlugInBundle extends ListResourceBundle
{

	/**
	 * The left string is the key that getTitle looks up. Only the right-hand value is translated.
	 */
	static final Object[][] contents = {{
		/* LOCALIZE THIS */ 
		"Deployment",				"Deployment" },
		/* END OF MATERIAL TO LOCALIZE */
	};

	public DeploymentProjectOptionsPlugInBundle()
	{
	}

	public Object[][] getContents()
	{
		return contents;
	}
}
