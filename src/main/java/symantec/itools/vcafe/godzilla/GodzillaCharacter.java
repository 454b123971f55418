package symantec.itools.vcafe.godzilla;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

/*
 * <B>GodzillaCharacter</B> is the sprite capable of destroying buildings.
 * To do so, the lizard can climb up and down the sides of a building
 * as well as leap between building sides.  The method <I>jump</I>
 * can be called to allow Godzilla to leap between buildings.  While
 * perched on the sides of the building, the <I>punch</I> method
 * can be called to destroy building windows.
 *
 * The lizard has an additional ability to "breath fire".  The method
 * <I>breath</I> launces a "fireball sprite" capable of hitting
 * flying enemies (helicopters and missiles).
 *
 * Godzilla's <B>damage</B> as well as <B>max damage</B> are kept
 * to monitor the level of the current game.  When damage reaches
 * max damage level, Godzilla dies.  The methods <I>getCurrentBuilding</I>,
 * <I>isOnLeft</I> and <I>isGod</I> answer bean information for these
 * properties.
 *
 * @see        Building
 * @see        StripSprite
 * @see        FireballSprite
 */

public class GodzillaCharacter extends StripSprite implements Boomable {

    // Godzilla's various states with respect to pictures
    // and changes in behavior
    public static final int CLIMBING1 = 0;
    public static final int CLIMBING2 = 1;
    public static final int IDLE = 2;
    public static final int PUNCHING = 3;
    public static final int BREATHING_UP = 4;
    public static final int BREATHING_DOWN = 5;
    public static final int JUMPING = 6;

    // an instance of the current building lizard is on
    protected Building currentBuilding;

    // lizard is on the left side of a building -- readonly property
    protected boolean isOnLeft;

    // the lizard is currently in the process of climbing to
    // a different location on a building
    protected boolean isClimbing;

    // the jump animation is recorded as a vector of points
    protected Vector jumpPoints;

    // a point the lizard is currently climbing toward
    protected Point moveToLocation;

    // used for state transitions
    protected int previousState;

    // because many frames occur while, say, climbing or punching, these
    // variables help monitor state transitions
    protected int punchFrameCount;
    protected int climbingFrameCount;
    protected int idleFrameCount;

    // a pool of fireballs capable of hitting other sprites
    protected Vector fireballSprites;

    // collisions currently being handled by lizard
    protected Vector collidingSprites;

    // a monitor of total damage to lizard as well as a maximum level
    protected int damage;
    protected int maxDamage;

    // if lizard has died -- used to prevent multiple explosions
    protected boolean isDead;

    // if lizard currently takes no damage
    protected boolean isGod;

    // an index for frame the lizard is currently jumping on
    // as well as the indicates which side of the building the lizard
    // lands and which building he will land on
    protected int jumpIndex;
    protected boolean afterJumpOnLeft;
    protected Building newBuilding;

    /**
     * Initializes frames for the StripSprite and sets initial values
     * for bean properties
     */
    public GodzillaCharacter( String spriteName, Building buildingGoingTo, boolean isOnRight ) {

        // setState rejects any state at or above numStates, so the count given here must stay
        // above JUMPING (6) for every constant to be reachable.
        super( spriteName, 7, 3 );

        // set some instance variable values
        currentBuilding = buildingGoingTo;
        collisionType = 2;
        isOnLeft = ! isOnRight;
        isClimbing = false;
        isGod = false;
        previousState = IDLE;
        punchFrameCount = 0;
        idleFrameCount = 0;
        climbingFrameCount = 0;
        damage = 0;
        // Each ballistic hit adds 5 and each guided hit 10, so 200 is reached after 40 ballistic
        // or 20 guided hits.
        maxDamage = 200;
        // Missiles whose hit is still being handled. handleCollision ignores any sprite already in
        // here, so a missile that keeps overlapping is counted once.
        collidingSprites = new Vector();

        // start out idle
        setState( IDLE );

        // set up the fireball vector to contain
        // five fireballs to start
        fireballSprites = new Vector( 5 );

        // put fireballs in vector
        for ( int i = 0; i < 5; i++ ) {
            // Named "Fireball0" to "Fireball4".
            FireballSprite fireballSprite = new FireballSprite( new StringBuffer( "Fireball" ).append( i ).toString() );
            // breath picks the first disabled fireball, so disabled means free, and five is the
            // most that can be in flight at once.
            fireballSprite.setEnabled( false );
            fireballSprites.addElement( fireballSprite );
        }

    } // end constructor( spriteName, buildingGoingTo, isOnRight )


