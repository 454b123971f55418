package symantec.itools.vcafe.godzilla;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * Displays game statistics information on a background.
 *
 */
public class StatsSprite extends Sprite {
    /**
     * An offscreen image where we render the update from and then on paint()
     * we draw the offscreen image in one fell swoop.
     */
    protected Image workingImage;

    /**
     * The Graphics object accociated with the offscreen image.
     */
    protected Graphics workingGraphics;

    /**
     * Godzilla's current health.
     */
    protected int godzillaHealth;

    /**
     * The number of dead helicopters.
     */
    protected int deadHelicopters;

    /**
     * The number of dead tanks.
     */
    protected int deadTanks;

    /**
     * True if redraw is necessary.
     */
    protected boolean isNeedsRedraw;

    /**
     * The building's damage.
     */
    protected int buildingDamage;

    /**
     * The maximum building damage.
     */
    protected int maxBuildingDamage;

    /**
     * The building's damage, expressed as a percent.
     */
    protected int percentDamage;

    /**
     * Creates the stats sprite.
     *
     * @param spriteName the name of the sprite.
     */
    public StatsSprite(String spriteName) {
        super(spriteName);

        collisionType = 0;
        spriteIndex = 9;
        isNeedFramesUpdated = true;

        // instance-specific
        workingGraphics = null;
        workingImage = null;
        deadHelicopters = 0;
        deadTanks = 0;
        godzillaHealth = 200; // Full health
        buildingDamage = 0;
        maxBuildingDamage = 184;

        Configuration.configure(this, spriteFrames);
    }

    // "API" Methods:

    /**
     * Renders the background and the statistics into the offscreen image.
     */
    public void draw() {
        if (workingGraphics != null) {
            // First draw our background image
            Image bg = (Image) images.elementAt(0);
            workingGraphics.drawImage(bg, 0, 0, this);

            // Draw on top of it, the following items...

            // Draw the health bar on the screen
            Rectangle rect = Configuration.statsGodzillaDamageBox;

            // Health runs from 0 to 200 and is scaled to the box width, then rounded. With a
            // 100-pixel box and 150 health, 150 * 0.5 + 0.5 = 75.5, so the bar is drawn 75 wide.
            int width2 = (int) (godzillaHealth * (rect.width / 200.0) + .5);
            double percent = godzillaHealth / 200.0;
            // The bar color is blended between red and green by the same 0 to 1 health fraction.
            Color c = SpriteUtils.fade(Color.red, Color.green, percent);
            workingGraphics.setColor(c);
            workingGraphics.fillRect(rect.x, rect.y, width2, rect.height - 1);
            workingGraphics.setColor(Color.black);

            workingGraphics.setFont(new Font("SansSerif", Font.PLAIN, 9));

            // Draw out our helicopter count
            rect = Configuration.statsHelicopterCountBox;
            workingGraphics.drawString(padWithLeadingZeros(deadHelicopters, 4),
                    rect.x + 1, rect.y + rect.height);

            // Draw out our tank count
            rect = Configuration.statsTankCountBox;
            workingGraphics.drawString(padWithLeadingZeros(deadTanks, 4),
                    rect.x + 1, rect.y + rect.height);

            // Draw out our damage
            rect = Configuration.statsDamageBox;
            workingGraphics.drawString(padWithLeadingZeros(percentDamage, 3) +
                    "%", rect.x + 1, rect.y + rect.height);

            // The flag is cleared only when the buffer exists, so a redraw requested before the
            // buffer is created is still pending once it is.
            isNeedsRedraw = false;
        }
    }

    /**
     * Keeps the offscreen buffer matching the sprite size and up to date. Nothing is created while
     * the size is missing or zero. If createImage returns null, the graphics stay null and draw()
     * does nothing until a later call succeeds.
     */
    protected void ensureValidWorkingImage() {
        Dimension dim = getSize();

        // Recreate the offscreen image when it is missing or its size no longer matches
        if ((dim != null) && (dim.width > 0) && (dim.height > 0)
                && ((workingImage == null)
                || (dim.width != workingImage.getWidth(this))
                || (dim.height != workingImage.getHeight(this)))) {
            // The old buffer's resources are released before a new one of the current size
            // replaces it.
            if (workingImage != null) {
                workingImage.flush();
                workingImage = null;
            }

            workingImage = createImage(dim.width, dim.height);

            if (workingGraphics != null) {
                workingGraphics.dispose();
                workingGraphics = null;
            }

            workingGraphics = (workingImage == null)
                    ? null : workingImage.getGraphics();
            // A new buffer is blank, so it must be repainted even when no statistic has changed.
            isNeedsRedraw = true;
        }

        if (isNeedsRedraw) {
            draw();
        }
    }

