package symantec.itools.vcafe.godzilla;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Rectangle;

/**
	Special java.awt.Component designed to display an image which has a
	specified area which scrolls. Within this area the image scrolls
	in a specific direction by a specific amount of pixels at a certain
	time interval (ms). The area scrolled may be defined by a Rectangle,
	or computed from the scroll image size and an Insets. The background
	image underneath the scroll image must also be defined; the part of it
	at the component's location is used to erase the scroll area.
*/
public class ImageScroller extends Component implements Runnable {

	/**	Scroll style: the scroll image moves upwards through the scroll
		bounds and restarts at the bottom. */
	public static final int SCROLL_UP = 0;

	/**	Scroll style constant for downward scrolling; the image offset is
		not animated for this style. */
	public static final int SCROLL_DOWN = 1;

	/** minimum time delay milliseconds. */
	protected static final int MINIMUM_DELAY	= 30;

	/**	Scroll image pixels are pasted into the working image at
		vertical position imageYOffset + scrollRect.y, clipped to
		the scroll rectangle. */
	protected int imageYOffset;

	/** Used to paste the scrolled image into the scroll rectangle. */
	protected Image scrollImage;

	/** Wrapper into which the background (obtained from backgroundImage)
		followed by the scrolling image (obtained from scrollImage)
		are painted. This image is the size of the component. */
	protected Image workingImage;

	/** For painting into workingImage. */
	protected Graphics workingGraphics = null;

	/** Erasing the scrollRect. backgroundImage is clipped to this
		rectangle and painted into workingImage by workingGraphics to get
		rid of the scroll image. */
	protected Image backgroundImage;

	/** Defines the area scrolled inside of the component. */
	protected Rectangle scrollRect;

	/** Creates the thread upon which the start method is called,
		and the run method is executed. */
	protected Thread thread;

	/** Used in the run method's while clause. */
	protected boolean isContinue;

	/** Time interval between image updates in milliseconds. Default is
		MINIMUM_DELAY. May be set using setScrollDelay method. */
	protected int delay;	// milliseconds

	/** Amount in pixels the scroll image moves per update. Default is 1.
		This may be set using the setScrollAmount method. */
	protected int scrollAmount;

	/** Insets applied when the scroll rectangle is computed from the
		scroll image. Equals new Insets(0,0,0,0) by default. */
	protected Insets scrollInsets;

	/** Equals one of the classes static public final int values, SCROLL_UP or
		SCROLL_DOWN. This specifies the scroll image style. */
	protected int scrollImageStyle;

	/** Constructs a new ImageScroller not started, with scroll style set
		to SCROLL_UP. */
	public ImageScroller() {
		workingImage = null;
		scrollImage = null;
		backgroundImage = null;
		scrollRect = null;
		thread = null;
		isContinue = false;
		imageYOffset = 0;
		delay = MINIMUM_DELAY;
		scrollAmount = 1;
		scrollInsets = new Insets(0,0,0,0);
		// The scroll bounds are still null here, so this only records the style; imageYOffset
		// stays 0 until bounds are set.
		setScrollStyle(SCROLL_UP);
	}

