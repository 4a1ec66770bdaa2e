package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * One screen of the game. GameCanvasBase loads, releases and paints the current screen and hands
 * it the keys; each painted frame also advances it by one tick.
 */
public abstract class Screen {

	/**
	 * 1 while the transition into this screen runs; GameCanvasBase drops keys until it is 0.
	 */
	public byte transitionState;

	public abstract void loadResources();

	public abstract void releaseResources();

	public abstract void tick();

	public abstract void render(Graphics g);

	public abstract void onKeyPressed(int keyCode);

	public abstract void onKeyReleased(int keyCode);

	/**
	 * Shows the transition until it is done, then renders and advances the screen. The tick comes
	 * after the render, so a screen that switches away in its tick is not rendered once released.
	 */
	public final void paintFrame(Graphics g) {
		if (transitionState == 1) {
			if (SceneTransition.drawTransition(g, GameCanvasBase.nextFrame, GameCanvasBase.previousFrame)) {
				transitionState = 0;
			}
			return;
		}
		render(g);
		tick();
	}
}