    /**
     * The repainting of our sprite is actually implemented using a private
     * offscreen buffer. Given a frame and our sprite's corresponding offscreen
     * buffer, copy (or mask copy) this sprite to the buffer.
     *
     * @param image the image to draw onto.
     *
     * @see    #getNextFrameIndex
     */
    public Image getImage(Image image) {
        // The argument is ignored. The result is this sprite's own buffer, and it is null when the
        // buffer could not be created.
        ensureValidWorkingImage();

        return workingImage;
    }

    /**
     * The "current" frame index is also the "next" frame index.
     *
     * @param frameIndex    the current frame index.
     * @param frameCount    the total number of frames.
     *
     * @see    #getImage
     *
     * @return the next frame array index given the current one.
     */
    public int getNextFrameIndex(int frameIndex, int frameCount,
                                 boolean firstPass) {
        return frameIndex; // no change in frame order.
    }

    /**
     * No movement / velocity.
     *
     * @see    #getLocation
     */
    public Point getNextLocation(
            int spriteWidth, int spriteHeight) {
        return getLocation();
    }

    /**
     * Counts one more point of building damage and ends the game at 100 percent.
     */
    public void incrementBuildingDamage() {
        // If is game is over then don't increment stuff.
        if (Godzilla.getInstance().state == 2) {
            return;
        }

        buildingDamage++;

        // It takes 184 increments to reach 100 percent. With rounding, 92 gives 50, and 183 still
        // gives 99 (99.46 + 0.5 rounds down), so the game ends exactly on the 184th.
        double percent = buildingDamage / ((double) maxBuildingDamage);
        percentDamage = (int) (100 * percent + 0.5);

        // Make sure we don't go over the top!
        if (percentDamage >= 100) {
            percentDamage = 100;
            Godzilla.getInstance().announceGameOver();
        }

        isNeedsRedraw = true;
    }

    /**
     * Counts one more dead helicopter.
     */
    public void incrementDeadHelicopterCount() {
        // If is game is over then don't increment stuff.
        if (Godzilla.getInstance().state == 2) {
            return;
        }

        deadHelicopters++;

        isNeedsRedraw = true;
    }

    /**
     * Counts one more dead tank.
     */
    public void incrementDeadTankCount() {
        // If is game is over then don't increment stuff.
        if (Godzilla.getInstance().state == 2) {
            return;
        }

        deadTanks++;

        isNeedsRedraw = true;
    }

    /**
     * Returns true if Godzilla is dead.
     *
     * @return true if Godzilla is dead.
     */
    public boolean isGodzillaDead() {
        if (godzillaHealth > 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns true if the building is dead.
     *
     * @return true if the building is dead.
     */
    public boolean isMaxBuildingDamage() {
        if (percentDamage < 100) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Utility to take the supplied i and place zeros (ASCII '0's) in front of it.
     */
    protected String padWithLeadingZeros(int i, int howManyDigits) {
        // Numbers with more digits than requested are returned whole: (12345, 4) gives "12345",
        // while (7, 4) gives "0007".
        StringBuffer buf = new StringBuffer(String.valueOf(i));
        int currentLength = buf.length();

        for (int j = currentLength; j < howManyDigits; j++) {
            buf.insert(0, "0");
        }

        return buf.toString();
    }

    /**
     * Sets Godzilla's health from the given damage and ends the game when he dies.
     */
    public void setGodzillaDamage(int damage) {
        // If is game is over then don't increment stuff.
        if (Godzilla.getInstance().state == 2) {
            return;
        }

        // Damage counts down from a full health of 200. Damage of 250 gives -50, which is clamped
        // to 0 and ends the game; damage of -30 gives 230, which is clamped to 200.
        godzillaHealth = 200 - damage;

        // Make sure we don't go below 0.
        if (godzillaHealth < 0) {
            godzillaHealth = 0;
        }

        // Make sure we don't go above MAX !!
        if (godzillaHealth > 200) {
            godzillaHealth = 200;
        }

        // The redraw is requested before the game-over call, so the clamped health is what gets
        // painted.
        isNeedsRedraw = true;

        // If Godzilla is dead then we are done.
        if (isGodzillaDead()) {
            Godzilla.getInstance().announceGameOver();
        }
    }

    /**
     * Method called to do initial setup.
     *
     * <p>
     *
     * Waits for the images to load and sizes the sprite to the first one.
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
                // An interrupted wait is only logged, and sizing continues from whatever size the
                // background reports at that point.
                Godzilla.out(String.valueOf(ie), true);
            }

            // The first image is also the background drawn by draw(), so the sprite takes exactly
            // its size.
            Image bg = (Image)
                    images.elementAt(0);

            // Set our size to the dimensions of our first (background) image
            setSize(new Dimension(bg.getWidth(this), bg.getHeight(this)));
        }
    }
}