	/** Create the working image, if necessary, from this Component's
		size. A new working image gets the background erased into it and
		the scroll image painted over it. */
	protected void ensureValidWorkingImage() {
		Dimension d = getSize();
		// Rebuilds only for a non-empty size that differs from the current working image. A zero
		// size leaves any existing image in place, and the setters force a rebuild by nulling
		// workingImage.
		if((d != null) && (d.width > 0) && (d.height > 0)
			&&
		( (workingImage == null)
		|| (d.width  != workingImage.getWidth(this))
		|| (d.height != workingImage.getHeight(this)) ) ) {
			// release memory used by the working, if any
			if(workingImage != null) {
				workingImage.flush();
				workingImage = null;
			}
			// create a new working image, size of this component
			workingImage = createImage(d.width,d.height);
			// reset workingGraphics for this working
			if(workingGraphics != null) {
				// The old Graphics draws into the replaced image, so it is disposed and taken
				// again from the new one.
				workingGraphics.dispose();
				workingGraphics = null;
			}
			// createImage gives null while the component is not displayable, so the graphics stays
			// null and later drawing is skipped.
			workingGraphics =
				(workingImage == null)
				? null
				: workingImage.getGraphics();
			// paint the backgroundImage instead of the scrollImage
			eraseRect(new Rectangle(0,0,d.width,d.height));
			// paint the scrollImage
			updateImage();
		}
	}
	/** Paint the erase rectangle of the working image with the contents
		of backgroundImage. The source area is the erase rectangle offset
		by the location of the component. */
	protected void eraseRect(Rectangle eraseRect) {
		// get the location of the component
		Point loc = getLocation();
		// do this if the working image & graphics and background image
		// are non-null
		if((workingImage != null)&&(workingGraphics != null)&&(loc != null)
			&& (backgroundImage != null)) {
			// force the working graphics clip to be set to eraseRect
			workingGraphics.setClip(eraseRect);
			// erase the rectangle by painting the backgroundImage, clipped
			// into workingGraphics
			workingGraphics.drawImage(backgroundImage,
				eraseRect.x,
				eraseRect.y,
				eraseRect.x+eraseRect.width,
				eraseRect.y+eraseRect.height,
				loc.x+eraseRect.x,
				loc.y+eraseRect.y,
				loc.x+eraseRect.x+eraseRect.width,
				loc.y+eraseRect.y+eraseRect.height, this);
		}
	}
	/** Access current backgroundImage. */
	public Image getBackgroundImage() {
		return backgroundImage;
	}
	/** Get the scroll image delta amount, in pixels. */
	public int getScrollAmount() {
		return scrollAmount;
	}
	/** Get the scroll rectangle. */
	public Rectangle getScrollBounds() {
		return scrollRect;
	}
	/** Access current scrollDelay. */
	public int getScrollDelay() {
		return delay;
	}
	/** Access current scrollImage. */
	public Image getScrollImage() {
		return scrollImage;
	}
	/** Get current scrollInsets value. The parameter is ignored. */
	public Insets getScrollInsets(Insets scrollInsets) {
		return this.scrollInsets;
	}
	/** Access scroll style. */
	public int getScrollStyle() {
		return scrollImageStyle;
	}
	/** Loads the image named by the string through the toolkit and waits
		for it with a MediaTracker; returns null if no name is given. */
	protected Image loadImage(String url) {
		Image image = null;
		// has url been setup?
		if((url != null) && (!url.equals(""))) {
			// yes, attempt to load image specified by string
			image = getToolkit().getImage(url);
		}
		// did we get the image (not null)?
		if(image != null) {
			// get new image tracker
			MediaTracker media = new MediaTracker(this);
			try {
				// wait until the image is loaded
				media.addImage(image,0);
				media.waitForAll();
			// otherwise, nothing
			} catch(InterruptedException e) {
			}
		}
		return image;
	}
	/** Make sure the working image is valid, then paint it onto the
		component. */
	public void paint(Graphics g) {
		// paint into the working image
		ensureValidWorkingImage();
		// paint the background then the scrolling image
		// onto the component's graphics
		g.drawImage(workingImage, 0,0, this);
	}
	/** Keep updating as time permits. */
	public void run() {
		while(isContinue) {
			// update the scrolling portion of the image, then
			// paint it directly
			ensureValidWorkingImage();
			updateImage();
			// getGraphics gives null while the component is not displayable; the frame is then
			// only kept in the working image.
			Graphics g = getGraphics();
			if(g != null) {
				paint(g);
			}
			try {
				// An interrupt only cuts the sleep short; the loop ends only when isContinue is
				// false.
				Thread.sleep(delay);
			} catch(InterruptedException e) {
			}
		}
	}
	/** Set background image to parameter. */
	public void setBackgroundImage(Image image) {
		backgroundImage = image;
		// Nulling the working image forces ensureValidWorkingImage to rebuild it at the same size,
		// so the new background is erased in.
		if(workingImage != null) {
			// release memory used by the working, if any
			workingImage.flush();
			workingImage = null;
		}
		ensureValidWorkingImage();
		repaint();
	}
	/** Set background image from parameter. */
	public void setBackgroundImage(String backgroundImageURL) {
		backgroundImage = loadImage(backgroundImageURL);
		if(workingImage != null) {
			// release memory used by the working, if any
			workingImage.flush();
			workingImage = null;
		}
		ensureValidWorkingImage();
		repaint();
	}
	/** Set the scroll image delta amount, in pixels. Only the magnitude
		of the value is used. */
	public void setScrollAmount(int value) {
		// get magnitude
		scrollAmount = Math.abs(value);
	}
	/** Set the scroll rectangle. If null, then compute it from the
		size of the scrollImage and the scroll insets. */
	public void setScrollBounds(Rectangle scrollBounds) {
		// is the bounds param null?
		if(scrollBounds == null) {
			// yes, calculate scroll rectangle from the size of the scroll
			// image, centered horizontally
			if(scrollImage != null) {
				int w = scrollImage.getWidth(this);
				int h = scrollImage.getHeight(this);
				Dimension size = getSize();
				// Centred horizontally, then shrunk by the insets. Component 200x100, image
				// 120x300, insets 5 left and 5 right give (45,0,110,100). A wider image gives a
				// negative x, since >> 1 rounds down.
				scrollRect = new Rectangle(
					((size.width - w) >> 1) + scrollInsets.left,
					scrollInsets.top,
					((w > size.width) ? size.width : w)
					- (scrollInsets.left + scrollInsets.right),
					((h > size.height) ? size.height : h)
					- (scrollInsets.top + scrollInsets.bottom));
			}
		// no, just accept the value given
		} else {
			// The caller's Rectangle is kept, not copied, so later changes to it move the scroll
			// area.
			scrollRect = scrollBounds;
		}
		// is scroll rectangle non-null?
		if(scrollRect != null) {
			// yes, set imageYOffset to correspond to the scroll image style
			switch(scrollImageStyle) {
			case SCROLL_UP:
				// The image is drawn at imageYOffset + scrollRect.y, so with y 0 and height 100 it
				// starts just below the area. Other styles leave imageYOffset unchanged.
				imageYOffset = scrollRect.y + scrollRect.height;
				break;
			}
		}
	}

