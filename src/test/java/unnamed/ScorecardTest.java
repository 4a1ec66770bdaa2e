/*
 * Runs the score server from stubs/ as a child process on a free port and points a copy of
 * game.jad's Scorecard-URL at the URL it prints. One test wins a mode 3 race, submits the result
 * through the name form and reads the board back. The other test aims the game at a closed port
 * and expects an empty board.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.Phone.*;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.TextField;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import main.AppMIDlet;
import main.Game;

/** The global scorecard against the stand-in server of stubs/, started as the README starts it. */
public class ScorecardTest {

	static Process server;

	@BeforeClass
	public static void startTheServerAndTheGame() throws Exception {
		// Port 0 lets the server take any free port. With the error stream merged in, the first
		// line read is the one that carries the printed URL, which is cut from its "http" onward.
		server = new ProcessBuilder("java", "stubs/ScoreServer.java", "0").redirectErrorStream(true).start();
		String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
		String url = line.substring(line.indexOf("http"));
		String jad = new String(Files.readAllBytes(Paths.get("game.jad")), "UTF-8");
		File testJad = new File("target/scorecard.jad");
		FileWriter out = new FileWriter(testJad);
		// Only the Scorecard-URL line changes; the rest of the JAD is copied as it is.
		out.write(jad.replaceAll("Scorecard-URL: .*", "Scorecard-URL: " + url));
		out.close();
		start(testJad.getPath());
		toMenu(STAR);
	}

	@AfterClass
	public static void stopTheServer() {
		server.destroy();
	}

	/** Opens Global Scorecard, checks the board shows names, and goes back to the menu. */
	static void board(String... names) {
		// Row 4 of the main menu is Global Scorecard.
		choose(4);
		assertEquals(Game.leaderboardScreen, current());
		assertArrayEquals(names, LevelSelectScreen.getNames());
		press(STAR);
		assertEquals(Game.menuScreen, current());
	}

	@Test
	public void aResultSentAfterARaceShowsOnTheBoardAndBackSendsNothing() {
		// The race is won through RaceTest's helpers, the same way RaceTest's mode 3 test wins it.
		RaceScreen race = RaceTest.race(3);
		Track player = RaceTest.player();
		onPhone(() -> {
			set(race, "playerLap", 3);
			player.body.x = RaceTest.trackEnd() - 2;
			player.body.speed = 500;
		});
		waitUntil(() -> current() == Game.resultScreen, 10000);
		int result = ResultScreen.result;
		press(POUND);
		LevelSelectScreen form = Game.levelSelectScreen;
		assertEquals("Submit(#) opens the name form", form, shown());
		onPhone(() -> ((TextField) get(form, "name")).setString("ann"));
		// Back must close the form without sending. The board then holds only the later send, one
		// row for "ann" with that race's result.
		display().commandAction((Command) get(form, "back"), form);
		waitUntil(() -> shown() instanceof Game, 2000);
		press(POUND);
		display().commandAction((Command) get(form, "send"), form);
		waitUntil(() -> shown() instanceof Game, 2000);
		press(STAR);

		board("ann");
		assertArrayEquals(new String[] {String.valueOf(result)}, LevelSelectScreen.getScores());
	}

	@Test
	public void withTheServerDownTheBoardIsEmptyAndTheGameGoesOn() {
		String url = AppMIDlet.scorecardUrl;
		// Nothing listens on port 1. The finally block restores the URL for the other test.
		AppMIDlet.scorecardUrl = "http://localhost:1/scores";
		try {
			board();
			assertTrue(LevelSelectScreen.getScores().length == 0);
		} finally {
			AppMIDlet.scorecardUrl = url;
		}
	}
}
