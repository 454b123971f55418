package symantec.itools.vcafe.godzilla;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

/**
 * This class brings together Boomable and StripSprite (which, in turn, extends
 * Sprite).  Essentially this class models a vehicle type. Vehicle Types include
 * present ones such as Tanks and Helicopters and possibly future ones such as
 * Infantry Persons or Airplanes. Vehicle Types move along the ground or through
 * the sky producing the velocity associated with the movement.
 *
 */
public abstract class VehicleSprite
        extends StripSprite
        implements Boomable {

    // Constants:
    public static final int IDLE = 0;
    public static final int FIRING = 1;
    public static final int RESTING = 2;
    public static final int EVADE = 3;
    /**
     * True if dead.
     */
    protected boolean isDead;

    /**
     * True if the vehicle is facing the left.
     */
    protected boolean isFacingLeft;

    /**
     * True if the vehicle is moving to the left.
     */
    protected boolean isMovingLeft;

    /**
     * The current damage.
     */
    protected int damage;

    /**
     * The maximum damage. Upon recieving maxDamage the vehicle will explode and die.
     */
    protected int maxDamage;

    /**
     * The sprites that have already hit this vehicle.
     */
    protected Vector collidingSprites;

    /**
     * The number of missiles.
     */
    protected int numMissiles;

    /**
     * The offset where missiles are launched.
     */
    protected Point missileLocation;

    /**
     * Missile sprites.
     */
    protected Vector missileSprites;

    /**
     * The current action.
     */
    protected int action;

    /**
     * Constructor.
     * @param  spriteName     the name of the sprite.
     * @param  numStates      the number of horizontal strips.
     * @param  spriteIndex    the index of the sprite.
     * @param speed the move speed; only its magnitude is used.
     * @param isFacingLeft true if the vehicle is facing left.
     * @param isMovingLeft if true then the vehicle is moving left.
     * @param numMissiles the number of missiles.
     */
    public VehicleSprite(String spriteName, int numStates, int spriteIndex, int speed,
                         boolean isFacingLeft, boolean isMovingLeft, int numMissiles) {
        super(spriteName, numStates, spriteIndex);
        collisionType = 2;
        action = IDLE;
        setFacingLeft(isFacingLeft);
        setMovingLeft(isMovingLeft);
        // Speed is stored as a magnitude, and direction lives only in isMovingLeft, so a negative
        // speed does not reverse the vehicle.
        setVectorX(Math.abs(speed));

        missileLocation = new Point(0, 0);
        damage = 0;
        maxDamage = 0; // Set by subclasses
        collidingSprites = new Vector();
        this.numMissiles = numMissiles;
    }

    /**
     * Applies damage.
     */
    public void applyDamage(Sprite otherSprite, Point p) {
        // Once dead, further hits are ignored until setEnabled(true) revives the vehicle.
        if (!isDead) {
            // Add the sprite to the collidingSprites vector:
            collidingSprites.addElement(otherSprite);

            // Small explosion by default
            int effect = 1;
            // Fireballs add 5 and guided missiles add 10; other sprites add nothing but still
            // cause a small explosion. With a tank's maxDamage of 20, that is four fireballs or
            // two guided missiles, and evasion starts at 10.
            if (otherSprite instanceof FireballSprite) {
                damage += 5;
            } else if (otherSprite instanceof GuidedMissileSprite) {
                damage += 10;
            }

            // If the damage is greater than max damage then burn in hell (explode).
            if (damage >= maxDamage) {
                effect = 15; // Big explosion
                isDead = true;
            } else if (damage >= (maxDamage >> 1)) {
                evade();
            }

            Godzilla.getInstance().boom(this, p, effect, 2);
        }
    }

    /**
     * Begins exploding.
     */
    public void beginExploding() {
        // Disables and forgets the oldest sprite that hit this vehicle; an empty list does
        // nothing.
        if (collidingSprites.size() > 0) {
            ((Sprite) collidingSprites.elementAt(0)).setEnabled(false);
            collidingSprites.removeElementAt(0);
        }
    }

    /**
     * Disables self in a big explosion.
     */
    public void bigExplosion() {
        setEnabled(false);
    }

    /**
     * Checks to see if this sprite should shoot at given target position.
     *
     * @param center the center of this sprite.
     * @param box the target's collision box.
     * @param hitLocation receives the center of the target.
     * @return true if the sprite can shoot at the specified coordinates.
     */
    public abstract boolean detailedHasShot(java.awt.Point center, java.awt.Rectangle box, java.awt.Point hitLocation);

    public void doneExploding() {
    }

    /**
     * Goes into an evade state and turns around.
     */
    public void evade() {
        if (action != EVADE) {
            setAction(EVADE);
            setMovingLeft(!isMovingLeft());
            setFacingLeft(!isFacingLeft());
        }
    }

    /**
     * Fires the first free missile.
     * @param p the point of the target, or null to aim at Godzilla.
     */
    public void fireMissile(java.awt.Point p) {
        MissileSprite missile = null;

        // Get first non-enabled missile
        for (int i = 0; i < missileSprites.size(); i++) {
            missile = (MissileSprite) missileSprites.elementAt(i);

            if (!missile.isEnabled()) {
                break;
            }

            // Clearing missile at the end of each pass means that when every missile is in flight,
            // the loop ends with null. Nothing is fired and the action is unchanged.
            missile = null;
        }

        // Fire only if a free missile was found
        if (missile != null) {
            // Set location of missile
            Point ml = new Point(missileLocation);
            // The offset is a copy, so the configured point is not altered. When mirrored, it is
            // flipped across the sprite: a width of 40, an offset x of 30 and a 6-wide missile
            // give 40 - 30 - 6 = 4.
            if (isTransposed) {
                Dimension mdim = missile.getSize();
                ml.x = getSize().width - ml.x - mdim.width;
            }

            Point mainLoc = getLocation();
            missile.setLocation(mainLoc.x + ml.x, mainLoc.y + ml.y);

            // Fire
            if (p == null) {
                // A null target aims at Godzilla. The missile flies right when the vehicle faces
                // right.
                missile.fire(Godzilla.getInstance().getGodzillaSprite(), !isFacingLeft);
            } else {
                missile.fire(!isFacingLeft, p);
            }

            // Set state to FIRING:
            setAction(FIRING);
        }
    }

    /**
     * Get the action associated with the sprite.
     * @return action.
     */
    public int getAction() {
        return action;
    }

    /**
     * Returns the current move value.
     *
     * @return the current move value.
     */
    public int getMove() {
        return getVectorX();
    }

    /**
     * Moves the sprite horizontally and returns its previous location.
     *
     * @param spriteWidth the width of the sprite.
     * @param spriteHeight the height of the sprite.
     * @return the location before the move.
     */
    public java.awt.Point getNextLocation(int spriteWidth, int spriteHeight) {
        // The edge check uses the position before this tick's move, so the vehicle can go one step
        // past either edge before turning. It returns the location from before the move.
        Point loc = getLocation();

        int newx = loc.x;

        // Bound movement to the SpritePane's dimensions:
        Dimension d = ((Component) spritePane).getSize();

        // Hitting an edge turns both the movement and the facing.
        if (newx > d.width) {
            newx = d.width;
            setMovingLeft(true);
            setFacingLeft(true);
        } else if ((newx + spriteWidth) < 0) {
            newx = -spriteWidth;
            setMovingLeft(false);
            setFacingLeft(false);
        }

        // Move by the horizontal speed:
        newx += isMovingLeft ? -vector.x : vector.x;
        setLocation(newx, loc.y);

        return loc;
    }

    /**
     * Applies damage at the middle of the overlap with a sprite that has not hit yet.
     */
    public void handleCollision(Rectangle thisSweptBox, Sprite sprite, Rectangle otherSweptBox) {
        setCollidingSprite(sprite);
        sprite.setCollidingSprite(this);
        // Each sprite damages the vehicle only once while it remains in collidingSprites, and only
        // beginExploding removes entries.
        if ((sprite != null) && (!collidingSprites.contains(sprite))) {
            // Determine the point of intersection:
            Rectangle cbox1 = getCollisionBox();
            Rectangle cbox2 = sprite.getCollisionBox();
            Point loc1 = getLocation();
            Point loc2 = sprite.getLocation();
            // Collision boxes are relative to each sprite, so they are shifted by the sprite's
            // location first. Boxes (10,10,20,20) and (20,15,20,20) overlap in (20,15,10,15),
            // which gives a hit point of (25,22).
            cbox1.translate(loc1.x, loc1.y);
            cbox2.translate(loc2.x, loc2.y);

            Rectangle clipBounds = cbox1.intersection(cbox2);

            applyDamage(sprite, new Point(clipBounds.x + (clipBounds.width / 2), clipBounds.y + (clipBounds.height / 2)));
        }
    }

    /**
     * Checks to see if this sprite should shoot at Godzilla.
     *
     * @param targetCenter receives the center of Godzilla.
     * @return true if the sprite can shoot at the specified coordinates.
     */
    public boolean hasShot(java.awt.Point targetCenter) {
        GodzillaCharacter godzilla = Godzilla.getInstance().getGodzillaSprite();
        Point l = godzilla.getLocation();
        Rectangle r = godzilla.getCollisionBox();
        // Godzilla's box is moved into pane coordinates to match this vehicle's center, which is
        // computed with halved width and height.
        r.translate(l.x, l.y);

        Point a = new Point(getLocation());
        Dimension d = getSize();
        a.x += d.width >> 1;
        a.y += d.height >> 1;

        // Check firing condition:
        return detailedHasShot(a, r, targetCenter);
    }

    /**
     * Returns true if the vehicle is facing left.
     * @return true if the vehicle is facing left.
     */
    public boolean isFacingLeft() {
        return isFacingLeft;
    }

    /**
     * Return t true if the vehicles is moving to the left.
     * @return t true if the vehicles is moving to the left.
     */
    public boolean isMovingLeft() {
        return isMovingLeft;
    }

    /**
     * Resets damage.
     */
    public void resetDamage() {
        damage = 0;
    }

    /**
     * Sets the action of this sprite.
     * @param action the action.
     */
    public void setAction(int action) {
        // Values other than the four constants are ignored, and the current action is kept.
        switch (action) {
            case IDLE:
            case FIRING:
            case RESTING:
            case EVADE:
                this.action = action;
                break;
        }
    }

    /**
     * Performs a reset when the enable state changes.
     * @param isEnabled is the sprite enabled.
     */
    public void setEnabled(boolean isEnabled) {
        super.setEnabled(isEnabled);

        // Reviving clears isDead and the action but keeps the damage; resetDamage clears that.
        if (isEnabled) {
            isDead = false;
            setAction(IDLE);
        }
    }

    /**
     * Sets the whether or not the vehicle is facing left.
     * @param isFacingLeft whether or not the vehicle is facing left.
     */
    public void setFacingLeft(boolean isFacingLeft) {
        if (this.isFacingLeft == isFacingLeft) {
            return;
        }

        this.isFacingLeft = isFacingLeft;
        // Facing left draws the strip mirrored; facing right draws it as stored.
        isTransposed = isFacingLeft;
    }

    /**
     * Sets the current move value.
     *
     * @param move the current move value.
     */
    public void setMove(int move) {
        setVectorX(Math.abs(move));
    }

    /**
     * Sets the whether or not the vehicle is moving to the left.
     * @param isMovingLeft true if the vehicle is moving to the left.
     */
    public void setMovingLeft(boolean isMovingLeft) {
        if (this.isMovingLeft == isMovingLeft) {
            return;
        }

        this.isMovingLeft = isMovingLeft;
    }

    /**
     * Sets the x location of the vehicle.
     *
     * @param newX the new x location.
     */
    public void setXLocation(int newX) {
        Point loc = getLocation();
        setLocation(newX, loc.y);
    }

    /**
     * Adds the missiles to the sprite pane.
     */
    public void setup() {
        super.setup();

        // missileSprites must hold at least numMissiles entries, or elementAt throws.
        for (int i = 0; i < numMissiles; i++) {
            // Place missile in sprite pane
            ((Container) spritePane).add((MissileSprite) missileSprites.elementAt(i));
        }
    }
}
