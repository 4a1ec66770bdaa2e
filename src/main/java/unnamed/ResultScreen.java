/*
 * Shows the finished race. loadResources copies the elapsed seconds and the score from
 * RaceScreen's static fields, and render draws them as minutes.seconds and a number, with image
 * labels over the background. The left soft key returns to the shared MenuScreen2. While the
 * static available flag is set, the right soft key hands the static result to LevelSelectScreen
 * and makes it the current display. releaseResources clears the images as well as both static
 * fields.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.AppMIDlet;
import main.Game;

public final class ResultScreen extends Screen {

	private BitmapFont2 numberFont;
	private Image background;
	private Image raceTimeLabel;
	private Image scoreLabel;
	private Image colonDot;
	private static int raceSeconds = 0;
	private static int finalScore = 0;
	public static boolean available = false;
	public static int result;

	public final void loadResources() {
		numberFont = new BitmapFont2("/panel/");
		background = Gfx.loadImage("/mbg.png");
		colonDot = Gfx.loadImage("/panel/dot.png");
		raceTimeLabel = Gfx.loadImage("/txt_racetime.png");
		scoreLabel = Gfx.loadImage("/txt_score.png");
		Gfx.loadImage("/txt_totalscore.png");
		Gfx.loadImage("/star1.png");
		Gfx.loadImage("/star.png");
		// The millisecond difference is cast to int and then divided, truncating, so 125999 ms
		// gives 125 seconds.
		raceSeconds = (int) (RaceScreen.now - RaceScreen.startTime) / 1000;
		finalScore = RaceScreen.score;
	}

	public final void releaseResources() {
		scoreLabel = null;
		raceTimeLabel = null;
		colonDot = null;
		background = null;
		numberFont = null;
		// Clearing these means the submit flag and result must be set again before the next result.
		available = false;
		result = 0;
	}

	public final void tick() {
	}

	public final void render(Graphics g) {
		Gfx.drawImage(g, background, 0, 0, 20);
		Gfx.drawImage(g, raceTimeLabel, 88, 83, 17);
		// Minutes are right-aligned to end 3 pixels left of the dot at x 88, and seconds start at
		// x 91 on the same row.
		numberFont.drawNumber(g, raceSeconds / 60, 88 - numberFont.numberWidth(raceSeconds / 60) - 3,
				103, 20);
		Gfx.drawImage(g, colonDot, 88, 103, 17);
		// Seconds below ten get a leading zero, so 125 seconds reads 2.05.
		int secondsX = 91;
		if (raceSeconds % 60 < 10) {
			numberFont.drawNumber(g, 0, secondsX, 103, 20);
			secondsX += numberFont.numberWidth(0);
		}
		numberFont.drawNumber(g, raceSeconds % 60, secondsX, 103, 20);
		Gfx.drawImage(g, scoreLabel, 88, 129, 17);
		numberFont.drawNumber(g, finalScore, 88, 149, 17);
                if(available)
                    main.PaintUtil.drawSoftKeyBar(g, Game.font, 0, "Menu(*)", "", "Submit(#)");
                else
                    main.PaintUtil.drawSoftKeyBar(g, Game.font, 0, "Menu(*)", "", "");
	}

	public final void onKeyPressed(int keyCode) {
		if (Input.isLeftSoftKey(keyCode)) {
			if (Game.menuScreen == null)
				Game.menuScreen = new MenuScreen2();
			GameCanvasBase.switchScreen(Game.menuScreen);
			SceneTransition.setStyle((byte) 15);
		} else if (ResultScreen.available && Input.isRightSoftKey(keyCode)) {
			if (Game.levelSelectScreen == null) {
				Game.levelSelectScreen = new LevelSelectScreen();
			}
                        // The display is switched directly through the MIDlet instead of through
                        // switchScreen, so this path does not call this screen's releaseResources.
                        LevelSelectScreen.setResult(result);
			AppMIDlet.display.setCurrent(Game.levelSelectScreen);
		}

	}

	public final void onHide() {
	}

	public final void onKeyReleased(int keyCode) {
	}
}
