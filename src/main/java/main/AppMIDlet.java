package main;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/** The MIDlet the phone starts: it shows the Game canvas and runs its frame loop. */
public class AppMIDlet extends MIDlet {

	public static Display display;
	/** The scorecard server's address, the JAD's Scorecard-URL property. */
	public static String scorecardUrl;
	private static AppMIDlet midlet;
	private Game game;

	protected void startApp() {
		if (game != null) {
			game.resume();
			return;
		}
		midlet = this;
		display = Display.getDisplay(this);
		scorecardUrl = getAppProperty("Scorecard-URL");
		game = new Game();
		display.setCurrent(game);
		game.start();
	}

	protected void pauseApp() {
		game.pause();
	}

	protected void destroyApp(boolean unconditional) {
		game.shutdown();
	}

	public static void quit() {
		midlet.destroyApp(true);
		midlet.notifyDestroyed();
	}
}
