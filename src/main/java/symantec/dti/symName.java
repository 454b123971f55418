/*
 * Holds one name that is centred horizontally across a given width and moved upward by moveUp.
 * setFont must be called before paint, because it sets both the font and x.
 */
package symantec.dti;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

public class symName
{
	String name;
	int width, height;
	int index;
	int x, y;
	Font f;

	public symName(String name, int width, int height, int y)
	{
		this.name = name;
		this.width = width;
		this.height = height;
		this.y = y;
	}

	public int index() { return index; }

	public void moveUp(int by) { y -= by;	}

	public boolean onScreen() 	{
		// Only a y at or below height counts as off screen; a y that moveUp drives below zero
		// still returns true.
		if( y >= height ) 
			return false;
		return true;
	}

	public void paint(Graphics g) {
		g.setFont( f );
		g.drawString(name, x, y);
	}

	public void setFont(Font f, FontMetrics fm, int index)
	{
		this.f = f;
		// A width of 200 and a string 50 pixels wide give x = 75.
		x = (int) ((width - fm.stringWidth(name))/2 );
		this.index = index;
	}

					

}
