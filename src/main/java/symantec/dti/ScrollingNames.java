package symantec.dti;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.image.ImageProducer;
import java.io.Serializable;
import java.net.URL;

/** ScrollingNames.java:
 *  This beans displays a collection of names scrolling upward.
 */
public class ScrollingNames extends Panel implements Serializable, Runnable {

  /**
   * run loops only while this field is its own thread, so clearing or replacing it ends the old
   * loop.
   */
  volatile Thread theThread;
  Image offScreenBuffer;
  Image backgroundBuffer;
  Image background;
  String[] names = { "" };
  private volatile int pixOffset;
  private volatile int spacing = 50;
  private volatile int increment = 12;
  private volatile int delay = 15;
  private volatile int minFontSize = 10;
  private volatile int maxFontSize = 255;
  /**
   * Cleared once addNotify has made the close button. run waits on it before painting.
   */
  private volatile boolean firstAddNotifyCall = true;
  Button closeButton;
  URL backgroundURL;


/**
 * ScrollingNames constructor
 */
public ScrollingNames() {
  setSize(40, 40);
  setLayout(null);
  addComponentListener(new SymComponent(this));
}

/**
 * Keeps the close button in the top right corner after a resize.
 */
void ScrollingNames_ComponentResized(ComponentEvent event) {
	if (closeButton != null)
		positionCloseButton();
}
public void addNotify() {
  super.addNotify();	// We must complete our addNotify() first because
  						// some super-classes (in particular Panel) do some
  						// initialization in here.
  if (firstAddNotifyCall) {
  	// Created only once, because addNotify runs again each time the panel is re-added to a parent.
  	closeButton = new Button("x");
  	add(closeButton);
  	positionCloseButton();
  	closeButton.addActionListener(new JPActionHandler());
  	firstAddNotifyCall = false;
  }
}
/** Returns the URL for the background image. */
public URL getBackgroundImageURL() {
  return backgroundURL;
}
/** Returns the display delay, in milliseconds. */
public int getDelay() {
  return delay;
}
/** Returns the scroll increment, in pixels. */
public int getIncrement() {
  return increment;
}
/** Returns the collection of names to scroll. */
public String[] getNames() {
  return names;
}
/** Returns the number of pixels between names. */
public int getSpacing() {
  return spacing;
}
/** The method you trigger in a run() method when you're ready to draw the
 *  next frame.  Creates and displays an offscreen buffer, if necessary.
 */
public void paint(Graphics g) {
  // Synchronized because the animation thread and the AWT thread both paint into the shared
  // buffers.
  synchronized (this) {
    prepareBuffers();
    Graphics offScreenGraphics = offScreenBuffer.getGraphics();
    // Draw the background image onto the offscreen buffer
    offScreenGraphics.drawImage(backgroundBuffer, 0, 0, this);
    // Draw the text names over the background image
    paintText(offScreenGraphics);
    offScreenGraphics.dispose();
    // Paint the off-screen buffer onto the display
    g.drawImage(offScreenBuffer, 0, 0, this);
  }
}
/** Draws the text names onto the background image. */
private void paintText(Graphics g) {
  Color originalColor = g.getColor();
  // Get the dimensions of the offscreen buffer
  int width = offScreenBuffer.getWidth(this);
  int height = offScreenBuffer.getHeight(this);
  // Reset the y value of the rectangle to the bottom of the offscreen buffer,
  // minus the pixels scrolled so far (pixOffset)
  int y = height - pixOffset;
  // With the default sizes the divisor is 1000/255, truncated to 3. Font size runs from 10 at the
  // top to about 43 at the bottom. A maxFontSize above 100 * minFontSize would make that divisor
  // 0.
  for (int i = 0; i < names.length; ++i) {
    // Skip "spacing" pixels for each display line where y value is offscreen
    // Need to increment i, too
    while (y < 0) {
      y += spacing;
      ++i;
    }
    // if i >= names.length, break out of the loop.
    if (i >= names.length) break;
    // factor denotes the approximate relative position on the offscreen buffer
    int factor = 100 * y / height;
    // Fontsize is determined by the relative position on the offscreen buffer
    int fontSize = minFontSize + factor / (minFontSize * 100 / maxFontSize);
    // This assumes "TimesRoman" is available on the platform
    g.setFont(new Font("TimesRoman", Font.PLAIN, fontSize));
    // This is how you determine a string width
    int stringWidth = g.getFontMetrics().stringWidth(names[i]);
    // Red col is determined by the relative position on the offscreen buffer
    int redCol = 255 * factor / 100;
    // factor passes 100 for the one line drawn below the bottom edge. At y = 1.1 * height, redCol
    // is 280 before this clamp.
    if (redCol > 255) redCol = 255;
    if (redCol < 0) redCol = 0;
    g.setColor(new Color(redCol, 0, 0));
    // Draw the text on the background image
    g.drawString(names[i], (width - stringWidth) / 2, y);
    // If y is past the bottom of the image, we can break out of this loop
    // because we only move upScreen from here
    if (y > height) break;
    y += spacing;
  }
  g.setColor(originalColor);
}
/*
	Position the close button -- however in some cases a Frame
	will have to execute:
		
		doLayout().	
	
	after a reshape so that the "layout Manager" ( if present ) 
	doesn't conflict with a user defined component location.
*/
public void positionCloseButton()
{
	// Called from addNotify and on every resize. Keeps the button flush with the right edge at its
	// preferred size.
	Dimension r = this.getSize();
	Dimension buttonSize = closeButton.getPreferredSize();

    Rectangle rect = new Rectangle( 
            ( r.width - buttonSize.width ),
             0,
             buttonSize.width,
			 buttonSize.height );
	closeButton.setBounds( rect );
}
/** Prepare the offscreen image buffers, if they are not already made or the
 *  component size has changed, somehow.  Backdrop image may also need to be
 *  created and scaled before placing onto the backdrop buffer.
 */
private void prepareBuffers() {
  // The black fill is made once, at the size current now. Later resizes scale it instead of
  // recreating it.
  if (background == null) {
    // If no background image has been loaded, create a black one
    background = createImage(getSize().width, getSize().height);
    Graphics offScreenGraphics = background.getGraphics();
    offScreenGraphics.setColor(Color.black);
    offScreenGraphics.fillRect(0, 0, background.getWidth(this), background.getHeight(this));
    offScreenGraphics.dispose();
  }
  // setBackgroundImageURL sets this buffer to null to force a rescale of the new image.
  if ( backgroundBuffer == null
   || backgroundBuffer.getWidth(this) != getSize().width
   || backgroundBuffer.getHeight(this) != getSize().height ) {
    // if we don't already have a backdrop buffer, or the existing buffer
    // dimensions differ from the size of the component
    backgroundBuffer = createImage(getSize().width, getSize().height);
    Graphics offScreenGraphics = backgroundBuffer.getGraphics();
    // Draw (scaled) background image onto the backdrop buffer with black border
    offScreenGraphics.drawImage(
       	background,
        0, 0,
        backgroundBuffer.getWidth(this),
        backgroundBuffer.getHeight(this),
        0, 0,
        background.getWidth(this),
        background.getHeight(this),
        Color.black,
        this);
    offScreenGraphics.dispose();
  }
  if ( offScreenBuffer == null
   || offScreenBuffer.getWidth(this) != getSize().width
   || offScreenBuffer.getHeight(this) != getSize().height )
    offScreenBuffer = createImage(getSize().width, getSize().height);
}
public void removeNotify() {
  // The thread is told to stop before the peer is released.
  stop();
  super.removeNotify();
}
/** Restarts the names at the bottom of the screen, scrolling upward. */
public void restart() {
  pixOffset = 0;
  start();
}
/** The animation loop: waits until the component is added, then repaints
 *  and scrolls by one increment per frame.
 */
public void run() {
  try {
	// Waits for addNotify before the first getGraphics call.
	while (  firstAddNotifyCall == true ) {
		Thread.sleep( 100 );
	}
  }
  catch( Exception exception ) {
  }

  while (theThread == Thread.currentThread()) {
    Graphics g = getGraphics();
    paint(g);
    g.dispose();
    // pixOffset only grows. Names keep rising until all have left the top, and only restart resets
    // it.
    pixOffset += increment;
    // Stop for the delay factor
    try {
      // Interrupts from stop or start land here. The loop condition then decides whether to exit.
      Thread.sleep(delay);
    }
    catch( Exception exc) {
    }		
  }    
}
public void setBackgroundImageURL(URL bg) {
  try {
    // Blocks until the image has fully loaded. Any failure leaves the previous background and URL
    // in place.
    Image theImage = createImage((ImageProducer) bg.getContent());
    MediaTracker tracker = new MediaTracker(this);
    tracker.addImage(theImage, 0);
    tracker.waitForAll();
    background = theImage;
    backgroundBuffer = null;
    backgroundURL = bg;
  }
  catch (Exception exception) { }
}
/** Set the time it takes to draw a frame on the screen, in milliseconds. */
public void setDelay(int d) {
  delay = d;
}
/** Set the number of pixels to scroll upscreen per frame. */
public void setIncrement(int increment) {
  this.increment = increment;
}
/** Set the collection of strings to display. */
public void setNames(String[] newNames) {
  names = newNames;
}
/** Set the number of pixels between names. */
public void setSpacing(int spacing) {
  this.spacing = spacing;
}
/** Tells the thread to start.*/
public void start() {
  // The interrupt wakes the old thread from sleep. It then sees theThread has changed and exits.
  if (theThread != null) theThread.interrupt();
  theThread = new Thread(this);
  // Daemon, so the animation does not keep the VM alive.
  theThread.setDaemon(true);			
  theThread.start();
}
/** Tells the thread to stop.*/
public void stop() {
  // Cleared before the interrupt so the woken thread sees null and leaves its loop.
  Thread t = theThread;
  theThread = null;
  if (t != null) t.interrupt();
}
/** Paints without clearing the background first. */
public void update(Graphics g) {
  // Skips the default clear; paint covers the whole area from the offscreen buffer.
  paint(g);
}
class JPActionHandler implements ActionListener {
	public void actionPerformed( ActionEvent event ) {
		stop();
			
		// Dispose every enclosing window
		Component c = ScrollingNames.this;
		do {
			c = c.getParent();
			if ( c != null && ( c instanceof Window ) ) {
				((Window)c).show();
				((Window)c).dispose();	
			}			
		}
		while( c != null );
		System.out.println( "the end" );
	}
}
/** Forwards resize events of the owner back to it. */
static class SymComponent extends ComponentAdapter {
  private ScrollingNames owner;
  SymComponent(ScrollingNames owner) { this.owner = owner; }
  public void componentResized(ComponentEvent e) {
	Object s = e.getSource();
	if (s == owner) owner.ScrollingNames_ComponentResized(e);
  }
}
}
