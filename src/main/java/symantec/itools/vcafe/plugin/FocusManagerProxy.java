/*
 * Moves keyboard focus through a window's component tree in container order. The constructor
 * records the window and its focus owner. activateFocus, focusNext and focusPrevious search the
 * tree through assignFocus, which gives focus to the first visible, enabled and usually
 * traversable component. When nothing follows the start point, the search wraps to the first or
 * last candidate under the window.
 */
package symantec.itools.vcafe.plugin;

import java.awt.*;

// Moves the keyboard focus between the components of a window,
// in container order.

public class FocusManagerProxy 
{
    Container focusRoot;
    Component focusOwner;

    public FocusManagerProxy (Window win)
    {
	focusRoot = win;

	// A window that owns its own focus counts as having no owner, so activateFocus then starts
	// from the first component.
	focusOwner = win.getFocusOwner();
	if (focusOwner == win)
	    focusOwner = null;
    }

    public void activateFocus ()
    {
	boolean b = false;
	// The stored owner skips the traversable check. If it is hidden or disabled, the next
	// component is tried, and if every search fails the window itself gets focus.
	if (focusOwner != null)
	{
	    b = assignFocus (focusOwner, false);
	    if (!b)
		b = focusNext (focusOwner);
	}
	else
	{
	    b = focusForward (focusRoot);
	}
	
	if (!b)
	    focusRoot.requestFocus();
    }

    public boolean assignFocus (Component c)
    {
	return assignFocus (c, true);
    }

    public synchronized boolean assignFocus (Component c, boolean traversableOnly)
    {
	if (!c.isVisible() || !c.isEnabled())
	    return false;
	if (traversableOnly && !c.isFocusTraversable())
	    return false;
	c.requestFocus();
	return true;
    }

    // Gives the focus to the last focusable component in the container
    public synchronized boolean focusBackward (Container cont)
    {
	int n = cont.getComponentCount();
        Component[] components = cont.getComponents();

	for (int i = n-1; i >= 0; i--) 
	{
	    Component c = components[i];
	    // Depth-first from the end. A container that cannot take focus is searched inside only
	    // when it is visible and enabled, so hidden subtrees are skipped.
	    if (assignFocus (c))
		return true;
	    if (c instanceof Container)
		if (c.isVisible() && c.isEnabled())
		    if (focusBackward ((Container) c))
			return true;
	}

	return false;
    }

    // Gives the focus to the first focusable component in the container
    public synchronized boolean focusForward (Container cont)
    {
	int n = cont.getComponentCount();
	Component[] components = cont.getComponents();

	for (int i = 0; i < n; i++)
	{
	    Component c = components[i];
	    if (assignFocus (c))
		return true;
	    if (c instanceof Container)
		if (c.isVisible() && c.isEnabled())
		    if (focusForward ((Container) c))
			return true;
	}
	
	return false;
    }

    public boolean focusNext ()
    {
	return focusNext (focusOwner);
    }

    public boolean focusNext (Component c)
    {
	synchronized (focusRoot.getTreeLock())
	{
	    Component next = c;
	    // A null or parentless start skips the walk and goes straight to the wrap-around search.
	    if (next == null || next.getParent() == null)
		;
	    else do
	    {
		Container parent = next.getParent();
		int n = parent.getComponentCount();
		Component[] components = parent.getComponents();
		boolean go = false;
		int i;
		
		// Only siblings after next are tried. With children [A, B, C] and next = B, C and then C's
		// children are tried before the walk moves up to the parent's siblings.
		for (i = 0;  i < n;  i++) 
		{
		    Component h = components[i];
		    if (go)
		    {
			if (assignFocus (h))
			    return true;
			if (h instanceof Container)
			    if (h.isVisible() && h.isEnabled())
				if (focusForward ((Container) h))
				    return true;
		    }
		    else if (h == next)
			go = true;
		} // for
		
		next = parent;
	    } 
	    while (next != focusRoot && next.getParent() != null);

	    // Reached when no later component in any ancestor can take focus, so the search wraps to
	    // the window's first candidate.
	    if (focusForward (focusRoot))
		return true;
	    return false;
	}
    }

    public boolean focusPrevious ()
    {
	return focusPrevious (focusOwner);
    }

    public boolean focusPrevious (Component c)
    {
	synchronized (focusRoot.getTreeLock())
	{
	    Component next = c;
	    if (next == null || next.getParent() == null)
		;
	    else do
	    {
		Container parent = next.getParent();
		int n = parent.getComponentCount();
		Component[] components = parent.getComponents();
		boolean go = false;
		int i;

		// Scans siblings from the end, so with [A, B, C] and next = B only A is tried before the
		// walk moves up.
		for (i = n-1; i >= 0; i--) 
		{
		    Component h = components[i];
		    if (go)
		    {
			if (assignFocus (h))
			    return true;
			if (h instanceof Container)
			    if (h.isVisible() && h.isEnabled())
				if (focusBackward ((Container) h))
				    return true;
		    }
		    else if (h == next)
			go = true;
		}

		next = parent;
	    }
	    while (next != focusRoot && next.getParent() != null);


	    if (focusBackward (focusRoot))
		return true;
	    return false;
	}
    }

    public Component getFocusOwner () { return focusOwner; }
    public synchronized void setFocusOwner (Component c) { focusOwner = c; }
}
