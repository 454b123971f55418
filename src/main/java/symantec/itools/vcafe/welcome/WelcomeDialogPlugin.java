/*
 * Shows a welcome dialog when the IDE starts the plugin, but only if the environment's general
 * options ask for it. init loads the dialog class by name through reflection, so the plugin still
 * starts when that class cannot be found or created; any such failure leaves the dialog field null
 * and nothing is shown. When a dialog exists it is centred on the screen, made fixed-size and
 * shown, and the window-closing handler hides and disposes it.
 */
package symantec.itools.vcafe.welcome;

import com.lanretro.itools.vcafe.openapi.VisualCafe;
import com.lanretro.itools.vcafe.openapi.pluginapi.Plugin;
import com.lanretro.itools.vcafe.openapi.pluginapi.PluginDialog;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.io.OutputStream;

import symantec.itools.vcafe.plugin.BasePluginWindow;
import symantec.itools.vcafe.visual.options.PEnvironmentGeneralOptions;

/**
 * This plugin opens a dialog with welcome messages
 */
public class WelcomeDialogPlugin implements Plugin {
    /**
     * Holds the reflectively created dialog; it stays null when the option is off or loading
     * fails, and both the positioning block in init and the close handler read it.
     */
    private PluginDialog dialog;

    public WelcomeDialogPlugin() {
    }

    public void destroy() {
    }

    /**
     * Hiding first takes the window off the screen; dispose then releases its native resources.
     */
    void dialog_WindowClosing(WindowEvent event) {
        ((BasePluginWindow)dialog).setVisible(false);		// hide the dialog
        ((BasePluginWindow)dialog).dispose();
    }

    public void getPluginInfo() {
    }

    /**
     * Initalize the dialog
     */
    public void init() {

        VisualCafe visualCafe = VisualCafe.getVisualCafe();
        if (visualCafe != null) {

            Class dialogClass = null;

            // check to see if we need to display anything at all

            if (((PEnvironmentGeneralOptions)
                visualCafe.getEnvironmentOptionSet().getGeneralOptions()).isShowWelcomeDialog()) {

                // Class.forName, newInstance and the PluginDialog cast can each throw, and the
                // broad catch turns all of them into "no dialog".
                try {
                    // first check for the enterprise version...
                    dialogClass = Class.forName("symantec.itools.vcafe.wizards.distobj.EnterpriseWelcomeDialog");
                    if (dialogClass != null) {
                        // instantiate the enterprise version
                        dialog = (PluginDialog)dialogClass.newInstance();
                    }
                } catch (Exception e) {
                    // there is no instance to display
                }
            }
        }

        // The casts below require the loaded class to also be a BasePluginWindow; unlike the
        // PluginDialog cast, a failure here is outside the try.
        if (dialog != null) {
            // position it
            Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
            Rectangle screenRect = new Rectangle(d);

            // Centres the dialog: a 400x300 dialog on a 1024x768 screen gets x = (1024-400)/2 + 0
            // = 312 and y = (768-300)/2 + 0 = 234, since a Rectangle built from a Dimension starts
            // at 0,0.
            Rectangle dialogRect = ((BasePluginWindow)dialog).getBounds();
            ((BasePluginWindow)dialog).setLocation((screenRect.width - dialogRect.width) / 2 + screenRect.x,
                               (screenRect.height - dialogRect.height) / 2 + screenRect.y);
            ((BasePluginWindow)dialog).setResizable(false);

            ((BasePluginWindow)dialog).setVisible(true);
        }
    }

    /**
     * Restore - not used
     * @param  inputstream  Input Stream to read
     */
    public void restore(InputStream inputstream, boolean flag) {
    }

    /**
     * Save - nop here
     * @param  outputstream  output stream
     * @param  flag      Flag
     */
    public void save(OutputStream outputstream, boolean flag) {
    }


    class SymAction implements ActionListener {
        public void actionPerformed(ActionEvent event) {
        }
    }

    static class SymWindow extends WindowAdapter {
        private WelcomeDialogPlugin adaptee;

        SymWindow(WelcomeDialogPlugin adaptee) {
            this.adaptee = adaptee;
        }

        /**
         * Checking the source against the plugin's dialog means closing events from any other
         * window are ignored.
         */
        public void windowClosing(WindowEvent event) {
            if (event.getSource() == adaptee.dialog)
                        adaptee.dialog_WindowClosing(event);
        }
    }
}
