package main;

import javax.microedition.lcdui.Graphics;
import unnamed.BitmapFont;

/** Small shared paint helpers used by multiple screens. */
public final class PaintUtil {

    /**
     * Draws the game's bottom soft-key bar: bitmap-font left/middle/right labels
     * on a black band, one font line high, at the bottom of the canvas.
     * No-op if the bitmap font is missing (prevents NPE).
     *
     * @param barColor kept for call-site compatibility; the band is always black
     */
    public static void drawSoftKeyBar(Graphics g, BitmapFont font, int barColor,
                                       String left, String middle, String right) {
        if (font == null) return;
        g.setColor(0x000000);
        // The band's top edge is 208 minus the font height, so on the 176x208 canvas the labels
        // sit flush with the bottom edge.
        g.fillRect(0, 208 - font.getHeight(), 176, font.getHeight());
        font.drawString(g, left, 0, 208 - font.getHeight(), Graphics.TOP | Graphics.LEFT);
        // The right label ends at x = 176 by subtracting its width, and the middle label is
        // centred on x = 88.
        font.drawString(g, right, 176 - font.stringWidth(right), 208 - font.getHeight(), Graphics.TOP | Graphics.LEFT);
        font.drawString(g, middle, 88 - font.stringWidth(middle) / 2, 208 - font.getHeight(), Graphics.TOP | Graphics.LEFT);
    }

    /** Fills the whole canvas with solid color RGB (0xRRGGBB). */
    public static void fillScreen(Graphics g, int rgb) {
        g.setColor(rgb);
        g.fillRect(0, 0, 176, 208);
    }

    private PaintUtil() {}
}
