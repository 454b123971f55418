package symantec.itools.vcafe.godzilla;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

/**
	Animate a missile that flies towards a target sprite or point and
	explodes when it falls below the city.
*/
public class MissileSprite
	extends StripSprite
	implements Boomable {

	/**	Set true after we've detonated, so no multiple booms. */
	protected boolean isDead;
	/**	Damage caused so far. */
	protected int damage;
	/**	Max damage. */
	protected int maxDamage;

	/**	Target sprite. If not null, then try to chase the sprite. */
	protected Sprite targetSprite;
	/**	Target point. Used if targetSprite not specified. */
	protected Point targetPoint;
	/** Current angle in degrees. */
	protected double currAngle;

	/**	Creates a new, disabled MissileSprite from the given strip
		image parameters. */
	public MissileSprite(String nameBase,int missileAngle,int startAngle) {
		super(nameBase,missileAngle,startAngle);
		// Stays disabled until fire is called.
		setEnabled(false);
		targetSprite = null;
		isDead = false;
		damage = 0;
		maxDamage = 0;
	}

	/** To change the position of the missile. Default behavior does nothing. */
	public Point MoveMissile() {
		// Returns the current location, so a missile that keeps this method never moves.
		return getLocation();
	}

	/**	Maps an angle in degrees to a frame number in 15 degree steps.
		A negative result means the frame is drawn transposed. */
	protected int angleToFrameNum(double ang) {
		// The index is round(angle / 15). 90 gives index 6, frame 0; 100 gives index 7, frame 1;
		// 355 gives index 24, frame -12, the same as 0. The 25th entry repeats the first so
		// rounding up near 360 stays in range.
		int[] frames = new int[] {
			-12
			,-5
			,-4
			,-3
			,-2
			,-1
			,0
			,1
			,2
			,3
			,4
			,5
			,12
			,11
			,10
			,9
			,8
			,7
			,6
			,-7
			,-8
			,-9
			,-10
			,-11
			,-12 };
		int frameNum = 0;
		// range: 0 thru 360
		double ang360 = (ang % 360.0);
		// range: 0 thru 24
		int frameArrayIndex
			= ((int)Math.round(ang360 / 15.0));
		frameNum = frames[frameArrayIndex];
		return frameNum;
	}
	/** An effect that occurs instantly after the missile detonates. */
	public void beginExploding() {
		setEnabled(false);
	}

	/** Does nothing for a missile. */
	public void bigExplosion() {
	}

	/** Does nothing for a missile. */
	public void doneExploding() {
	}

	/** Set-up a new missile to potentially go towards the given target
		sprite, or the current target point. */
	public void fire(Sprite aTargetSprite,boolean matchRightSpriteStates) {
		targetSprite = aTargetSprite;
		// With no sprite, this returns the targetPoint already stored, which is why the point
		// overload sets targetPoint before delegating.
		targetPoint = getTargetPoint();
		if(matchRightSpriteStates) {
			// 0 degrees maps to frame -12 (state 12, transposed) and 180 maps to frame 12 (state
			// 12, not transposed), so the two start directions mirror the same frame.
			currAngle = 0;
		} else {
			currAngle = 180.0;
		}
		resetDamage();
		isDead = false;
		setEnabled(true);
	}
	/** Set-up a new missile to go towards the given target point. */
	public void fire(boolean matchRightSpriteStates,Point aTargetPoint) {
		targetPoint = aTargetPoint;
		fire(null,matchRightSpriteStates);
	}
	/**	Moves the missile via MoveMissile(), updates the frame to match
		the current angle and detonates once below the city. Returns
		the position before the move. */
	public Point getNextLocation(int dx,int dy) {
		// save current position
		Point currentPos = getLocation();
		// move current position
		Point nextPos = MoveMissile();
		// rotate sprite towards the next position
		int frameNum = angleToFrameNum(currAngle);
		setTransposed( (frameNum >= 0) ? false : true);
		setState(Math.abs(frameNum));

		// move the sprite to next position
		setLocation(nextPos);

		// if below city, then detonate
		if(nextPos.y > 464) {
			// isDead allows only one boom per fire; fire clears it again.
			if(!isDead) {
				// missile sprite bounding box
				Dimension sz = getSize();
				// center of sprite
				Point pt = new Point(nextPos.x+(sz.width/2),nextPos.y+(sz.height/2));
				// missile will explode due to collision
				isDead = true;
				// The boom is placed at the sprite's centre. A 16x32 sprite at (100,470) booms at
				// (108,486).
				Godzilla.getInstance().boom(this,pt,1,2);
			}
		}
		// return current position
		return currentPos;
	}
	/** Get the target point, which changes dynamically because the
		targetSprite may be moving. The center of the targetSprite's
		collision box is used if available. */
	protected Point getTargetPoint() {
		Point pt = null;
		// no target sprite?
		if(targetSprite == null) {
			// no target point?
			if(targetPoint == null) {
				// return an empty point instance
				pt = new Point();
			// have a targetPoint
			} else {
				// return the current targetPoint
				pt = targetPoint;
			}
		// there is a targetSprite
		} else {
			// use it's sprite location as the basis,
			Point loc = targetSprite.getLocation();
			// get it's collision bounds
			Rectangle r = targetSprite.getCollisionBox();
			// offset it to sprite location
			r.translate(loc.x,loc.y);
			// return the collision rect's location plus it's center
			pt = new Point(r.x+(r.width/2),r.y+(r.height/2));
		}
		return pt;
	}
	/** Set the damage caused by the missile to zero. */
	public void resetDamage() { damage = 0; }
}
