package symantec.itools.vcafe.godzilla;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.net.URL;
import java.util.Vector;

/**
 * Configures parameters for building sprites. 
 * This file contains the following configurable items:
 * (a) variables that control the behavior of the game.
 * <PRE>
 *	minimum length of time to display splash screen, in milliseconds
 *	length of time to wait after game is over, in milliseconds
 *	difficultyThresholds (used to increase difficulty of the game based on the score)
 * </PRE>
 * (b) parameters of each of the sprites. The names of the sprite images
 *	are here; they are looked up as resources relative to the Godzilla class.
 * <PRE>
 *	Godzilla, helicopters, tanks, etc.
 *	Their states (sprite images) are configured here.
 *	Their sounds are also configured here.
 * </PRE>
 */
public class Configuration {

	// minimum length of time to display splash screen, in milliseconds
	protected static final int MINMUM_SPLASH_TIME = 1000;

	/**
	 * Pause after the game ends, in milliseconds. 15000 is 15 seconds, fifteen times
	 * MINMUM_SPLASH_TIME.
	 */
	protected static final int gameOverSleepTime = 15000;

	protected static final String splashImage = "splash.jpg";

	// these are used for the godzilla credits intro.
	protected static final String creditsBackgroundImage = "credits.jpg";

	// the scrolling messages of thanks appears over the creditsBackgroundImage
	protected static final String creditsScrollImage = "names.gif";
	// the insets determine where on the credits page the scrolling messages
	// appear
	protected static final Insets creditsScrollInsets = new Insets (45, 0, 145, 0);


	// impacts the difficulty level for selected game-play items such as
	// helicopter probability.
	protected static final long [] difficultyThresholds =
		{ 5000, 20000, 30000, 40000, 50000, 60000, 70000, 80000, 90000, 100000};

	// ---------------------------------------------------------------------
	protected static final String backgroundImage = "background.jpg";
	// elevation of the ground area relative to the bottom of the image
	protected static final int GROUND_LEVEL = 16;

	// ---------------------------------------------------------------------
	// each sound has a title, an indicator as to whether it should be looped,
	// and a file name.
	protected static final String [][] sounds = {
		{ "background", "true", "background.au"},
		{ "punch", "false", "punch.au"},
		{ "breath", "false", "breath.au"},
		{ "boom", "false", "boom.au"},
		{ "is god", "false", "isgod.au"},
		{ "not god", "false", "notgod.au"},
		{ "shell fire", "false", "shellfire.au"},
		{ "missile fire", "false", "missilefire.au"},
		{ "win", "false", "win.au"},
		{ "loose", "false", "loose.au"},
		{ "credits", "true", "credits.au"}
		};

	// ---------------------------------------------------------------------
	// a set of parameters for configuring the helicopter object
	// helicopter configuration
	protected static final int HELICOPTER_COUNT = 3;		// how many helicopters to create, max.
	protected static final int helicopterNumStates = 6;		// how many states are + or - sprite images - see Sprite.java
	protected static final int helicopterMove = 3;		// how many pixels to move per iteration
	protected static final int helicopterMoveRange = 2;		// the range of variation in movement
	protected static final int helicopterVerticalRange = 50;		// how much vertical movement is allowed
	protected static final int helicopterMaxDamage = 10;		// max damage that the helicopter can receive before destruction
	protected static final int helicopterNumMissiles = 1;	// number of guided missiles owned by the helicopter

	//	The location where the helicopter's missiles will be launched is defined by its location
	//	plus the offset declared here.
	protected static final Point helicopterMissileLocation = new Point (49, 26);
	/**
	 * The offset is relative to the sprite's own origin. configure hands each helicopter a new
	 * Rectangle copied from this one, so changing one sprite's box leaves this shared constant
	 * alone.
	 */
	protected static final Rectangle helicopterCollisionBox = new Rectangle (1, 7, 84, 27);

	// adjusts probability of helicopter appearing, based on score
	protected static final double [] helicopterProbabilities =
		{ 0.04700000000000001, .02, .02, .03, .04, .04, .05, .05, .06, .07};

	// adjusts probability of helicopter missile dropping, based on score
	protected static final double [] missileProbabilities =
		{ .02, .02, .03, .04, .04, .05, .07, .08, .1, .15};


	// image file names for the helicopter sprite frames.
	protected static final String [] helicopterSpriteImages = {
		"helicopter.gif"
	};

