/*
 * Tiles one image across the 176 px screen width and moves every copy by dx on each scroll call. A
 * copy that leaves one side is wrapped to the other.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Scrolling background image, repeats the image as its scrolling
 */
public final class ScrollingBackground {

    public final void scroll(int dx) {
        for (int i = 0; i < this.positions.length; ++i) {
            // Wrapping happens before the shift. Moving left, a copy fully past the left edge
            // jumps right by the whole strip width; moving right, one at or past x 176 jumps left
            // by the same amount.
            if (dx <= 0 && this.positions[i] + this.imageWidth <= 0) {
                this.positions[i] += this.count * this.imageWidth;
            } else if (dx > 0 && this.positions[i] >= 176) {
                this.positions[i] -= this.count * this.imageWidth;
            }
            this.positions[i] += dx;
        }
    }


    public final void setY(int y) {
        this.y = y;
    }


    public final void paint(Graphics g) {
        for (int i = 0; i < this.positions.length; ++i) {
            g.drawImage(this.image, this.positions[i], this.y, 20);
        }
    }


    public ScrollingBackground(String path, int y) {
        image = Gfx.loadImage(path);
        imageWidth = Gfx.imageWidth(image);

        Gfx.releaseImage(image);

        // Enough copies to cover the screen plus a spare. A 64 px image gives 176/64 + 2 = 4
        // copies at x 0, 64, 128 and 192, a strip 256 px wide; a 176 px image gives 2.
        count = ((176 / imageWidth) + ((176 == imageWidth) ? 1 : 2));
        positions = new int[count];

        for (int i = 0; i < positions.length; i++) {
            positions[i] = i * imageWidth;
        }

        this.y = y;
        this.baseY = y;
    }

    private int y;
    private int count;
    private Image image;
    private int imageWidth;
    private int[] positions;
    /**
     * Keeps the starting y, while setY changes the y that is drawn.
     */
    public final int baseY;
}
