/*
 * Border that draws a two-pixel-deep checkerboard of blue dots around a component, reporting
 * 2-pixel insets on every side and a non-opaque border. paintBorder lights each pixel whose
 * offsets from the top-left corner add up to an even number, then restores the Graphics color it
 * found.
 */
package symantec.itools.vcafe.javax.swing.menueditor;

import javax.swing.border.Border;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

public class WindowsSelectionBorder implements Border
{
  //============================= Member Variables =============================

  protected Insets		insets;
  protected Color		color;
  protected boolean	        isBorderOpaque;

  //============================ Constructor ===================================

  public WindowsSelectionBorder ()
  {
    // The same Insets instance is returned by every getBorderInsets call.
    this.insets = new Insets (2, 2, 2, 2);
    this.color = Color.blue;
    this.isBorderOpaque = false;
  }

  //=============================== Instance Functions =========================

  public Insets getBorderInsets (Component component)
  {
    return insets;
  }

  public boolean isBorderOpaque ()
  {
    return isBorderOpaque;
  }

  public void paintBorder (Component component, Graphics g, int x, int y, int width, int height)
  {
    Color oldColor = g.getColor ();
    
    g.setColor (color);
    
    int bottom = y + height - 1;
    int right = x + width - 1;

    // Height parity picks which of the two bottom rows takes the even-offset dots, keeping the
    // checkerboard aligned with the top edge. For height 5 the bottom row (offset 4) takes them;
    // for height 6 the row above it (also offset 4) does.
    if (height % 2 == 0)
      {
	for (int i = x; i <= right; i += 2)
	  {
	    g.drawLine(i, y, i, y);
	    g.drawLine(i, bottom - 1, i, bottom - 1);

	    // Guards the second dot of each pair when the width is odd, so nothing is drawn past the
	    // right edge.
	    if (i + 1 <= right)
	      {
		g.drawLine(i + 1, y + 1, i + 1, y + 1);
		g.drawLine(i + 1, bottom, i + 1, bottom);
	      }
	  }
      }
    else
      {
	for (int i = x; i <= right; i += 2)
	  {
	    g.drawLine(i, y, i, y);
	    g.drawLine(i, bottom, i, bottom);

	    if (i + 1 <= right)
	      {
		g.drawLine(i + 1, y + 1, i + 1, y + 1);
		g.drawLine(i + 1, bottom - 1, i + 1, bottom - 1);
	      }
	  }
      }

    // Width parity chooses the right-hand column in the same way for the side edges.
    if (width % 2 == 0)
      {
	for (int i = y; i <= bottom; i += 2)
	  {
	    g.drawLine(x, i, x, i);
	    g.drawLine(right - 1, i, right - 1, i);

	    if (i + 1 <= bottom)
	      {
		g.drawLine(x + 1, i + 1, x + 1, i + 1);
		g.drawLine(right, i + 1, right, i + 1);
	      }
	  }
      }
    else
      {
	for (int i = y; i <= bottom; i += 2)
	  {
	    g.drawLine(x, i, x, i);
	    g.drawLine(right, i, right, i);

	    if (i + 1 <= bottom)
	      {
		g.drawLine(x + 1, i + 1, x + 1, i + 1);
		g.drawLine(right - 1, i + 1, right - 1, i + 1);
	      }
	  }
      }
    
    g.setColor (oldColor);
  }

}

// End of file
