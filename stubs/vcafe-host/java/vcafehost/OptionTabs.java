/*
 * Stand-in for the Visual Cafe IDE host (stubs/vcafe-host), Java side: the
 * tabs the IDE itself puts in its environment options window (Tools >
 * Environment Options) and its project options window (Project > Options),
 * the deployment tabs among them, beside the tabs plug-ins add through OptionsHelper.
 * Each is a PlugInEnvTab made by class name and shown in a frame titled with
 * its title; OK or Cancel goes to each tab open (a tab that fails is
 * printed, the others go on), then the frames close.
 */
package vcafehost;

import java.awt.Frame;
import java.util.Vector;

import com.lanretro.itools.vcafe.openapi.plugin.PlugInTab;

public class OptionTabs
{
	static final String[] ENVIRONMENT = { "symantec.itools.vcafe.propertylistoptions.PropertyListOptionsPlugIn",
	                                      "symantec.itools.vcafe.inioptions.INIOptionsPlugIn",
	                                      "symantec.itools.vcafe.deployment.toolsoptions.DeploymentToolsOptionsPlugIn" };

	// The tabs of the project options window (Project > Options).
	static final String[] PROJECT = { "symantec.itools.vcafe.deployment.projectoptions.DeploymentProjectOptionsPlugIn" };

	public static Vector open = new Vector();

	public static void show(boolean environment) throws Exception
	{
		String[] tabs = environment ? ENVIRONMENT : PROJECT;
		for (int i = 0; i < tabs.length; i++)
		{
			PlugInTab tab = (PlugInTab) Class.forName(tabs[i]).newInstance();
			tab.setParentFrame(Views.frame(tab, tab.getTitle(), null));
			Views.show(tab, tab.getPlugInUI(), tab.getTitle());
			open.addElement(tab);
			Host.out.println("  " + tab.getTitle());
		}
		if (!java.awt.EventQueue.isDispatchThread())
			java.awt.EventQueue.invokeAndWait(new Runnable()
			{
				public void run()
				{
					// the tabs are shown (setVisible on the AWT thread) before OK or Cancel
				}
			});
	}

	public static void press(boolean ok)
	{
		for (int i = 0; i < open.size(); i++)
		{
			PlugInTab tab = (PlugInTab) open.elementAt(i);
			try
			{
				if (ok)
					tab.onOk();
				else
					tab.onCancel();
			}
			catch (RuntimeException e)
			{
				Host.out.println("vcafe-host: " + tab.getTitle() + ": " + e);
			}
			Frame f = (Frame) Views.frames.remove(tab);
			if (f != null)
				f.dispose();
		}
		open.removeAllElements();
	}
}
