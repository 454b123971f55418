package symantec.itools.vcafe.macro.dialogs;

import com.lanretro.itools.vcafe.openapi.plugin.PlugInGlobalDialog;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;

/**
 * PlugIn that represents the Comment Style Dialog
 *
 */
public class CommentPlugIn extends PlugInGlobalDialog
{
    /**
     * Created once in the constructor; getPlugInUI, getStyle and setVisible all work on this same
     * instance.
     */
    private CommentDialog _cdPair;  //our UI
    private Frame _parentFrame;
    private boolean _bSaveStyle;
    
    /**
     * Creates the dialog UI
     */
    public CommentPlugIn()
    {
        _cdPair = new CommentDialog(this);
        // Stays false until close runs, so isSaveStyle reports false for a dialog that was never
        // closed.
        _bSaveStyle = false;
    }
    
//------------------------------------------------------------------------------
// Methods
//------------------------------------------------------------------------------

    /**
    * Returns an int representing where this dialog should be displayed.
    *
    * @return int
    */
    public int centerAt()
    {
        return 1; 
    }
    
//------------------------------------------------------------------------------

    /**
    * Closes the dialog instance.
    */
    public void close()
    {
        //Store which button was checked if it needs to be saved
        _bSaveStyle = _cdPair.isSaveStyle();
        
        // setParentFrame must have been called before close, since _parentFrame is null until
        // then. The save-style flag is captured first, so it holds even if hiding the frame fails.
        _parentFrame.setVisible(false);
    }

//------------------------------------------------------------------------------

    /**
    * Returns whether the dialog should be destroyed on close.
    */
    public boolean destroyOnClose()
    {
        return true;
    }

//------------------------------------------------------------------------------

    public Frame getParentFrame()
    {
        return _parentFrame;
    }

//------------------------------------------------------------------------------
    
    /**
    * Returns the component which represents the UI portion of your
    * dialog.
    */
    public Component getPlugInUI()
    {
        return _cdPair;
    }

//------------------------------------------------------------------------------
    
    /**
    * Returns Dimension instance.
    * Use this method to set the dialog's preferred size.
    */
    public Dimension getPreferredSize()
    {
        // A fixed size that goes with isResizable returning false.
        return new Dimension(266, 232);
    }

//------------------------------------------------------------------------------
    
    /**
    * Returns a String which represents the comment style
    */
    public String getStyle()
    {
        // Read live from the UI, unlike isSaveStyle, which only reflects the state at the last
        // close.
        return _cdPair.getStyle();
    }

//------------------------------------------------------------------------------
    
    /**
    * Returns a String which represents the dialog's title.
    */
    public String getTitle()
    {
        return "Comment Selected Text";
    }

//------------------------------------------------------------------------------
    
    /**
    * Returns whether the dialog can be resized or not.
    */
    public boolean isResizable()
    {
        return false;
    }

//------------------------------------------------------------------------------

    public boolean isSaveStyle()
    {
        // A snapshot taken in close, not the checkbox's current state.
        return _bSaveStyle;
    }

//------------------------------------------------------------------------------
    
    public void setParentFrame( Frame mainAppWindow )
    {
        _parentFrame = mainAppWindow;
    }

//------------------------------------------------------------------------------
       
    /**
    * Shows or hides the UI component which was returned in getPlugInUI().
    */
    public void setVisible( boolean b )
    {
        // Hides or shows only the UI component; hiding the parent frame is done by close.
        _cdPair.setVisible(b);
    }


}
