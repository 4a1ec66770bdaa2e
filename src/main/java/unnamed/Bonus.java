package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Bonus {

    /**
     * Bonus item collectible in game.
     */

    private static Image[] bonusSprites;  // Cache of bonus images

    boolean active;  // Still collectible?
    int x, y;        // Position in world coordinates

    /**
     * Check if bonus is within the visible screen width.
     * @param playerScreenX screen X where the player is drawn
     * @param playerX current player X position
     * @return true if bonus is visible on screen
     */
    public final boolean isAtPosition(int playerScreenX, int playerX) {
        // The visible window is one 176-pixel screen starting at playerX - playerScreenX. Example:
        // screen x 50 and player 300 accept x from 250 to 426 inclusive.
        return x >= -playerScreenX + playerX && x <= -playerScreenX + playerX + 176;
    }

    /**
     * Check if bonus is collected by track.
     * Tests whether the point offset from the bonus lies inside the track sprite.
     */
    public final boolean collidesWith(Track track) {
        if (!active) return false;

        // Get screen bounds of track
        int trackLeft = track.sprite.getX();
        int trackTop = track.sprite.getY();
        // The track sprite is treated as a 78-pixel square measured from its top-left corner.
        int trackRight = track.sprite.getX() + 78;
        int trackBottom = track.sprite.getY() + 78;

        // Test point, 10 pixels up and left of the bonus position
        int bonusLeft = x - 10;
        int bonusTop = y - 10;

        // Point-in-rectangle test. All comparisons are strict, so a point lying exactly on the
        // sprite's edge does not count.
        return trackLeft < bonusLeft && trackRight > bonusLeft &&
                trackTop < bonusTop && trackBottom > bonusTop;
    }

    /**
     * Draw bonus sprite.
     */
    public final void paint(Graphics g, int frameIndex) {
        if (active) {
            // frameIndex must be 0-3. Anchor 3 centres the image on x and y.
            Gfx.drawImage(g, bonusSprites[frameIndex], x, y, 3);
        }
    }

    /**
     * Constructor - load bonus images if needed.
     * @param x map X position
     * @param y map Y position
     */
    public Bonus(int x, int y) {
        // Load bonus sprites on first spawn
        if (bonusSprites == null) {
            // Four images shared by every bonus, loaded by the first constructor call only.
            bonusSprites = new Image[4];
            for (int i = 0; i < bonusSprites.length; i++) {
                bonusSprites[i] = Gfx.loadImage(new StringBuffer()
                        .append("/bonus/b").append(i + 1).append(".png").toString());
            }
        }

        active = true;
        this.x = x;
        this.y = y;
    }
}
