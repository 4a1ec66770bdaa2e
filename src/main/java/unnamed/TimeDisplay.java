package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * minutes and seconds are static fields overwritten on every call. Example: 125000 ms gives 2 min
 * 5 s, drawn as 0, 2, dot, 0, 5.
 */
public final class TimeDisplay {

    /**
     * Helper class for rendering minute:second time display.
     * Formats time in milliseconds as minutes, dot, seconds.
     * Uses bitmap font for digit rendering.
     */

    private static Image dotImage;  // Dot separator image (loaded on first use)
    private static long minutes;
    private static long seconds;

    /**
     * Draw time string "MM.SS" starting at x = 0.
     *
     * @param g graphics context
     * @param milliseconds time in milliseconds
     * @param font bitmap font for numbers
     * @param startX not used
     * @param y vertical position (top of text)
     */
    public static void drawTime(Graphics g, long milliseconds, BitmapFont2 font, int startX, int y) {
        // Convert milliseconds to minutes:seconds
        minutes = milliseconds / 1000L / 60L;
        // Minutes are not capped, so 100 minutes or more draws as three digits.
        seconds = milliseconds / 1000L % 60L;

        // Drawing always starts at x 0 whatever startX holds, and each part advances currentX by
        // its drawn width.
        int currentX = 0;

        // Draw minutes
        if (minutes < 10L) {
            // Draw leading zero
            font.drawNumber(g, 0, currentX, y, 20);
            // The leading zero advances by the width returned for 7, not for 0.
            currentX += font.numberWidth(7);  // Width of one digit

            // Draw single digit
            font.drawNumber(g, (int) minutes, currentX, y, 20);
            currentX += font.numberWidth((int) minutes);

        } else {
            // Draw two-digit minutes
            font.drawNumber(g, (int) minutes, currentX, y, 20);
            currentX += font.numberWidth((int) minutes);
        }

        // Draw dot separator
        if (dotImage == null) {
            // The dot image is loaded on the first call and kept for later ones.
            dotImage = Gfx.loadImage("/panel/dot.png");
        }
        Gfx.drawImage(g, dotImage, currentX, y, 20);
        currentX += dotImage.getWidth();

        // Draw seconds
        if (seconds < 10L) {
            // Draw leading zero
            font.drawNumber(g, 0, currentX, y, 20);
            currentX += font.numberWidth(7);

            // Draw single digit
            font.drawNumber(g, (int) seconds, currentX, y, 20);
            currentX += font.numberWidth((int) seconds);

        } else {
            // Draw two-digit seconds
            font.drawNumber(g, (int) seconds, currentX, y, 20);
            currentX += font.numberWidth((int) seconds);
        }
    }
}