	// ---------------------------------------------------------------------
	// these parameters are for configuring a tank object
	protected static final int TANK_COUNT = 4;		// how many tanks to create 
	protected static final int tankNumStates = 7;		// how many states are + or - sprite images - see Sprite.java
	protected static final int tankMove = 2;		// how many pixels to move per iteration
	protected static final int tankMoveRange = 1;		// the range of variation in movement
	protected static final int tankRestFrameCount = 25;			// how many iterations the tank should pause when "resting"
	protected static final int tankEvadeFrameCount = 25;		// how many iterations the tank should move away from target
	protected static final int tankFiringFrameDuration = 2;	// firing duration, in pauses
	protected static final int tankLastIdleStateIndex = 3;
	protected static final int tankMaxDamage = 20;			// max damage that the tank can receive before destruction
	protected static final int tankNumMissiles = 5;			// number of missiles owned by the tank
	protected static final double tankMaxTargetAngle = 16.0;	// if the target is within this angle, consider the target in tank sights

	//	The location where the tank missiles will be launched is defined by its location
	//	plus the offset declared here.
	protected static final Point tankMissileLocation = new Point (88, 2);
	protected static final Rectangle tankCollisionBox = new Rectangle (1, 4, 66, 28);
	/**
	 * This array, like helicopterProbabilities and missileProbabilities, holds ten entries,
	 * matching the ten difficultyThresholds. Add or remove a threshold only together with an entry
	 * in each of these arrays.
	 */
	protected static final double [] tankProbabilities =
		{ 0.04700000000000001, .02, .02, .03, .04, .04, .05, .05, .06, .07};
	/**
	 * Every level holds 1.0, so this value does not change with the score.
	 */
	protected static final double [] shellProbabilities =
		{ 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0};
	protected static final String [] tankSpriteImages = {
		"tank.gif"
	};

	// ---------------------------------------------------------------------
	// these are a set of variables to control the behavior of godzilla
	protected final static int godzillaNumStates = 7;
	protected final static int godzillaFrontStripIndex = 0;
	protected final static int godzillaBackStripIndex = 1;
	protected final static int godzillaPunchFrameCount = 2;
	protected final static int godzillaClimbFrameCount = 2;
	protected final static int godzillaIdleFrameCount = 5;
	protected final static int godzillaMove = 15;
	protected final static int godzillaPunchVLocation = 43;	// where godzilla's fist will be in relation to sprite origin
	protected final static int godzillaMaxVOffset = 60;
	protected final static int godzillaLeftOffset = 35;
	protected final static int godzillaRightOffset = 35;
	protected final static int godzillaMaxDamage = 200;

	//	The location where the fireball will be launched is defined by 
	//	godzilla's location plus the offset declared here.
	protected static final Point fireballUpLocation = new Point (-8, -21);
	/**
	 * These offsets are added to Godzilla's location. AWT y grows downward, so the down fireball
	 * starts 26 pixels below that point and the up fireball starts 21 above it.
	 */
	protected static final Point fireballDownLocation = new Point (-4, 26);
	protected static final int maxNumFireballs = 5;
	protected static final Rectangle godzillaCollisionBox = new Rectangle (27, 7, 42, 103);
	protected static final String [] godzillaSpriteImages = {
		"godzilla1.gif"
	};

	// ---------------------------------------------------------------------
	// these control statistics display. The stats sprite shows number of
	// helicopters, number of tanks and damage.
	protected static final Point statsLocation = new Point (131, 469);
	/**
	 * The stats strip spans x 131 to 508 and y 469 to 479. The boxes below are offsets inside it:
	 * the last ends at 352 + 23 = 375, and the damage box width of 200 equals godzillaMaxDamage.
	 */
	protected static final Dimension statsSize = new Dimension (377, 10);
	// ---------------------------------------------------------------------
	// the areas where each of the stats will be displayed.
	protected static final Rectangle statsGodzillaDamageBox = new Rectangle (1, 1, 200, 8);
	protected static final Rectangle statsHelicopterCountBox = new Rectangle (233, 1, 23, 8);
	protected static final Rectangle statsTankCountBox = new Rectangle (287, 1, 23, 8);
	protected static final Rectangle statsDamageBox = new Rectangle (352, 1, 23, 8);
	// the image with numbers from 0 to the max number expected.
	protected static final String [] statsSpriteImages = {
			"stats.gif"
	 };

	// ---------------------------------------------------------------------
	// variables for setting up fireball sprite.
	protected final static int fireballNumStates = 2;
	/**
	 * FireballSprite.setState uses these two as case labels. They must stay distinct and below
	 * fireballNumStates.
	 */
	protected final static int fireballDownIndex = 0;
	protected final static int fireballUpIndex = 1;
	protected final static int fireballHorizontalMove = 8;
	protected final static int fireballVerticalMove = 8;
	protected final static int fireballDamage = 5;
	// collision box when moving up
	protected final static Rectangle fireballUpCollisionBox = new Rectangle (1, 1, 11, 12);
	// collision box when moving down
	protected final static Rectangle fireballDownCollisionBox = new Rectangle (1, 34, 11, 12);
	// sprite images for the fireball
	protected static final String [] fireballSpriteImages = {
			"fireball.gif"
	 };

