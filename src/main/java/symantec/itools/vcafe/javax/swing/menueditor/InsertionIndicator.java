/*
 * Holds the geometry of a solid blue bar that marks where an item will be inserted: a top-left
 * location, a length along the bar's main axis and a width across it. The orientation flag decides
 * which of these becomes the rectangle's width and which its height, and getBounds and
 * paintInsertionIndicator apply the same mapping. The visible flag is only stored for callers to
 * read; painting draws whatever geometry is set, whether or not the flag is true.
 */
package symantec.itools.vcafe.javax.swing.menueditor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.security.InvalidParameterException;

public class InsertionIndicator
{
    protected boolean isHorizontal;   // if true length is horizontal
    protected boolean isVisible;
 
    private int width = 0;
    private int length = 0;
    private int xLoc = 0;       
    private int yLoc = 0;

    /**
     * Starts horizontal and hidden with zero length and width, so the bar has empty bounds until
     * both sizes are set.
     */
    public InsertionIndicator()
    {
        isHorizontal = true;
        isVisible = false;
    }

    public Rectangle getBounds()
    {
        // Length runs along x when horizontal, along y otherwise; e.g. location (10,20), length
        // 50, width 2 gives (10,20,50,2) horizontal and (10,20,2,50) vertical.
        if(isHorizontal)
        return new Rectangle(xLoc,yLoc,length,width);
        else
        return new Rectangle(xLoc,yLoc,width,length);
    }

    public int getLength()
    {
        return length;
    }
    
    public Point getLocation()
    {
        return new Point(xLoc,yLoc);
    }
    
    public int getWidth()
    {
        return width;
    }
 
    public boolean isHorizontal()
    {
        return isHorizontal;
    }
    
    public boolean isVisible()
    {
        return isVisible;
    }        
    
    public void paintInsertionIndicator(Component c,Graphics g)
    {
        if(g == null)
        {
            return;
        }
        // The caller's colour is saved and restored after the fill, so later drawing with the same
        // Graphics is not left blue.
        Color saveColor = g.getColor();

        g.setColor(Color.blue);
        if(isHorizontal)
        {
            g.fillRect(xLoc,yLoc,length,width);
        }
        else
        {
            g.fillRect(xLoc,yLoc,width,length);
        }
        g.setColor(saveColor);
    }

    public void setHorizontal(boolean isHorizontal)
    {
        if(this.isHorizontal != isHorizontal)
        {
            this.isHorizontal = isHorizontal;
        }
    }
    
    public void setLength(int length)
    throws InvalidParameterException
    {
        // Negative sizes are rejected with an unchecked exception; zero is accepted and yields an
        // empty bar.
        if(length < 0)
        {
            throw new InvalidParameterException("length < 0");
        }
        if(this.length != length)
        {   
            this.length = length;
        }
    }
    
    public void setLocation(int xLoc, int yLoc)
    {
        this.xLoc = xLoc;
        this.yLoc = yLoc;
    }

    public void setLocation(Point location)
    {
        // A null Point is ignored and the previous location is kept.
        if(location != null)
        {
            setLocation(location.x,location.y);
        }
    }

    public void setVisible(boolean isVisible)
    {
        this.isVisible = isVisible;
    }

    public void setWidth(int width)
    throws InvalidParameterException
    {
        if(width < 0)
        {
            throw new InvalidParameterException("width < 0");
        }
        if(this.width != width)
        {
            this.width = width;
        }
    }
    
}