    /**
     * Damages Godzilla and sets the size of the explosion depending on
     * the missile type causing the damage.
     * If the damage reaches the max damage a big explosion results.
     * Otherwise, simply a little, nonfatal explosion results
     */
    public void applyDamage( MissileSprite missileSprite, Point missileLocation ) {

        // After the fatal hit, further missiles neither add damage nor start another explosion.
        // setEnabled(true) clears the flag.
        if ( ! isDead ) {

            // add to collision vector
            collidingSprites.addElement( missileSprite );

            // size of the explosion
            int boomLevel = 1;

            // temporary variable for damaging god or not
            int damageByMissile = 0;

            // calculate damage based on type of missile -- ballistic
            // missiles are less deadly
            if ( missileSprite instanceof BallisticMissileSprite ) {
                // Ballistic hits keep the smallest explosion, level 1.
                damageByMissile = 5;
            }
            // guided missiles are more deadly
            else if ( missileSprite instanceof GuidedMissileSprite ) {
                // Guided hits do twice the damage and explode larger. Any other missile type does
                // no damage but still explodes at level 1 and is recorded as colliding.
                damageByMissile = 10;
                boomLevel = 11;
            }

            // if god, nothing happens -- otherwise update damage
            if ( ! isGod ) {
                // In god mode the hit still explodes; only the damage total and its display stay
                // unchanged.
                damage += damageByMissile;
                Godzilla.getInstance().getStatsSprite().setGodzillaDamage( damage );
            }

            // if the damage done by missile has reached the maximum,
            // kill lizard
            if ( damage >= maxDamage ) {
                // A fatal hit overrides the guided-missile level, so the last explosion is always
                // level 15.
                boomLevel = 15;
                isDead = true;
            }

            // have Godzilla class perform the "boom"
            Godzilla.getInstance().boom( this, missileLocation, boomLevel, 2 );
        }

    } // end applyDamage( missileSprite, missileLocation )


    /*
     * Tells Godzilla to begin explosion.
     * Disables colliding sprite -- things hitting god die.
     * Necessary since lizard doesn't move enough from hit location
     * to clear missile off screen.
     */
    public void beginExploding() {

        // remove FIRST sprite in vector from vector
        // kill it
        if ( collidingSprites.size() > 0 ) {
            // Each call retires only the oldest recorded hit, so hits leave the vector in the
            // order applyDamage added them.
            Sprite sprite = (Sprite)collidingSprites.elementAt( 0 );
            sprite.setEnabled( false );
            collidingSprites.removeElementAt( 0 );
        }

    } // end beginExploding()


    /**
     * Big explosion -- nothing to do here
     */
    public void bigExplosion() {

        // up to subclass

    } // end bigExplosion()


