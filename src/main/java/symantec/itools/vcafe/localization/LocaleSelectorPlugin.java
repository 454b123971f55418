/*
 * Wraps a LocaleSelector as a local dialog plug-in: the constructor builds and shows the panel,
 * the UI, location and size getters hand it to the host, and setParentFrame passes the host frame
 * on so the panel's buttons can hide it. The title comes from the Add_Locale key of the wizard
 * bundle, and the help id is the selector's.
 */
package symantec.itools.vcafe.localization;

import com.lanretro.itools.vcafe.openapi.VisualProject;
import com.lanretro.itools.vcafe.openapi.plugin.PlugInLocalDialog;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.util.ResourceBundle;

public class LocaleSelectorPlugin extends PlugInLocalDialog
{
	private LocaleSelector sampleFrame;
    private ResourceBundle resBundle = ResourceBundle.getBundle("symantec.itools.vcafe.localization.LocalizationWizardBundle");

	public LocaleSelectorPlugin()
	{
		sampleFrame = new LocaleSelector();
		sampleFrame.setVisible(true);
	}

	public Component getPlugInUI()
	{
		return sampleFrame;
	}

	public Point getPreferredLocation()
	{
		return sampleFrame.getPreferredLocation();
	}

	public Dimension getPreferredSize()
	{
		return new Dimension(320, 230);
	}

	public String getTitle()
	{
		return resBundle.getString("Add_Locale");
	}

	public int getWinHelpId()
	{
	    return LocaleSelector.HELP_ID;
	}

	public void setParentFrame(Frame inputParent)
	{
		sampleFrame.setParentFrame(inputParent);
	}

	public void setProject(VisualProject arg)
	{
	}

}
