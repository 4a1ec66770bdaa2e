package unnamed;

import java.io.DataInputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import main.AppMIDlet;

/**
 * The global scorecard. refresh reads the board from the server at AppMIDlet.scorecardUrl; the
 * form takes the player's name and sends it with the result, then gives the screen back to the
 * game. Both ways the text is in modified UTF-8, one field a line: the board is name and score
 * lines, best first; a result is the mode, the name and the score.
 */
public final class LevelSelectScreen extends Form implements CommandListener {

	private static int result;
	private static String[] names = new String[0];
	private static String[] scores = new String[0];

	private byte mode;
	private final TextField name = new TextField("Name", "", 12, TextField.ANY);
	private final Command send = new Command("Send", Command.OK, 1);
	private final Command back = new Command("Back", Command.BACK, 1);
	/** The game, current when the scorecard is made. */
	private final Displayable game = AppMIDlet.display.getCurrent();

	public LevelSelectScreen() {
		super("Global Scorecard");
		append(name);
		addCommand(send);
		addCommand(back);
		setCommandListener(this);
	}

	/** The result to send: 600 minus the race seconds. */
	public static void setResult(int result) {
		LevelSelectScreen.result = result;
	}

	public final void setMode(byte mode) {
		this.mode = mode;
	}

	/** Reads the board; when it can't be read the board is empty. */
	public final void refresh() {
		names = new String[0];
		scores = new String[0];
		try {
			HttpConnection connection = (HttpConnection) Connector.open(AppMIDlet.scorecardUrl + "?mode=" + mode);
			try {
				DataInputStream in = connection.openDataInputStream();
				String board = in.readUTF();
				in.close();
				if (board.length() > 0) {
					String[] lines = StringUtils.split(board, "\n");
					String[] readNames = new String[lines.length / 2];
					String[] readScores = new String[lines.length / 2];
					for (int i = 0; i < readNames.length; i++) {
						readNames[i] = lines[2 * i];
						readScores[i] = lines[2 * i + 1];
					}
					names = readNames;
					scores = readScores;
				}
			} finally {
				connection.close();
			}
		} catch (Exception e) {
		}
	}

	public static String[] getNames() {
		return names;
	}

	public static String[] getScores() {
		return scores;
	}

	public final void commandAction(Command command, Displayable displayable) {
		if (command == send) {
			try {
				HttpConnection connection = (HttpConnection) Connector.open(AppMIDlet.scorecardUrl);
				try {
					connection.setRequestMethod(HttpConnection.POST);
					OutputStream out = connection.openOutputStream();
					out.write(StringUtils.toModifiedUtf8(mode + "\n" + name.getString() + "\n" + result));
					out.close();
					connection.getResponseCode();
				} finally {
					connection.close();
				}
			} catch (Exception e) {
			}
		}
		AppMIDlet.display.setCurrent(game);
	}
}
