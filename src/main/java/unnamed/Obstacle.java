/*
 * Models a two-ramp hump: a frontRamp Slope rising from the ground line at y 181, then a backRamp
 * Track2 falling back to it, plus a type code. The obstacle spans from frontRamp.startX to
 * backRamp.endX, which getWidth, containsX and overlaps all measure. create builds one of five
 * fixed shapes starting at x, with peaks of different height and width. Subclasses supply
 * updating, drawing and collision.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class Obstacle {
	
	public Slope frontRamp;
	public Track2 backRamp;
	public byte type;
	
	public abstract void update();
	public abstract void draw(Graphics g);
	public abstract boolean collidesWith(Track t);
	
	public final int getWidth() {
		return backRamp.endX - frontRamp.startX;
	}
	
	public final boolean containsX(int x) {
		if (x >= frontRamp.startX && x <= backRamp.endX) {
			return true;
		}
		return false;
	}
	
	/**
	 * playerX is drawn at screen x playerScreenX, so -playerScreenX + playerX is the view's left
	 * edge in obstacle coordinates. Returns true when any part of the obstacle lies within the
	 * 176-pixel-wide view.
	 */
	public final boolean overlaps(int playerScreenX, int playerX) {
		// With playerScreenX 40 and playerX 500 the view covers 460 to 636, so an obstacle
		// spanning 600 to 810 counts as overlapping.
		if (backRamp.endX >= -playerScreenX + playerX && frontRamp.startX <= -playerScreenX + playerX + 176) {
			return true;
		}
		return false;
	}
	
	private static Obstacle2 createDefault(int x) {
		Slope frontRamp = new Slope(x, 181, x + 45, 176);
		Track2 backRamp = new Track2(x + 45, 176, x + 90, 181);
		return new Obstacle2(frontRamp, backRamp, (byte) 4);
	}
	
	/**
	 * Type 2 at x 100, for example, spans 100 to 410 with its peak at (210, 106); any type outside
	 * 0 to 3 gets the type 4 shape.
	 */
	public static Obstacle create(int x, int type) {
		Slope frontRamp;
		Track2 backRamp;
		switch (type) {
		case 0:
			frontRamp = new Slope(x, 181, x + 75, 146);
			backRamp = new Track2(x + 75, 146, x + 150, 181);
			return new MineObstacle(frontRamp, backRamp, (byte) 0);
		case 1:
			frontRamp = new Slope(x, 181, x + 90, 121);
			backRamp = new Track2(x + 90, 121, x + 180, 181);
			return new MineObstacle(frontRamp, backRamp, (byte) 1);
		case 2:
			frontRamp = new Slope(x, 181, x + 110, 106);
			backRamp = new Track2(x + 110, 106, x + 210, 181);
			return new MineObstacle(frontRamp, backRamp, (byte) 2);
		case 3:
			frontRamp = new Slope(x, 181, x + 50, 176);
			backRamp = new Track2(x + 50, 176, x + 100, 181);
			return new Obstacle2(frontRamp, backRamp, (byte) 3);
		case 4:
		default:
			return createDefault(x);
		}
	}
	
	public Obstacle(Slope frontRamp, Track2 backRamp, byte type) {
		this.type = type;
		this.frontRamp = frontRamp;
		this.backRamp = backRamp;
	}
}
