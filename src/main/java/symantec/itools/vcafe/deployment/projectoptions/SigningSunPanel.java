/*
 * Adds nothing to SigningPanel; the protected constructor passes the project options attribute up.
 */
package symantec.itools.vcafe.deployment.projectoptions;

public class SigningSunPanel extends SigningPanel
{

    public SigningSunPanel()
    {
    }

    protected SigningSunPanel(ProjectOptionsAttribute projectoptionsattribute)
    {
        super(projectoptionsattribute);
    }
}