	// ---------------------------------------------------------------------
	// For configuring the boom sprites.
	protected final static int maxNumBooms = 20;
	protected final static int boomNumStates = 3;
	/**
	 * The small, medium and large boom states are 0 to 2, below boomNumStates of 3.
	 */
	protected final static int boomSmallIndex = 0;
	protected final static int boomMediumIndex = 1;
	protected final static int boomLargeIndex = 2;
	// sprite images for the boom
	protected static final String [] boomSpriteImages = {
		"boom.gif"
	};

	// ---------------------------------------------------------------------
	// for controlling various parameters of the missile sprite
	protected final static int missileNumStates = 13;
	protected final static int missileRetargetInterval = 1;	// fineness with which the missile re-target
	protected final static int missileMaxTurningAngle = 15;	// relative to heading
	protected final static int missileSpeed = 10;
	protected final static int missileDamage = 10;
	protected final static int missileMaxDamage = 5;
	protected static final String [] missileSpriteImages = {
		"missile.gif"
	};

	// ---------------------------------------------------------------------
	// for controlling various parameters of the shell sprite
	// also see missile above
	protected final static int shellNumStates = 1;
	protected final static int shellDamage = 5;
	protected final static int shellSpeed = 5;
	protected static final String [] shellSpriteImages = {
		"shell.gif"
	};

	// ---------------------------------------------------------------------
	// the sprite image for the space needle
	protected static final Point spaceNeedleLocation = new Point (481, 13);
	protected static final String [] needleSpriteImages = {
		"needle.gif"
	};

	// ---------------------------------------------------------------------
	// these parameters permit configuring the win sprite
	protected final static int winMinSpeed = 1;
	protected final static int winMaxSpeed = 6;
	/**
	 * This is the same point as looseLocation, 4 pixels left of spaceNeedleLocation.
	 */
	protected final static Point winLocation = new Point (477, 13);
	protected static final String [] winSpriteImages = {
		"win.gif"
	};

	// ---------------------------------------------------------------------
	// these parameters permit configuring the loose sprite
	// This sprite is shown if the player looses the game, as in:
	//		"not god".
	protected final static int looseMinSpeed = 1;
	protected final static int looseMaxSpeed = 6;
	protected final static Point looseLocation = new Point (477, 13);
	protected static final String [] looseSpriteImages = {
		"loose.gif"
	};

	// ---------------------------------------------------------------------
	// Variables to control the behavior of the first building.
	// The building is constructed as a collection of smaller sprites,
	// each of which contains a rectilinear piece of the desired image.
	protected final static Point building1Location = new Point (91, 171);
	protected final static int building1RowCount = 11;
	protected final static int building1StateCount = 5;
	// top portion of the building
	protected static final String [] buildingTop1SpriteImages = {
		"building1Top.gif"
	};
	// repeated image, non-configurable height, variable number of repeats
	protected static final String [] buildingBody1SpriteImages = {
		"building1Body.gif"
	};
	// bottom portion of the building
	protected static final String [] buildingBottom1SpriteImages = {
		"building1Bottom.gif"
	};
	// ---------------------------------------------------------------------
	// Variables to control the behavior of the second building.
	protected final static Point building2Location = new Point (221, 251);
	protected final static int building2RowCount = 6;
	protected final static int building2StateCount = 5;
	// top
	protected static final String [] buildingTop2SpriteImages = {
		"building2Top.gif"
	};
	// repeated image, non-configurable height, variable number of repeats
	protected static final String [] buildingBody2SpriteImages = {
		"building2Body.gif"
	};
	// bottom
	protected static final String [] buildingBottom2SpriteImages = {
		"building2Bottom.gif"
	};
	// ---------------------------------------------------------------------
	// Variables to control the behavior of the third building.
	protected final static Point building3Location = new Point (383, 264);
	protected final static int building3RowCount = 6;
	protected final static int building3StateCount = 5;
	protected static final String [] buildingTop3SpriteImages = {
		"building3Top.gif"
	};
	// repeated image, non-configurable height, variable number of repeats
	protected static final String [] buildingBody3SpriteImages = {
		"building3Body.gif"
	};
	protected static final String [] buildingBottom3SpriteImages = {
		"building3Bottom.gif"
	};

