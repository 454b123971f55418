/*
 * Wraps a native plug-in window in an AWT embedded frame. The constructor takes a handle array:
 * element 0 goes to EmbeddedFrame and element 1 is kept as the native peer in pPIV. Each setter
 * updates the AWT state first and then mirrors it to the native window. dispose and finalize
 * release the peer, and unconsumed key events go on to key bindings.
 */
package symantec.itools.vcafe.plugin;

import javax.swing.UIManager;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.util.Vector;

import symantec.itools.qa.QapLocation;

public class BasePluginWindow extends EmbeddedFrame
{

    public BasePluginWindow(int[] nTemp)
    {
        // The array must hold at least two elements.
        super(nTemp[0]);
        this.pPIV = nTemp[1];

        // Key events must be enabled for processKeyEvent to be called without key listeners.
        enableEvents(AWTEvent.KEY_EVENT_MASK | AWTEvent.WINDOW_EVENT_MASK);
        setBackground(UIManager.getColor("control"));
        nCreateLightWeightDispatcher();

        // The runtime class name is passed, so each subclass registers under its own name.
        nSetSignature(this.getClass().getName());
        setCursorAllowed(true);
        // When the window itself gains focus, SymFocus calls activateFocus.
        addFocusListener(new SymFocus(this));
    }

    protected void activateFocus()
    {
	new FocusManagerProxy(this).activateFocus();
    }

    public String automationPerform(int action_id, String parameter)
    {
	// Subclasses override this; the default answers every action with an error string.
	return "AutomationError:automationPerform() Not implemented.";
    }

    public void dispose()
    {

        super.dispose();
        // Zeroing pPIV after the native release makes sure dispose and finalize release the peer
        // at most once between them.
        if(pPIV != 0)
        {
            nDispose();
            pPIV = 0;
        }

    }

    protected void finalize()
            throws Throwable
    {

	if (pPIV != 0) {
	   nDispose();
	   pPIV = 0;
       }
       super.finalize();

    }
    public Rectangle getBounds()
    {

	Rectangle r = null;
	 // While showing, the origin is in screen coordinates; otherwise the AWT bounds are returned
	 // unchanged.
	 if(this.isShowing())
        {
	  Dimension d = super.getSize();
	    Point p = super.getLocationOnScreen();
	    r = new Rectangle(p, d);

        }
	else
	    r = super.getBounds();
    return r;

    }
    public String getCompLocation(int context_id, String comp_loc)
    {
	return new QapLocation(this).getCompLocation(context_id, comp_loc);

    }
    public Insets getInsets()
    {
        return new Insets(0, 0, 0, 0);
    }
    protected boolean invokeHelp()
    {
	return false;

    }
    private native void nCreateLightWeightDispatcher();

    private native void nDispose();

    private native void nSetHelpId(int id);

    private native void nSetLocation(int xPos, int yPos);

    private native void nSetResizable(boolean resizable);

    private native void nSetSignature(String name);

    private native void nSetSize(int width, int height);

    private native void nSetTitle(String title);

    private native void nSetVisible(boolean visible);
    protected void processKeyEvent(KeyEvent keyevent)
	{

	    super.processKeyEvent(keyevent);

	    // Key events not consumed by the focused component are offered to key bindings; 401 is
	    // KeyEvent.KEY_PRESSED, so the flag is true only for presses.
	    if(!keyevent.isConsumed())
		// Notes
		//	1. key events are dispatched to the component with the focus first
		//	2. after the RootPane gets the event it dispatches it to shortcuts
		//     That's why the RootPane does not need to dispatch its own events
       
            JComponentHelper.processKeyBindingsForAllComponents(keyevent, this, new Vector(),
                                        keyevent.getID() == 401);
	}
    public void setBounds(int nLeft, int nRight, int nWidth, int nHeight)
    {

        // The AWT bounds are set first, then the native location and size are each pushed with the
        // same values.
        super.setBounds(nLeft, nRight, nWidth, nHeight);
        nSetLocation(nLeft, nRight);
        nSetSize(nWidth, nHeight);
    }
    public void setHelpId(int helpid)
    {
        nSetHelpId(helpid);
    }
    public void setLocation(int x, int y)
    {

        super.setLocation(x, y);
        nSetLocation(x, y);

    }
    public void setResizable(boolean resizable)
    {

        super.setResizable(resizable);
        nSetResizable(resizable);

    }
    public void setSize(int width, int height)
    {

        super.setSize(width, height);
        nSetSize(width, height);
    }
    public void setTitle(String title)
    {
        super.setTitle(title);
        nSetTitle(title);
    }
    public void setVisible(boolean visible)
    {

        super.setVisible(visible);
        nSetVisible(visible);
    }
    public void update(Graphics g)
    {
	// Calls paint directly and skips the background clear that Component.update would do.
	super.paint(g);
    }
    //-----------------------------------------------------------------
// Memebers
//-----------------------------------------------------------------
    private int pPIV;

    //-----------------------------------------------------------------
// Inner Class
//-----------------------------------------------------------------
    static class SymFocus extends FocusAdapter
	{
	    public void focusGained(FocusEvent focusevent)
	    {
		// Focus events from other sources are ignored; only the window's own focus starts
		// activateFocus.
		if(focusevent.getSource() == owner)
		    owner.activateFocus();
	    }
	    SymFocus(BasePluginWindow basepluginwindow1)
	    {
		owner = basepluginwindow1;
		owner = basepluginwindow1;
	    }
	    private BasePluginWindow owner;
	}
}
