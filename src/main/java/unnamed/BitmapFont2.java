package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Numbers of the HUD and the results. No digit art exists in the folder named, so the phone's own
 * font draws them in the colour set (white until then).
 */
public final class BitmapFont2 {

	private final Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
	private int color = 0xFFFFFF;

	public BitmapFont2(String folder) {
	}

	public final void setColor(int color) {
		this.color = color;
	}

	public final void drawNumber(Graphics g, int n, int x, int y, int anchor) {
		g.setColor(color);
		g.setFont(font);
		g.drawString(String.valueOf(n), x, y, anchor);
	}

	public final int numberWidth(int n) {
		return font.stringWidth(String.valueOf(n));
	}
}
