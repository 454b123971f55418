/*
 * Design-time interface for the ComboBox control: each CreateComponent call builds a fresh
 * ComboBox and lets the inherited code place and add it. mouseClick turns a click at a point into
 * a synthesized button-1 press and release on that control.
 */
package symantec.dti;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Point;
import java.awt.event.MouseEvent;

import symantec.itools.awt.ComboBox;

public class ComboBoxDesignTimeInterface extends DefaultAwtComponentDesignTimeInterface {
	public ComboBoxDesignTimeInterface() {
		super( null, "symantec.itools.awt.ComboBox" );
	}

	public Component CreateComponent(String pName,
					 Container pParent,
					 Point                ptPos,
					 Dimension            dimSize,
					 int                  nChildPosition,
					 String               pConstraintInfo )
	{
		m_Component = new ComboBox();
		return super.CreateComponent(pName, pParent, ptPos, dimSize, nChildPosition, pConstraintInfo);
	}

	public boolean mouseClick(int x, int y) {
		MouseEvent me;

		// Both events carry zero time and modifiers and a click count of one, and are dispatched
		// in order so the control sees a full press-release pair.
		me = new MouseEvent(m_Component, Event.MOUSE_DOWN, (long)0, (int)0, x, y, 1, false, MouseEvent.BUTTON1);
		m_Component.dispatchEvent(me);

		me = new MouseEvent(m_Component, Event.MOUSE_UP, (long)0, (int)0, x, y, 1, false, MouseEvent.BUTTON1);
		m_Component.dispatchEvent(me);
		
		return true;
	}
}
