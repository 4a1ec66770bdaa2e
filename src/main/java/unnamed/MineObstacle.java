/*
 * Draws one of three shared images at its front ramp's end and never reacts to the track:
 * collidesWith always returns false and update does nothing. loadFrames must run before draw,
 * which indexes the shared array by type, so type must be 0 to 2.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MineObstacle extends Obstacle {

    /**
     * Static obstacle: no animation and no collision.
     */

    public static Image[] frames;  // Obstacle sprites (3 frames)

    public final void draw(Graphics g) {
        Gfx.drawImage(g, frames[type], frontRamp.endX, 181, 33);
    }

    /**
     * Preload sprites if not loaded yet.
     */
    public static void loadFrames() {
        // Loads only once; later calls keep the existing array until a caller sets frames back to
        // null.
        if (frames == null) {
            frames = new Image[3];
            for (int i = 0; i < 3; i++) {
                frames[i] = Gfx.loadImage(new StringBuffer()
                        .append("/obstacle/m")
                        .append(i)
                        .append(".png").toString());
            }
        }
    }

    public final boolean collidesWith(Track track) {
        // No collision
        return false;
    }

    public final void update() {
    }

    /**
     * Constructor.
     */
    public MineObstacle(Slope frontRamp, Track2 backRamp, byte type) {
        super(frontRamp, backRamp, type);
    }
}