	/** Time interval between image updates in milliseconds. Values below
		MINIMUM_DELAY are ignored, so the thread leaves time for other
		threads. */
	public void setScrollDelay(int delay) {	// milliseconds
		if(delay >= MINIMUM_DELAY) {
			this.delay = delay;
		}
	}
	/** Set scrollImage to parameter. If the scroll rectangle is null, then
		compute it from the size of the scrollImage. */
	public void setScrollImage(Image image) {
		scrollImage = image;
		// Bounds are computed only when none exist, so explicit bounds survive an image change.
		// This runs before the rebuild, so the rebuild's updateImage has a rectangle.
		if((scrollRect == null) && (scrollImage != null)) {
			setScrollBounds(null);
		}
		if(workingImage != null) {
			// release memory used by the working, if any
			workingImage.flush();
			workingImage = null;
		}
		ensureValidWorkingImage();
		repaint();
	}
	/** Set scrollImage from parameter. */
	public void setScrollImage(String scrollImageURL) {
		setScrollImage(loadImage(scrollImageURL));
	}
	/** Sets the scrollInsets value equal to parameter value. */
	public void setScrollInsets(Insets scrollInsets) {
		// The current scroll rectangle is not recomputed; the insets apply at the next computed
		// bounds.
		this.scrollInsets = scrollInsets;
	}
	/** Set the scroll style to parameter. imageYOffset is reset to
		match the style. */
	public void setScrollStyle(int style) {
		scrollImageStyle = style;
		// does the scroll rectangle exist?
		if(scrollRect != null) {
			// yes, set imageYOffset to correspond to the scroll image style
			switch(scrollImageStyle) {
			case SCROLL_UP:
				imageYOffset = scrollRect.y + scrollRect.height;
				break;
			}
		}
	}
	/** Starts the thread to which this object is attached, which executes the
		run method. */
	public void start() {
		// At most one live scroller thread; while one is alive, this call does nothing.
		if((thread == null) || (!thread.isAlive())) {
			isContinue = true;
			thread = new Thread(this);
			thread.start();
		}
	}
	/** Stop the thread in the run method. */
	public void stop() {
		// The thread finishes its current frame and sleep before it exits.
		isContinue = false;
	}
	/** Update the scrolling portion of the image depending upon the
		scroll style. */
	protected void updateImage() {
		// scrollRect, workingGraphics && scrollImage must be non-null
		if((scrollRect != null)&&(workingGraphics != null)&&(scrollImage != null)) {
			// erase the scrollRect by painting the backgroundImage, clipped
			eraseRect(scrollRect);
			// get the scroll image width and height
			int scrollImageWidth = 0;
			int scrollImageHeight = 0;
			scrollImageWidth = scrollImage.getWidth(this);
			scrollImageHeight = scrollImage.getHeight(this);
			// adjust imageYOffset depending upon the scroll image style
			switch(scrollImageStyle) {
			case(SCROLL_UP):
				// move the image up
				imageYOffset -= scrollAmount;
				// if image has scrolled out of the rectangle, then reset
				// its upper corner to the bottom of the rectangle.
				if(((imageYOffset + scrollImageHeight) + scrollRect.y) <
					(scrollRect.y))
				{
					imageYOffset = scrollRect.y + scrollRect.height;
				}
				break;
			}
			// paint the clipped scroll image into the scroll rectangle
			workingGraphics.setClip(scrollRect);
			// Source and destination sizes match, so the image is drawn unscaled.
			workingGraphics.drawImage(scrollImage,
				scrollRect.x,
				imageYOffset + scrollRect.y,
				scrollImageWidth + scrollRect.x,
				imageYOffset + scrollRect.y + scrollImageHeight,
				0,0,
				scrollImageWidth,
				scrollImageHeight, this);
		}
	}
}
