/*
 * A signing options panel with no controls of its own: init only sets a GridBagLayout and a 250 by
 * 300 size. onOk and setup do nothing, so no attribute value is read or written.
 */
package symantec.itools.vcafe.deployment.projectoptions;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagLayout;

public class SigningSun1_2Panel extends SigningPanel
{

    public SigningSun1_2Panel()
    {
        super(null);
        init();
    }

    public SigningSun1_2Panel(ProjectOptionsAttribute projectoptionsattribute)
    {
        super(projectoptionsattribute);
        init();
    }

    protected void init()
    {
        setLayout(new GridBagLayout());
        setSize(250, 300);
    }

    public void onOk()
    {
    }

    public void setup()
    {
    }
}
