/*
 * Holds the horizontal and vertical spacing of grid dots and the colour to draw them in; both
 * constructors set all three fields through SetInfo.
 */
package symantec.dti;

import java.awt.Color;

class JBlenderPanelGridInfo
{
	JBlenderPanelGridInfo()
	{
		// The default is an 8 by 8 grid with a fixed dot colour.
		SetInfo(8, 8, new Color((int) 0x808080));
	}
	JBlenderPanelGridInfo(int xdelta, int ydelta, int dotRGB)
	{
		SetInfo(xdelta, ydelta, new Color(dotRGB));
	}

	public void SetInfo(int xdelta, int ydelta, Color dotRGB)
	{
		yDistance   = ydelta;
		xDistance   = xdelta;
		dotRGBColor = dotRGB;
	}

	public int    yDistance;
	public int    xDistance;
	public Color  dotRGBColor;
}
