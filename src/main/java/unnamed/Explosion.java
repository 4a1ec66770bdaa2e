package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/** Five frames of a blast, 32x32, centred where they are drawn. */
final class Explosion {

	private static Sprite sprite;

	static void draw(Graphics g, int x, int y, int frame) {
		if (sprite == null) {
			sprite = new Sprite(Gfx.loadImage("/explosion.png"), 32, 32);
			sprite.defineReferencePixel(16, 16);
		}
		sprite.setFrame(frame);
		sprite.setRefPixelPosition(x, y);
		sprite.paint(g);
	}

	private Explosion() {
	}
}
