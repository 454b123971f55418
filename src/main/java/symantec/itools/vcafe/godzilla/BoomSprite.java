package symantec.itools.vcafe.godzilla;

import java.awt.Point;

/**
 * An explosion. It grows from small to the size its kind asks for
 * (kind 1 to 9 small, 10 to 14 medium, 15 and more large), showing each
 * size for the state duration (in animation steps), then disables itself.
 * It tells its Boomable when it begins, when it is large (bigExplosion)
 * and when it is done.
 */
public class BoomSprite extends StripSprite {

    protected Boomable boomable;
    protected int kind;
    protected int stateDuration;
    protected int stepCount;

    public BoomSprite(String spriteName) {
        super(spriteName, Configuration.boomNumStates, 8);
        collisionType = 0;
        // One step per state until setStateDuration says otherwise.
        stateDuration = 1;
    }

    public void setBoomable(Boomable boomable) {
        this.boomable = boomable;
        // Restarts the growth, so a BoomSprite can be reused for a new explosion.
        stepCount = 0;
        setState(Configuration.boomSmallIndex);
        if (boomable != null)
            boomable.beginExploding();
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public void setStateDuration(int stateDuration) {
        // Kept at least 1, since it divides the step count.
        this.stateDuration = Math.max(1, stateDuration);
    }

    protected int getLargestState() {
        if (kind >= 15)
            return Configuration.boomLargeIndex;
        if (kind >= 10)
            return Configuration.boomMediumIndex;
        return Configuration.boomSmallIndex;
    }

    public Point getNextLocation(int spriteWidth, int spriteHeight) {
        // With duration 3, steps 1 and 2 give 0, steps 3 to 5 give 1, and so on.
        int newState = ++stepCount / stateDuration;
        // boomable is cleared after doneExploding, so it is told only once.
        if (newState > getLargestState()) {
            setEnabled(false);
            if (boomable != null) {
                boomable.doneExploding();
                boomable = null;
            }
        } else if (newState != state) {
            setState(newState);
            // Only kinds that reach the large state call bigExplosion.
            if (newState == Configuration.boomLargeIndex && boomable != null)
                boomable.bigExplosion();
        }
        return getLocation();
    }
}
