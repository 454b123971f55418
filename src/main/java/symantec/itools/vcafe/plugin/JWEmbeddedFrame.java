/*
 * Provides an embedded frame whose add-listener methods first offer the listener to
 * PlugInListenerDelegate components in its tree and register it on the frame only if none accepts.
 * Both constructors run frameInit, which sets up key events, the background and the native
 * dispatcher. A popup flag makes getBounds report an area stretched to the largest int
 * coordinates.
 */
package symantec.itools.vcafe.plugin;

import javax.swing.UIManager;
import com.lanretro.itools.vcafe.openapi.plugin.PlugInListenerDelegate;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowListener;
import java.util.EventListener;
import java.util.Vector;

public class JWEmbeddedFrame extends EmbeddedFrame
{
    public JWEmbeddedFrame()
    {
        // Both constructors call frameInit, so every instance has the same event mask, background
        // and dispatcher.
        frameInit();
    }

    public JWEmbeddedFrame(int windowHandle)
    {
	super(windowHandle);
	frameInit();
    }

//-----------------------------------------------------------------

    // Listener additions are first offered to PlugInListenerDelegate children
    public synchronized void addComponentListener(
	ComponentListener componentListener)
    {
       // The frame keeps the listener itself only when no delegate in its tree accepts it.
       if (!delegateListenerAddition(this,componentListener,COMPONENT_LISTENER) )
        {
    	super.addComponentListener(componentListener);
    }

}


//-----------------------------------------------------------------
    public synchronized void addMouseListener(MouseListener mouseListener)
    {
     
        if (!delegateListenerAddition(this,mouseListener,MOUSE_LISTENER) )
        {
    	super.addMouseListener(mouseListener);
        }
    }
//-----------------------------------------------------------------
    public synchronized void addMouseMotionListener(
	MouseMotionListener mouseMotionListener)
    {
        if (!delegateListenerAddition(this,mouseMotionListener,MOUSEMOTION_LISTENER) )
        {
    	super.addMouseMotionListener(mouseMotionListener);
        }
    }
//-----------------------------------------------------------------
    public void addNotify()
    {
	// Prints a line to standard output on every call before the peer is created.
	System.out.println("JWEmbeddedFrame: addNotify: " + this.toString());
	// a plain top-level frame here (EmbeddedFrame): its peer is made as a
	// frame's, which also notifies its components
	super.addNotify();
    }

//-----------------------------------------------------------------
    public synchronized void addWindowListener(WindowListener windowListener)
    {
        if (!delegateListenerAddition(this,windowListener,WINDOW_LISTENER) )
        {
    	super.addWindowListener(windowListener);
        }
    }

//-----------------------------------------------------------------
    protected boolean delegateListenerAddition(Container panel,
					       EventListener newListener,
					       int listenerType)
    {
	// Walks the components depth-first. The listener-type code picks which delegate method is
	// tried, and a code outside 0 to 3 matches no case. A delegate returning true ends the walk at
	// once with true.
	boolean delegated = false;

	if (panel != null)
	{
	    Component cp[] = panel.getComponents();

	    for (int i = 0; i < cp.length; i++)
	    {
		Component c = cp[i];

		if ((c != null) && (c instanceof com.lanretro.itools.vcafe.openapi.plugin.PlugInListenerDelegate))
		{
		    PlugInListenerDelegate pID =
			(PlugInListenerDelegate) c;

		    try
		    {
			// The case values are the same as the listener-type constants defined at the end of
			// this class.
			switch (listenerType)
			{
			    case 0:
			    delegated =
				pID.addMouseListenerDelegate(
				    (MouseListener) newListener);
				break;

			    case 1:
			    delegated =
				pID.addMouseMotionListenerDelegate(
				    (MouseMotionListener) newListener);
				break;

			    case 2:
			    delegated =
				pID.addComponentListenerDelegate(
				    (ComponentListener) newListener);
				break;

			    case 3:
			    delegated =
				pID.addWindowListenerDelegate(
				    (WindowListener) newListener);
				break;
			}
		    }
		 catch (Exception ex)
		    {
			// ignore and try delegating it to the remaining components
		    }

		    if (delegated)
			return delegated;
		}

		// Delegates that are also containers have their children searched too; a true result found
		// in a nested subtree is recorded, and the loop goes on through the remaining siblings.
		if (c instanceof Container)
		{
		    boolean s =
			delegateListenerAddition(
			    (Container) c,
			    newListener,
			    listenerType);

		    if (!delegated)
			delegated = s;
		}
	    }
	}

	return delegated;

    }

//-----------------------------------------------------------------
    protected void frameInit()
    {
	enableEvents(AWTEvent.KEY_EVENT_MASK | AWTEvent.WINDOW_EVENT_MASK);
	setBackground(UIManager.getColor("control"));
	// The popup flag starts off, so getBounds reports real bounds until setPopupHack(true).
	isPopupHack=false;
        nCreateLightWeightDispatcher();
    }


//-----------------------------------------------------------------
    public Rectangle getBounds()
    {
	Rectangle r = null;
	if (this.isShowing())
	{
	    Dimension d = super.getSize();
	    Point p = super.getLocationOnScreen();
	    r = new Rectangle(p,d);
	}
	else
	    r =super.getBounds();
	if (isPopupHack)
	    {
		// Width and height are chosen so the right and bottom edges land exactly on
		// Integer.MAX_VALUE without overflow; for x = 100 the width is Integer.MAX_VALUE - 100.
		r= new Rectangle(r.x,r.y,Integer.MAX_VALUE-r.x,Integer.MAX_VALUE-r.y);
	    }
	return r;

    }

//-----------------------------------------------------------------
    public Insets getInsets()
    {
        // Zero insets let contents fill the whole embedded area.
        return new Insets(0, 0, 0, 0);
    }
//-----------------------------------------------------------------
    public boolean isPopupHack()
    {
	return isPopupHack;
    }

//-----------------------------------------------------------------
    private native void nCreateLightWeightDispatcher();

//-----------------------------------------------------------------
    protected void processKeyEvent(KeyEvent keyEvent)
    {
        super.processKeyEvent(keyEvent);
        // As in BasePluginWindow, unconsumed events are passed to key bindings, with 401
        // (KEY_PRESSED) marking key presses.
        if(!keyEvent.isConsumed())
        {
            // Notes
            //	1. key events are dispatched to the component with the focus first
            //	2. after the RootPane gets the event it dispatches it to shortcuts
            //     That's why the RootPane does not need to dispatch its own events
            JComponentHelper.processKeyBindingsForAllComponents(keyEvent,this,
                        new Vector(), keyEvent.getID() == 401);
        }
    }


//-----------------------------------------------------------------
    public  void setPopupHack(boolean t)
    {
	isPopupHack=t;
    }


//-----------------------------------------------------------------
    public void update(Graphics g)
    {
	// Paints without the background clear that the default update performs.
	super.paint(g);
    }

//-----------------------------------------------------------------
    protected final static int MOUSE_LISTENER = 0;
    protected final static int MOUSEMOTION_LISTENER = 1;
    protected final static int COMPONENT_LISTENER = 2;
    protected final static int WINDOW_LISTENER = 3;
//-----------------------------------------------------------------
    protected boolean isPopupHack;
    private int pPIV;
}
