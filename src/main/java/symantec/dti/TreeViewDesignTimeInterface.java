/*
 * Provides the design-time wrapper for a TreeView: it creates the tree, has the inherited
 * CreateComponent place it, and replays a click as a press and then a release on the component
 * under the point.
 */
package symantec.dti;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseEvent;

import symantec.itools.awt.TreeView;

public class TreeViewDesignTimeInterface 
						extends DefaultAwtComponentDesignTimeInterface
{
	public TreeViewDesignTimeInterface()
	{	super( null, "symantec.itools.awt.TreeView" );	}

	public Component CreateComponent( String className, Container parent,
				  Point pos, Dimension size, int position, String constraints )

	{
		// The tree is stored in m_Component before the inherited call, and mouseClick later casts
		// that same field to TreeView.
		m_Component = new symantec.itools.awt.TreeView(); 
		return super.CreateComponent( className, parent, pos, size, position, constraints );	
	}

	public boolean mouseClick(int x, int y)
	{
		// The events carry the tree as their source and unchanged coordinates, but they are
		// dispatched to whatever child getComponentAt finds.
		Component c = ((TreeView)m_Component).getComponentAt(x,y);
		MouseEvent me = new MouseEvent((Component)m_Component,
         	          		MouseEvent.MOUSE_PRESSED, 0L, 0, x, y, 1, false);
		c.dispatchEvent(me);
		MouseEvent me2 = new MouseEvent((Component)m_Component,
         	          		MouseEvent.MOUSE_RELEASED, 0L, 0, x, y, 1, false);
		c.dispatchEvent(me2);
		return true;
	}


}
