/*
 * Loops an autopilot car across a small demo level for each of four instruction pages and shows
 * the wrapped page text under it. loadResources loads images, creates the player and calls
 * showPage, which wraps the text and rebuilds the level for the current page. tick finds the
 * obstacle under the car, runs its collision and moves the car. render draws the clipped scene
 * shifted to follow the car, updates every object, wraps the car back and then draws the text. The
 * pound key advances the page in a cycle and rebuilds.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import main.Game;
import main.PaintUtil;
import main.Texts;

public final class TutorialScreen extends Screen {

    /**
     * Interactive tutorial showing gameplay mechanics.
     * Demonstrates obstacles and bonuses with sample levels.
     */

    private static byte page = 0;

    /**
     * Screen x where the car is drawn; both the translate and the visibility tests use it.
     */
    private int scrollX = 50;      // Camera scroll position
    /**
     * End of the built level plus 352, which is two 176-pixel screens; passing it wraps the car
     * back.
     */
    private int maxScroll = 0;    // Maximum scroll distance

    private Track player;
    private Obstacle[] objects;  // Tutorial obstacles
    /**
     * Passed to player.move each tick; showPage sets it to objects[0] so it is never null on the
     * first tick.
     */
    private Obstacle currentObject;  // Obstacle at player position

    private TextPager pager;
    /**
     * render reads these lines through pager.owner rather than directly.
     */
    String[] lines;

    private Image backgroundImg;
    private Sparkles effects;  // Collection effect when picking up bonuses

    private int frame;  // Animation frame

    /**
     * Requires player to exist, since each page sets player.body.x; the wrap width of 136 matches
     * the width of the clip that render sets.
     */
    private void showPage() {
        lines = StringUtils.wrapText(Texts.instructions[page], 136, Game.font);  // 176 - 2*20
        pager = new TextPager(this, lines.length, 6);

        switch (page) {
            case 0:
                objects = LevelBuilder.buildSingleTile(100);
                maxScroll = LevelBuilder.nextX + 352;
                currentObject = objects[0];
                player.body.x = 50;
                break;

            case 1:
                objects = LevelBuilder.buildSingleTile(100);
                maxScroll = LevelBuilder.nextX + 352;
                currentObject = objects[0];
                player.body.x = 50;
                break;

            case 2:  // Bonus collection
                // Starts an empty markers Vector before building; render casts each element of it
                // to Bonus on this page.
                LevelBuilder.markers = new Vector();
                objects = LevelBuilder.buildFixedSpacedPair(100);
                maxScroll = LevelBuilder.nextX + 352;
                currentObject = objects[0];
                // Created once and reused on later visits to this page until releaseResources
                // clears it.
                if (effects == null) {
                    effects = new Sparkles();
                }
                player.body.x = 50;
                break;

            case 3:  // Destructible obstacles
                objects = LevelBuilder.buildFixedTriple(100);
                maxScroll = LevelBuilder.nextX + 352;
                currentObject = objects[0];
                // This page is the only place that loads Obstacle2 frames; releaseResources nulls
                // them again.
                Obstacle2.loadFrames();
                player.body.x = 50;
                break;
        }
    }

    public final void loadResources() {
        // Load resources
        backgroundImg = Gfx.loadImage("/mbg.png");
        // page is static, so it is reset here to make each visit start at the first page.
        page = 0;
        Track.loadFrames();
        MineObstacle.loadFrames();
        // Autopilot lets tick drive the car without key input.
        player = new Track((byte) 0, true);
        player.autoPilot = true;

        // Show first tutorial
        showPage();
    }

    public final void releaseResources() {
        // Release resources
        effects = null;
        backgroundImg = null;
        pager = null;
        lines = null;

        // Nulling MineObstacle frames lets its next loadFrames call reload them, since it skips
        // loading while the array is set.
        MineObstacle.frames = null;
        Obstacle2.frames = null;
        Track.unloadFrames();

        player = null;
        currentObject = null;
        objects = null;
    }

    /**
     * The first object whose range contains the car wins; if none does, currentObject keeps its
     * previous value.
     */
    public final void tick() {
        // Find obstacle at player position
        for (int i = 0; i < objects.length; i++) {
            if (objects[i].containsX(player.body.x)) {
                currentObject = objects[i];
                currentObject.collidesWith(player);
                break;
            }
        }

        // Update player physics
        player.move(currentObject);
        // frame drives the bonus animation through frame / 5 % 4, moving to the next of four
        // images every 5 ticks.
        frame++;
    }

    public final void render(Graphics g) {
        // Draw background
        Gfx.drawImage(g, backgroundImg, 0, 0, 20);

        // Title
        Game.font.drawString(g, "Instruction", 88, 60, 17);

        // Set clipping for game area
        g.setClip(20, 0, 136, 208);

        // Tutorial-specific rendering
        switch (page) {
            // The translate maps world x to screen so the car lands at scrollX. Example: car at
            // 300 with scrollX 50 shifts by -250, so x 300 is drawn at 50; the -80 shifts the
            // scene up.
            case 0:
            case 1:
                // Draw road and obstacles
                g.translate(scrollX - player.body.x, -80);
                for (int i = 0; i < objects.length; i++) {
                    if (objects[i].overlaps(scrollX, player.body.x)) {
                        objects[i].draw(g);
                    }
                    // Every object is updated on each render, whether it is drawn or not, so
                    // damage timers run even off screen.
                    objects[i].update();
                }
                player.paint(g);  // Draw car
                g.translate(-scrollX + player.body.x, 80);

                // Loop back to start
                if (player.body.x > maxScroll) {
                    // The car restarts at -maxScroll, so it travels 2 * maxScroll before wrapping
                    // again.
                    player.body.x = -maxScroll;
                }
                break;

            case 2:  // Bonus collection tutorial
                g.translate(scrollX - player.body.x, -80);
                for (int i = 0; i < objects.length; i++) {
                    if (objects[i].overlaps(scrollX, player.body.x)) {
                        objects[i].draw(g);
                    }
                    objects[i].update();
                }

                // Draw collection effects
                if (effects != null) {
                    // Sparkle effects are updated inside render, so they advance once per drawn
                    // frame.
                    effects.update();
                    effects.color = 0xFFFF00;
                    effects.paint(g);
                }

                // Draw bonuses
                for (int i = 0; i < LevelBuilder.markers.size(); i++) {
                    Bonus bonus = (Bonus) LevelBuilder.markers.elementAt(i);
                    // Bonuses outside the one-screen window around the car are neither drawn nor
                    // tested for pickup.
                    if (bonus.isAtPosition(scrollX, player.body.x)) {
                        bonus.paint(g, frame / 5 % 4);  // Animate frames
                        if (bonus.collidesWith(player)) {
                            // An inactive bonus is no longer drawn or collected again, so the
                            // effect spawns once per pickup.
                            bonus.active = false;  // Collect bonus
                            effects.spawn(bonus.x + 10, bonus.y - 20, 4);
                        }
                    }
                }

                player.paint(g);
                g.translate(-scrollX + player.body.x, 80);
                if (player.body.x > maxScroll) {
                    player.body.x = -maxScroll;
                }
                break;

            case 3:
                g.translate(scrollX - player.body.x, -80);
                for (int i = 0; i < objects.length; i++) {
                    if (objects[i].overlaps(scrollX, player.body.x)) {
                        objects[i].draw(g);
                    }
                    objects[i].update();
                }
                player.paint(g);
                g.translate(-scrollX + player.body.x, 80);
                if (player.body.x > maxScroll) {
                    player.body.x = -maxScroll;
                }
                break;
        }

        // Reset clipping for UI
        g.setClip(0, 0, 176, 208);

        // Draw the visible page of instruction text
        // Shows at most visibleRows lines from the pager's first line, stopping at the end of lines.
        for (int i = pager.getTopIndex(); i < pager.getTopIndex() + pager.visibleRows && i < pager.owner.lines.length; i++) {
            // pager.owner is this screen, so this reads the lines that showPage wrapped.
            String lineText = pager.owner.lines[i].trim();
            // Rows are 16 pixels apart starting at y 142. Example: the second visible row is drawn
            // at 158.
            int yPos = 62 + ((i - pager.getTopIndex()) << 4) + 80;
            Game.font.drawString(g, lineText, 88, yPos, 17);
        }

        // Soft key bar
        PaintUtil.drawSoftKeyBar(g, Game.font, 0, "Menu(*)", "", "Next(#)");
    }

    public final void pause() {
    }

    public final void onKeyPressed(int key) {
        // Star or back both return to the shared menu screen, creating it only if it does not
        // exist yet.
        if (Input.isStarKey(key) || Input.isBack(key)) {
            if (Game.menuScreen == null) {
                Game.menuScreen = new MenuScreen2();
            }
            GameCanvasBase.switchScreen(Game.menuScreen);
            SceneTransition.setStyle((byte) 15);
        } else if (Input.isPoundKey(key)) {
            // page cycles 0, 1, 2, 3 and then back to 0; showPage then rebuilds the level and text
            // for the new page.
            page = (byte) (++page % 4);
            showPage();
        }
    }

    public final void onKeyReleased(int key) {
    }
}
