package symantec.itools.awt;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.beans.PropertyVetoException;
import java.net.URL;

/**
 * A panel showing an image from a URL at its top left corner.
 */
public class ImagePanel extends Panel
{
    /**
     * Shown at 0,0 without scaling; null shows nothing.
     */
    protected Image image;

    public void setImageURL(URL url) throws PropertyVetoException
    {
        // A null URL clears the image. getImage may load in the background, and drawImage with
        // this panel as observer repaints as data arrives.
        image = url == null ? null : getToolkit().getImage(url);
        repaint();
    }

    public void paint(Graphics g)
    {
        // The image is drawn first, so children painted by super.paint appear over it.
        if (image != null)
            g.drawImage(image, 0, 0, this);
        super.paint(g);
    }
}
