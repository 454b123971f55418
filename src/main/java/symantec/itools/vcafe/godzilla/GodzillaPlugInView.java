package symantec.itools.vcafe.godzilla;

import com.lanretro.itools.vcafe.openapi.plugin.PlugInLocalDialog;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;

import symantec.itools.vcafe.visual.PVisualCafe;

/**
 * This <B>IPlugInView</B> launches the application.
 * Note the implementation of the <I>destroyOnClose</I> method prevents
 * the tools > plugins menu from disabling other tools selectable from this menu.
 */
public class GodzillaPlugInView extends PlugInLocalDialog
{

    // size adjustment for the dialog window
    protected static final int SIZE_HACK = 0;

    // static reference to currently launched godzilla
    protected static Godzilla godzilla = null;

    /**
     * Initializes the PlugIn.
     * The app <B>Godzilla</B> is immediately created.
     */
    public GodzillaPlugInView() {

        super();

        // only one godzilla at a time
        if ( godzilla == null ) {
            // Only the first view creates the game and opens itself. A view created while a game
            // runs does neither.
            godzilla = new Godzilla();
            PVisualCafe.openPlugInView( this );
        }

    } // end constructor


    /**
     * Placement of the dialog window
     *
     * @return always 2
     */
    public int centerAt() {
        return 2;
    } // end centerAt()


    /**
     * Prevents disabling the plug-in menu entry.
     *
     * @return always <B>true</B>
     */
    public boolean destroyOnClose() {
        return true;
    } // end destroyOnClose()


    /**
     * Either returns a raw component while starting up or the <B>Godzilla</B> app
     */
    public Component getPlugInUI() {

        // Until a game exists, every property falls back to the dialog's own value.
        if ( godzilla == null )
            return super.getPlugInUI();
        else
            return godzilla;

    } // end getPlugInUI()


    /**
     * Gets the proper preferred size -- that of Godzilla if it is running
     *
     */
    public Dimension getPreferredSize() {
        if ( godzilla == null ) {
            return super.getPreferredSize();
        }
        else {
            Dimension preferredSize = godzilla.getPreferredSize();
            // A copy, so the caller can change it without touching the game's own size.
            return new Dimension( preferredSize.width, preferredSize.height );
        }
    } // end getPreferredSize()


    /**
     * Gets the proper title for the window -- that of Godzilla if it is running
     *
     */
    public String getTitle() {
        if ( godzilla == null )
            return super.getTitle();
        else
            return godzilla.getTitle();
    } // end getTitle()


    /**
     * Function for implementing help context ID
     */
    public int getWinHelpId() {

        if ( godzilla == null )
            return super.getWinHelpId();
        else
            return godzilla.getWinHelpId();
    }


    /**
     * Stops the Godzilla attraction and sets the static reference to null.
     */
    public void onWindowClosing() {

        if ( godzilla != null ) {
            godzilla.quit();
            // Clearing the static reference lets the next view start a fresh game.
            godzilla = null;
        }

    } // end onWindowClosing()


    /**
     * Tells the app who their parent is
     */
    public void setParentFrame( Frame parentFrame ) {

        if ( godzilla == null )
            super.setParentFrame( parentFrame );
        else
            godzilla.setParentFrame( parentFrame );
    }


    /**
     * Show component
     */
    public void setVisible( boolean b ) {

      System.out.println( "GodzillaPluginView: godzilla: " + godzilla );
        // Without a game, visibility is left unchanged; super is never called.
        if ( godzilla != null )
            godzilla.setVisible( b );
    }


} // end class GodzillaPlugInView
