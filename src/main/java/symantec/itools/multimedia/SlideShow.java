package symantec.itools.multimedia;

import java.awt.Canvas;
import java.awt.Graphics;
import java.awt.Image;
import java.net.URL;
import java.util.Vector;

/**
 * A component that shows one of a list of images at a time, each with a description.
 * Written from its users (SlideShowBeanInfo, SlideShowDesignTimeInterface):
 * setFirstImage, getURL, getDescription, nextImage, previousImage and the position queries.
 */
public class SlideShow extends Canvas
{
	public SlideShow()
	{
	}

	/**
	 * Sets the URL of the first image; null removes it.
	 */
	public void setFirstImage(URL url)
	{
		if (urls.size() > 0)
		{
			urls.removeElementAt(0);
			descriptions.removeElementAt(0);
		}
		if (url != null)
		{
			urls.insertElementAt(url, 0);
			descriptions.insertElementAt("", 0);
		}
		current = 0;
		repaint();
	}

	public URL getURL(int index)
	{
		return (URL)urls.elementAt(index);
	}

	public String getDescription(int index)
	{
		return (String)descriptions.elementAt(index);
	}

	public int getNumberOfImages()
	{
		return urls.size();
	}

	public int getCurrentImageIndex()
	{
		return current;
	}

	public boolean isAtFirstImage()
	{
		return current == 0;
	}

	public boolean isAtLastImage()
	{
		return current >= urls.size() - 1;
	}

	public void nextImage()
	{
		if (!isAtLastImage())
		{
			current++;
			repaint();
		}
	}

	public void previousImage()
	{
		if (!isAtFirstImage())
		{
			current--;
			repaint();
		}
	}

	public void paint(Graphics g)
	{
		if (current < urls.size())
		{
			Image image = getToolkit().getImage(getURL(current));
			g.drawImage(image, 0, 0, getSize().width, getSize().height, this);
		}
	}

	private Vector urls = new Vector();
	private Vector descriptions = new Vector();
	private int current = 0;
}
