package symantec.itools.vcafe.godzilla;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

/**
 * <B>HelicopterSprite</B> represents a helicopter adversary
 * that fires guided missiles at Godzilla.
 *
 * @see        Sprite
 */

public class HelicopterSprite extends VehicleSprite {


    /**
     * Initializes the state of the helicopter
     */
    public HelicopterSprite( String spriteName, int missileIndex, boolean isDead, boolean isTransposed ) {

        super( spriteName, 6, 5, missileIndex, isDead, isTransposed, 1 );

        maxDamage = 10;

        // where missiles are launched from
        missileLocation = Configuration.helicopterMissileLocation;

        // instantiate necessary missiles
        missileSprites = new Vector( 1 );
        for ( int i = 0; i < 1; i++ ) {
            // One guided missile, named after the helicopter plus " Missile 0". A null name gives
            // "null Missile 0".
            GuidedMissileSprite missileSprite = new GuidedMissileSprite( new StringBuffer( String.valueOf( spriteName ) ).append( " Missile " ).append( i ).toString() );
            missileSprites.addElement( missileSprite );
        }

    } // end constructor( spriteName, missileIndex, isDead, isTransposed )


    /**
     *  Explodes and counts the dead helicopter
     */
    public void bigExplosion() {

        // boom
        super.bigExplosion();

        // increment the dead helicopter count
        Godzilla.getInstance().getStatsSprite().incrementDeadHelicopterCount();

    } // end bigExplosion()


    /**
     * Detailed hasShot logic.
     * The helicopter can fire only while its center is on screen
     */
    public boolean detailedHasShot( Point godzillaLocation, Rectangle godzillaTargetPoint, Point missileTargetPoint ) {

        // need center of helicopter
        Point location = getLocation();
        Dimension size = getSize();
        // Center x, with half the width taken by a shift. x 600 and width 80 give 640, which is
        // not strictly between 0 and 640, so no shot.
        int deltaX = location.x + (size.width >> 1);

        // off screen horizontally -- can't fire
        if ( deltaX > 0
            && deltaX < 640 ) {
            return true;
        } // end if ( )
        else {
            return false;
        }

    } // end detailedHasShot( godzillaLocation, godzillaTargetPoint, missileTargetPoint )


    /**
      * Gets the next frame.  A copter cycles through its states.
      */
      public int getNextFrameIndex( int currentFrameIndex, int numSteps, boolean toggleStates ) {

        if ( toggleStates ) {
            // keeps state in range 0..numStates
            int stateValue = getState();
            // Advances the state on each toggled frame and wraps to 0 after numStates - 1, so all
            // states cycle in order.
            stateValue++;
            if ( stateValue >= numStates )
                stateValue = 0;
            setState( stateValue );
        }

        // sets up cycling
        return super.getNextFrameIndex( currentFrameIndex, numSteps, toggleStates );

    } // end getNextFrameIndex( currentFrameIndex, numSteps, toggleStates )


    /**
     * Place to configure collision handlers.
     * A helicopter is only hit by a fireball.
     */
    public void handleCollision( Rectangle boundingBox, Sprite sprite, Rectangle collisionBox ) {

        // overriden to only handling fireball collisions
        if ( sprite instanceof FireballSprite ) {
            super.handleCollision( boundingBox, sprite, collisionBox );
        }

    } // end handleCollision( boundingBox, sprite, collisionBox )


    /**
     * Sets the y location, keeping the current x location.
     */
    public void setYLocation( int newPixelHeight ) {

        // process adjustments
        setLocation( getLocation().x, newPixelHeight );

    } // end setYLocation( newPixelHeight )


    /**
     * Sets initial position of helicopter -- put at top.
     */
    public void setup() {

        // initial state setting and stuff
        super.setup();

        getSize();
        // Keeps x and starts at y 0, the top.
        setYLocation( 0 );

    }

} // end HelicopterSprite
