package symantec.itools.vcafe.godzilla;

import java.awt.Point;

/*
 * <B>GuidedMissileSprite</B> are missiles that steer toward their target.
 * Otherwise they behave like the normal missiles, but they are more deadly
 * when it comes to hurting the lizard.
 *
 * @see        MissileSprite
 * @see        FireballSprite
 */

public class GuidedMissileSprite extends MissileSprite {

    protected int interval;
    protected double aErr, bErr;
    protected FireballSprite fireballSprite;

    /**
     * Initializes the Sprite -- nothing to do yet.
     */
    public GuidedMissileSprite( String spriteName ) {

        super( spriteName, 13, 10 );

        // A fireball hit does 5, so a single hit kills a guided missile.
        maxDamage = 5;

        // nothing yet
        fireballSprite = null;

    } // end constructor( spriteName )


    /**
     * Returns a next point on the missile.
     * Movement done by turning the current angle toward the target
     * and "moving" along this path.
     */
    public Point MoveMissile() {

        Point oldLocation = new Point( getLocation() );

        // update angle every other frame
        if (interval++ >= 1) {

            // have to set new angle every time!!
            Point newDestination = getTargetPoint();
            interval = 0;
            double newAngle = SpriteUtils.calcAngle(oldLocation, newDestination);

            // sets boolean to "move a little closer"
            boolean addToDiff = true;

            // difference between the old angle and the new, corrected angle
            double diff = Math.abs( newAngle - currAngle );

            // if the difference is more than half a circle, the shorter
            // turn goes the other way around through 0/360
            boolean needToTranspose = false;
            // currAngle 350 and newAngle 10 differ by 340, which becomes 20 the other way round.
            // Capped at 15 and added, that gives 365, which wraps to 5.
            if ( diff > 180.0 ) {
                diff = 360.0 - diff;
                needToTranspose = true;
            }

            // this check is so that, if the angle changes too drastically, we are limitied
            // to spinningonly a small amount
            if ( diff > 15.0 )
                diff = 15.0;

            // if the diff is "transposed", we are going in reverse
            if ( needToTranspose ) {
                // Across the 0/360 seam the current angle moves away from the new one numerically:
                // up when it is larger, down when it is smaller.
                addToDiff = ! ( newAngle > currAngle );
            }
            else
                addToDiff = ! ( currAngle > newAngle );

            // turn one way or the other
            if ( addToDiff )
                currAngle += diff;
            else
                currAngle -= diff;

            // keep the angle within 0..360
            if ( currAngle < 0.0 )
                currAngle += 360.0;

            if ( currAngle > 360.0 )
                currAngle -= 360.0;

        } // end if ( interval++ >= 1 )

        double missileSpeed = 10;

        // angle is in degrees, screen y grows downward
        double xSpeed = Math.cos( currAngle * 0.017453292519943295 ) * missileSpeed;
        double ySpeed = Math.sin( currAngle * 0.017453292519943295 ) * missileSpeed;

        // increments by amount x is "supposed" to be moving...
        oldLocation.x += (int)( xSpeed + 0.5 );
        // y is subtracted so that 90 degrees flies up. At speed 10, 90 degrees moves (0, -10) and
        // 0 degrees moves (10, 0).
        oldLocation.y -= (int)( ySpeed + 0.5 );

        return oldLocation;

    } // end MoveMissile()


    /**
     * Damages the missile when hit by a fireball.
     * Once the damage reaches the allowed level, the missile is dead.
     */
    public void applyDamage( FireballSprite fireballSprite, Point fireballLocation ) {

        if ( ! isDead ) {

            // save reference so the fireball can be disabled when exploding
            this.fireballSprite = fireballSprite;

            // monitor how much damage has been done before explosion
            int damageByFireball = 5;
            damage += damageByFireball;
            int boomLevel = 1;

            // if the damage done by fireball has reached the maximum,
            // the missile is dead
            if ( damage >= maxDamage ) {
                isDead = true;
            }

            // have Godzilla class perform the "boom"
            Godzilla.getInstance().boom( this, fireballLocation, boomLevel, 2 );

        }

    } // end applyDamage( fireballSprite, fireballLocation )


    /*
     * Makes sure colliding fireball is "taken offline" in the case the missile blows
     * up too soon for the fireball to be cleared offscreen
     */
    public void beginExploding() {

        // disable the fireball
        if ( fireballSprite != null ) {
            // A disabled fireball is free again for GodzillaCharacter.breath to reuse.
            fireballSprite.setEnabled( false );
            fireballSprite = null;
        }

        // do the rest of work
        super.beginExploding();

    } // end beginExploding()


    /**
     * Starts flying and plays the firing sound.
     */
    public void fire( Sprite startingSprite, boolean forceBoom ) {

        // Reset before super.fire so the first MoveMissile call keeps the launch heading.
        interval = 0;

        super.fire( startingSprite, forceBoom );

        Godzilla.getInstance().playSound( "missile fire" );

    } // end fire( startingSprite, forceBoom )

} // end class GuidedMissileSprite
