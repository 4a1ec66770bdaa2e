package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * A monster truck: its Surfer physics, its rotation frame out of 24 (0 level, 1 to 5 nose up and
 * 19 to 23 nose down, 15 degrees apart), and the keys or the autopilot that drive it. Up and Down
 * turn it in the air; landing in a frame the surface does not take is a crash that costs a life.
 */
public final class Track {

	/** One strip of 24 rotation frames of 78x78 per car. */
	private static Image[] frames;
	private static final String[] framePaths = {"/truck/red.png", "/truck/green.png", "/truck/blue.png"};
	private static final int[] colors = {0xFF0000, 0x00C000, 0x0000FF};
	/** tan of 7.5, 22.5, 37.5, 52.5 and 67.5 degrees, x100: where one rotation frame meets the next. */
	private static final int[] frameBounds = {13, 41, 77, 130, 241};
	/** Height of the truck's centre above its wheels. */
	private static final int CLEARANCE = 24;
	/** Ticks a crash keeps the truck out of the player's hands. */
	private static final int CRASH_TICKS = 20;

	public Surfer body;
	public Sprite sprite;
	/** Surfer's state after the last move: 0 ground, 1 front ramp, 2 back ramp, 3 air. */
	public byte state;
	/** Launched off a ramp and not yet back on flat ground. */
	public boolean jumping;
	/** In the air at the start of the last move, so true on the move that lands. */
	public boolean airborne;
	public int hits;
	public int lives;
	/** Not 0 while the truck recovers from a crash; counts the ticks of it. */
	public int crashTimer;
	public boolean leftHeld;
	public boolean rightHeld;
	public boolean upHeld;
	public boolean downHeld;
	public boolean autoPilot;
	public boolean isSecondBot;
	private final byte car;
	private int rotation;

	public Track(byte car, boolean autoPilot) {
		this.car = car;
		this.autoPilot = autoPilot;
		sprite = new Sprite(frames[car], 78, 78);
		sprite.defineReferencePixel(39, 39);
		reset();
	}

	public static void loadFrames() {
		frames = new Image[framePaths.length];
		for (int i = 0; i < frames.length; i++) {
			frames[i] = Gfx.loadImage(framePaths[i]);
		}
	}

	public static void unloadFrames() {
		frames = null;
	}

	/** Back at the start, level and standing, with three lives. */
	public final void reset() {
		body = new Surfer(car);
		body.clearance = CLEARANCE;
		body.y = 181 - CLEARANCE;
		state = 0;
		jumping = false;
		airborne = false;
		hits = 0;
		lives = 3;
		crashTimer = 0;
		rotation = 0;
		leftHeld = false;
		rightHeld = false;
		upHeld = false;
		downHeld = false;
	}

	/** Speed as a percentage of the truck's top speed. */
	public final int getSpeed() {
		int percent = Math.abs(body.speed) / body.maxRightSpeed;
		return percent > 100 ? 100 : percent;
	}

	/** One tick over the obstacle the truck is on or nearest to. */
	public final void move(Obstacle obstacle) {
		if (crashTimer != 0 && ++crashTimer > CRASH_TICKS) {
			crashTimer = 0;
		}
		if (autoPilot && crashTimer == 0) {
			// Drives on and turns level in the air, the shorter way round.
			rightHeld = true;
			upHeld = rotation > 12;
			downHeld = rotation > 0 && rotation <= 12;
		}
		boolean wasInAir = body.state == 3;
		if (wasInAir) {
			if (upHeld) {
				rotation = (rotation + 1) % 24;
			}
			if (downHeld) {
				rotation = (rotation + 23) % 24;
			}
		}
		body.update(obstacle, rotation, downHeld, leftHeld, rightHeld);
		airborne = wasInAir;
		if (body.state == 3) {
			// Surfer launches off a ramp with an upward speed; a plain fall starts downward.
			if (!wasInAir && body.verticalSpeed < 0) {
				jumping = true;
			}
		} else {
			if (wasInAir && !landsWell(body.state, rotation)) {
				crash();
			}
			if (body.state == 0) {
				jumping = false;
			}
			rotation = surfaceFrame(obstacle);
		}
		state = body.state;
	}

	/**
	 * The frames each surface takes, as Surfer's landings pair them: a front ramp 0 to 5, a back
	 * ramp 0 and 19 to 23, flat ground either.
	 */
	static boolean landsWell(byte surface, int frame) {
		boolean noseUp = frame <= 5;
		boolean noseDown = frame == 0 || frame >= 19;
		return surface == 1 ? noseUp : surface == 2 ? noseDown : noseUp || noseDown;
	}

	private void crash() {
		lives--;
		crashTimer = 1;
		leftHeld = false;
		rightHeld = false;
		upHeld = false;
		downHeld = false;
	}

	/** The frame that lies along the surface under the truck. */
	private int surfaceFrame(Obstacle obstacle) {
		switch (body.state) {
		case 1:
			return framesFor(obstacle.frontRamp.gradient);
		case 2:
			int n = framesFor(obstacle.backRamp.slope);
			return n == 0 ? 0 : 24 - n;
		default:
			return 0;
		}
	}

	private static int framesFor(int gradient) {
		int n = 0;
		while (n < frameBounds.length && Math.abs(gradient) >= frameBounds[n]) {
			n++;
		}
		return n;
	}

	/** Places the sprite where the truck is, which Bonus then tests, and draws it. */
	public final void paint(Graphics g) {
		sprite.setFrame(rotation);
		sprite.setRefPixelPosition(body.x, body.y);
		sprite.paint(g);
	}

	/** A bar at the top of the screen, one row a racer, as long as the way it has come on the lap. */
	public final void paintProgress(Graphics g, int trackEnd) {
		int row = autoPilot ? (isSecondBot ? 2 : 1) : 0;
		int x = Math.max(0, Math.min(body.x, trackEnd));
		g.setColor(0x333333);
		g.fillRect(8, 34 + row * 5, 160, 3);
		g.setColor(colors[car]);
		g.fillRect(8, 34 + row * 5, 160 * x / trackEnd, 3);
	}
}
