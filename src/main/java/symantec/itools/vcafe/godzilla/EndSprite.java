package symantec.itools.vcafe.godzilla;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * The EndSprite class represents the top or bottom end of
 * the "wall" of layered sprites that make up a building.
 *
 * @see Sprite
 */
public class EndSprite extends Sprite {

	// the building object to which this sprite pertains
	protected Building building;	
	// one of the BUILDING_TOP or BUILDING_BOTTOM base constants.
	// used as part of the sprite index
	protected int kind;

	// constructor
	public EndSprite (
			String spriteName,
			Building building, 
			int kind,
			int spriteIndexOffset) {

		super (spriteName);
		this.building = building;
		this.kind = kind;
		// fashion a sprite index ID value
		spriteIndex = kind + spriteIndexOffset;
		// spriteIndex is set before Configuration.configure runs below, because configure chooses
		// the images through getSpriteIndex(). With the index unset, the sprite would get no
		// frames.
		isNeedFramesUpdated = true;
		collisionType = 0;
		// find the locations of the image files for this type of sprite.
		Configuration.configure(this, spriteFrames);
	}

	/**
	 * Positions the sprite against the building body. Callers must pass the _1 constant as kind,
	 * since only BUILDING_TOP_1 and BUILDING_BOTTOM_1 are matched; any other kind, or a null
	 * building, leaves the sprite at (0, 0).
	 */
	public void setup () {

		super.setup ();
		// position the sprite relative to the building body
		Point location = new Point (0, 0);
		if (building != null)  {
			Rectangle bodyBounds = building.getBodyBounds ();
			switch (kind) {
				case Configuration.BUILDING_TOP_1:
					// The top's bottom edge touches the body's top edge. A body at y 171 with a
					// 40-pixel top gives y 131.
					Dimension size = getSize();
					location.x = bodyBounds.x;
					location.y = bodyBounds.y - size.height;
					break;
				case Configuration.BUILDING_BOTTOM_1:
					location.x = bodyBounds.x;
					location.y = bodyBounds.y + bodyBounds.height;
					break;
				default:
					break;
			}
		}
		setLocation (location);
	}

}
