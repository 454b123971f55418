package symantec.dti;

import java.awt.*;

import sun.awt.windows.ZOrderFixer;

public class ComponentOrderAdapter {
    public static void bringToFront(Container cont, Component before) {

	synchronized (Component.LOCK)
	{
	    int i = cont.ncomponents - 1;
	    Component[] components = cont.component;
	    for (; i > 0 && components[i] != before; i--);
		if (i > 0)
		{
		// all the components before C need to shift back one
		// (this causes a copy of [0..i-1] into [1..i])
		System.arraycopy(components, 0, components, 1, i);

		components[0] = before;

		ZOrderFixer.initZOrder(before.peer);
	    }
	}
    }

            
    public static void sendToBack(Container cont, Component before) {

	synchronized (Component.LOCK)
	{
	    int i = 0;
	    int end = cont.ncomponents - 1;
	    Component[] components = cont.component;

	    // find component
	    for (; i < end + 1 && components[i] != before; i++);
 
	    // if found, shift everything else up
	    if (i < end)
	    {
		// all the components after C need to shift forward one
		// (this causes a copy of [i+1..end] into [i..end-1]
		System.arraycopy(components, i + 1, components, i,
				 end - i);
 
		components[end] = before;

		ZOrderFixer.initZOrder(before.peer);
	    }
	}
    }
}
