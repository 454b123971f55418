package symantec.itools.vcafe.godzilla;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * The FireballSprite class represents Godzilla's fireball.
 *
 * @see StripSprite
 */
public class FireballSprite extends StripSprite {

	/**
	 * FireballSprite constructor.
	 */
	public FireballSprite (String spriteName) {

		// Call the StripSprite constructor to create this FireballSprite.

		super (spriteName, Configuration.fireballNumStates, 7);
		// initially not enabled until launched
		setEnabled (false);
		collisionType = 2;

	}

	// figure out where to put the fireball for the next pass.
	public Point getNextLocation (int x, int y) {
		
		// The bounds test uses the position before this move. So the fireball is disabled one pass
		// after it leaves the display, yet it is still moved, and the pre-move point is returned.
		Point location = getLocation ();
		Rectangle displayBounds = ((Component) spritePane).getBounds();
		// if the fireball is going off the screen, hide it.
		if (new Rectangle (location, getSize()).intersects (
				displayBounds) == false) {

			setEnabled (false);
		}
		// move the fireball according to its current vector
		setLocation (location.x + vector.x, location.y + vector.y);

		// use the current location as the starting point for the image.
		return (location);
	}

	/**
	 * determine what action, if any, this object will take when colliding 
	 * with sprite
	 */
	public void handleCollision (Rectangle collisionBox, Sprite sprite, 
		Rectangle otherCollisionRectangle) {

		setCollidingSprite (sprite);
		sprite.setCollidingSprite (this);
		if (sprite != null) {
			// Only guided missiles take damage here; for any other sprite, just the
			// colliding-sprite links are recorded.
			if (sprite instanceof GuidedMissileSprite) {
				GuidedMissileSprite missile = (GuidedMissileSprite) sprite;
				// find the intersection of the two collision rectangles
				Rectangle myActualCollisionRectangle = getCollisionBox ();
				Rectangle otherActualCollisionRectangle = sprite.getCollisionBox();
				Point myLocation = getLocation();
				Point otherLocation = sprite.getLocation();
				// give each collision rectangle a location, so as to represent
				// the region occupied by the rectangle properly, and then
				// find the intersection.
				myActualCollisionRectangle.translate (myLocation.x, myLocation.y);
				otherActualCollisionRectangle.translate (otherLocation.x, otherLocation.y);
				// Both boxes are in sprite-local offsets until translated, so the intersection is
				// taken in display coordinates. For an intersection of (100, 50, 5, 4), integer
				// division gives the center (102, 52).
				Rectangle collisionRectangle =
					myActualCollisionRectangle.intersection (otherActualCollisionRectangle);
				Point center = new Point (
					collisionRectangle.x + (collisionRectangle.width / 2),
					collisionRectangle.y + (collisionRectangle.height / 2));
				missile.applyDamage (this, center);
			}
		}
	}

	/**
	 * The switch reads this.state rather than the argument, so it follows whatever super.setState
	 * stored. isTransposed makes x positive, i.e. rightward. An untransposed up fireball gets the
	 * vector (-8, -8).
	 */
	public void setState (int state) {
		super.setState (state);
		switch (this.state) {
			case Configuration.fireballUpIndex:
				setCollisionBox (Configuration.fireballUpCollisionBox);
				if (isTransposed == true)	{
					setVectorX (Configuration.fireballHorizontalMove);
					setVectorY (-Configuration.fireballVerticalMove);
				} else {
					setVectorX (-Configuration.fireballHorizontalMove);
					setVectorY (-Configuration.fireballVerticalMove);
				}
				break;
			case Configuration.fireballDownIndex:
				setCollisionBox (Configuration.fireballDownCollisionBox);
				if (isTransposed == true)	{
					setVectorX (Configuration.fireballHorizontalMove);
					setVectorY (Configuration.fireballVerticalMove);
				} else {
					setVectorX (-Configuration.fireballHorizontalMove);
					setVectorY (Configuration.fireballVerticalMove);
				}
				break;
			default:
				break;
		}
	}
}
