/*
 * Runs the game with its record store kept as files, so what Profile.save writes outlasts a quit
 * and a fresh start. One test checks how the Top Score screen shows the best results. The other
 * saves an unlocked level and checks that the level and the records come back after a restart.
 */
package main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static unnamed.Phone.*;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.Graphics;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.ModeSelectScreen;

/** The records in a record store kept on disk, as the emulator's window keeps it. */
public class RecordsTest {

	@BeforeClass
	public static void startWithARecordStoreOnDisk() {
		// Moves the emulator's home folder into target, and the tree is emptied first, so
		// Profile.load starts with five empty slots.
		System.setProperty("user.home", "target/home");
		deleteTree(new File("target/home/.microemulator"));
		start("game.jad", "--rms", "file");
		toMenu(STAR);
	}

	static void deleteTree(File file) {
		File[] children = file.listFiles();
		// listFiles gives null for a plain file or a missing path, so the recursion stops there
		// and delete handles the path itself.
		for (int i = 0; children != null && i < children.length; i++) {
			deleteTree(children[i]);
		}
		file.delete();
	}

	/** Graphics that keeps the text drawn with it. */
	static class TextRecorder extends Graphics {
		final List<String> texts = new ArrayList<String>();

		public void drawString(String s, int x, int y, int anchor) {
			texts.add(s);
		}
	}

	@Test
	public void topScoreShowsTheFiveBestAsMinutesAndSeconds() {
		onPhone(() -> {
			// Into empty slots, 505 goes first; then 540 is higher and pushes it down, giving 540,
			// 505, 0, 0, 0. These show as 600 - 540 = 60 s, "1:00", and 600 - 505 = 95 s, "1:35".
			Game.profile.addRecord(505);
			Game.profile.addRecord(540);
		});
		choose(3);
		assertEquals(Game.highScoreScreen, current());
		TextRecorder g = new TextRecorder();
		onPhone(() -> Game.highScoreScreen.render(g));
		assertArrayEquals(new String[] {"Top Score", "1:00", "1:35", "--:--", "--:--", "--:--", "Menu(*)", "", ""},
				g.texts.toArray());
		press(STAR);
		assertEquals(Game.menuScreen, current());
	}

	@Test
	public void anUnlockedLevelAndTheRecordsAreReadWhenTheGameStartsAgain() throws Exception {
		// getScores returns the profile's own array, so a copy is kept for comparison after the
		// restart.
		int[] records = Game.profile.getScores().clone();
		onPhone(() -> {
			Game.profile.put("mode", "3");
			try {
				Game.profile.save();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		AppMIDlet.quit();
		// Set back to 1, so a 3 after the restart can only come from the saved "mode" entry.
		ModeSelectScreen.unlockedLevel = 1;
		start("game.jad", "--rms", "file");
		toMenu(STAR);
		assertEquals(3, ModeSelectScreen.unlockedLevel);
		assertArrayEquals(records, Game.profile.getScores());
		choose(0);
		press(POUND, DOWN, DOWN);
		// selectedLevel counts from 0, so two Downs from the first level give 2, the third level.
		assertEquals("level 3 is open", (byte) 2, get(ModeSelectScreen.class, "selectedLevel"));
		press(STAR, STAR);
		assertEquals(Game.menuScreen, current());
	}
}
