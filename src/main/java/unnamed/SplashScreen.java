/*
 * Runs start-up as a state machine held in the static phase. Phase 0 shows the logo and grows a
 * red bar 3 pixels per tick up to 88, then frees the logo and moves to phase 1, which asks whether
 * to play sound. No or star turns sound off, Yes or pound turns it on, and both enter phase 2.
 * Phase 2 shows the intro and starts the music once if sound is on. Fire, either soft key, star or
 * pound then switches to the shared MenuScreen2 with transition style 8. Each phase change nulls
 * the image, and render loads the next one.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.Game;

public final class SplashScreen extends Screen {

    private Image image;
    private int progress;
    private static int phase = 0;


    public final void loadResources() {
        image = Gfx.loadImage("/logo.png");
        progress = 0;
        phase = 0;
    }

    public final void releaseResources() {
        image = null;
        progress = 0;
        phase = 0;
    }

    public final void tick() {
        switch (phase) {
            case 0: // Loading animation
                // Thirty ticks reach 90, which is clamped to 88 so the bar exactly fills the
                // inside of the frame drawn in render.
                progress += 3;
                if (progress > 88) {
                    progress = 88;
                    image = null;
                    phase = 1; // Move to sound choice
                }
                break;

            case 2: // Intro: start the music once
                // progress acts as a run-once flag here: it is 0 on entering phase 2 and becomes 1
                // after the first tick, so the music is loaded and played once per visit; a
                // failure from play is ignored.
                if (progress == 0) {
                    if (Game.soundOn && Game.audio != null) {
                        Game.audio.load(Game.music);
                        try {
                            Game.audio.play();
                        } catch (Exception e) {
                        }
                    }
                    progress++;
                }
                break;
        }
    }

    public final void render(Graphics g2) {
        main.PaintUtil.fillScreen(g2, 0xFFFFFF);

        switch (phase) {
            case 0: // Loading animation
                // Anchor 3 (HCENTER | VCENTER) centers the image on the screen's midpoint.
                Gfx.drawImage(g2, image, 88, 104, 3);
                g2.setColor(0);
                g2.drawRect(44, 166, 88, 6);
                g2.setColor(0xFF0000);
                g2.fillRect(45, 167, progress, 5);
                break;

            case 1: // Sound choice
                // Lazy loading on the first frame of the phase, since the key handler or tick
                // nulled the previous image.
                if (image == null)
                    image = Gfx.loadImage("/sound.png");
                Gfx.drawImage(g2, image, 88, 104, 3);
                main.PaintUtil.drawSoftKeyBar(g2, Game.font, 0, "No(*)", "", "Yes(#)");
                break;

            case 2: // Intro
                if (image == null)
                    image = Gfx.loadImage("/intro.png");
                Gfx.drawImage(g2, image, 0, 0, 20);
                break;
        }
    }

    public final void onKeyPressed(int keyCode) {
        switch (phase) {
            case 1: // Sound choice
                if (Input.isLeftSoftKey(keyCode)
                        || Input.isStarKey(keyCode)) {
                    Game.soundOn = false; // Sound off
                    image = null;
                    phase = 2;
                    progress = 0;
                } else if (Input.isRightSoftKey(keyCode)
                        || Input.isPoundKey(keyCode)) {
                    Game.soundOn = true; // Sound on
                    image = null;
                    phase = 2;
                    progress = 0;
                }
                break;

            case 2: // Intro
                if (Input.isFire(keyCode)
                        || Input.isLeftSoftKey(keyCode)
                        || Input.isStarKey(keyCode)
                        || Input.isRightSoftKey(keyCode)
                        || Input.isPoundKey(keyCode)) {
                    if (Game.menuScreen == null)
                        Game.menuScreen = new MenuScreen2();
                    GameCanvasBase.switchScreen(Game.menuScreen, (byte) 8);
                }
                break;
        }
    }

    public final void onHide() {
    }

    public final void onKeyReleased(int keyCode) {
    }
}
