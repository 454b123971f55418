/*
 * Runs a small arcade game inside a Swing root pane. The constructor shows a splash image with a
 * progress bar. The first setVisible(true) calls performInitialization, which loads sounds, images
 * and sprites through initGame while advancing the bar. startGame then swaps in the sprite pane
 * and starts a background thread whose run loop calls doGameEvent every 200 ms to spawn and fire
 * tanks and helicopters at a difficulty that rises with elapsed time. Key presses reach
 * handleKeyPressed through the nested Key listener, which is attached both to this pane and to the
 * parent frame. The state field goes from INITIALIZING to GAME, GAME_OVER and CREDITS, and quit
 * sets QUIT at any point.
 */
package symantec.itools.vcafe.godzilla;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRootPane;
import javax.swing.RepaintManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * The class is both the root pane and the Runnable for gameThread; the static instance field holds
 * the most recently constructed object and is returned by getInstance.
 */
public class Godzilla extends JRootPane implements Runnable {
    
	protected static final int HELP_ID = 262187;

	public static final int WIDTH = 640;
	public static final int HEIGHT = 480;

	/**
	 * Maximum of the progress bar; performInitialization tops the bar up to this value if
	 * initGame's increments fall short.
	 */
	protected static final int TOTAL_LOADINGS = 100;

	/**
	 * Values of the state field; run keeps looping only while state is GAME.
	 */
	protected static final int INITIALIZING = 0;
	protected static final int GAME = 1;
	protected static final int GAME_OVER = 2;
	protected static final int CREDITS = 3;
	protected static final int QUIT = 4;

	/**
	 * Indices passed to Building constructors and to setSpriteIndex on the standalone sprites
	 * created in initGame.
	 */
	protected static final int BUILDING1 = 0;
	protected static final int BUILDING2 = 1;
	protected static final int BUILDING3 = 2;
	protected static final int GODZILLA_SPRITE_INDEX = 3;
	protected static final int TANK_SPRITE_INDEX = 4;
	protected static final int HELICOPTER_SPRITE_INDEX = 5;
	protected static final int NEEDLE_SPRITE_INDEX = 6;
	protected static final int FIREBALL_SPRITE_INDEX = 7;
	protected static final int BOOM_SPRITE_INDEX = 8;
	protected static final int STATS_SPRITE_INDEX = 9;
	protected static final int MISSILE_SPRITE_INDEX = 10;
	protected static final int SHELL_SPRITE_INDEX = 11;
	protected static final int WIN_SPRITE_INDEX = 12;
	protected static final int LOOSE_SPRITE_INDEX = 13;

	/**
	 * Shared by every instance through the static out methods; each constructor call turns output
	 * back on.
	 */
	protected static boolean isOutputEnabled;
    protected static Godzilla instance = null;
    protected int state;

	protected Frame frame;

	protected SpritePane spritePane;
	protected GodzillaCharacter godzillaCharacter;
	protected StatsSprite statsSprite;

	protected JProgressBar progressBar;
	protected int currentProgressValue;
	/**
	 * Progress through the Shift+G, Shift+O, Shift+D sequence (0, 1 or 2); any key press that does
	 * not advance it resets it to 0.
	 */
	protected int specialCount;

	protected boolean isInitialized;
	protected boolean isGameOverAnnounced;

	protected Image creditsBackgroundImage;
	protected Image creditsScrollImage;

	protected Image backgroundImage;

	/**
	 * Fixed pools of sprites created in initGame, with 4 tanks, 3 helicopters and 20 booms; they
	 * stay null until initGame runs, so boom, introduceTank, introduceHelicopter and doGameEvent
	 * must not run earlier.
	 */
	protected Vector buildings;
	protected Vector tanks;
	protected Vector helicopters;
	protected Vector booms;

	/**
	 * Maps the name in column 0 of Configuration.sounds to its Sound; playSound and the stop loops
	 * read it.
	 */
	protected Hashtable sounds;

	protected Building currentBuilding;

	/**
	 * Set in startGame; doGameEvent measures elapsed time from it to choose the difficulty.
	 */
	protected long startTime;

