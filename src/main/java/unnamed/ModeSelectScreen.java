/*
 * Runs a three-state menu kept in modeState: 0 picks a mode, 1 picks a challenge level, 2 confirms
 * a race. render and onKeyPressed both switch on modeState; keys change the static selection
 * fields and render reads them on the next frame. loadResources must run before render, because
 * the images and modeOptions are null until then. The pound key in states 1 and 2 writes
 * RaceScreen.gameMode (0 to 2 for a level, 3 for a race) and then switches to the car select
 * screen.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import main.Game;
import main.PaintUtil;

public final class ModeSelectScreen extends Screen {

    /**
     * Mode selection screen, followed by level selection for challenge mode.
     * Challenge levels are unlocked one after another:
     *   - Level 1: Collect 100 gold coins
     *   - Level 2: Destroy 30 cars
     *   - Level 3: Complete course
     */

    private static byte modeState = 0;
    /**
     * These three images are loaded in loadResources and nulled in releaseResources; all three
     * render states draw backgroundImg and arrowImg.
     */
    private Image backgroundImg;
    private Image arrowImg;
    private Image lockImg;

    // Menu mode options
    private String[] modeOptions;
    /**
     * Up always sets 0 and down always sets 1, so there is no wrapping or bounds check.
     */
    private static  byte selectedMode = 0;  // 0 = Challenge, 1 = Race

    // Level selection
    public static int unlockedLevel = 1;  // Default: Level 1 only
    /**
     * Moves down only while the next index is below unlockedLevel; with the default unlockedLevel
     * of 1, only index 0 can be chosen.
     */
    private static byte selectedLevel = 0;  // 0-2 (3 levels)
    /**
     * Counts ticks so the arrow can bob: animCounter / 2 % 2 gives 0 for counts 0 and 1 and gives
     * 1 for counts 2 and 3, which moves the arrow down 2 pixels every other pair of ticks.
     */
    private int animCounter;

    /**
     * Resets all three selection fields, so the screen always opens in mode selection with the
     * first entries highlighted.
     */
    public final void loadResources() {
        modeOptions = new String[]{"Challenge Mode", "Race Mode"};
        backgroundImg = Gfx.loadImage("/mbg.png");
        arrowImg = Gfx.loadImage("/arr-b.png");
        lockImg = Gfx.loadImage("/lock.png");

        // Reset selection
        selectedLevel = 0;
        selectedMode = 0;
        modeState = 0;
    }

    /**
     * render must not run again until loadResources does, since state 0 reads modeOptions.length
     * and modeOptions is null here.
     */
    public final void releaseResources() {
        modeOptions = null;
        animCounter = 0;
        backgroundImg = null;
        arrowImg = null;
        lockImg = null;
    }

    public final void tick() {
        animCounter++;
    }

    public final void render(Graphics g) {
        switch (modeState) {
            case 0:  // Mode selection
                Gfx.drawImage(g, backgroundImg, 0, 0, 20);

                // Rows are 19 pixels apart from y 60; the selected row gets a red bar and the
                // normal font, and the other row gets a gray bar and dimFont.
                for (int i = 0; i < modeOptions.length; i++) {
                    if (selectedMode == i) {
                        g.setColor(0xFF0000);
                        g.fillRect(21, 60 + i * 19, 134, Game.font.getHeight());
                        Game.font.drawString(g, modeOptions[i], 88, 60 + i * 19, 17);
                    } else {
                        g.setColor(0x333333);
                        g.fillRect(21, 60 + i * 19, 134, Game.font.getHeight());
                        Game.dimFont.drawString(g, modeOptions[i], 88, 60 + i * 19, 17);
                    }
                }

                PaintUtil.drawSoftKeyBar(g, Game.font, 0, "Menu(*)", "", "Play(#)");
                break;

            case 1:  // Level selection
                Gfx.drawImage(g, backgroundImg, 0, 0, 20);

                // Level 1: Collect gold
                if (selectedLevel == 0) {
                    g.setColor(0xFF0000);
                    g.fillRect(25, 75, 125, 23);
                    // The bouncing arrow sits above the highlighted row, at y 60 or 62.
                    Gfx.drawImage(g, arrowImg, 88, 60 + (animCounter / 2 % 2 == 0 ? 0 : 2), 17);
                    Game.font.drawString(g, "Collect 100 gold coins", 88, 79, 17);
                } else {
                    g.setColor(0x333333);
                    g.fillRect(25, 75, 125, 23);
                    Game.dimFont.drawString(g, "Collect 100 gold coins", 88, 79, 17);
                }

                // Level 2: Destroy cars
                if (selectedLevel == 1) {
                    g.setColor(0xFF0000);
                    g.fillRect(25, 113, 125, 23);
                    Game.font.drawString(g, "Destroy 30 cars", 88, 117, 17);
                    Gfx.drawImage(g, arrowImg, 88, 98 + (animCounter / 2 % 2 == 0 ? 0 : 2), 17);
                } else {
                    g.setColor(0x333333);
                    g.fillRect(25, 113, 125, 23);
                    Game.dimFont.drawString(g, "Destroy 30 cars", 88, 117, 17);
                }
                // The lock on level 2 shows while unlockedLevel is at most 1, which matches the
                // check that blocks moving down to index 1.
                if (unlockedLevel <= 1) {
                    Gfx.drawImage(g, lockImg, 35, 117, 20);
                }

                // Level 3: Complete course
                if (selectedLevel == 2) {
                    g.setColor(0xFF0000);
                    g.fillRect(25, 151, 125, 23);
                    Gfx.drawImage(g, arrowImg, 88, 136 + (animCounter / 2 % 2 == 0 ? 0 : 2), 17);
                    Game.font.drawString(g, "Complete course", 88, 155, 17);
                } else {
                    g.setColor(0x333333);
                    g.fillRect(25, 151, 125, 23);
                    Game.dimFont.drawString(g, "Complete course", 88, 155, 17);
                }

                PaintUtil.drawSoftKeyBar(g, Game.font, 0, "Back(*)", "", "Play(#)");
                // This lock is drawn after the soft key bar, so it is painted over it where the
                // two overlap.
                if (unlockedLevel <= 2) {
                    Gfx.drawImage(g, lockImg, 35, 155, 20);
                }
                break;

            case 2:  // Race mode
                Gfx.drawImage(g, backgroundImg, 0, 0, 20);
                Gfx.drawImage(g, arrowImg, 88, 60 + (animCounter / 2 % 2 == 0 ? 0 : 2), 17);
                g.setColor(0xFF0000);
                g.fillRect(25, 75, 125, 23);
                Game.font.drawString(g, "Cross 3 laps to wins", 88, 79, 17);
                PaintUtil.drawSoftKeyBar(g, Game.font, 0, "Back(*)", "", "Play(#)");
                break;
        }
    }

    public final void pause() {
    }

    public final void onKeyReleased(int key) {
    }

    public final void onKeyPressed(int key) {
        switch (modeState) {
            case 0:  // Mode selection
                if (Input.isStarKey(key)) {
                    if (Game.menuScreen == null) {
                        Game.menuScreen = new MenuScreen2();
                    }
                    GameCanvasBase.switchScreen(Game.menuScreen);
                    SceneTransition.setStyle((byte) 15);
                } else if (Input.isPoundKey(key)) {
                    // Pound only changes the sub-state here; no level or mode is started from
                    // state 0.
                    switch (selectedMode) {
                        case 0:  // Challenge Mode
                            modeState = 1;
                            break;
                        case 1:  // Race Mode
                            modeState = 2;
                            break;
                    }
                } else if (Input.isUp(key)) {
                    selectedMode = 0;
                } else if (Input.isDown(key)) {
                    selectedMode = 1;
                }
                break;

            case 1:  // Level selection
                if (Input.isPoundKey(key)) {
                    // Start selected level
                    if (Game.carSelectScreen == null) {
                        Game.carSelectScreen = new CarSelectScreen();
                    }
                    // The level index 0 to 2 becomes the game mode, so the row order here must
                    // match how RaceScreen reads gameMode.
                    RaceScreen.gameMode = selectedLevel;
                    GameCanvasBase.switchScreen(Game.carSelectScreen);
                } else if (Input.isStarKey(key)) {
                    // Back to mode selection
                    selectedMode = 0;
                    modeState = 0;
                } else if (Input.isUp(key)) {
                    // Previous level
                    selectedLevel = selectedLevel > 0 ? (byte) (selectedLevel - 1) : selectedLevel;
                } else if (Input.isDown(key) && selectedLevel < 2) {
                    // Example: with unlockedLevel 2 and selectedLevel 0, 1 < 2 so the selection
                    // moves to 1; from 1, 2 < 2 fails and the "locked" message shows. At index 2,
                    // down does nothing at all, because the outer check fails first.
                    if (selectedLevel + 1 < unlockedLevel) {
                        selectedLevel++;
                    } else {
                        MessageBox.show("Tips", "It's locked!");
                    }
                }
                break;

            case 2:  // Race mode
                if (Input.isPoundKey(key)) {
                    // Proceed to car select for the race
                    if (Game.carSelectScreen == null) {
                        Game.carSelectScreen = new CarSelectScreen();
                    }
                    // Race mode uses gameMode 3, one past the three challenge level indices.
                    RaceScreen.gameMode = 3;
                    GameCanvasBase.switchScreen(Game.carSelectScreen);
                } else if (Input.isStarKey(key)) {
                    // Back to mode selection
                    selectedMode = 1;
                    modeState = 0;
                }
                break;
        }
    }
}
