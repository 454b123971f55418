package symantec.itools.vcafe.godzilla;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.net.URL;
import java.util.Vector;

/**
 * A building Godzilla climbs and punches: a top, a body of rows and a bottom,
 * stacked down from its location. Each row has a left and a right half; a punch
 * damages the half of the row it hits one state further (the body image is a
 * strip of stateCount states, from whole to wrecked), and each step of damage
 * counts on the StatsSprite.
 */
public class Building {

    protected Point location;
    protected int rowCount;
    protected int stateCount;
    protected Sprite top;
    protected BodySprite body;
    protected Sprite bottom;
    protected int[] leftDamage;
    protected int[] rightDamage;

    public Building(Point location, int rowCount, int stateCount, int buildingNumber) {
        this.location = new Point(location);
        this.rowCount = rowCount;
        this.stateCount = stateCount;
        // One entry per row and side, starting at state 0, whole.
        leftDamage = new int[rowCount];
        rightDamage = new int[rowCount];
        top = makeSprite("Building Top " + buildingNumber, Configuration.BUILDING_TOP_1 + buildingNumber);
        body = new BodySprite("Building Body " + buildingNumber, Configuration.BUILDING_BODY_1 + buildingNumber);
        bottom = makeSprite("Building Bottom " + buildingNumber, Configuration.BUILDING_BOTTOM_1 + buildingNumber);
    }

    protected static Sprite makeSprite(String name, int spriteIndex) {
        Sprite sprite = new Sprite(name);
        sprite.setSpriteIndex(spriteIndex);
        Vector v = new Vector();
        Configuration.configure(sprite, v);
        URL u[] = new URL[v.size()];
        v.copyInto(u);
        sprite.setSpriteFrames(u);
        // Building parts never take part in collisions.
        sprite.setCollisionType(0);
        return sprite;
    }

    public Sprite[] getSprites() {
        return new Sprite[] { top, body, bottom };
    }

    /**
     * Stacks top, body and bottom down from the building's location, centred on the body.
     */
    protected void stackSprites() {
        Dimension topSize = top.getSize();
        Dimension bodySize = body.getSize();
        Dimension bottomSize = bottom.getSize();
        // Centred on the body: a body 60 wide and a top 40 wide put the top 10 to the right.
        top.setLocation(location.x + (bodySize.width - topSize.width) / 2, location.y);
        body.setLocation(location.x, location.y + topSize.height);
        bottom.setLocation(location.x + (bodySize.width - bottomSize.width) / 2, location.y + topSize.height + bodySize.height);
    }

    public Rectangle getBodyBounds() {
        // Restacked first, so the bounds are current even between animation steps.
        stackSprites();
        return body.getBounds();
    }

    /**
     * Damages the half of the row at height y, on the side Godzilla is on.
     */
    public void applyDamage(int y, boolean isOnLeft) {
        Rectangle bounds = getBodyBounds();
        // Integer rows: a body 100 high with 3 rows gives rows 33 high covering 99 pixels, so y at
        // 99 is ignored and y at 70 hits row 2.
        int rowHeight = bounds.height / rowCount;
        // A body shorter than its row count gives rows 0 high and takes no damage.
        if (rowHeight <= 0 || y < bounds.y || y >= bounds.y + rowHeight * rowCount)
            return;
        int row = (y - bounds.y) / rowHeight;
        int[] damage = isOnLeft ? leftDamage : rightDamage;
        // Capped at the last state, so the stats count only damage that shows.
        if (damage[row] < stateCount - 1) {
            damage[row]++;
            Godzilla.getInstance().getStatsSprite().incrementBuildingDamage();
        }
    }

    /**
     * The rows of the building, each half drawn in its own state of the strip.
     */
    class BodySprite extends StripSprite {
        BodySprite(String name, int spriteIndex) {
            super(name, stateCount, spriteIndex);
        }

        public Dimension getSize() {
            // One state per row: the strip's state size, stacked rowCount times.
            return new Dimension(stateSize.width, stateSize.height * rowCount);
        }

        public Dimension getSize(Image i) {
            // Ignores the frame, so the size is never the whole strip's.
            return getSize();
        }

        public void setup() {
            super.setup();
            setSize(getSize());
            stackSprites();
        }

        public Point getNextLocation(int spriteWidth, int spriteHeight) {
            stackSprites();
            return getLocation();
        }

        public void draw(Graphics g, Image image, Point location) {
            if (images == null || images.isEmpty() || g == null)
                return;
            Image source = (Image)images.elementAt(defaultStrip);
            int w = stateSize.width, h = stateSize.height, half = w / 2;
            for (int row = 0; row < rowCount; row++) {
                int y = location.y + row * h;
                // States lie side by side in the strip; with w 40, state 2 starts at x 80.
                int left = leftDamage[row] * w, right = rightDamage[row] * w;
                // Each half copies the same half of its row's state, so the two halves can show
                // different damage.
                g.drawImage(source, location.x, y, location.x + half, y + h, left, 0, left + half, h, this);
                g.drawImage(source, location.x + half, y, location.x + w, y + h, right + half, 0, right + w, h, this);
            }
        }
    }
}
