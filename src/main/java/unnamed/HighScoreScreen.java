/*
 * Renders a static table of five times from the profile's score array over a full-screen
 * background image, ruled into 30px rows, with a soft-key bar at the bottom. The image is created
 * in loadResources and set to null in releaseResources, and render draws it, so render belongs
 * between those two calls. tick, onExit and onKeyReleased do nothing; the only state change comes
 * from onKeyPressed switching to the shared menu screen.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Displays the five best times under a "Top Score" header; select or
// confirm returns to the menu.
public final class HighScoreScreen extends Screen {

    private Image image;

    public final void loadResources()
    {
        image = Gfx.loadImage("/mbg.png");
    }

    public final void releaseResources()
    {
        image = null;
    }

    public final void tick()
    {
    }

    public final void render(Graphics g)
    {
        Gfx.drawImage(g, image, 0, 0, Graphics.LEFT | Graphics.TOP);
        main.Game.font.drawString(g, "Top Score", 88, 60, Graphics.TOP | Graphics.HCENTER);

        // The first rule sits one and a half font heights below the header's top edge at y 60;
        // with a 12px font that is 18 + 60 = 78, and the rows follow at 108, 138, 166 and 198.
        final int startY = (main.Game.font.getHeight() * 3 / 2) + 60;

        // Each row separator is two lines: a dark one and then, in the next loop, a white one a
        // pixel lower across the same span from x 35 to 141.
        g.setColor(0x492800);
        for (int i = 0; i < 5; i++)
            g.drawLine(35, startY + (i * 30), 141, startY + (i * 30));

        g.setColor(0xffffff);
        for (int i = 0; i < 5; i++)
            g.drawLine(35, startY + (i * 30) + 1, 141, startY + (i * 30) + 1);

        for (int i = 0; i < 5; i++)
        {
            // stored values are 600 minus the time; an untouched slot shows as "--:--"
            int score = 600 - main.Game.profile.getScores()[i];
            // Text is centred vertically in its 30px row. Seconds are zero-padded, so 125
            // shows as "2:05".
            if (score != 600)
                main.Game.font.drawString(g, "" + (score / 60) + ":" + (score % 60 < 10 ? "0" : "") + (score % 60),
                    88, startY + (i * 30) + 15 - (main.Game.font.getHeight() / 2), Graphics.TOP | Graphics.HCENTER);
            else
                main.Game.font.drawString(g, "--:--", 88, startY + (i * 30) + 15 - (main.Game.font.getHeight() / 2), Graphics.TOP | Graphics.HCENTER);
        }

        main.PaintUtil.drawSoftKeyBar(g, main.Game.font, 0, "Menu(*)", "", "");
    }

    public final void onExit()
    {
    }

    public final void onKeyPressed(int keyCode)
    {
        if (Input.isSelect(keyCode) || Input.isConfirm(keyCode))
        {
            // The menu screen lives in a shared static field, so it is built only on the first
            // return and reused afterwards.
            if (main.Game.menuScreen == null)
                main.Game.menuScreen = new MenuScreen2();
            GameCanvasBase.switchScreen(main.Game.menuScreen);
            // Style 15 in SceneTransition slides image2 off to the right while image follows it in
            // from the left.
            SceneTransition.setStyle((byte)15);
        }
    }

    public final void onKeyReleased(int keyCode)
    {
    }
}
