package unnamed;

import javax.microedition.lcdui.Graphics;
import main.Game;
import main.PaintUtil;

/**
 * Rows come from LevelSelectScreen.getNames() and getScores(). The scores array must be at least
 * as long as names and hold integer strings, or parseInt throws.
 */
public final class LeaderboardScreen extends Screen {

    /**
     * Leaderboard display screen.
     * Shows rank, name and time of each entry.
     */

    private int rowHeight = 0;
    private int startY = 0;

    public final void loadResources() {
        rowHeight = Game.font.getHeight() + 5;
        startY = 50;
    }

    public final void releaseResources() {
        rowHeight = 0;
        startY = 0;
    }

    public final void tick() {
    }

    public final void render(Graphics g) {
        PaintUtil.fillScreen(g, 0);  // Clear screen

        // Draw alternating row backgrounds
        for (int i = 0; i < LevelSelectScreen.getNames().length + 1; i++) {
            // One extra row covers the header, so shading falls on the header and on every second
            // entry after it.
            if (i % 2 == 0) {
                g.setColor(0x222222);
                g.fillRect(0, startY + i * rowHeight, 176, rowHeight);
            }
        }

        // Title
        Game.font.drawString(g, "LEADERBOARD", 88, 10, 17);

        // Column headers
        Game.font.drawString(g, "RANK", 29, startY, 17);
        Game.font.drawString(g, "NAME", 88, startY, 17);
        Game.font.drawString(g, "SCORE", 146, startY, 17);

        // Leaderboard data
        for (int i = 0; i < LevelSelectScreen.getNames().length; i++) {
            Game.font.drawString(g, String.valueOf(i + 1), 29, startY + rowHeight * (i + 1), 17);

            Game.font.drawString(g, LevelSelectScreen.getNames()[i], 88, startY + rowHeight * (i + 1), 17);

            // Stored score is 600 minus the time in seconds; shown as minutes:seconds
            int timeVal = 600 - Integer.parseInt(LevelSelectScreen.getScores()[i]);
            // A stored 0 gives 600 and shows as "--:--". Example: stored 450 gives 150 seconds,
            // shown as 2:30. Seconds are zero-padded, so 125 seconds shows as 2:05.
            if (timeVal == 600) {
                Game.font.drawString(g, "--:--", 146, startY + rowHeight * (i + 1), 17);
            } else {
                StringBuffer timeStr = new StringBuffer();
                timeStr.append(timeVal / 60);  // Minutes
                timeStr.append(timeVal % 60 < 10 ? ":0" : ":");
                timeStr.append(timeVal % 60);  // Seconds
                Game.font.drawString(g, timeStr.toString(), 146, startY + rowHeight * (i + 1), 17);
            }
        }

        // Soft key bar
        PaintUtil.drawSoftKeyBar(g, Game.font, 0, "Menu(*)", "", "");
    }

    public final void pause() {
    }

    public final void onKeyPressed(int key) {
        if (Input.isStarKey(key)) {
            if (Game.menuScreen == null) {
                Game.menuScreen = new MenuScreen2();
            }
            GameCanvasBase.switchScreen(Game.menuScreen);
            SceneTransition.setStyle((byte) 15);
        }
    }

    public final void onKeyReleased(int key) {
    }
}
