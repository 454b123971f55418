package symantec.itools.vcafe.godzilla;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.net.URL;
import java.util.Vector;

/**
 * A picture that a SpritePane moves and draws on its off-screen image.
 * Its frames are given as image URLs; the SpritePane loads them and asks the
 * sprite each animation step which frame to show (getNextFrameIndex, getImage),
 * how large it is (getSize) and where to draw it (getNextLocation, draw).
 * A sprite moves by its vector; with boundary type 1 it bounces off the
 * edges of its SpritePane. Collision types: 0 none, 1 by bounds, 2 by pixels.
 */
public class Sprite extends Component {

    /** Sprites that share an index share the frames the SpritePane loads. */
    protected int spriteIndex;

    protected int collisionType;

    protected boolean isNeedFramesUpdated;

    /** The URLs of the frames. */
    protected Vector spriteFrames;

    /** The frames, loaded by setup. */
    protected Vector images;

    /** True if the sprite is drawn mirrored left to right. */
    protected boolean isTransposed;

    /** The move per animation step. */
    protected Point vector;

    /** The SpritePane the sprite was added to. */
    protected SpritePane spritePane;

    protected int boundaryType;
    protected Rectangle collisionBox;
    protected Sprite collidingSprite;
    protected int frameIndex;
    protected boolean isSetup;

    public Sprite(String spriteName) {
        setName(spriteName);
        spriteFrames = new Vector();
        images = new Vector();
        vector = new Point(0, 0);
        collisionType = 1;
    }

    /**
     * Set up when the sprite is added to a displayed SpritePane.
     */
    public void addNotify() {
        super.addNotify();
        // Set up only once, and only inside a SpritePane; a later addNotify does not reload the
        // frames.
        if (!isSetup && getParent() instanceof SpritePane) {
            isSetup = true;
            spritePane = (SpritePane)getParent();
            setup();
        }
    }

    /**
     * Loads the frames.
     */
    public void setup() {
        // Replaces any earlier frames with newly requested images for the current URLs.
        images = new Vector();
        for (int i = 0; i < spriteFrames.size(); i++)
            images.addElement(getToolkit().getImage((URL)spriteFrames.elementAt(i)));
    }

    public void draw(Graphics g, Image image, Point location) {
        if (g == null || image == null)
            return;
        Dimension size = getSize(image);
        // Swapping the destination x edges draws the frame mirrored.
        if (isTransposed)
            g.drawImage(image, location.x + size.width, location.y, location.x, location.y + size.height,
                        0, 0, size.width, size.height, this);
        else
            g.drawImage(image, location.x, location.y, this);
    }

    /**
     * Returns the image to draw for the given frame.
     */
    public Image getImage(Image frame) {
        return frame;
    }

    /**
     * Returns the size of the given frame, or the sprite's size if none.
     */
    public Dimension getSize(Image frame) {
        if (frame == null)
            return getSize();
        return new Dimension(frame.getWidth(this), frame.getHeight(this));
    }

    /**
     * Returns the frame to show; the second call of an animation step
     * (toggle true) moves on to the next frame.
     */
    public int getNextFrameIndex(int firstIndex, int lastIndex, boolean toggle) {
        // An index outside the range restarts at firstIndex.
        if (frameIndex < firstIndex || frameIndex > lastIndex)
            frameIndex = firstIndex;
        int index = frameIndex;
        // With range 2 to 4 the frames go 2, 3, 4, 2; a call with toggle false repeats the current
        // one.
        if (toggle)
            frameIndex = (frameIndex >= lastIndex) ? firstIndex : frameIndex + 1;
        return index;
    }

    public URL[] getSpriteFrames() {
        URL[] urls = new URL[spriteFrames.size()];
        spriteFrames.copyInto(urls);
        return urls;
    }

    public void setSpriteFrames(URL[] urls) {
        spriteFrames = new Vector();
        for (int i = 0; i < urls.length; i++)
            spriteFrames.addElement(urls[i]);
        // Flags that the frames changed; the flag stays set until setNeedFramesUpdated(false).
        isNeedFramesUpdated = true;
    }

    public int getSpriteIndex() {
        return spriteIndex;
    }

    public void setSpriteIndex(int spriteIndex) {
        this.spriteIndex = spriteIndex;
    }

    public boolean isNeedFramesUpdated() {
        return isNeedFramesUpdated;
    }

    public void setNeedFramesUpdated(boolean isNeedFramesUpdated) {
        this.isNeedFramesUpdated = isNeedFramesUpdated;
    }

    public void setTransposed(boolean isTransposed) {
        this.isTransposed = isTransposed;
    }

    /**
     * Moves the sprite by its vector and returns where to draw it now.
     */
    public Point getNextLocation(int spriteWidth, int spriteHeight) {
        Point location = getLocation();
        int x = location.x + vector.x;
        int y = location.y + vector.y;
        if (boundaryType == 1 && spritePane != null) {
            Dimension d = spritePane.getSize();
            // Bouncing flips the component and recomputes from the old spot: pane 200 wide, x 190,
            // width 20 and vector.x 5 give 215 > 200, so vector.x becomes -5 and x 185.
            if (x < 0 || x + spriteWidth > d.width) {
                vector.x = -vector.x;
                x = location.x + vector.x;
            }
            if (y < 0 || y + spriteHeight > d.height) {
                vector.y = -vector.y;
                y = location.y + vector.y;
            }
        }
        setLocation(x, y);
        // Returns the location before this move; the new one is used on the next step.
        return location;
    }

    public void setVector(Point vector) {
        // Copied, so later changes to the caller's Point do not move the sprite.
        this.vector = new Point(vector);
    }

    public int getVectorX() {
        return vector.x;
    }

    public void setVectorX(int x) {
        vector.x = x;
    }

    public void setVectorY(int y) {
        vector.y = y;
    }

    public void setBoundaryType(int boundaryType) {
        this.boundaryType = boundaryType;
    }

    public boolean detailedHitTest(Sprite sprite, Rectangle rect1, Rectangle rect2, Image image1, Image image2) {
        return SpriteUtils.detailedHitTest(this, sprite, rect1, rect2, image1, image2);
    }

    /**
     * Returns a copy of the collision box, relative to the sprite's origin
     * (the whole sprite if none was set).
     */
    public Rectangle getCollisionBox() {
        if (collisionBox == null) {
            Dimension size = getSize();
            return new Rectangle(0, 0, size.width, size.height);
        }
        // A copy, so callers may change it; setCollisionBox stores the given rectangle itself.
        return new Rectangle(collisionBox);
    }

    public void setCollisionBox(Rectangle collisionBox) {
        this.collisionBox = collisionBox;
    }

    public int getCollisionType() {
        return collisionType;
    }

    public void setCollisionType(int collisionType) {
        this.collisionType = collisionType;
    }

    public void handleCollision(Rectangle thisBox, Sprite sprite, Rectangle otherBox) {
        // Only records the other sprite; subclasses add what a hit does.
        setCollidingSprite(sprite);
    }

    public void setCollidingSprite(Sprite sprite) {
        collidingSprite = sprite;
    }

    public void handleMousePressed(MouseEvent e) {
    }

    public void handleMouseReleased(MouseEvent e) {
    }

    public void handleMouseMoved(MouseEvent e) {
    }

    public void handleMouseDragged(MouseEvent e) {
    }
}
