/*
 * Moves a shell in a straight line toward its target on the first step, then along a falling arc,
 * recomputing the drawn angle from the velocity on each later step.
 */
package symantec.itools.vcafe.godzilla;

import java.awt.Point;

/**
 * A tank shell: fired towards its target point, then pulled down by gravity.
 */
public class BallisticMissileSprite extends MissileSprite {

    protected static final double GRAVITY = 0.1;

    protected double xSpeed, ySpeed;
    protected boolean isLaunched;

    public BallisticMissileSprite(String spriteName) {
        super(spriteName, Configuration.shellNumStates, 11);
        maxDamage = Configuration.missileMaxDamage;
    }

    public void fire(Sprite aTargetSprite, boolean matchRightSpriteStates) {
        // Cleared so that the next MoveMissile aims afresh at the new target.
        isLaunched = false;
        super.fire(aTargetSprite, matchRightSpriteStates);
        Godzilla.getInstance().playSound("shell fire");
    }

    public Point MoveMissile() {
        Point location = new Point(getLocation());
        if (!isLaunched) {
            // angle is in degrees, screen y grows downward
            currAngle = SpriteUtils.calcAngle(location, getTargetPoint());
            xSpeed = Math.cos(currAngle * Math.PI / 180.0) * Configuration.shellSpeed;
            ySpeed = Math.sin(currAngle * Math.PI / 180.0) * Configuration.shellSpeed;
            isLaunched = true;
        } else {
            // ySpeed counts upward because it is subtracted from y, so gravity lowers it by 0.1 a
            // step. With xSpeed 3 and ySpeed 0.05, one step gives -0.05 and an angle just under
            // 360.
            ySpeed -= GRAVITY;
            currAngle = Math.atan2(ySpeed, xSpeed) * 180.0 / Math.PI;
            if (currAngle < 0.0)
                currAngle += 360.0;
        }
        // Speeds are rounded on each step, so a speed under 0.5 moves nothing on that axis, though
        // the fraction is kept in the speed.
        location.x += (int)Math.round(xSpeed);
        location.y -= (int)Math.round(ySpeed);
        return location;
    }
}
