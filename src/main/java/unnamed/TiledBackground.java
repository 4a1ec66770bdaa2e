package unnamed;

import javax.microedition.lcdui.Image;

// Loads background tiles and lays them out horizontally.
public final class TiledBackground {
	// Frame count.
	final int frameCount = 6;
	
	// Each frame is 128px.
	final int frameWidth = 128;
	
	// The Tile Count tells us how many tiles are needed to cover the screen width.
	final int tileCount = 176 / this.frameWidth + (176 == this.frameWidth ? 1 : 2);
	final int height = 144;

	// Images for the frames of the background tiles, one per file.
	Image frames[] = new Image[this.frameCount];
	Image tiles[];
	int offsets[];
	int cursor;

	/**
	 * Tile i takes frame i, so tileCount must not exceed frameCount. Here 176 / 128 + 2 = 3 tiles,
	 * at offsets 0, 128 and 256.
	 */
	private void layoutTiles() {
		for(int i = 0; i < this.tiles.length; ++i) {
			this.tiles[i] = this.frames[i];
			this.offsets[i] = this.frameWidth * i;
			// cursor ends one past the last frame used and wraps at 6.
			this.cursor = ++this.cursor % this.frameCount;
		}

	}

	public TiledBackground(String folder, int frameCount, int frameWidth, int height) {
		for(int i = 0; i < this.frames.length; ++i) {
			// Files are folder followed by 0.png to 5.png.
			this.frames[i] = Gfx.loadImage(folder + i + ".png");
		}

		this.tiles = new Image[this.tileCount];
		this.offsets = new int[this.tileCount];
		this.layoutTiles();
	}
}
