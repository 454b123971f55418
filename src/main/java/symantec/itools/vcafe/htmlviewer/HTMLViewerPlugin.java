/*
 * Hosts the Javadoc viewer UI as a global IDE frame and exposes its JavadocViewer through a static
 * accessor. The constructor reads the title from the resource bundle, builds the UI and viewer,
 * and ties the frame title to the shown document's title. Full viewer initialization waits for
 * javadocViewerHack: whichever of that call and construction comes second runs deferredInit.
 * Because hackCalled is static and set only once, a later instance initializes itself in its
 * constructor.
 */
package symantec.itools.vcafe.htmlviewer;

import com.lanretro.itools.vcafe.openapi.VisualCafe;
import com.lanretro.itools.vcafe.openapi.plugin.PlugInGlobalFrame;
import com.lanretro.itools.vcafe.openapi.plugin.PlugInWindow;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ResourceBundle;

import symantec.itools.vcafe.visual.PVisualCafe;

public class HTMLViewerPlugin extends PlugInGlobalFrame {

    private HTMLViewerUI htmlViewerUI;
    /**
     * Static and replaced by each new instance, so getJavadocViewer returns the latest plug-in's
     * viewer, or null before any is built.
     */
    private static JavadocViewer javadocViewer;

    private boolean deferInitialization = false;
    private boolean initialized = false;
    private String title;

    private ResourceBundle resourceBundle = null;

    private static final String BUNDLE_CLASS = "symantec.itools.vcafe.htmlviewer.HTMLViewerResourceBundle";
    private static final int HELP_ID = 262158;
    private static HTMLViewerPlugin htmlViewerPlugin = null;
    /**
     * Set once by javadocViewerHack and never cleared.
     */
    private static boolean hackCalled = false;

    public HTMLViewerPlugin() {
        resourceBundle = ResourceBundle.getBundle( BUNDLE_CLASS );
        title = resourceBundle.getString( HTMLViewerResourceBundle.WINDOW_TITLE );
        ((PVisualCafe) VisualCafe.getVisualCafe()).maybeInitializeLnFStuff();
        htmlViewerUI = new HTMLViewerUI();
        javadocViewer = new JavadocViewer( htmlViewerUI );
        // keeps the window title in step with the displayed document's title
        PropertyChangeListener pcl = new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
                if ("documentTitle".equals(propertyChangeEvent.getPropertyName())) {
                    String doctitle = (String) propertyChangeEvent.getNewValue();
                    // An empty document title leaves the bare window title; otherwise it reads
                    // e.g. "Javadoc Viewer: String".
                    setTitle("".equals(doctitle) ? title : title + ": " + doctitle);
                }
            }

        };
        htmlViewerUI.addPropertyChangeListener(pcl);

        setTitle( title );
        // Published before the hackCalled check, so a javadocViewerHack call made after
        // construction finds this instance and initializes it.
        htmlViewerPlugin = this;
        if ( hackCalled ) {
            deferredInit();
        }
    }

    private void deferredInit() {
        htmlViewerUI.initializeViewer( false );
        initialized = true;
    }

    public int getContextWinHelpId(int context) {
        return HELP_ID;
    }

    public static String getHostMenuName() {
        return PlugInWindow.VIEW;
    }

    public static JavadocViewer getJavadocViewer() {
        return javadocViewer;
    }

    public static int getMenuItemHelpId() {
        return HELP_ID;
    }

    public Component getPlugInUI() {
        return htmlViewerUI;
    }

    public Point getPreferredLocation() {
        return new Point( 100, 100 );
    }

    public Dimension getPreferredSize() {
        if ( htmlViewerUI != null ) {
            return htmlViewerUI.getPreferredSize();
        } else {
            // Used only while the UI is absent; 595 by 445 matches the size values in the resource
            // bundle.
            return new Dimension( 595, 445 );
        }
    }

    public int getWinHelpId() {
        return HELP_ID;
    }

    public static void javadocViewerHack() {
        if ( !hackCalled ) {
            // If no instance exists yet, only the flag is set, and the next constructor performs
            // the initialization.
            if ( htmlViewerPlugin != null ) {
                htmlViewerPlugin.deferredInit();
            }
            hackCalled = true;
        }
    }

    public void onVisualCafeMenuCommand( int nCmd ) {
    }

    public boolean onVisualCafeMenuCommandUpdate( int nCmd ) {
        // the copy command is enabled only while text is selected
        if (nCmd == 57634)
            return htmlViewerUI.hasSelection();
        return false;
    }

    public void onWindowClosing() {
    }

    public void setNewColors( Color bkgnd, Color main, Color accel, Color accel2 ) {
    }

    public void setNewFont( Font newFont ) {
    }

    public void setVisible( boolean show ) {
        if ((!initialized) && show && deferInitialization) {
            htmlViewerUI.initializeViewer( true );
            initialized = true;
        }
    }
}