    /**
     * The lizard "breathes fire"
     */
    public void breath( boolean isDirectionUp ) {

        // can't breath while jumping
        if ( state == JUMPING )
            return;

        // step one:  find available FireballSprite by cycling
        // through vector -- if one is found, set local reference variable
        // so, instead of cycling twice, we can operate on fireballSprite
        FireballSprite fireballSprite = null;

        // First free fireball wins. The reference is cleared on each busy one, so it is non-null
        // after the loop only if a free one was found. With all five in flight the call does
        // nothing, not even the sound or the state change.
        for ( int i = 0; i < fireballSprites.size(); i++ ) {
            fireballSprite = (FireballSprite)fireballSprites.elementAt( i );
            if ( ! fireballSprite.isEnabled() )
                break;
            fireballSprite = null;
        }

        // if a sprite was discovered that isn't enabled,
        // fire it
        if ( fireballSprite != null ) {

            // enable the fireball
            fireballSprite.setEnabled( true );

            // transpose fireball -- isTransposed is set if lizard is transposed
            fireballSprite.setTransposed( isTransposed );

            // set direction of fireball
            if ( isDirectionUp )
                fireballSprite.setState( 1 );
            else
                fireballSprite.setState( 0 );

            // temporary copy of the configured offset for the chosen direction
            Point fireballOffsetLocation = new Point( isDirectionUp ? Configuration.fireballUpLocation : Configuration.fireballDownLocation );

            // if transposed, reverse image
            if ( isTransposed ) {
                Dimension fireballSpriteSize = fireballSprite.getSize();
                // For a non-positive x this mirrors the offset across the lizard. Lizard width
                // 100, offset x -20 and fireball width 30 give 90, so the fireball ends 20 pixels
                // past the right edge instead of starting 20 pixels before the left.
                fireballOffsetLocation.x = getSize().width +(Math.abs( fireballOffsetLocation.x ) - fireballSpriteSize.width);
            }

            // the "correct" fireball location is offset from lizard's "correct" location
            Point lizardLocation = getLocation();
            fireballSprite.setLocation( lizardLocation.x + fireballOffsetLocation.x, lizardLocation.y + fireballOffsetLocation.y );

            // ack! what a noise!
            Godzilla.getInstance().playSound( "breath" );

            // enter specified fireball state
            setState( isDirectionUp ? BREATHING_UP : BREATHING_DOWN );

        } // end if ( fireballSprite != null  )

    } // end breath( isDirectionUp )


    /*
     * Ends an explosion.
     */
    public void doneExploding() {

        // up to subclass

    } // end doneExploding()


    /**
     * Draws the lizard
     */
    public void draw( Graphics g, Image offsceenImage, Point clippingRegionOrigin ) {

        super.draw( g, offsceenImage, getLocation() );

    } // end draw( g, offscreenImage, clippingRegionOrgin )


    /**
     * BEAN PROPERTY
     * Returns the current building lizard is on.
     */
    public Building getCurrentBuilding() {

        return currentBuilding;

    } // end getCurrentBuilding()


    /**
     * This is used to determine the amount of leeway lizard
     * has when climbing.
     */
    protected Insets getLocationLimits( Building currentBuilding ) {

        // The parameter shadows the field so jump can ask for the limits of the building it is
        // about to land on. The result holds coordinates, not margins: top and bottom bound the
        // sprite's y, and left and right are its x on each side. Body x 200, width 100 and sprite
        // width 80 give left 155 and right 265, so the sprite overlaps the body by 35 pixels on
        // either side.
        Rectangle buildingBounds = currentBuilding.getBodyBounds();
        Dimension spriteSize = getSize();

        // the proper building bounds for the "top" is the top of the visible amount
        int top = buildingBounds.y - 43;

        // find left or right -- the location is relative to spriteSize
        int left = buildingBounds.x - spriteSize.width + 35;
        // Body y 100 and height 300 give a top of 57 and a bottom of 340. punch adds the same 43,
        // so a punch at the top limit lands on the body's top edge.
        int bottom = ( buildingBounds.y + buildingBounds.height - 60 );
        int right = ( buildingBounds.x + buildingBounds.width - 35 );

        return new Insets( top, left, bottom, right );

    } // end getLocationLimits( currentBuilding )


