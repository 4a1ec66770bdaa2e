/*
 * Shows the main menu over a background and moves the highlight with up and down. On select it
 * opens another screen, toggles sound or quits. loadResources builds the seven labels, and on
 * first load only, the OwnedItem that tracks the highlighted row and scrolling. render reads the
 * labels and volume images back through that object's owner. On the sound row, left and right also
 * step the shared volume between 0 and 5 and pass it to the audio player.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.AppMIDlet;
import main.Game;

/**
 * CUSTOMISED MENU SCREEN USING OwnedItem COMPONENT
 */
public final class MenuScreen2 extends Screen {

    private int selected;
    private Image background;
    Image soundOnImage;
    Image soundOffImage;
    /**
     * Not cleared by releaseResources, so it is built only on the first load and then reused.
     */
    private OwnedItem menu;


    public final void loadResources() {
        this.background = Gfx.loadImage("/mbg.png");


        this.menuItems = new String[]{"Start Game", "Instructions", "Sound Off", "Top Score", "Global Scorecard", "About Fugu", "Exit"};

        // The sound label is rebuilt from the shared flag on every load, so it matches any change
        // made while the screen was hidden.
        this.menuItems[2] = Game.soundOn ? "Sound On" : "Sound Off";

        if (this.menu == null) {
            this.menu = new OwnedItem(this, this.menuItems.length, 7);
        }

        this.soundOnImage = Gfx.loadImage("/sound/vol0.png");
        this.soundOffImage = Gfx.loadImage("/sound/vol1.png");

    }


    public final void releaseResources() {

        soundOnImage = null;
        soundOffImage = null;
        menuItems = null;
        background = null;

    }


    public final void tick() {
    }


    public final void render(Graphics graphics) {
        Gfx.drawImage(graphics, this.background, 0, 0, 20);

        if (menu.owner.menuItems != null) {
            // Draws only the rows in the visible window from the top index, stopping early if
            // fewer labels remain.
            for (int i = menu.getTopIndex(); i < menu.getTopIndex() + menu.visibleRows && i < menu.owner.menuItems.length; i++) {
                if (i == menu.selectedIndex()) {
                    graphics.setColor(0xFF0000);
                    graphics.fillRect(21, 60 + i * 19, 134, Game.font.getHeight());
                    // Text y is measured from the top index, so the first visible row sits at y 60
                    // and each later row 19 px lower.
                    Game.font.drawString(graphics, menu.owner.menuItems[i], 88, 60 + (i - menu.getTopIndex()) * 19, 17);
                } else {
                    graphics.setColor(0x333333);
                    graphics.fillRect(21, 60 + i * 19, 134, Game.font.getHeight());
                    Game.dimFont.drawString(graphics, menu.owner.menuItems[i], 88, 60 + (i - menu.getTopIndex()) * 19, 17);
                }
                if (i == 2 && Game.soundOn) {
                    // The label is centred on x 88, so this places the bar 5 px right of the
                    // label's right edge.
                    int x = 88 + Game.font.stringWidth(menu.owner.menuItems[2]) / 2 + 5;
                    int y = 60 + (i - menu.getTopIndex()) * 19;
                    int volume = Game.volume;
                    // volume bar: the first image whole, then the second clipped to the current volume level
                    Gfx.drawImage(graphics, menu.owner.soundOnImage, x, y, 20);
                    // Volume runs 0 to 5, so the clip is 0 to 25 px wide. At volume 3 a 15 px
                    // slice of the second image shows over the first; at volume 0 none of it
                    // shows.
                    graphics.setClip(x + 9, y + 1, volume * 5, 20);
                    Gfx.drawImage(graphics, menu.owner.soundOffImage, x + 9, y + 1, 20);
                    // Reset to the full 176 by 208 screen so later rows are not cut off.
                    graphics.setClip(0, 0, 176, 208);
                }
            }
        }
    }


    public final void onHide() {
    }


    public final void onKeyPressed(int keyCode) {
        if (Input.isUp(keyCode)) {
            // selected always holds whatever the menu reports, so the select action follows the
            // menu's own highlight.
            this.selected = this.menu.moveUp();
            return;
        }

        if (Input.isDown(keyCode)) {
            this.selected = this.menu.moveDown();
            return;
        }

        if (Input.isSelect(keyCode)) {
            switch (this.selected) {
                case 0:// Start Game
                    // Each target screen is created on first use and then reused through its
                    // static field on Game.
                    if (Game.modeSelectScreen == null) {
                        Game.modeSelectScreen = new ModeSelectScreen();
                    }

                    GameCanvasBase.switchScreen(Game.modeSelectScreen);
                    SceneTransition.setStyle((byte) 16);
                    break;

                case 1:// Instructions
                    if (Game.tutorialScreen == null) {
                        Game.tutorialScreen = new TutorialScreen();
                    }
                    GameCanvasBase.switchScreen(Game.tutorialScreen);
                    SceneTransition.setStyle((byte) 16);
                    break;
                case 2:// Sound On/Off

                    // The flag and label flip before the audio call, and exceptions from that call
                    // are swallowed, so the menu state changes even if the player fails.
                    Game.soundOn = !Game.soundOn;
                    this.menuItems[2] = Game.soundOn ? "Sound On" : "Sound Off";

                    if (Game.soundOn) {
                        try {

                            Game.audio.enable();

                        } catch (Exception e) {
                        }
                    } else {
                        try {

                            Game.audio.disable();

                        } catch (Exception e) {
                        }
                    }
                    break;
                case 3: // top scores
                    if (Game.highScoreScreen == null) {
                        Game.highScoreScreen = new HighScoreScreen();
                    }
                    GameCanvasBase.switchScreen(Game.highScoreScreen);
                    SceneTransition.setStyle((byte) 16);
                    break;
                case 4:

                    if (Game.levelSelectScreen == null) {
                        Game.levelSelectScreen = new LevelSelectScreen();
                    }

                    // The level select screen is set to mode 0 and refreshed before the
                    // leaderboard screen is shown.
                    Game.levelSelectScreen.setMode((byte) 0);
                    Game.levelSelectScreen.refresh();
                    if (Game.leaderboardScreen == null) {
                        Game.leaderboardScreen = new LeaderboardScreen();
                    }
                    GameCanvasBase.switchScreen(Game.leaderboardScreen);
                    SceneTransition.setStyle((byte) 16);
                    break;
                case 5: //about

                    if (Game.aboutScreen == null) {
                        Game.aboutScreen = new MenuScreen();
                    }

                    GameCanvasBase.switchScreen(Game.aboutScreen);
                    SceneTransition.setStyle((byte) 16);
                    break;
                case 6: //exit
                    AppMIDlet.quit();
                    break;

                default:
                    break;
            }

            return;
        }

        if (Input.isLeft(keyCode)) {
            if (this.selected == 2) {
                // The volume is clamped to 0 through 5 and written to the audio player on every
                // press, even when it did not change.
                Game.volume = Game.volume > 0 ? Game.volume - 1 : Game.volume;
                Game.audio.setVolume(Game.volume);
            }
        } else if (Input.isRight(keyCode)) {
            if (this.selected == 2) {
                Game.volume = Game.volume < 5 ? Game.volume + 1 : Game.volume;
                Game.audio.setVolume(Game.volume);
            }
        }
    }


    public final void onKeyReleased(int keyCode) {
    }


    /**
     * Package-visible; render reads it through menu.owner.
     */
    String[] menuItems;

}
