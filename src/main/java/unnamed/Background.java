package unnamed;

import javax.microedition.lcdui.Graphics;

// Owns the scrolling scenery behind the gameplay: a sky, two crowd layers,
// a strip of looping ad-board tiles, and the ground. `renderScene` moves and
// draws all of them in back-to-front order each frame, with the ground's bob
// timed off a frame counter and running faster at high speed.
public final class Background {
    private final ScrollingBackground sky;
    private final ScrollingBackground ground;
    private final ScrollingBackground hills;
    private final ScrollingBackground farHills;
    private final TiledBackground adStrip;       // looping strip of advertiser signs
    private int frame;                           // free-running counter for the ground's bob

    public Background()
    {
        sky = new ScrollingBackground("/bg/sky.png", 0);
        hills = new ScrollingBackground("/bg/guanzhong.png", -6);
        farHills = new ScrollingBackground("/bg/guanzhongqiang.png", 91);
        adStrip = new TiledBackground("/bg/ad", 6, 128, 144);
        ground = new ScrollingBackground("/bg/ground.png", 146);
    }

    // Scrolls and draws the scene for one frame. All layers but the ground move
    // at half the given speed; while moving, the ground is raised one pixel for
    // 2 of every 4 frames at speed 200 or more, else for 2 of every 8 frames.
    final void renderScene(Graphics g, int speed)
    {
        sky.scroll(speed / 2);
        hills.scroll(speed / 2);
        farHills.scroll(speed / 2);
        // Speeds from -1 to 1 give offset 0, which takes the leftward wrap check.
        int offset = speed / 2;
        for (int i = 0; i < adStrip.tiles.length; i++) {
            // When moving left, a tile wholly past the left edge takes the next frame and jumps
            // right by frameWidth times tileCount, which puts it after the last tile.
            if (offset <= 0 && adStrip.offsets[i] + adStrip.tiles[i].getWidth() <= 0) {
                // cursor is shared by all tiles, so frames are handed out in sequence as tiles
                // wrap.
                adStrip.cursor = ++adStrip.cursor % adStrip.frameCount;
                adStrip.tiles[i] = adStrip.frames[adStrip.cursor];
                adStrip.offsets[i] += adStrip.frameWidth * adStrip.tileCount;
            }
            else if (offset > 0 && adStrip.offsets[i] >= 176) {
                adStrip.cursor = ++adStrip.cursor % adStrip.frameCount;
                adStrip.tiles[i] = adStrip.frames[adStrip.cursor];
                adStrip.offsets[i] -= adStrip.frameWidth * adStrip.tileCount;
            }
            adStrip.offsets[i] += offset;
        }
        ground.scroll(speed);

        // When stopped, the ground keeps whichever y it last had.
        if (Math.abs(speed) > 0) {
            if (Math.abs(speed) >= 200)
                ground.setY(((frame >> 1) % 2 == 0) ? ground.baseY - 1 : ground.baseY);
            else
                ground.setY(((frame >> 1) % 4 == 0) ? ground.baseY - 1 : ground.baseY);
        }

        frame++;

        // reset the clip to the full screen
        g.setClip(0, 0, 176, 208);
        sky.paint(g);
        hills.paint(g);
        farHills.paint(g);

        for (int i = 0; i < adStrip.tiles.length; i++) {
            if (adStrip.offsets[i] >= 176 || adStrip.offsets[i] + adStrip.tiles[i].getWidth() <= 0)
                continue;
            // Anchor 36 is BOTTOM | LEFT, so adStrip.height is the bottom edge of the strip.
            Gfx.drawImage(g, adStrip.tiles[i], adStrip.offsets[i], adStrip.height, 36);
        }
        ground.paint(g);
    }
}
