/*
 * Shows a scrollable text page over a background image. loadResources wraps one '|'-separated text
 * to 136 pixels wide and builds a MenuScroller over the lines with six visible rows. render draws
 * the window of lines the scroller exposes, 16 pixels apart from y 62. Up and down keys move that
 * window, and the left soft key or star switches to the shared MenuScreen2.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.Game;

public final class MenuScreen extends Screen {

	private Image background;
	String[] items;
	private MenuScroller scroller;



	public final void loadResources() {
		background = Gfx.loadImage("/mbg.png");
		items = StringUtils.wrapText("About Blowfish| |Did you know that blowfish is a fatal delicacy?" +
				" Now experience the same heart pounding but yet deliciously prepared menu of " +
				"games @www.blowfishgames.example |What r u waiting for? |Get hooked!", 136, Game.font);
		scroller = new MenuScroller(this, items.length, 6);
	}

	public final void releaseResources() {
		background = null;
		items = null;
		scroller = null;
	}

	public final void tick() {
	}

	public final void render(Graphics g) {
		Gfx.drawImage(g, background, 0, 0, 20);
		if (scroller.owner.items != null) {
			// First line is the centered title, the rest are left-aligned
			for (int row = scroller.getTopIndex(); row < scroller.getTopIndex() + scroller.visibleRows
					&& row < scroller.owner.items.length; row++) {
				// Row 0 is centered on x 88 with anchor 17 (TOP | HCENTER), and other rows start
				// at x 20 with anchor 20 (TOP | LEFT); row 0 only appears while the window is at
				// the top.
				if (row == 0) {
					Game.font.drawString(g, scroller.owner.items[row].trim(), 88, 62 + (row - scroller.getTopIndex() << 4), 17);
				} else {
					Game.font.drawString(g, scroller.owner.items[row].trim(), 20, 62 + (row - scroller.getTopIndex() << 4), 20);
				}
			}
		}
		main.PaintUtil.drawSoftKeyBar(g, Game.font, 0, "Menu(*)", "", "");
	}

	public final void onKeyPressed(int keyCode) {
		if (Input.isUp(keyCode)) {
			scroller.scrollUp();
		} else if (Input.isDown(keyCode)) {
			scroller.scrollDown();
		} else if (Input.isLeftSoftKey(keyCode)	|| Input.isStarKey(keyCode)) {
			if (Game.menuScreen == null)
				Game.menuScreen = new MenuScreen2();
			GameCanvasBase.switchScreen(Game.menuScreen);
			SceneTransition.setStyle((byte) 15);
		}
	}

	public final void onHide() {
	}

	public final void onKeyReleased(int keyCode) {
	}
}
