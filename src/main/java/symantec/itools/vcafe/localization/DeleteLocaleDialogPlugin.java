/*
 * Wraps a DeleteLocaleDialog as a plug-in dialog. The constructor builds and shows the dialog, and
 * the host then asks for its component, location, fixed size, localized title and help id, and
 * passes it the parent frame.
 */
package symantec.itools.vcafe.localization;

import com.lanretro.itools.vcafe.openapi.plugin.PlugInLocalDialog;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.util.ResourceBundle;

public class DeleteLocaleDialogPlugin extends PlugInLocalDialog  {

	private DeleteLocaleDialog sampleFrame;
	private ResourceBundle resBundle = ResourceBundle.getBundle("symantec.itools.vcafe.localization.LocalizationWizardBundle");
	
	public DeleteLocaleDialogPlugin() {
		// The one dialog built here backs every getter and setParentFrame.
		sampleFrame = new DeleteLocaleDialog();
		this.sampleFrame.setVisible(true);
	}

	public Component getPlugInUI() {
		return sampleFrame;
	}
    
	public Point getPreferredLocation() {
		return sampleFrame.getPreferredLocation();
	}
	
	public Dimension getPreferredSize() {
		//main window size
		return new Dimension(288, 283);		
    }

	public String getTitle() {
		// ResourceBundle.getString throws MissingResourceException if the bundle lacks this key.
		return resBundle.getString("Delete_Locale");
	}

	public int getWinHelpId() {
		return 0x00040009;
	}

	public void setParentFrame(Frame frame) {
		sampleFrame.setParentFrame(frame);
	}
}
