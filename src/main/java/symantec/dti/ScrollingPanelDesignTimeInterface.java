/*
 * Design-time support for ScrollingPanel: creates the panel, then uses the inherited creation, and
 * turns a click at panel coordinates into press and release events on the child there.
 */
package symantec.dti;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseEvent;

import symantec.itools.awt.ScrollingPanel;

public class ScrollingPanelDesignTimeInterface extends DefaultAwtPanelDesignTimeInterface
{
    public ScrollingPanelDesignTimeInterface()
    {
        super(null, "symantec.itools.awt.ScrollingPanel");
    }

    public Component CreateComponent(
        String class_name,
        Container parent,
        Point location,
        Dimension size,
        int flags,
        String resource_name)
    {
        // The panel is stored in m_Component before the inherited CreateComponent runs.
        m_Component = new ScrollingPanel();

        return super.CreateComponent(class_name, parent, location, size, flags, resource_name);
    }


	public boolean mouseClick( int x, int y ) {
		// getComponentAt gives the direct child covering the point, or the panel itself when no
		// child covers it.
		Component c = ((ScrollingPanel)m_Component).getComponentAt( x, y );
		// Both events carry time 0, no modifiers and a click count of 1, with the panel as source
		// even though they go to c.
		MouseEvent mousePressed = new MouseEvent(
									this.m_Component,     // source
									MouseEvent.MOUSE_PRESSED,
									0,          // when
									0,          // modifiers
									x,          // x
									y,	        // y
									1,          // click count
									false );    // pop trigger?

		MouseEvent mouseReleased = new MouseEvent(
									this.m_Component,     // source
									MouseEvent.MOUSE_RELEASED,
									0,          // when
									0,          // modifiers
									x,          // x
									y,	        // y
									1,          // click count
									false );    // pop trigger?

		c.dispatchEvent( mousePressed );
		c.dispatchEvent( mouseReleased );
		// The click is reported as handled in every case.
		return true;						
	}

}
