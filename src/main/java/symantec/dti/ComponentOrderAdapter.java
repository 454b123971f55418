package symantec.dti;

import java.awt.*;

public class ComponentOrderAdapter {
    public static void bringToFront(Container cont, Component before) {

	// The tree lock keeps the child list from changing between the search and the reorder.
	synchronized (cont.getTreeLock())
	{
	    int i = cont.getComponentCount() - 1;
	    Component[] components = cont.getComponents();
	    for (; i > 0 && components[i] != before; i--);
		// i stops at 0 both when the component is already in front and when it is not found, and
		// either way nothing moves.
		if (i > 0)
		{
		// all the components before C need to shift back one
		cont.setComponentZOrder(before, 0);
	    }
	}
    }

            
    public static void sendToBack(Container cont, Component before) {

	synchronized (cont.getTreeLock())
	{
	    int i = 0;
	    int end = cont.getComponentCount() - 1;
	    // A component already at the end, or one not found, which leaves i past end, is not moved.
	    Component[] components = cont.getComponents();

	    // find component
	    for (; i < end + 1 && components[i] != before; i++);
 
	    // if found, shift everything else up
	    if (i < end)
	    {
		// all the components after C need to shift forward one
		cont.setComponentZOrder(before, end);
	    }
	}
    }
}
