/*
 * Declares two callbacks, setup and onOk, for a page to implement.
 */
package symantec.itools.vcafe.deployment.projectoptions;

public interface Page
{
	public abstract void setup();

	public abstract void onOk();
}