    /**
     * Returns the next location of the lizard and advances the
     * climbing, punching, breathing and jumping animations
     */
    public Point getNextLocation( int deltaX, int deltaY ) {

        // Called once per frame; deltaX and deltaY are not used. Each branch counts calls so that
        // a pose is held for a fixed number of frames.
        switch ( state ) {

            case CLIMBING1:
            case CLIMBING2:
                // A climb step set up by moveVertically takes two calls. On the second call the
                // pose toggles and the sprite snaps to moveToLocation.
                if ( isClimbing ) {
                    climbingFrameCount++;
                    if ( climbingFrameCount >= 2 ) {
                        climbingFrameCount = 0;
                        setState( ( state == CLIMBING1 ) ? CLIMBING2 : CLIMBING1 );
                        setLocation( moveToLocation );
                        isClimbing = false;
                    }
                }
                else {
                    // Standing still in a climbing pose for five calls drops back to IDLE.
                    // Entering a climbing state resets this count in setState.
                    idleFrameCount++;
                    if ( idleFrameCount >= 5 ) {
                        idleFrameCount = 0;
                        setState( IDLE );
                    }
                }
                break;

            case PUNCHING:
                // Two calls per punch. Punching again while PUNCHING does not extend it, since
                // setState ignores an unchanged state.
                punchFrameCount++;
                if ( punchFrameCount >= 2 ) {
                    punchFrameCount = 0;
                    setState( IDLE );
                }
                break;

            case BREATHING_UP:
            case BREATHING_DOWN:
                idleFrameCount++;
                if ( idleFrameCount >= 5 ) {
                    idleFrameCount = 0;
                    setState( IDLE );
                }
                break;

            case JUMPING:
                // if lizard is done jumping,
                // set current building to the landing building
                if ( jumpIndex >= jumpPoints.size() ) {
                    setState( IDLE );
                    setCurrentBuilding( newBuilding );
                    setOnLeft( afterJumpOnLeft );
                }
                else {
                    // One parabola point per call. It is returned directly, so the caller sees
                    // this frame's jump position.
                    Point location = (Point)jumpPoints.elementAt( jumpIndex++ );
                    setLocation( location );
                    return location;
                }
                break;

        } // end switch( state )

        // not jumping -- return current location
        return getLocation();

    } // end getNextLocation( deltaX, deltaY )


    /**
     * Yet another collision handler...
     */
    public void handleCollision( Rectangle boundingBox, Sprite sprite, Rectangle collisionBox ) {

        setCollidingSprite( sprite );
        sprite.setCollidingSprite( this );

        // only hit by things that can damage god
        if ( sprite != null
            && ( sprite instanceof MissileSprite )
            && ! collidingSprites.contains( sprite )) {

            MissileSprite missileSprite = (MissileSprite)sprite;

            // start out with local collision box / location for event
            Rectangle localCollisionBox = getCollisionBox();
            Rectangle thatCollisionBox = sprite.getCollisionBox();
            Point myLocation = getLocation();
            Point thatLocation = sprite.getLocation();

            // local / that are now modified for collision
            localCollisionBox.translate( myLocation.x, myLocation.y );
            thatCollisionBox.translate( thatLocation.x, thatLocation.y );

            // hit spot is in overlapping region
            Rectangle intersectionBox = localCollisionBox.intersection( thatCollisionBox );

            // damage lizard at the center of the overlap
            applyDamage( missileSprite, new Point( intersectionBox.x + intersectionBox.width / 2, intersectionBox.y + intersectionBox.height / 2 ) );

        } // end if ( sprite instanceof MissileSprite ) { }

    } // end handleCollision( boundingBox, sprite, collisionBox )


    /**
     * @return a flag indicating whether or not lizard currently takes no damage
     */
    protected boolean isGod() {

        return isGod;

    } // end isGod()


    /**
     * BEAN PROPERTY
     * determines on which side of the building lizard is
     */
    public boolean isOnLeft() {

        return isOnLeft;

    } // end isOnLeft()