	protected Sprite winSprite;
	protected Sprite looseSprite;

	protected ImageScroller imageScroller;
	protected ResourceBundle resourceBundle;

	protected String title;

	protected Thread gameThread;

	/**
	 * One listener object is shared between this pane and the frame; it is created lazily in
	 * addNotify or setParentFrame and cleared in removeNotify.
	 */
	protected Key key;


/**
 * Only builds the splash screen; the heavy loading is postponed until the first setVisible(true).
 */
public Godzilla() {
	isOutputEnabled = true;
	instance = this;
	state = INITIALIZING;
	gameThread = new Thread(this);
	isInitialized = false;
	frame = null;
	creditsBackgroundImage = null;
	creditsScrollImage = null;
	backgroundImage = null;
	buildings = null;
	currentBuilding = null;
	key = null;
	imageScroller = null;
	try {
		resourceBundle = ResourceBundle.getBundle("symantec.itools.vcafe.godzilla.GodzillaBundle");
	} catch (Exception ex) {
		out("Godzilla could not load resource bundle: " + ex, true);
	}
	// Reads the bundle even when getBundle has failed, so resourceBundle must be non-null at this
	// point.
	title = resourceBundle.getString("Title");
	setLayout(new BorderLayout());
	ImageContainer imageContainer = new ImageContainer();
	ImageIcon image = new ImageIcon(getClass().getResource("splash.jpg"));
	if (image != null) {
		imageContainer.setImage(image.getImage());
	}
	imageContainer.setStyle(3);
	add(imageContainer, BorderLayout.CENTER);
	JPanel p = new JPanel();
	JComponent c = new JLabel("Loading, please wait...");
	progressBar = new JProgressBar();
	currentProgressValue = 0;
	p.setOpaque(false);
	progressBar.setDoubleBuffered(true);
	progressBar.setOpaque(true);
	c.setOpaque(false);
	p.setLayout(new GridBagLayout());
	p.add(c, new GridBagConstraintsD(this, 0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 19, 0));
	progressBar.setMinimum(0);
	progressBar.setMaximum(TOTAL_LOADINGS);
	progressBar.setValue(currentProgressValue);
	p.add(progressBar, new GridBagConstraintsD(this, 0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 1));
    imageContainer.add(p);
	// Places the loading panel by hand: centered horizontally, and at 90% of the leftover height.
	// For a 200x40 panel, x = 0.5 * (640 - 200) = 220 and y = 0.9 * (480 - 40) = 396.
	Dimension preferredSize = p.getPreferredSize();
	p.setBounds((int)( .5 * (WIDTH - preferredSize.width)), (int)(.9 * (HEIGHT - preferredSize.height)), preferredSize.width, preferredSize.height);
}
/**
 * Re-registers the key listener each time the pane gets a peer; removeNotify undoes this, so the
 * two must stay paired.
 */
public void addNotify() {
	if (key == null) {
		key = new Key(this);
	}
	addKeyListener(key);
	if (frame != null) {
		frame.addKeyListener(key);
	}
	super.addNotify();
}
public void announceGameOver() {
	isGameOverAnnounced = true;
}

/**
 * Reuses the first disabled BoomSprite in the pool. If all 20 are enabled, the request is dropped
 * without notice.
 */
public void boom(Boomable boomable, Point location, int kind, int duration) {
	BoomSprite boomSprite = null;
	for (int i = 0; i < booms.size(); i++) {
		boomSprite = (BoomSprite)booms.elementAt(i);
		if (!boomSprite.isEnabled()) {
			break;
		} else {
			boomSprite = null;
		}
	}
	if (boomSprite != null) {
		boomSprite.setEnabled(true);
		Dimension size = boomSprite.getSize();
		// Centers the explosion on the given point; a 64x64 sprite at (300, 200) is placed at
		// (268, 168).
		boomSprite.setLocation(location.x - size.width / 2, location.y - size.height / 2);
		boomSprite.setKind(kind);
		boomSprite.setStateDuration(duration);
		boomSprite.setBoomable(boomable);
	}
}
/**
 * Each tick picks a difficulty level from elapsed time, gives every active helicopter and tank a
 * chance to fire, and may bring in one new helicopter and one new tank. Each step has its own try
 * block, so one failure is logged without skipping the rest.
 */
protected void doGameEvent() {
	long elapsed = System.currentTimeMillis() - startTime;
	int i;
	// Leaves i equal to the number of leading thresholds that elapsed time strictly exceeds.
	for (i = 0; i < Configuration.difficultyThresholds.length; i++) {
		if (elapsed > Configuration.difficultyThresholds[i]) {
		} else {
			break;
		}
	}
	// Clamps i to the last threshold index, or to 0 when there are no thresholds. With thresholds
	// {30000, 60000}, 45000 ms gives i = 1 and difficulty 1, while 90000 ms gives i = 2, which is
	// clamped to 1. The probability arrays need an entry for each resulting index.
	int difficulty = i >= Configuration.difficultyThresholds.length ? Configuration.difficultyThresholds.length - 1 >= 0 ? Configuration.difficultyThresholds.length - 1 : 0 : i;
	HelicopterSprite helicopterSprite = null;
	for (i = 0; i < helicopters.size(); i++) {
		helicopterSprite = (HelicopterSprite)helicopters.elementAt(i);
		if (helicopterSprite.isEnabled()) {
			try {
				if (SpriteUtils.randomEvent(Configuration.missileProbabilities[difficulty])) {
					// Helicopters pass null to hasShot and fireMissile, whereas tanks below pass
					// the same fresh Point to both calls.
					if (helicopterSprite.hasShot(null)) {
						helicopterSprite.fireMissile(null);
					}
				}
			} catch (Exception e) {
				out("Godzilla.doGameEvent() fireHelicopter: " + e, true);
			}
		}
	}
	try {
		if (SpriteUtils.randomEvent(Configuration.helicopterProbabilities[difficulty])) {
			introduceHelicopter();
		}
	} catch (Exception e) {
		out("Godzilla.doGameEvent() newHelicopter: " + e, true);
	}

	TankSprite tankSprite = null;
	for (i = 0; i < tanks.size(); i++) {
		tankSprite = (TankSprite)tanks.elementAt(i);
		if (tankSprite.isEnabled()) {
			try {
				Point shotLocation = new Point();
				if (SpriteUtils.randomEvent(Configuration.shellProbabilities[difficulty])) {
					if (tankSprite.hasShot(shotLocation)) {
						tankSprite.fireMissile(shotLocation);
					}
				}
			} catch (Exception e) {
				out("Godzilla.doGameEvent() fireTank: " + e, true);
			}
		}
	}
	try {
		if (SpriteUtils.randomEvent(Configuration.tankProbabilities[difficulty])) {
			introduceTank();
		}
	} catch (Exception e) {
		out("Godzilla.doGameEvent newTank: " + e, true);
	}
}
/**
 * Runs on the game thread. It stops every sound, shows the win sprite only when the character is
 * alive and building damage is at its maximum, and otherwise shows the loose sprite. It then
 * blocks for 15 seconds before the credits; since state is no longer GAME, run exits after this
 * returns.
 */
protected void endGame() {
	state = GAME_OVER;
	Sound sound;
	Enumeration e = sounds.elements();
	while (e.hasMoreElements()) {
		sound = (Sound)e.nextElement();
		sound.stop();
	}
	if (!statsSprite.isGodzillaDead() && statsSprite.isMaxBuildingDamage()) {
		winSprite.setEnabled(true);
		playSound("win");
	} else {
		looseSprite.setEnabled(true);
		playSound("loose");
	}
	try {
		Thread.sleep(15000);
	} catch (InterruptedException e2) {
	}
	spritePane.setAnimate(false);
	showCredits();
}
protected Building getCurrentBuilding() {
	return currentBuilding;
}
protected GodzillaCharacter getGodzillaSprite() {
	return godzillaCharacter;
}
public static Godzilla getInstance() {
	return instance;
}
/**
 * Returns the neighbouring building, or the same building at either end. Moving forward from index
 * 2 of 3 gives 3, which is out of range, so the current building is returned. A building not in
 * the list has index -1, so forward yields the first building.
 */
protected Building getNextBuilding(Building currentBuilding, boolean forward) {
	int index = buildings.indexOf(currentBuilding);
	int nextIndex = forward ? index + 1 : index - 1;
	if (nextIndex < buildings.size() && nextIndex > -1) {
		return (Building)buildings.elementAt(nextIndex);
	} else {
		return currentBuilding;
	}
}
public Dimension getPreferredSize() {
	return new Dimension(WIDTH, HEIGHT);
}
protected StatsSprite getStatsSprite() {
	return statsSprite;
}
public String getTitle() {
	return title;
}
public int getWinHelpId() {
	return HELP_ID;
}
/**
 * Escape quits from any state; every other key acts only while state is GAME.
 */
protected void handleKeyPressed(KeyEvent event) {
	boolean specialDetected = false;
	int keyCode = event.getKeyCode();
	int modifiers = event.getModifiers();
	char keyChar = event.getKeyChar();
	// The modifier flags are exclusive: shift is tested first, ctrl only without shift, and so on,
	// so at most one of the four is true.
	boolean shift = (modifiers & KeyEvent.SHIFT_MASK) == 0 ? false : true;
	boolean ctrl = !shift ? (modifiers & KeyEvent.CTRL_MASK) == 0 ? false : true
	: false;
	boolean alt = !shift ? !ctrl ? (modifiers & KeyEvent.ALT_MASK) == 0 ? false
		: true
	: false
	: false;
	boolean meta = !shift ? !ctrl ? !alt ? (modifiers & KeyEvent.META_MASK)
		== 0 ? false : true
	: false
	: false
	: false;
	boolean anyModifier = shift || ctrl || alt || meta;
	// A press carrying a modifier with keyChar '\0' does nothing, though specialCount is still
	// reset at the end.
	if (anyModifier && keyChar == '\0') {
	} else if (keyCode == KeyEvent.VK_ESCAPE) {
		quit();
	} else {
		switch (state) {
			case INITIALIZING:
				break;
			case GAME:
				switch (keyCode) {
					case KeyEvent.VK_UP:
						if (!anyModifier) {
							godzillaCharacter.moveVertically(true);
						}
						break;
					case KeyEvent.VK_DOWN:
						if (!anyModifier) {
							godzillaCharacter.moveVertically(false);
						}
						break;
					case KeyEvent.VK_RIGHT:
						if (!anyModifier) {
							// The first Right press while on the left only changes side; a press
							// while already on the right jumps to the next building. Left mirrors
							// this.
							if (godzillaCharacter.isOnLeft()) {
								godzillaCharacter.setOnLeft(false);
							} else {
								Building currentBuilding = getNextBuilding(godzillaCharacter.getCurrentBuilding(), true);
								godzillaCharacter.jump(currentBuilding);
							}
						}
						break;
					case KeyEvent.VK_LEFT:
						if (!anyModifier) {
							if (!godzillaCharacter.isOnLeft()) {
								godzillaCharacter.setOnLeft(true);
							} else {
								try {
									Building currentBuilding = getNextBuilding(godzillaCharacter.getCurrentBuilding(), false);
									godzillaCharacter.jump(currentBuilding);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
						break;
					case KeyEvent.VK_A:
						if (!anyModifier) {
							godzillaCharacter.breath(true);
						}
						break;
					case KeyEvent.VK_Z:
						if (!anyModifier) {
							godzillaCharacter.breath(false);
						}
						break;
					case KeyEvent.VK_SPACE:
						if (!anyModifier) {
							godzillaCharacter.punch();
						}
						break;
					// Shift+G, Shift+O, Shift+D in sequence toggles god mode
					case KeyEvent.VK_G:
						if (shift) {
							specialDetected = true;
							specialCount = 1;
						}
						break;
					case KeyEvent.VK_O:
						if (shift && specialCount == 1) {
							specialDetected = true;
							specialCount = 2;
						}
						break;
					// This step does not set specialDetected, so the sequence resets after
					// toggling and must be typed again.
					case KeyEvent.VK_D:
						if (shift && specialCount == 2) {
							godzillaCharacter.setGod(!godzillaCharacter.isGod());
						}
						break;
					case KeyEvent.VK_Q:
						if (!anyModifier) {
							announceGameOver();
						}
						break;
				}
				break;
			case GAME_OVER:
				break;
			case CREDITS:
				break;
			case QUIT:
				break;
		}
	}
	// Any press that did not advance the sequence, including unrelated keys, restarts it.
	if (!specialDetected) {
		specialCount = 0;
	}
}
/**
 * Forces an immediate synchronous paint because loading runs on the calling thread; a plain
 * repaint would only queue the update while that thread is busy.
 */
protected void incrementProgressBar() {
	progressBar.setValue(++currentProgressValue);
	repaint(new Rectangle(0, 0, WIDTH, HEIGHT));
	RepaintManager.currentManager(getInstance()).paintDirtyRegions();
}
/**
 * Builds all resources in a fixed order and advances the progress bar after each step. The number
 * of increments depends on the sound count and on how many sprites each building returns.
 */
protected void initGame() {
	sounds = new Hashtable(Configuration.sounds.length);
	for (int i = 0; i < Configuration.sounds.length; i++) {
		// Each Configuration.sounds row holds the map key in column 0, a boolean flag written as
		// the string "true" in column 1, and the first Sound argument in column 2.
		sounds.put(Configuration.sounds[i][0], new Sound(Configuration.sounds[i][2], Configuration.sounds[i][1].equals("true")));
		incrementProgressBar();
	}
	creditsBackgroundImage = loadImage("credits.jpg");
	incrementProgressBar();
	creditsScrollImage = loadImage("names.gif");
	incrementProgressBar();
	backgroundImage = loadImage("background.jpg");
	incrementProgressBar();
	spritePane = new SpritePane();
	incrementProgressBar();
	if (backgroundImage != null) {
		spritePane.setBackgroundImage(backgroundImage);
	}
	// The field is released once the pane holds the image; later code must not expect
	// backgroundImage to be set.
	backgroundImage = null;
	incrementProgressBar();
	buildings = new Vector();
	Building building = new Building(Configuration.building1Location, 11, 5, BUILDING1);
	incrementProgressBar();
	buildings.addElement(building);
	building = new Building(Configuration.building2Location, 6, 5, BUILDING2);
	incrementProgressBar();
	buildings.addElement(building);
	building = new Building(Configuration.building3Location, 6, 5, BUILDING3);
	incrementProgressBar();
	buildings.addElement(building);
	for (int i = 0; i < buildings.size(); i++) {
		Sprite sprites[] = ((Building)buildings.elementAt(i)).getSprites();
		for (int j = 0; j < sprites.length; j++) {
			spritePane.add(sprites[j]);
			incrementProgressBar();
		}
	}
	statsSprite = new StatsSprite("Statistics");
	statsSprite.setLocation(Configuration.statsLocation);
	spritePane.add(statsSprite);
	// The character starts on the first building, which is also kept in currentBuilding.
	currentBuilding = (Building)buildings.elementAt(0);
	godzillaCharacter = new GodzillaCharacter("Godzilla", currentBuilding, false);
	spritePane.add(godzillaCharacter);
	incrementProgressBar();
	tanks = new Vector(4);
	TankSprite tankSprite;
	// Pool sprites start disabled and parked at x = WIDTH; introduceTank and introduceHelicopter
	// enable them later.
	for (int i = 0; i < 4; i++) {
		tankSprite = new TankSprite("TankSprite " + i, 2, true, true);
		tankSprite.setEnabled(false);
		tankSprite.setXLocation(WIDTH);
		spritePane.add(tankSprite);
		tanks.addElement(tankSprite);
		incrementProgressBar();
	}
	helicopters = new Vector(3);
	HelicopterSprite helicopterSprite;
	for (int i = 0; i < 3; i++) {
		helicopterSprite = new HelicopterSprite("HelicopterSprite " + i, 3, true, true);
		helicopterSprite.setEnabled(false);
		helicopterSprite.setXLocation(WIDTH);
		spritePane.add(helicopterSprite);
		helicopters.addElement(helicopterSprite);
		incrementProgressBar();
	}
	booms = new Vector(20);
	BoomSprite boomSprite;
	for (int i = 0; i < 20; i++) {
		boomSprite = new BoomSprite("Boom" + i);
		boomSprite.setEnabled(false);
		spritePane.add(boomSprite);
		booms.addElement(boomSprite);
		incrementProgressBar();
	}
	Sprite needleSprite = new Sprite("Space Needle");
	needleSprite.setSpriteIndex(NEEDLE_SPRITE_INDEX);
	Vector v = new Vector();
	// configure fills the Vector with frame URLs, which are copied into an array because
	// setSpriteFrames takes URL[].
	Configuration.configure(needleSprite, v);
	URL u[] = new URL[v.size()];
	v.copyInto(u);
	needleSprite.setSpriteFrames(u);
	needleSprite.setLocation(Configuration.spaceNeedleLocation);
	needleSprite.setCollisionType(0);
	spritePane.add(needleSprite);
	incrementProgressBar();
	// The win and loose sprites get random motion vectors now but stay disabled until endGame
	// enables one of them.
	winSprite = new Sprite("You Win");
	winSprite.setSpriteIndex(WIN_SPRITE_INDEX);
	v = new Vector();
	Configuration.configure(winSprite, v);
	URL u2[] = new URL[v.size()];
	v.copyInto(u2);
	winSprite.setSpriteFrames(u2);
	winSprite.setLocation(Configuration.winLocation);
	winSprite.setCollisionType(0);
	winSprite.setBoundaryType(1);
	winSprite.setVector(new Point(SpriteUtils.rangedRandom(1, 10), SpriteUtils.rangedRandom(1, 6)));
	winSprite.setEnabled(false);
	spritePane.add(winSprite);
	incrementProgressBar();
	looseSprite = new Sprite("You Loose");
	looseSprite.setSpriteIndex(LOOSE_SPRITE_INDEX);
	v = new Vector();
	Configuration.configure(looseSprite, v);
	URL u3[] = new URL[v.size()];
	v.copyInto(u3);
	looseSprite.setSpriteFrames(u3);
	looseSprite.setLocation(Configuration.looseLocation);
	looseSprite.setCollisionType(0);
	looseSprite.setBoundaryType(1);
	looseSprite.setVector(new Point(SpriteUtils.rangedRandom(1, 10), SpriteUtils.rangedRandom(1, 6)));
	looseSprite.setEnabled(false);
	spritePane.add(looseSprite);
	incrementProgressBar();
}
/**
 * Activates the first idle helicopter, or does nothing when all 3 are active. It enters at x =
 * WIDTH or at minus its own width, with a 50% chance each, so it begins just off either edge.
 */
public void introduceHelicopter() {
	HelicopterSprite helicopterSprite = null;
	for (int i = 0; i < helicopters.size(); i++) {
		helicopterSprite = (HelicopterSprite)helicopters.elementAt(i);
		if (!helicopterSprite.isEnabled()) {
			break;
		} else {
			helicopterSprite = null;
		}
	}
	if (helicopterSprite != null) {
		if (SpriteUtils.randomEvent(.5)) {
			helicopterSprite.setXLocation(WIDTH);
		} else {
			helicopterSprite.setXLocation(-helicopterSprite.getSize().width);
		}
		helicopterSprite.setMove(SpriteUtils.rangedRandom(1, 5));
		helicopterSprite.setYLocation(SpriteUtils.rangedRandom(0, 50));
		// Damage is cleared before enabling because the sprite may be a reused one.
		helicopterSprite.resetDamage();
		helicopterSprite.setEnabled(true);
	}
}
/**
 * Works the same way as introduceHelicopter but over the 4 tanks, with no random height and a move
 * range of 1 to 3.
 */
public void introduceTank() {
	TankSprite tankSprite = null;
	for (int i = 0; i < tanks.size(); i++) {
		tankSprite = (TankSprite)tanks.elementAt(i);
		if (!tankSprite.isEnabled()) {
			break;
		} else {
			tankSprite = null;
		}
	}
	if (tankSprite != null) {
		if (SpriteUtils.randomEvent(.5)) {
			tankSprite.setXLocation(WIDTH);
		} else {
			tankSprite.setXLocation(-tankSprite.getSize().width);
		}
		tankSprite.setMove(SpriteUtils.rangedRandom(1, 3));
		tankSprite.resetDamage();
		tankSprite.setEnabled(true);
	}
}
public static boolean isOutputEnabled() {
	return isOutputEnabled;
}
/**
 * Blocks until MediaTracker finishes loading. It returns null when the name is null or the
 * resource is missing. An image that fails to load is still returned after the tracker status
 * flags are logged.
 */
public Image loadImage(String imageUrl) {
	Image image = null;
	if (imageUrl != null) {
		URL url = getClass().getResource(imageUrl);
		if (url == null) {
			out("Godzilla loadImage() could not find \"" + imageUrl + "\"", true);
		} else {
			image = getToolkit().getImage(url);
			if (image == null) {
				out("Godzilla loadImage() getImage() failed for \"" + imageUrl + "\"", true);
			} else {
				MediaTracker tracker = new MediaTracker(this);
				try {
					tracker.addImage(image, 0);
					tracker.waitForID(0);
				} catch (InterruptedException e) {
					out(e + "", true);
				} finally {
					// Runs in finally, so error details are also logged after an interrupted wait.
					boolean errored = tracker.isErrorAny();
					if (errored) {
						out("Godzilla loadImage() failed to load \"" + imageUrl + "\"", errored);
						int status = tracker.statusAll(true);
						boolean loading = (status & tracker.LOADING) != 0;
						boolean aborted = (status & tracker.ABORTED) != 0;
						boolean gotError = (status & tracker.ERRORED) != 0;
						boolean complete = (status & tracker.COMPLETE) != 0;
						out("loading: " + loading);
						out("aborted: " + aborted);
						out("errored: " + gotError);
						out("complete: " + complete);
					}
				}
			}
		}
	}
	return image;
}
public static void out(String message) {
	out(message, false);
}
/**
 * Messages go to standard output, or to standard error with an "ERROR - " prefix when isError is
 * true. A null message, or output that has been disabled, prints nothing.
 */
public static void out(String message, boolean isError) {
	if (isOutputEnabled && message != null) {
		if (isError) {
			message = "ERROR - " + message;
			System.err.println(message);
		} else {
			System.out.println(message);
		}
	}
}
/**
 * Keeps the splash screen up for at least one second. The deadline is taken before loading, so if
 * initGame takes 300 ms the loop waits about 700 ms more, and if it takes 2 s there is no wait.
 */
protected void performInitialization() {
	long time = System.currentTimeMillis() + 1000;
	initGame();
	while (progressBar.getValue() < progressBar.getMaximum()) {
		incrementProgressBar();
	}
	while (System.currentTimeMillis() < time) {
		try {
			Thread.sleep(10);
		} catch (Exception e) {
		}
	}
	// Set before startGame so that later setVisible(true) calls skip loading and the start of the
	// already-started thread.
	isInitialized = true;
	startGame();
}
/**
 * Unknown names, and calls made before sounds is built, are ignored.
 */
protected void playSound(String name) {
	if (sounds != null && name != null) {
		Sound sound = (Sound)sounds.get(name);
		if (sound != null) {
			sound.play();
		}
	}
}
/**
 * Quit the simulation.
 */
public void quit() {
	// Setting QUIT ends run's loop after its current sleep; the frame is only hidden, not
	// disposed.
	state = QUIT;
	if (imageScroller != null) {
		imageScroller.stop();
	}
	if (sounds != null) {
		Sound sound;
		Enumeration e = sounds.elements();
		while (e.hasMoreElements()) {
			sound = (Sound)e.nextElement();
			sound.stop();
		}
	}
	if (frame != null) {
		frame.setVisible(false);
	}
}
/**
 * Removes the listener from both the frame and the pane, then drops it so the next addNotify
 * creates a new one.
 */
public void removeNotify() {
	if (key != null) {
		if (frame != null) {
			frame.removeKeyListener(key);
		}
		removeKeyListener(key);
		key = null;
	}
	super.removeNotify();
}
/**
 * Checks for game over after each 200 ms sleep, so a Q press takes effect within about one tick.
 */
public void run() {
	while (state == GAME) {
		doGameEvent();
		try {
			Thread.sleep(200);
		} catch (InterruptedException e) {
		}
		if (isGameOverAnnounced) {
			endGame();
		}
	}
}
public static void setOutputEnabled(boolean enable) {
	isOutputEnabled = enable;
}
/**
 * Moves the shared key listener from the old frame to the new one, creating the listener if none
 * exists yet.
 */
public void setParentFrame(Frame frame) {
	if (this.frame != frame) {
		if (this.frame != null && key != null) {
			this.frame.removeKeyListener(key);
		}
		if (frame != null) {
			if (key == null) {
				key = new Key(this);
			}
			frame.addKeyListener(key);
			this.frame = frame;
		}
	}
}
/**
 * Show or hide the simulation.
 * The first time setVisible(true) is invoked objects are
 * created and initialised.
 */
public void setVisible(boolean value) {
	// The first show runs the whole initialization synchronously on the caller's thread; hiding
	// always goes through quit.
	super.setVisible(value);
	if (value == true) {
		if (!isInitialized) {
			performInitialization();
		}
		invalidate();
		validate();
		repaint();
	} else {
		quit();
	}
}
/**
 * Show the credits.
 */
protected void showCredits() {
	// Stops all sounds and replaces the sprite pane with an ImageScroller over the credits images.
	// The scroller is kept in imageScroller so that quit can stop it.
	state = CREDITS;
	Sound sound;
	Enumeration e = sounds.elements();
	while (e.hasMoreElements()) {
		sound = (Sound)e.nextElement();
		sound.stop();
	}
	removeAll();
	imageScroller = new ImageScroller();
	imageScroller.setSize(WIDTH, HEIGHT);
	add(imageScroller, BorderLayout.CENTER);
	if (creditsBackgroundImage != null) {
		imageScroller.setBackgroundImage(creditsBackgroundImage);
	}
	imageScroller.setScrollInsets(Configuration.creditsScrollInsets);
	if (creditsScrollImage != null) {
		imageScroller.setScrollImage(creditsScrollImage);
	}
	invalidate();
	validate();
	repaint();
	imageScroller.start();
	playSound("credits");
}
/**
 * Must run only once per instance, because gameThread was created in the constructor and a Thread
 * cannot be started twice. state is set to GAME before start so that run enters its loop.
 */
protected void startGame() {
	isGameOverAnnounced = false;
	removeAll();
	progressBar = null;
	add(spritePane, BorderLayout.CENTER);
	spritePane.setVisible(true);
	invalidate();
	validate();
	state = GAME;
	spritePane.setAnimate(true);
	repaint();
	playSound("background");
	startTime = System.currentTimeMillis();
	gameThread.start();
}
/**
 * Forwards every key press to handleKeyPressed on the game it was created for.
 */
static class Key extends KeyAdapter {

	private Godzilla game;

	Key(Godzilla g) {
		game = g;
		game = g;
	}
	public void keyPressed(KeyEvent event) {
		game.handleKeyPressed(event);
	}
}
/**
 * Copies each constructor argument into the matching inherited GridBagConstraints field, so layout
 * code can be written as one call.
 */
static class GridBagConstraintsD extends GridBagConstraints {

	private Godzilla game;

	public GridBagConstraintsD(Godzilla g, int gridx, int gridy, int gridwidth, int gridheight, double weightx, double weighty, int anchor, int fill, Insets insets, int ipadx, int ipady) {
		game = g;
		this.gridx = gridx;
		this.gridy = gridy;
		this.gridwidth = gridwidth;
		this.gridheight = gridheight;
		this.weightx = weightx;
		this.weighty = weighty;
		this.anchor = anchor;
		this.fill = fill;
		this.insets = insets;
		this.ipadx = ipadx;
		this.ipady = ipady;
	}
}
}
