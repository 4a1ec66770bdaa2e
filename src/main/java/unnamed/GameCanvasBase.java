/*
 * Drives a fixed 176 by 208 canvas: start calls loadContent, then launches a thread whose run loop
 * repaints about every 60 ms until shutdown sets stopped, and only sleeps while paused. Painting
 * and key events go to one static current Screen, drawn into an off-screen buffer that is then
 * copied to the canvas. switchScreen replaces that screen, releasing the old one's resources
 * before the new one loads its own. The two-argument form also renders both screens into
 * previousFrame and nextFrame and sets a transition style. Keys reach a screen only while its
 * transitionState is 0.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class GameCanvasBase extends Canvas implements Runnable {

	/**
	 * Static, so switchScreen can change it without a canvas reference; paint draws nothing while
	 * it is null, before the first switch and after shutdown.
	 */
	private static Screen current;
	// Snapshots of the outgoing and incoming screens, used by transitions
	static Image previousFrame;
	static Image nextFrame;
	private static Thread thread;
	private Image buffer;
	private Graphics bufferGraphics;
	private boolean paused;
	private boolean stopped;
    private boolean doubleBuffered = true;
	private static long frameStart;
	private static long frameEnd;
	private static long frameTime;
	private static long sleepTime;
	private static int frameCount = 0;
	private static long fpsTimer = 0L;
	private long lastTick;

	public abstract void loadContent();

	public final void start() {
		loadContent();
		thread = new Thread(this);
		thread.start();
	}

	public final void shutdown() {
		stopped = true;
		current = null;
	}

	public final void pause() {
		paused = true;
	}

	public final void resume() {
		paused = false;
	}

	protected void paint(Graphics g) {
		if (current == null) {
			return;
		}
		if (doubleBuffered) {
			current.paintFrame(bufferGraphics);
			// Anchor 20 is TOP | LEFT, so the buffer is copied over the whole canvas from its
			// corner.
			g.drawImage(buffer, 0, 0, 20);
		} else {
			current.paintFrame(g);
		}

	}

	public void keyPressed(int keyCode) {
		Screen screen = current;
		// Input is ignored while a transition is running
		switch (screen.transitionState) {
		case 0:
			screen.onKeyPressed(keyCode);
			break;
		default:
			break;
		}

	}

	public void keyReleased(int keyCode) {
		Screen screen = current;
		switch (screen.transitionState) {
		case 0:
			screen.onKeyReleased(keyCode);
			break;
		default:
			break;
		}

	}

	public static void switchScreen(Screen screen, byte transitionStyle) {
		if (screen != null) {
			if (screen != current) {
				Screen previous = current;
				if (previous != null) {
					// The outgoing screen is drawn into its snapshot before releaseResources runs,
					// while it still holds the images it needs to render.
					previousFrame = Image.createImage(176, 208);
					previous.render(previousFrame.getGraphics());
					previous.releaseResources();
					System.gc();
					screen.loadResources();
					// A non-zero transitionState blocks key input to the new screen; a first
					// screen with no predecessor keeps whatever state it already had.
					screen.transitionState = 1;
				} else {
					screen.loadResources();
				}

				nextFrame = Image.createImage(176, 208);
				screen.render(nextFrame.getGraphics());
				SceneTransition.setStyle(transitionStyle);
				current = screen;
			}

		}
	}

	public static void switchScreen(Screen  screen) {
		if (screen != null) {
			if (screen != current) {
				// Dropping both snapshots lets System.gc reclaim two full-screen images before the
				// new screen loads.
				previousFrame = null;
				nextFrame = null;
				if (current != null) {
					current.releaseResources();
				}

				System.gc();
				screen.loadResources();
				current = screen;
			}

		}
	}

	public void run() {
		serviceRepaints();
		repaint();
		frameEnd = System.currentTimeMillis();

		do {
			if (!paused) {
				frameStart = System.currentTimeMillis();
				repaint();
				frameEnd = System.currentTimeMillis();
				frameTime = frameEnd - frameStart;
				// Each frame targets 60 ms: a frame measuring 15 ms sleeps 45 ms, and one
				// measuring 55 ms would sleep 5 ms but is raised to the 10 ms floor below.
				sleepTime = 60L - frameTime;
				if (this.lastTick == 0L) {
					this.lastTick = System.currentTimeMillis();
				}

				fpsTimer += System.currentTimeMillis() - this.lastTick;
				this.lastTick = System.currentTimeMillis();
				// Whenever more than a second of tick time builds up, frameCount restarts and the
				// excess carries into the next second.
				if (fpsTimer > 1000L) {
					frameCount = 0;
					fpsTimer -= 1000L;
				}

				++frameCount;
				if (sleepTime < 10L) {
					sleepTime = 10L;
				}

				try {
					Thread.sleep(sleepTime);
				} catch (InterruptedException e) {
					;
				}
			} else {
				try {
					Thread.sleep(60L);
				} catch (InterruptedException e) {
					;
				}
			}
		} while (!stopped);
	}

	protected GameCanvasBase() {
		if (doubleBuffered) {
			buffer = Image.createImage(176, 208);
			bufferGraphics = buffer.getGraphics();
		}

		setFullScreenMode(true);
	}
}
