package unnamed;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;

import main.AppMIDlet;

/** A message over the game; the game comes back when it is dismissed or times out. */
public final class MessageBox {

	public static void show(String title, String text) {
		AppMIDlet.display.setCurrent(new Alert(title, text, null, AlertType.INFO), AppMIDlet.display.getCurrent());
	}

	private MessageBox() {
	}
}
