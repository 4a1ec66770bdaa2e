/*
 * Drives the game through its menus with the phone's keys, starts races in modes 0 to 3, and
 * checks each race's rules through the screens' fields. The phone starts once for the whole class,
 * so every test must end on the main menu, because the next test's choose asserts that screen.
 * Race state lives in RaceScreen's statics and Game's screens. Tests change it inside onPhone so
 * the change lands between two frames, not in the middle of an update.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static unnamed.Phone.*;

import org.junit.BeforeClass;
import org.junit.Test;

import main.Game;
import main.Profile;

/** Races as the menus start them; each test starts and ends on the main menu. */
public class RaceTest {

	@BeforeClass
	public static void startWithSoundOff() {
		startToMenu(STAR);
	}

	/** Starts a race in mode through the mode and truck select, with the first truck. */
	static RaceScreen race(int mode) {
		// This is reset before every race because the mode 0 test lowers unlockedLevel to as
		// little as 1, and later races still pick modes up to 3.
		ModeSelectScreen.unlockedLevel = 3;
		choose(0);
		// The key paths differ by mode. Mode 3 is reached with DOWN, then POUND at the first
		// select. Any other mode takes POUND, then one DOWN for each mode number, then POUND. For
		// example, mode 2 is POUND, DOWN, DOWN, POUND.
		if (mode == 3) {
			press(DOWN, POUND, POUND);
		} else {
			press(POUND);
			for (int i = 0; i < mode; i++) {
				press(DOWN);
			}
			press(POUND);
		}
		// This last POUND takes the first truck.
		press(POUND);
		assertEquals(Game.raceScreen, current());
		assertEquals(mode, RaceScreen.gameMode);
		// The intro runs first, so racing can take up to 6 seconds to begin.
		waitUntil(() -> RaceScreen.state == RaceScreen.STATE_RACING, 6000);
		return Game.raceScreen;
	}

	static Track player() {
		return (Track) get(Game.raceScreen, "rPlayer");
	}

	static int trackEnd() {
		return (Integer) get(RaceScreen.class, "trackEnd");
	}

	static Profile saved() {
		Profile[] profile = new Profile[1];
		// Profile.load runs on the phone's event thread. The one-element array carries its result
		// out of the lambda, which can only capture effectively final locals.
		onPhone(() -> profile[0] = Profile.load());
		return profile[0];
	}

	/** Waits for the results and goes back to the main menu with Menu(*). */
	static void resultsToMenu(int score) {
		waitUntil(() -> current() == Game.resultScreen, 10000);
		assertEquals(score, get(ResultScreen.class, "finalScore"));
		// STAR is Menu(*) on the results screen.
		press(STAR);
		assertEquals(Game.menuScreen, current());
	}

	@Test
	public void theIntroCountsDownThenTheClockRunsDown() {
		choose(0);
		// These are the same keys race(2) uses, but the state is checked right after the last
		// press, while the intro is still running.
		press(POUND, DOWN, DOWN, POUND, POUND);
		assertEquals(RaceScreen.STATE_INTRO, RaceScreen.state);
		waitUntil(() -> RaceScreen.state == RaceScreen.STATE_RACING, 6000);
		Hud hud = (Hud) get(Game.raceScreen, "rPanel");
		int clock = hud.clock;
		// 120000 ms is the two minutes of mode 2, so the clock must have dropped after 1200 ms of
		// racing.
		assertTrue(clock <= 120000);
		sleep(1200);
		assertTrue("mode 2 counts down from 2 minutes", hud.clock < clock);
		// This leaves through the pause menu so that the class's next test finds the main menu.
		press(SOFT_LEFT, DOWN, DOWN, FIRE);
	}

	@Test
	public void theTruckJumpsAMoundAndABadLandingCostsALife() {
		race(2);
		Track player = player();
		display().keyPressed(RIGHT);
		// Holding RIGHT drives the truck until it leaves a mound in state 3 with jumping set.
		waitUntil(() -> player.state == 3 && player.jumping, 8000);
		display().keyPressed(UP);
		// Holding UP turns the truck until rotation is within 2 of frame 12. RulesTest shows that
		// this frame crashes on a front ramp.
		waitUntil(() -> Math.abs((Integer) get(player, "rotation") - 12) < 3, 2000);
		display().keyReleased(UP);
		display().keyReleased(RIGHT);
		// Lives fall from 3 to 2 on the bad landing.
		waitUntil(() -> player.lives == 2, 4000);
		assertTrue(player.crashTimer != 0);
		display().keyPressed(RIGHT);
		sleep(100);
		assertFalse("keys are ignored after a crash", player.rightHeld);
		display().keyReleased(RIGHT);
		assertEquals("the HUD crosses a life", 2, get(get(Game.raceScreen, "rPanel"), "lives"));
		press(SOFT_LEFT, DOWN, DOWN, FIRE);
	}

	@Test
	public void mode0PointsCountTheCoinsDownAndAThousandWinsAndUnlocksLevel2ButKeepsLevel3() {
		// The loop runs twice, with open = 1 and then open = 3. Winning must raise level 1 to 2
		// and leave level 3 as it is.
		for (int open = 1; open <= 3; open += 2) {
			race(0);
			Track player = player();
			int unlocked = open;
			// Between two frames, this sets the score to 990 and puts a Bonus 20 px ahead of the
			// truck. Collecting that one coin brings the score to 1000 and leaves coinCount at 99.
			onPhone(() -> {
				ModeSelectScreen.unlockedLevel = unlocked;
				RaceScreen.score = 990;
				LevelBuilder.markers.addElement(new Bonus(player.body.x + 20, player.body.y));
			});
			waitUntil(() -> RaceScreen.score == 1000, 2000);
			assertEquals(99, get(Game.raceScreen, "coinCount"));
			waitUntil(() -> RaceScreen.state == RaceScreen.STATE_WON, 2000);
			assertEquals(Math.max(2, open), ModeSelectScreen.unlockedLevel);
			// The saved profile's "mode" key holds the same unlocked level as a string.
			assertEquals(String.valueOf(Math.max(2, open)), saved().get("mode"));
			resultsToMenu(1000);
		}
	}

