/*
 * Draws a placeholder panel: a light gray fill, the name given at construction in gray at (20,20),
 * and a one-pixel black border inside its bounds.
 */
package symantec.dti;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Panel;

public class BogusComponent extends Panel {
	String m_name;

	public BogusComponent( String name ) {
		super();
		m_name = name;
		setLayout(null);
	}
	
	public void paint( Graphics g ) {
		g.setColor(new Color(225,225,225));
		g.fillRect(0,0,this.size().width,this.size().height);
		g.setColor(Color.gray);
		g.drawString(m_name, 20, 20);
		g.setColor(Color.black);
		g.drawRect(0,0,this.size().width - 1,this.size().height - 1);
	}
}