    /**
     * lizard leaps to other building as long as lizard
     * is currently void of state constraints and the other
     * building is different than the current building.
     */
    public void jump( Building otherBuilding ) {

        // Nothing happens without both buildings, or when the target is the current building.
        if ( ( currentBuilding == null )
            || ( otherBuilding == null )
            || ( currentBuilding.equals( otherBuilding ))) {
            return;
        }

        // depending on the state, jumping is allowed
        switch ( state ) {

            case CLIMBING1:
            case CLIMBING2:
            case IDLE:

                // current lizard location
                Point lizardLocation = getLocation();

                // limits setting available
                Insets limits = getLocationLimits( otherBuilding );

                // body bounds are available for building -- lizard accessiblity information
                Rectangle otherBuildingBodyBounds = otherBuilding.getBodyBounds();
                Rectangle currentBuildingBodyBounds = currentBuilding.getBodyBounds();

                // if the other building bounds' x is less than the current
                // building bounds' x, then other building is to the left
                // of current building
                boolean newOnLeft = ( otherBuildingBodyBounds.x < currentBuildingBodyBounds.x );

                // if y is currently above top, "fall" -- otherwise don't change y
                int deltaY = ( limits.top > lizardLocation.y ) ? limits.top - lizardLocation.y : 0;

                // the deltaX is always to the left or right bound
                int deltaX = 0;

                // transpose if going to the building on the left
                setTransposed( newOnLeft );

                // remember for after jumping on/leaving
                afterJumpOnLeft = ! newOnLeft;

                // deltaX depends on left or right
                if ( newOnLeft )
                    deltaX = limits.right - lizardLocation.x;
                else
                    deltaX = limits.left - lizardLocation.x;

                // build a "flight plan" for the jump sequence
                jumpIndex = 0;
                Point landingPoint = new Point( lizardLocation.x + deltaX, lizardLocation.y + deltaY );
                jumpPoints = SpriteUtils.getParabola( lizardLocation, landingPoint, 30.0, -9.81, 15 );
                // Appending the landing point makes the final frame end exactly on it, whatever
                // the parabola's last point is.
                jumpPoints.addElement( landingPoint );

                // remember new building for after jump
                newBuilding = otherBuilding;

                // begin jumping
                setState( JUMPING );

                break;
        }

    } // end jump( otherBuilding )


    /**
     * Lizard climbs up or down by 15 pixels
     */
    public void moveVertically( boolean up ) {

        // this shouldn't really happen
        if ( currentBuilding == null )
            return;

        // depending on the state, climbing is allowed
        switch ( state ) {

            // Climbing is taken only from a climbing pose or IDLE. Requires setup() to have run,
            // because moveToLocation is first assigned there.
            case CLIMBING1:
            case CLIMBING2:
            case IDLE:

                // get correct location limits
                Insets limits = getLocationLimits( currentBuilding );

                // current lizard location
                Point lizardLocation = getLocation();

                // now is climbing
                isClimbing = true;

                // moving up?
                if ( up ) {

                    // don't move above limits
                    if ( lizardLocation.y == limits.top ) {
                        return;
                    }

                    // should toggle between climbing
                    switch ( state ) {

                        case CLIMBING1:
                            setState( CLIMBING2 );
                            break;

                        case CLIMBING2:
                            setState( CLIMBING1 );
                            break;

                        case IDLE:
                            setState( CLIMBING1 );
                            break;
                    }

                    // otherwise move up and mark as climbing
                    int deltaY = lizardLocation.y - 15;

                    // if deltaY is above top, then set it to be top
                    if ( deltaY < limits.top )
                        deltaY = limits.top;

                    // set new movement location
                    moveToLocation.x = lizardLocation.x;
                    moveToLocation.y = deltaY;
                }
                // moving down?
                else {

                    // don't move below limits
                    if ( lizardLocation.y == limits.bottom ) {
                        return;
                    }

                    // should toggle between climbing
                    switch ( state ) {

                        case CLIMBING1:
                            setState( CLIMBING2 );
                            break;

                        case CLIMBING2:
                            setState( CLIMBING1 );
                            break;

                        case IDLE:
                            setState( CLIMBING2 );
                            break;
                    }

                    // calculate lower point
                    int deltaY = lizardLocation.y + 15;

                    // if deltaY is below bottom, then set it to be bottom
                    if ( deltaY > limits.bottom )
                        deltaY = limits.bottom;

                    // set new movement location
                    moveToLocation.x = lizardLocation.x;
                    moveToLocation.y = deltaY;
                }

                break;
        }

    } // end moveVertically( up )


    /**
     * Method to let Godzilla "damage" buildings.
     * The offense for Godzilla in the game is to punch holes in a building.
     */
    public void punch() {

        // Allowed in every state except JUMPING, and replaces a climbing or breathing pose.
        if ( ( currentBuilding != null )
            && ( state != JUMPING )) {

            Godzilla.getInstance().playSound( "punch" );

            // set punching state
            setState( PUNCHING );

            // height at which the lizard punches
            int middleYPosition = getLocation().y + 43;

            // set flag indicating hit from side
            currentBuilding.applyDamage( middleYPosition, isOnLeft );
        }

    } // end punch()


