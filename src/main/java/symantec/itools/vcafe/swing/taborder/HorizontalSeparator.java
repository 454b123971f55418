/*
 * Swing component that paints an etched groove across its width, preferring a height of 2 pixels
 * and using the shared controlShadow and controlWhite colors.
 */
package symantec.itools.vcafe.swing.taborder;

import javax.swing.JComponent;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

public class HorizontalSeparator extends JComponent
{
  /**
   * These colors are public and static, so changing them affects every separator and every
   * drawGroove call.
   */
  static public Color controlShadow = Color.gray;
  static public Color controlWhite = Color.white;

  public HorizontalSeparator ()
  {
  }

  public static void drawGroove (Graphics g, int x, int y,
			    int w, int h)
  {
    Color color = g.getColor();
    
    // Drawing uses coordinates relative to (x, y); the translation and color are undone at the
    // end, leaving the caller's Graphics as found.
    g.translate (x, y);
    

    g.setColor (controlShadow);
    g.drawRect (0, 0, w-2, h-2);

    g.setColor (controlWhite);
    g.drawLine (1, h-3, 1, 1);
    g.drawLine (1, 1, w-3, 1);

    g.drawLine (0, h-1, w-1, h-1);
    g.drawLine (w-1, h-1, w-1, 0);

    g.translate (-x, -y);
    g.setColor (color);
  }

  public Dimension getPreferredSize ()
  {
    Dimension size = super.getPreferredSize();
    // Only the height is fixed; the width comes from the superclass calculation.
    size.height = 2;
    return size;
    
  }

  public void paintComponent (Graphics g)
  {
    Dimension s = getSize ();
    
    drawGroove (g, 0, 0, s.width,
		 s.height);
  }
            

}
