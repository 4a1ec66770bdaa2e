package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/** The game's text font in one colour. No glyph art exists, so the phone's own font draws it. */
public final class BitmapFont {

	private final Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);
	private final int color;

	public BitmapFont(int color) {
		this.color = color;
	}

	public final void drawString(Graphics g, String s, int x, int y, int anchor) {
		g.setColor(color);
		g.setFont(font);
		g.drawString(s, x, y, anchor);
	}

	public final int getHeight() {
		return font.getHeight();
	}

	public final int stringWidth(String s) {
		return font.stringWidth(s);
	}

	public final int charWidth(char c) {
		return font.charWidth(c);
	}
}
