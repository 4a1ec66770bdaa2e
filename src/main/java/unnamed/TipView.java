/*
 * Loads and draws one of six tip images centred at (88, 104), loading a new image only when the
 * tip index changes.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * DRAW THE TIP IMAGES FROM THIS CLASS
 */
public final class TipView {

    public final void setTip(byte tipIndex) {
        // Returning early on the same index avoids reloading the image on repeated calls.
        if (this.tipIndex == tipIndex) {
            return;
        }
        this.tipIndex = tipIndex;
        this.tipImage = null;
        this.tipImage = Gfx.loadImage(this.tipPaths[tipIndex]);
    }


    public final void paint(Graphics g) {
        Gfx.drawImage(g, this.tipImage, 88, 104, 3);
    }


    public TipView() {
        tipIndex = 0;
        tipImage = Gfx.loadImage(this.tipPaths[this.tipIndex]);
    }

    private byte tipIndex;
    private Image tipImage;
    private final String[] tipPaths = new String[]{"/tips/collected.png", "/tips/destroyed.png", "/tips/chall_win.png", "/tips/chall_over.png", "/tips/go_won.png", "/tips/go_lost.png"};
}
