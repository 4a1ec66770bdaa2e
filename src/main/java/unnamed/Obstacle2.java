/*
 * A destructible obstacle moves through states 0 normal, 1 being damaged, 2 damaged, 3 being
 * wrecked and 4 wrecked. collidesWith moves it from 0 to 1 or from 0 or 2 to 3 on qualifying hits,
 * update runs the 10-tick timers of states 1 and 3, and draw picks a sprite plus explosion frames
 * from the state and timer. All instances share 18 images indexed (type - 3) * 9 + variant * 3 +
 * damage frame, so type must be 3 or 4.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Obstacle2 extends Obstacle {

    /**
     * Destructible obstacle with animated states.
     * Frames are indexed by type (3-4), variant (0-2) and damage frame (0-2).
     */

    public static Image[] frames;         // Obstacle sprites

    private int timer;                    // Animation timer
    byte state;                           // Current state: 0=normal, 1-2=damaged, 3-4=wrecked
    private byte variant;                 // Visual variant (0-2)

    /**
     * Preload obstacle sprites.
     */
    public static void loadFrames() {
        // Builds a new array on every call, with no null check. Example: i 7 gives
        // "/obstacle/21.png", since 7 / 3 is 2 and 7 % 3 is 1.
        frames = new Image[18];
        for (int i = 0; i < frames.length; i++) {
            frames[i] = Gfx.loadImage(new StringBuffer()
                    .append("/obstacle/")
                    .append(i / 3)
                    .append(i % 3)
                    .append(".png").toString());
        }
    }

    /**
     * Returns true only when this call changes state; track.hits still grows on a qualifying hit
     * that leaves the state unchanged, such as one on an obstacle that is already wrecked.
     */
    public final boolean collidesWith(Track track) {
        boolean hitPlayer = false;
        int trackMapX = track.body.x;
        int trackMapY = track.body.y;
        byte trackState = track.state;
        int trackVelocity = track.body.speed;

        // Track state 3 hits only below y 100 at absolute speed 350 or more, so a speed of -400
        // counts; track states 1 and 2 need timer at 0.
        switch (trackState) {
            case 3:
                if (trackMapY > 100 && containsX(trackMapX) && Math.abs(trackVelocity) >= 350) {
                    switch (state) {
                        case 0:  // Normal state
                        case 2:  // Damaged state
                            state = 3;  // Become wrecked
                            hitPlayer = true;
                            break;
                    }
                    track.hits++;
                }
                break;

            case 2:
            case 1:
                // timer == 0 blocks these hits while state 1 counts up and after a wreck, because
                // timer is left at 10 once state 4 is reached.
                if (track.jumping && containsX(trackMapX) && timer == 0) {
                    // Hit with a chance of 4 in 5
                    int dice = RandomUtil.nextInt(5);
                    if (dice <= 3) {
                        switch (state) {
                            case 0:
                                state = 1;  // Become damaged
                                hitPlayer = true;
                                break;
                            case 2:
                                state = 3;  // Become wrecked
                                hitPlayer = true;
                                break;
                        }
                        track.hits++;
                    }
                } else if (containsX(trackMapX) && track.airborne && timer == 0) {
                    switch (state) {
                        case 0:
                            state = 1;  // Become damaged
                            hitPlayer = true;
                            break;
                        case 2:
                            state = 3;  // Become wrecked
                            hitPlayer = true;
                            break;
                    }
                    track.hits++;
                }
                break;
        }
        return hitPlayer;
    }

    /**
     * Update obstacle state.
     * State 1 -> State 2 after 10 frames.
     * State 3 -> State 4 (final) after 10 frames.
     */
    public final void update() {
        switch (state) {
            case 0:  // Normal
                break;

            case 1:  // Being damaged
                // timer goes back to 0 on reaching state 2, which lets the timer == 0 checks allow
                // the next hit that wrecks it.
                timer++;
                if (timer == 10) {
                    state = 2;  // Damaged
                    timer = 0;
                }
                break;

            case 2:  // Damaged
                break;

            case 3:  // Being wrecked
                timer++;
                // timer is not reset here and stays at 10 in state 4, since update has no case for
                // state 4.
                if (timer == 10) {
                    state = 4;  // Transition to final state
                }
                break;
        }
    }

    /**
     * Draw obstacle with effects.
     */
    public final void draw(Graphics g) {
        switch (state) {
            case 0:  // Normal
                Gfx.drawImage(g, frames[(type - 3) * 9 + variant * 3], frontRamp.endX, 181, 33);
                break;

            case 1:  // Being damaged
                // In state 1 timer only runs 0 to 9, so the bound of 15 is always met; the
                // explosion frame is 0 for timer 3 to 5, 1 for 6 to 8 and 2 for 9.
                if (timer < 3) {
                    Gfx.drawImage(g, frames[(type - 3) * 9 + variant * 3 + 1], frontRamp.endX, 181, 33);
                } else if (timer <= 15) {
                    Gfx.drawImage(g, frames[(type - 3) * 9 + variant * 3 + 1], frontRamp.endX, 181, 33);
                    Explosion.draw(g, frontRamp.endX, frontRamp.endY, (timer - 3) / 3 % 5);
                }
                break;

            case 2:  // Damaged sprite
                Gfx.drawImage(g, frames[(type - 3) * 9 + variant * 3 + 1], frontRamp.endX, 181, 33);
                break;

            case 3:  // Being wrecked
                if (timer < 3) {
                    Gfx.drawImage(g, frames[(type - 3) * 9 + variant * 3 + 2], frontRamp.endX, 181, 33);
                } else if (timer <= 15) {
                    Gfx.drawImage(g, frames[(type - 3) * 9 + variant * 3 + 2], frontRamp.endX, 181, 33);
                    // Three explosions side by side
                    Explosion.draw(g, frontRamp.endX, frontRamp.endY, (timer - 3) / 3 % 5);
                    // The three explosions run out of step. Example: at timer 6 the center shows
                    // frame 1, the right one frame 3 and the left one frame 2.
                    Explosion.draw(g, frontRamp.endX + 25, frontRamp.endY, (timer + 3) / 3 % 5);
                    Explosion.draw(g, frontRamp.endX - 25, frontRamp.endY, timer / 3 % 5);
                }
                break;

            case 4:  // Final state
                Gfx.drawImage(g, frames[(type - 3) * 9 + variant * 3 + 2], frontRamp.endX, 181, 33);
                break;
        }
    }

    /**
     * Constructor.
     */
    public Obstacle2(Slope frontRamp, Track2 backRamp, byte type) {
        super(frontRamp, backRamp, type);
        state = 0;
        timer = 0;
        // variant picks one of three sprite sets of three frames each within the type's block of
        // nine.
        this.variant = (byte) RandomUtil.nextInt(3);  // Random visual variant
    }
}
