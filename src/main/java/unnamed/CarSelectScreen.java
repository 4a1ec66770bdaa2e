/*
 * Lets the player pick one of three trucks by sliding a row of truck images sideways, then starts
 * a race with that pick. loadResources must run before render or tick, because both read the
 * images and positions it creates. Left and right keys change the selection and start a slide,
 * which tick advances by 22 px per call. Keys are ignored until the slide ends. Confirm stores the
 * chosen car and the other two as rivals on RaceScreen, then switches to the race screen.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.Game;
import main.PaintUtil;

/**
 * Choose which car you want to go RACING
 */
public final class CarSelectScreen extends Screen {

    private int selected;
    private Image background;
    /**
     * Offset at which the current slide began; tick measures the slide from it and sets it to the
     * new offset when the slide ends.
     */
    private int targetOffset;
    private int offset;
    private Image[] carImages;
    /**
     * Horizontal centres of the cars at rest, 176 px apart. With the offset at -176 times the
     * selection, the chosen car sits at x 88, the middle of the screen: for selection 2 the offset
     * is -352, and 440 - 352 = 88.
     */
    private int[] carX;
    private boolean moving;
    /**
     * True when the row slides toward negative x, which happens when the selection moves right.
     */
    private boolean movingLeft;
    private Image arrowLeft;
    private Image arrowRight;
    private final String[] carPaths = new String[]{"/rcar.png", "/gcar.png", "/bcar.png"};


    public final void loadResources() {
        moving = false;
        movingLeft = false;
        selected = 0;
        background = Gfx.loadImage("/mbg.png");
        offset = 0;
        carImages = new Image[3];
        for (int i = 0; i < this.carImages.length; ++i) {
            this.carImages[i] = Gfx.loadImage(carPaths[i]);
        }

        carX = new int[]{88, 176 + 88, 176 + 88 + 176};

        arrowLeft = Gfx.loadImage("/arr-l.png");
        arrowRight = Gfx.loadImage("/arr-r.png");
    }


    public final void releaseResources() {
        moving = false;
        movingLeft = false;
        selected = 0;
        offset = 0;
        targetOffset = 0;
        background = null;
        carImages = null;
        carX = null;
        arrowLeft = null;
        arrowRight = null;
    }


    public final void render(Graphics graphics) {
        graphics.drawImage(background, 0, 0, 20);

        Game.font.drawString(graphics, "Choose Truck", 88, 64, 17);

        // Cars are clipped to x 12 to 166, between the arrows, so sliding cars vanish at its
        // edges. The full-screen clip is restored before the arrows are drawn.
        graphics.setClip(12, 0, 155, 208);

        for (int i = 0; i < this.carImages.length; i++) {
            graphics.drawImage(this.carImages[i], offset + this.carX[i], 89, 17);
        }

        graphics.setClip(0, 0, 176, 208);

        //arrows
        graphics.setColor(0xFF0000);
        // An arrow shows only toward a side that has another car.
        if (selected == 0) {

            Gfx.drawImage(graphics, this.arrowRight, 158, 78, 20);
        } else if (selected == 1) {

            Gfx.drawImage(graphics, this.arrowLeft, 18, 78, 20);

            Gfx.drawImage(graphics, this.arrowRight, 158, 78, 20);
        } else if (selected == 2) {

            Gfx.drawImage(graphics, this.arrowLeft, 18, 78, 20);
        }

        PaintUtil.drawSoftKeyBar(graphics, Game.font, 0, "Back(*)", "", "Select(#)");
    }


    public final void onHide() {
    }


    public final void onKeyPressed(int keyCode) {
        // Ignoring keys during a slide keeps selected and offset in step, so each accepted press
        // moves exactly one slot.
        if (moving) {
            return;
        }
        if (Input.isLeft(keyCode)) {
            if (selected > 0) {
                selected--;
                moving = true;
                movingLeft = false;
            }
        } else if (Input.isRight(keyCode)) {
            if (selected < 2) {
                selected++;
                moving = true;
                movingLeft = true;
            }
        } else if (Input.isBack(keyCode)) {
            GameCanvasBase.switchScreen(Game.modeSelectScreen);
        } else if (Input.isConfirm(keyCode)) {
            if (Game.raceScreen == null) {
                Game.raceScreen = new RaceScreen();
            }
            SceneTransition.setStyle((byte) 8);
            // The two cars not chosen become the rivals, lower index first.
            RaceScreen.car = (byte) selected;
            switch (selected) {
                case 0:
                    RaceScreen.rivalCar = 1;

                    RaceScreen.rivalCarB = 2;
                    break;
                case 1:

                    RaceScreen.rivalCar = 0;
                    RaceScreen.rivalCarB = 2;
                    break;
                case 2:

                    RaceScreen.rivalCar = 0;
                    RaceScreen.rivalCarB = 1;
                    break;
            }
            GameCanvasBase.switchScreen(Game.raceScreen);             // Change The Screen

        }
    }


    public final void tick() {
        if (moving) {
            // A slide stops once the offset is at least 166 px from where it started. Eight steps
            // of 22 reach 176, the distance between two cars.
            if (Math.abs(offset - targetOffset) >= 176 - 10) {
                moving = false;
                targetOffset = offset;
                return;
            }
            offset += movingLeft ? -22 : 22;
        }
    }


    public final void onKeyReleased(int keyCode) {
    }
}
