package symantec.itools.vcafe.godzilla;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

/**
 * <code>TankSprite</code>
 *
 */
public class TankSprite extends VehicleSprite {
    protected int restingFrameCount = 0;
    protected int firingFrameCount;
    protected int evadeFrameCount;
    protected int nextAction;
    protected Point target;

    /**
     * Creates the tank sprite.
     *
     * @param spriteName the name of the sprite.
     * @param move the move speed.
     * @param isFacingLeft true if the tank faces left.
     * @param isMovingLeft true if the tank moves left.
     */
    public TankSprite(String spriteName, int move, boolean isFacingLeft, boolean isMovingLeft) {
        // Seven frames, sprite index 4 and five missiles. The five must not exceed the missiles
        // created below, because VehicleSprite.setup adds that many from missileSprites.
        super(spriteName, 7, 4, move, isFacingLeft, isMovingLeft, 5);
        maxDamage = 20;
        missileLocation = Configuration.tankMissileLocation;
        missileSprites = new Vector(5);
        for (int i = 0; i < 5; i++) {
            BallisticMissileSprite missile = new BallisticMissileSprite(spriteName + " Missile " + i);
            missileSprites.addElement(missile);
        }
    }

    /**
     * Disables the tank and counts it as a dead tank.
     */
    public void bigExplosion() {
        super.bigExplosion();
        // The tank is disabled before the count. The stats sprite ignores the count once the game
        // is over.
        Godzilla.getInstance().getStatsSprite().incrementDeadTankCount();
    }

    public boolean detailedHasShot(Point center, Rectangle targetBox, Point targetCenter) {
        Point location = getLocation();

        Dimension dim = getSize();

        int centerX = location.x + (dim.width >> 1);

        // The tank shoots only when its center lies strictly between 0 and 640; otherwise
        // targetCenter is left unchanged.
        if ((centerX <= 0) || (centerX >= 640)) {
            return false;
        }

        targetCenter.x = targetBox.x + targetBox.width / 2;
        targetCenter.y = targetBox.y + targetBox.height / 2;
        final double angle = SpriteUtils.calcAngle(center, targetCenter);
        if (isFacingLeft()) {
            // Only angles from 164 to 180 when facing left, or 0 to 16 when facing right, count,
            // with both ends included.
            if ((angle >= 164) && (angle <= 180)) {
                return true;
            } else {
                return false;
            }
        } else {
            if ((angle <= 16) && (angle >= 0)) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Begins evading.
     */
    public void evade() {
        // If the action is already set to EVADE, ignore the method.
        if (action != EVADE) {
            evadeFrameCount = 0;
            nextAction = EVADE;
            super.evade();
        }
    }

    /**
     * Starts firing if the action is IDLE and queues another shot if it is FIRING or RESTING.
     *
     * @param target the location of the target (null aims at Godzilla)
     */
    public void fireMissile(Point target) {
        this.target = target;
        // EVADE has no case here, so a shot requested while evading only records the target.
        switch (action) {
            case IDLE:
                setAction(FIRING);
                nextAction = IDLE;
                break;
            case FIRING:
            case RESTING:
                nextAction = FIRING;
                break;
        }
    }

    /**
     * Fires and waits.
     *
     * @return the new location
     */
    public Point getNextLocation(int spriteWidth, int spriteHeight) {
        int state = getState();
        switch (action) {
            case FIRING:
                // Frames 0 to 2 are the driving cycle, and 3 up to numStates - 1 are the firing
                // sequence. Each firing frame is held for 3 ticks, because the count check passes
                // on the third call, so with 7 frames the shot leaves after 12 ticks on frames 3
                // to 6.
                if (state >= 3) {
                    if (firingFrameCount++ >= 2) {
                        firingFrameCount = 0;
                        state++;
                        if (state >= numStates) {
                            // The launch happens only after the last frame. If every missile is in
                            // flight, nothing is launched, but the tank still rests.
                            super.fireMissile(target);
                            setAction(RESTING);
                            break;
                        } else {
                            setState(state);
                        }
                    }
                } else {
                    setState(3);
                    firingFrameCount = 0;
                }
                break;
            case RESTING:
                // Resting holds frame numStates - 2 for 26 ticks. After that, a pending IDLE steps
                // back one frame per tick, and the counter is reset only once frame 3 is reached.
                if (restingFrameCount++ >= 25) {
                    switch (nextAction) {
                        case IDLE:
                            if (--state <= 3) {
                                setAction(nextAction);
                                restingFrameCount = 0;
                            }
                            setState(state);
                            return getLocation();
                        case FIRING:
                            // Passing through IDLE lets fireMissile restart the sequence, and it
                            // sets nextAction back to IDLE, so a queued shot is fired once.
                            setAction(IDLE);
                            fireMissile(target);
                            restingFrameCount = 0;
                            return getLocation();
                    }
                } else {
                    setState(numStates - 2);
                }
                break;
            case EVADE:
                // Evasion lasts 26 ticks. It first unwinds any firing frame down to 3, then cycles
                // the driving frames while moving.
                if (evadeFrameCount++ >= 25) {
                    evadeFrameCount = 0;
                    setAction(IDLE);
                    return super.getNextLocation(spriteWidth, spriteHeight);
                } else {
                    if (getState() - 1 > 3) {
                        setState(getState() - 1);
                    } else {
                        if (++state >= 3) {
                            state = 0;
                        }
                        setState(state);
                    }
                    final Point p = super.getNextLocation(spriteWidth, spriteHeight);
                    setAction(EVADE);
                    return p;
                }
            // Only IDLE and EVADE move the tank; FIRING and RESTING keep it in place.
            default:
                if (++state >= 3) {
                    state = 0;
                }
                setState(state);
                return super.getNextLocation(spriteWidth, spriteHeight);
        }
        return getLocation();
    }

    /**
     * If the other object is a fireball or a missile, apply damage. Evading and exploding are handled in applyDamage().
     */
    public void handleCollision(Rectangle thisSweptBox, Sprite sprite, Rectangle otherSweptBox) {
        // Any other sprite is ignored entirely, including being recorded as a collider.
        if ((sprite instanceof FireballSprite) || (sprite instanceof GuidedMissileSprite)) {
            super.handleCollision(thisSweptBox, sprite, otherSweptBox);
        }
    }

    /**
     * Initializes the base class and sets the tanks location.
     */
    public void setup() {
        super.setup();

        // Set tank's y coordinate to be ON the ground
        Dimension d = getSize();
        // The tank's bottom sits 16 above 480, so a 30-high frame gives y = 434. The height is one
        // frame, as set by StripSprite.setup.
        setLocation(getLocation().x, (480 - (16 + d.height)));
    }
}
