/*
 * Keeps the image list in three parallel Vectors, where index i of urls, descriptions and images
 * all describe one slide, and currentImage selects the slide that paint draws. setFirstImage is
 * the only method shown that adds to or clears the list. nextImage and previousImage move the
 * index and repaint.
 */
package symantec.itools.multimedia;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.net.URL;
import java.util.Vector;

/**
 * Shows one image of a list at a time, fitted to its size; the list is
 * stepped through with nextImage and previousImage (both wrap around).
 */
public class SlideShow extends Canvas
{
    /**
     * urls, descriptions and images must keep the same length, because paint indexes images with
     * an index that is bounded by urls.size().
     */
    protected Vector urls = new Vector();
    protected Vector descriptions = new Vector();
    protected Vector images = new Vector();
    protected int currentImage;

    /** Makes url the first image; null empties the show. */
    public void setFirstImage(URL url)
    {
        if (url == null)
        {
            urls.removeAllElements();
            descriptions.removeAllElements();
            images.removeAllElements();
            currentImage = 0;
        }
        else if (urls.isEmpty())
        {
            urls.addElement(url);
            descriptions.addElement("");
            images.addElement(getToolkit().getImage(url));
        }
        else
        {
            // Replacing slot 0 keeps its old description and leaves currentImage unchanged.
            urls.setElementAt(url, 0);
            images.setElementAt(getToolkit().getImage(url), 0);
        }
        repaint();
    }

    public int getNumberOfImages()
    {
        return urls.size();
    }

    public URL getURL(int index)
    {
        return (URL)urls.elementAt(index);
    }

    public String getDescription(int index)
    {
        return (String)descriptions.elementAt(index);
    }

    public int getCurrentImageIndex()
    {
        return currentImage;
    }

    public boolean isAtFirstImage()
    {
        return currentImage == 0;
    }

    /**
     * On an empty show, size() - 1 is -1, so 0 >= -1 makes this true.
     */
    public boolean isAtLastImage()
    {
        return currentImage >= urls.size() - 1;
    }

    public void nextImage()
    {
        if (urls.isEmpty())
            return;
        // Wraps forward: with 3 images, index 2 becomes (2 + 1) % 3 = 0.
        currentImage = (currentImage + 1) % urls.size();
        repaint();
    }

    public void previousImage()
    {
        if (urls.isEmpty())
            return;
        // Adding size() keeps the operand non-negative before %, so index 0 with 3 images gives (0
        // + 3 - 1) % 3 = 2 rather than -1.
        currentImage = (currentImage + urls.size() - 1) % urls.size();
        repaint();
    }

    public void paint(Graphics g)
    {
        if (images.isEmpty())
            return;
        Dimension d = getSize();
        // Scales the image to the component's current size, and passing this as the ImageObserver
        // lets the canvas repaint as image data arrives.
        g.drawImage((Image)images.elementAt(currentImage), 0, 0, d.width, d.height, this);
    }
}