	// sprite index values used to differentiate the images to show for the various buildings
	protected final static int BUILDING_TOP_1 = 100;
	/**
	 * The hundreds digit picks the part (1 top, 2 body, 3 bottom) and the last digit is the
	 * building number minus one. EndSprite adds an offset of 0 to 2 to the _1 constant, e.g. 100 +
	 * 2 = 102 for the third top. These values must not overlap the literal indexes 3 to 13 used in
	 * configure.
	 */
	protected final static int BUILDING_TOP_2 = 101;
	protected final static int BUILDING_TOP_3 = 102;
	protected final static int BUILDING_BODY_1 = 200;
	protected final static int BUILDING_BODY_2 = 201;
	protected final static int BUILDING_BODY_3 = 202;
	protected final static int BUILDING_BOTTOM_1 = 300;
	protected final static int BUILDING_BOTTOM_2 = 301;
	protected final static int BUILDING_BOTTOM_3 = 302;

    /**
     * Appends to spriteFrames the image URLs chosen by the sprite's index. Only the three sprite
     * kinds with hit areas set here (helicopter, godzilla, tank) also get a collision box.
     */
    public static void configure(Sprite newSprite, Vector spriteFrames) {

		switch (newSprite.getSpriteIndex()) {
			case BUILDING_TOP_1:
				makeFrames(spriteFrames, buildingTop1SpriteImages);
				break;
			case BUILDING_BODY_1:
				makeFrames(spriteFrames, buildingBody1SpriteImages);
				break;
			case BUILDING_BOTTOM_1:
				makeFrames(spriteFrames, buildingBottom1SpriteImages);
				break;
			case BUILDING_TOP_2:
				makeFrames(spriteFrames, buildingTop2SpriteImages);
					break;
			case BUILDING_BODY_2:
				makeFrames(spriteFrames, buildingBody2SpriteImages);
				break;
			case BUILDING_BOTTOM_2:
				makeFrames(spriteFrames, buildingBottom2SpriteImages);
				break;
			case BUILDING_TOP_3:
				makeFrames(spriteFrames, buildingTop3SpriteImages);
					break;
			case BUILDING_BODY_3:
				makeFrames(spriteFrames, buildingBody3SpriteImages);
				break;
			case BUILDING_BOTTOM_3:
				makeFrames(spriteFrames, buildingBottom3SpriteImages);
				break;
			// These literals must equal the indexes the sprite classes assign. FireballSprite, for
			// example, passes 7 to its StripSprite constructor.
			case 5:	// helicopter
				makeFrames(spriteFrames, helicopterSpriteImages);
				newSprite.setCollisionBox(new Rectangle(helicopterCollisionBox));
				break;
			case 10:	// missile
				makeFrames(spriteFrames, missileSpriteImages);
				break;
			case 3:	// godzilla
				makeFrames(spriteFrames, godzillaSpriteImages);
				newSprite.setCollisionBox(new Rectangle(godzillaCollisionBox));
				break;
			case 7:	// fireball
				makeFrames(spriteFrames, fireballSpriteImages);
				break;
			case 4:	// tank
				makeFrames(spriteFrames, tankSpriteImages);
				newSprite.setCollisionBox(new Rectangle(tankCollisionBox));
				break;
			case 6:	// space needle
				makeFrames(spriteFrames, needleSpriteImages);
				break;
			case 11:	// shell
				makeFrames(spriteFrames, shellSpriteImages);
				break;
			case 9:	// stats
				makeFrames(spriteFrames, statsSpriteImages);
				break;
			case 8:	// boom
				makeFrames(spriteFrames, boomSpriteImages);
				break;
			case 12:	// win
				makeFrames(spriteFrames, winSpriteImages);
				break;
			case 13:	// loose
				makeFrames(spriteFrames, looseSpriteImages);
				break;
			// An unknown index adds no frames and leaves spriteFrames as it was.
			default:
				break;
		}
    }

	// look up each sprite image as a resource and add its URL
	// to the sprite frames.
    protected static void makeFrames (Vector spriteFrames, String [] spriteImages) {
		URL url;
		// A null vector makes this a no-op.
		if (spriteFrames != null) {

			// Each name has no leading '/', so Class.getResource resolves it against the package
			// of Godzilla.getInstance()'s runtime class.
			for (int frameNum = 0; frameNum < spriteImages.length; ++frameNum) {
				// resources are looked up relative to the Godzilla instance's class
				url = Godzilla.getInstance().getClass().getResource (spriteImages [frameNum]);
				// A missing image is reported and skipped, so the vector may end up with fewer
				// URLs than names, or none at all for these one-image lists.
				if (url == null) {
					Godzilla.out ("Configuration.makeFrames: \"" +
						spriteImages [frameNum] + "\" not found", true);
				} else {
					// spriteFrames is being filled with URL objects, not images.
					spriteFrames.addElement (url);
				}
			}
		}
	}

}