    /**
     * BEAN PROPERTY
     * Sets a new building location.
     */
    public void setCurrentBuilding( Building currentBuilding ) {

        this.currentBuilding = currentBuilding;

    } // end setCurrentBuilding( currentBuilding )


    /**
     * Enable the lizard and make sure the isDead flag is reset
     * to avoid early exit during explosions
     */
    public void setEnabled( boolean enabledFlag ) {

        super.setEnabled( enabledFlag );

        // Only the dead flag is cleared; damage keeps its value.
        if ( enabledFlag == true )
            isDead = false;

    } // end setEnabled( enabledFlag )


    /**
     * Used internally to set up different god status
     */
    protected void setGod( boolean isGodFlag ) {

        isGod = isGodFlag;

        // plays different sound based on god status
        if ( isGod )
            Godzilla.getInstance().playSound( "is god" );
        else
            Godzilla.getInstance().playSound( "not god" );

    } // end setGod( isGodFlag )


    /**
     * BEAN PROPERTY
     * Ignored if the side is unchanged or the lizard is not climbing or idle.
     * Automatically adjusts horizontal position of lizard -- sets left
     * or right limit based on isOnLeft input.
     */
    public void setOnLeft( boolean isOnLeft ) {

        // don't do anything if there's nothing to do
        if ( this.isOnLeft == isOnLeft )
            return;

        // The side changes only from a climbing pose or IDLE. In any other state the request is
        // dropped and isOnLeft stays unchanged.
        switch ( state ) {

            case CLIMBING1:
            case CLIMBING2:
            case IDLE:

                this.isOnLeft = isOnLeft;

                setTransposed( isOnLeft );

                Point location = getLocation();
                // currentBuilding must be set, since the limits come from its body bounds.
                Insets insets = getLocationLimits( currentBuilding );

                // inset left and right return adjusted values
                if ( isOnLeft )
                    setLocation( insets.left, location.y );
                else
                    setLocation( insets.right, location.y );

                break;
        }

    } // end setOnLeft( isOnLeft )


    /**
     * Sets the state of the StripSprite -- keeps track
     * of previous state as well as automatically setting
     * various counts
     */
    public void setState( int i ) {

        // don't handle bogus inputs
        if ( ( i == state )
            || ( i < 0 )
            || ( i >= numStates ) ) {
            return;
        }

        previousState = state;
        state = i;

        switch ( state  ) {

            case CLIMBING1:
            case CLIMBING2:
            case BREATHING_UP:
            case BREATHING_DOWN:
                // Only idleFrameCount is reset here. PUNCHING relies on punchFrameCount having
                // been cleared when the previous punch ended.
                idleFrameCount = 0;
                break;
        }

    } // end setState( i )


    /**
     * Initializes Sprite properties and places the lizard
     * at the top of its current building.
     */
    public void setup() {

        // spritePane must be a Container for the fireballs to be added. Order below matters: the
        // side is set after the height, so setOnLeft keeps the top y. setOnLeft ignores an
        // unchanged side, so passing the negation is what applies the x position and
        // transposition; it works because the constructor left the state IDLE. Afterwards isOnLeft
        // equals the constructor's isOnRight. moveToLocation is taken last, so the first climb
        // starts from the final spot.
        super.setup();

        // lizard's fireballs "registered" with parent container
        // so that other components can acess them
        for ( int i = 0; i < 5; i++ )
            ((Container)spritePane).add( (FireballSprite)fireballSprites.elementAt( i ) );

        // determines how much leeway the location has during the move
        Insets limits = getLocationLimits( currentBuilding );

        // initially, set it at the top of the current building
        setLocation( getLocation().x, limits.top );

        // always opposite side first
        setOnLeft( ! isOnLeft );

        // set up original move-to location
        moveToLocation = getLocation();

    } // end setup()

} // end class GodzillaCharacter
