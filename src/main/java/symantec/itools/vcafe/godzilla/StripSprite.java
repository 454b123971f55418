package symantec.itools.vcafe.godzilla;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;

/**

 A sprite that consists of a horizontal strip of images of equal size.
 The strip is broken up horizontally into several states, one state per
 image. The state attribute determines which part of the strip is displayed
 Several speciallized (subclassed) sprites such as automobile and helicopter
 depend upon this functionality.
 */

public class StripSprite extends Sprite {
    /**

     The current state (determines which part of the strip is drawn).
     Since, for now, we are dealing only with horizontal strips the state
     works by dividing the strip into several equal parts and displaying
     one of those parts.
     */
    protected int state;

    /**

     The number of states. The strip is divided up horizontally into
     this many equal parts.
     */
    protected int numStates;

    /**

     The size of the sprite.
     */
    protected Dimension stateSize;

    /**

     The current strip (image broken up into equal horizontal states).
     */
    protected int defaultStrip;


    /**

     Creates a sprite that consists of horizontal strip of images of equal size.

     @param     spriteName                      the name of the sprite.
     @param     numStates       				the number of horizontal strips.
     @param     spriteIndex       			the index of the sprite.
     */
    public StripSprite(String spriteName, int numStates, int spriteIndex) {
        super(spriteName);

        this.numStates = numStates;
        this.state = 0;
        this.defaultStrip = 0;
        collisionType = 0;
        this.spriteIndex = spriteIndex;
        isNeedFramesUpdated = true;

        stateSize = new Dimension(0, 0);

        // Configure last, after the fields are set.
        Configuration.configure(this, spriteFrames);
    }

    // "API" Methods:

    /**

     Use this method to determine how to display the sprite.

     @param		g									the graphics to use.
     @param		image								the image to display.
     @param		location							the location to display the image.
     */
    public void draw(Graphics g, Image image, Point location) {
        if ((images == null) || (g == null) || (stateSize == null)) return;

        // Each state is one equal slice of the strip. A 280-wide strip with 7 states gives 40-wide
        // slices, and state 3 copies source x 120 to 160.
        int xClip = state * stateSize.width;

        Image source = (Image) images.elementAt(defaultStrip);
        // Swapping the destination x corners makes drawImage mirror the slice horizontally within
        // the same screen area.
        if (isTransposed)
            g.drawImage(source,
                    // dst
                    location.x + stateSize.width, location.y,
                    location.x, location.y + stateSize.height,
                    // src
                    xClip, 0,
                    xClip + stateSize.width, stateSize.height, this);
        else
            g.drawImage(source,
                    // dst
                    location.x, location.y,
                    location.x + stateSize.width, location.y + stateSize.height,
                    // src
                    xClip, 0,
                    xClip + stateSize.width, stateSize.height, this);

    }

    /**

     Get default strip.
     */
    public int getDefaultStrip() {
        return defaultStrip;
    }

    /**

     The current frame index is also the next frame index.

     @param     					frameIndex    the current frame index
     @param     					frameCount    the total number of frames (not used)

     @see    #getImage

     @return     					the next frame array index given the current one.
     */
    public int getNextFrameIndex(int frameIndex, int frameCount, boolean firstPass) {
        return frameIndex; // no change in frame order.
    }

    /**

     No movement / velocity.

     @see    #getLocation
     */
    public java.awt.Point getNextLocation(int spriteWidth, int spriteHeight) {
        return getLocation();
    }

    /**

     Get image size.
     */
    public Dimension getSize() {
        // Returns the field itself rather than a copy, and it is the size of one state, not of the
        // whole strip.
        return stateSize;
    }

    /**

     Get image size.
     */
    public Dimension getSize(Image i) {
        return stateSize;
    }

    /**

     Gets the state.

     @return    state.
     */
    public int getState() {
        return state;
    }

    /**

     Set default strip index.
     */
    public void setDefaultStrip(int n) {
        if (images == null || n < 0 || n >= images.size()) return;
        defaultStrip = n;
        Image bg = (Image) images.elementAt(defaultStrip);
        // Integer division drops any remainder, so a 100-wide strip with 3 states gives 33-wide
        // slices. An invalid index has already returned above, leaving the current strip and size.
        stateSize = new Dimension(bg.getWidth(this) / numStates, bg.getHeight(this));
        setSize(stateSize);
    }

    /**

     Sets the state if it differs from the current one and lies within 0 to numStates - 1.

     @param		newState							the state for the sprite.
     */
    public void setState(int newState) {
        if (newState != state) {
            // Out-of-range states are ignored, so the current slice stays on screen.
            if (newState >= 0 && newState < numStates) {
                state = newState;
            }
        }
    }

    /**

     Method called to do initial setup.

     <p>

     Waits for the images to load and sizes the sprite to one state of the first strip.
     */
    public void setup() {
        super.setup();
        int iImageCount = images.size();
        if (iImageCount > 0) {
            //
            // Prepare 'em for the paint method:
            //
            Image img = null;
            MediaTracker tracker = new MediaTracker(this);
            for (int i = 0; i < iImageCount; i++) {
                img = (Image) images.elementAt(i);
                tracker.addImage(img, i);
            }

            try {
                tracker.waitForAll();
            } catch (InterruptedException ie) {
                // An interrupted wait is only logged, and sizing continues with whatever size the
                // image reports.
                Godzilla.out(String.valueOf(ie), true);
            }
            Image bg = (Image) images.elementAt(0);
            // Sizing uses the first strip; setDefaultStrip recomputes it when another strip is
            // selected.
            stateSize = new Dimension(bg.getWidth(this) / numStates, bg.getHeight(this));
            setSize(stateSize);
        }
    }
}