	@Test
	public void mode1CrushingACarCountsTheCarsDownAndThreeHundredWinsAndUnlocksLevel3() {
		race(1);
		Track player = player();
		Obstacle car = null;
		// The first Obstacle2 in the track's obstacle list is taken as the car to crush.
		for (Obstacle o : (Obstacle[]) get(Game.raceScreen, "obsList")) {
			if (car == null && o instanceof Obstacle2) {
				car = o;
			}
		}
		int carX = car.frontRamp.startX;
		onPhone(() -> {
			RaceScreen.score = 290;
			// The truck is put 40 px before the car's front ramp at speed 1000, so it reaches the
			// car within the 3-second wait. A single crush then lifts the score from 290 to 300 or
			// more.
			player.body.x = carX - 40;
			player.body.speed = 1000;
		});
		waitUntil(() -> RaceScreen.score >= 300, 3000);
		assertTrue((Integer) get(Game.raceScreen, "carCount") < 30);
		waitUntil(() -> RaceScreen.state == RaceScreen.STATE_WON, 2000);
		assertEquals(3, ModeSelectScreen.unlockedLevel);
		assertEquals("3", saved().get("mode"));
		resultsToMenu(RaceScreen.score);
	}

	@Test
	public void mode2WinsAtTheEndOfTheTrackAndLosesWhenTimeIsUp() {
		race(2);
		Track player = player();
		onPhone(() -> {
			// Two pixels before trackEnd at speed 500, the truck crosses the end within a frame.
			player.body.x = trackEnd() - 2;
			player.body.speed = 500;
		});
		waitUntil(() -> RaceScreen.state == RaceScreen.STATE_WON, 2000);
		assertEquals("chall_win", (byte) 2, get(get(Game.raceScreen, "tips"), "tipIndex"));
		resultsToMenu(0);

		race(2);
		// Moving startTime 120000 ms into the past uses up the whole two-minute clock at once, so
		// the race ends with time up.
		onPhone(() -> RaceScreen.startTime -= 120000);
		waitUntil(() -> RaceScreen.state == RaceScreen.STATE_FINISHGAME, 2000);
		assertEquals("chall_over", (byte) 3, get(get(Game.raceScreen, "tips"), "tipIndex"));
		resultsToMenu(0);
	}

	@Test
	public void mode3BotsDriveAndAfterLap3TheFireworksTheRecordAndSubmit() {
		race(3);
		Track bot1 = (Track) get(Game.raceScreen, "rBot1");
		Track bot2 = (Track) get(Game.raceScreen, "rBot2");
		Hud hud = (Hud) get(Game.raceScreen, "rPanel");
		int x1 = bot1.body.x, x2 = bot2.body.x, clock = hud.clock;
		sleep(600);
		assertTrue("the bots drive themselves", bot1.body.x > x1 && bot2.body.x > x2);
		// Unlike mode 2, the mode 3 clock must grow while the race runs.
		assertTrue("mode 3 counts the time up", hud.clock > clock);

		Track player = player();
		onPhone(() -> {
			set(Game.raceScreen, "playerLap", 3);
			player.body.x = trackEnd() - 2;
			player.body.speed = 500;
		});
		waitUntil(() -> RaceScreen.state == RaceScreen.STATE_WON, 2000);
		HudRenderer fireworks = ((Hud2) get(Game.raceScreen, "fireworks")).renderer;
		sleep(1000);
		// A y below 208 after a second means the first rocket has moved up the screen.
		assertTrue("the fireworks rise into view", ((int[]) get(fireworks, "y"))[0] < 208);
		waitUntil(() -> current() == Game.resultScreen, 8000);
		assertTrue("Submit(#) is offered", ResultScreen.available);
		// The result is 600 minus the whole seconds raced. The cast applies before the division,
		// so 95400 ms raced gives 95 and a result of 505.
		assertEquals(600 - (int) (RaceScreen.now - RaceScreen.startTime) / 1000, ResultScreen.result);
		assertEquals("the result is among the records", ResultScreen.result, Game.profile.getScores()[0]);
		press(STAR);
		assertEquals(Game.menuScreen, current());
	}

	@Test
	public void thePauseMenuResumesWithoutCountingThePauseRestartsAndLeaves() {
		race(2);
		// Pausing for a second must push startTime forward by at least that second, so the paused
		// time is left out of the race time.
		long start = RaceScreen.startTime;
		press(SOFT_RIGHT);
		assertEquals(RaceScreen.STATE_MENU, RaceScreen.state);
		sleep(1000);
		press(FIRE);
		assertEquals(RaceScreen.STATE_RACING, RaceScreen.state);
		assertTrue("the pause is not counted", RaceScreen.startTime - start >= 1000);

		// The first pass restarts the race into its intro. The second pass, once racing again,
		// leaves to the main menu.
		press(SOFT_LEFT, DOWN, FIRE);
		assertEquals("Restart", RaceScreen.STATE_INTRO, RaceScreen.state);
		waitUntil(() -> RaceScreen.state == RaceScreen.STATE_RACING, 6000);
		press(SOFT_LEFT, DOWN, FIRE);
		assertEquals("Main Menu", Game.menuScreen, current());
	}
}
