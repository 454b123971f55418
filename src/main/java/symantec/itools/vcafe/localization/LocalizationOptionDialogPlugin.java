/*
 * Adapts LocalizationOptionDialog to the IDE's PlugInLocalDialog type. setParentFrame builds the
 * dialog, and the other methods return it, delegate to it, or repeat its fixed size and bundle
 * title.
 */
package symantec.itools.vcafe.localization;

import com.lanretro.itools.vcafe.openapi.plugin.PlugInLocalDialog;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.util.ResourceBundle;

public class LocalizationOptionDialogPlugin extends PlugInLocalDialog {

    /**
     * Stays null until setParentFrame runs, so getPlugInUI returns null and getPreferredLocation
     * throws before that call.
     */
    private LocalizationOptionDialog sampleFrame;

    // Resource Bundle for this plugin
    static ResourceBundle localizationOptionDialogBundle =
	ResourceBundle.getBundle( "symantec.itools.vcafe.localization.LocalizationOptionDialogBundle" );

    public Component getPlugInUI() {
	return sampleFrame;
    }

    public java.awt.Point getPreferredLocation() {
	return sampleFrame.getPreferredLocation();
    }

    public Dimension getPreferredSize() {
	// Matches the 400x120 size the dialog sets itself and uses for centering.
	Dimension prefSize = new Dimension(400, 120);
	return prefSize;
    }

    public String getTitle() {
	return localizationOptionDialogBundle.getString( "LocalizationOptionDialog_title" );
    }

    public void setParentFrame(Frame parentFrame ) {
	// Each call builds a fresh dialog and replaces any earlier one.
	sampleFrame = new LocalizationOptionDialog(parentFrame);
	sampleFrame.setParentFrame(parentFrame);
    }

}
