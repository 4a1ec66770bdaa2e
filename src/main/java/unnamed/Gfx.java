package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** Image loading and drawing for the screens. */
public final class Gfx {

	/** Loads an image from the JAR; a missing one gives null. */
	public static Image loadImage(String path) {
		try {
			return Image.createImage(path);
		} catch (IOException e) {
			return null;
		}
	}

	public static void drawImage(Graphics g, Image img, int x, int y, int anchor) {
		g.drawImage(img, x, y, anchor);
	}

	public static int imageWidth(Image img) {
		return img.getWidth();
	}

	public static int imageHeight(Image img) {
		return img.getHeight();
	}

	/**
	 * MIDP has no way to free an image: it goes once nothing refers to it, so the caller's
	 * reference keeps it usable.
	 */
	public static void releaseImage(Image img) {
	}

	private Gfx() {
	}
}
