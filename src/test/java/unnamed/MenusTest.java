/*
 * Exercises each screen the main menu leads to, with key presses sent through the Phone helper.
 * Private fields are read by name to check sound and volume, the tutorial pages and the demo
 * truck's progress, the about scroller and the mode and level lists. It also checks the truck
 * slider and the chosen racers and leaves a race through the pause menu. Each test starts and ends
 * on the main menu, so the tests share one running game.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static unnamed.Phone.*;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Displayable;

import org.junit.BeforeClass;
import org.junit.Test;

import main.AppMIDlet;
import main.Game;
import main.Texts;

/** The screens the main menu reaches; each test starts and ends on the main menu. */
public class MenusTest {

	@BeforeClass
	public static void startWithSoundOff() {
		// STAR answers No(*) at the opening prompt, so sound is off when the tests start.
		startToMenu(STAR);
	}

	@Test
	public void soundRowTogglesTheMusicAndSetsTheVolume() {
		assertFalse("No(*) at the start", Game.soundOn);
		// items is the menu's own array, so the checks after choosing see the row's label change
		// in place.
		String[] items = (String[]) get(Game.menuScreen, "menuItems");
		assertEquals("Sound Off", items[2]);
		choose(2);
		assertTrue(Game.soundOn);
		assertEquals("Sound On", items[2]);
		// Volume starts at 3, and Left lowers it to 2. Four Rights then go 3, 4, 5, 5, so it stays
		// at 5.
		press(LEFT);
		assertEquals(2, Game.volume);
		press(RIGHT, RIGHT, RIGHT, RIGHT);
		assertEquals("the volume stops at 5", 5, Game.volume);
		press(FIRE);
		assertFalse(Game.soundOn);
		assertEquals("Sound Off", items[2]);
	}

	@Test
	public void instructionsShowEachPageAndTheDemoTruckDrives() {
		choose(1);
		TutorialScreen tutorial = Game.tutorialScreen;
		waitUntil(() -> current() == tutorial, 2000);
		for (int page = 0; page < 4; page++) {
			// Each page's lines must equal its instruction text wrapped to 136 px in the game
			// font.
			assertArrayEquals(StringUtils.wrapText(Texts.instructions[page], 136, Game.font), tutorial.lines);
			Track demo = (Track) get(tutorial, "player");
			int x = demo.body.x;
			sleep(300);
			assertTrue("the demo truck drives itself", demo.body.x > x);
			// Page 2 passes once marker 0 or marker 2 is no longer active, and page 3 once the
			// first car's state leaves 0; each waits up to 8 seconds.
			if (page == 2) {
				waitUntil(() -> !((Bonus) LevelBuilder.markers.elementAt(0)).active
						|| !((Bonus) LevelBuilder.markers.elementAt(2)).active, 8000);
			} else if (page == 3) {
				Obstacle[] cars = (Obstacle[]) get(tutorial, "objects");
				waitUntil(() -> ((Obstacle2) cars[0]).state != 0, 8000);
			}
			// Next(#) after the fourth page wraps back to page 0, which the check below the loop
			// expects.
			press(POUND);
		}
		assertEquals("Next(#) after page 3 shows page 0", (byte) 0, get(TutorialScreen.class, "page"));
		press(STAR);
		assertEquals(Game.menuScreen, current());
	}

	@Test
	public void aboutOpensScrollsAndReturns() {
		choose(5);
		assertEquals(Game.aboutScreen, current());
		// The about screen's scroll position is read from its private Button field; Down moves the
		// top row from 0 to 1 and Up moves it back.
		Button scroller = (Button) get(Game.aboutScreen, "scroller");
		press(DOWN);
		assertEquals(1, scroller.getTopIndex());
		press(UP);
		assertEquals(0, scroller.getTopIndex());
		press(STAR);
		assertEquals(Game.menuScreen, current());
	}

	@Test
	public void startGameListsTheModesAndTheLockedLevels() {
		choose(0);
		assertEquals(Game.modeSelectScreen, current());
		press(POUND);
		assertEquals("Challenge lists its levels", (byte) 1, get(ModeSelectScreen.class, "modeState"));
		Displayable game = shown();
		// With only level 1 unlocked, the first Down in the Challenge list brings up an Alert
		// instead of moving on.
		press(DOWN);
		assertTrue("level 2 is locked", shown() instanceof Alert);
		assertEquals("It's locked!", ((Alert) shown()).getString());
		// Puts back the Displayable saved before the alert, so later keys reach the game canvas
		// again.
		onPhone(() -> AppMIDlet.display.setCurrent(game));
		// Star leaves the level list, Down moves to the Race row and # chooses it.
		press(STAR, DOWN, POUND);
		assertEquals("Race shows its rule", (byte) 2, get(ModeSelectScreen.class, "modeState"));
		press(STAR, STAR);
		assertEquals(Game.menuScreen, current());
	}

	@Test
	public void truckSelectSlidesToEachTruckAndStartsTheRace() {
		choose(0);
		press(POUND, POUND);
		CarSelectScreen select = Game.carSelectScreen;
		assertEquals(select, current());
		press(RIGHT);
		waitUntil(() -> !(Boolean) get(select, "moving"), 2000);
		// Each truck moves the strip by 176 px, so the third stops at 2 × -176 = -352.
		assertEquals("the second truck stops centred", -176, get(select, "offset"));
		press(RIGHT);
		waitUntil(() -> !(Boolean) get(select, "moving"), 2000);
		assertEquals(-352, get(select, "offset"));
		// Left returns to the middle truck, so the player takes car 1 and the rivals are the other
		// two, cars 0 and 2.
		press(LEFT);
		waitUntil(() -> !(Boolean) get(select, "moving"), 2000);
		press(POUND);
		assertEquals(Game.raceScreen, current());
		assertEquals(1, RaceScreen.car);
		assertEquals(0, RaceScreen.rivalCar);
		assertEquals(2, RaceScreen.rivalCarB);

		// Waits up to 6 seconds for the race to reach its racing state before any key is sent.
		waitUntil(() -> RaceScreen.state == RaceScreen.STATE_RACING, 6000);
		// The left soft key opens the pause menu with Resume selected. Two Downs reach "Main
		// Menu", the third of Resume, Restart, Main Menu and Exit, and Fire chooses it.
		press(SOFT_LEFT, DOWN, DOWN, FIRE);
		assertEquals(Game.menuScreen, current());
	}
}
