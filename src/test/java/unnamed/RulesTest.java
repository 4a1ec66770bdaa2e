/*
 * Checks the game's rules by calling the model classes directly instead of pressing keys. It
 * covers Surfer motion over single mounds, Track crashes and recovery, car damage in Obstacle2,
 * the LevelBuilder track layout and Profile records. Each helper builds one fresh object and steps
 * it a bounded number of times. It then returns the end state for the test to assert on. The phone
 * is started once only so that Track's frames can be loaded.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import main.Profile;

/** The rules the races rest on: the truck's physics, crashes, car hits, the track and the records. */
public class RulesTest {

	@BeforeClass
	public static void startThePhoneForImages() {
		Phone.start("game.jad");
		// The frames are loaded once, after the phone is up and before any test builds a Track.
		Track.loadFrames();
	}

	/**
	 * A Surfer driven at speed on a mound of type (type 1: 0..90 up to y 121, then down to 180), on
	 * its front ramp if x lies there, else on its back ramp, until it leaves that ramp.
	 */
	private static Surfer offTheRamp(int type, int x, int speed) {
		Obstacle mound = Obstacle.create(0, type);
		// The Surfer starts on the front ramp when x lies before that ramp's end, and on the back
		// ramp otherwise.
		boolean front = x < mound.frontRamp.endX;
		Surfer s = new Surfer((byte) 0);
		s.clearance = 24;
		s.x = x;
		// This places the Surfer on the ramp surface: the base of 181, plus the ramp's height or
		// offset at x, minus its 24 px clearance.
		s.y = 181 + (front ? mound.frontRamp.heightAt(x) : mound.backRamp.offsetAt(x)) - 24;
		s.state = (byte) (front ? 1 : 2);
		s.speed = speed;
		// There are at most 20 updates. The loop stops as soon as the Surfer leaves its starting
		// state, 1 on a front ramp or 2 on a back ramp.
		for (int i = 0; i < 20 && s.state == (front ? 1 : 2); i++) {
			s.update(mound, 0, false, false, false);
		}
		return s;
	}

	@Test
	public void leavingASteepRampTopFastJumpsAndSlowDoesNot() {
		// At speed 1000 from x 70, the Surfer leaves the type 1 top at x 90 moving upward. At 250
		// it passes x 90 with no upward launch.
		Surfer fast = offTheRamp(1, 70, 1000);
		assertEquals(3, fast.state);
		assertTrue("launched upward", fast.verticalSpeed < 0);

		Surfer slow = offTheRamp(1, 70, 250);
		assertTrue(slow.x >= 90);
		assertTrue("no launch, at most a fall", slow.state != 3 || slow.verticalSpeed > 0);

		// Back-ramp cases run leftward with negative speed from past the top, mirroring the
		// front-ramp ones.
		Surfer back = offTheRamp(1, 110, -1000);
		assertEquals(3, back.state);
		assertTrue("launched upward off the back ramp", back.verticalSpeed < 0);

		Surfer slowBack = offTheRamp(1, 94, -250);
		assertTrue(slowBack.x <= 90);
		assertTrue("no launch off the back ramp", slowBack.state != 3 || slowBack.verticalSpeed > 0);

		// A type 0 Surfer starting at x 130 on the back ramp, driving right, ends in state 0
		// rather than 3.
		assertEquals("rolls on off the foot of a back ramp", 0, offTheRamp(0, 130, 1000).state);
	}

	/**
	 * Drops a Surfer from x, y at 10 px a tick onto a type 0 mound (front ramp 0..75, back ramp
	 * 75..150) in rotation frame: rightward onto the front ramp, leftward onto the back ramp. Its
	 * speed after.
	 */
	private static int landingSpeed(int x, int y, int speed, int frame) {
		Surfer s = new Surfer((byte) 0);
		s.clearance = 24;
		s.x = x;
		s.y = y;
		s.speed = speed;
		// At this vertical speed, the first update keeps the Surfer in the air and the second puts
		// it on a ramp.
		s.verticalSpeed = 1500;
		Obstacle mound = Obstacle.create(0, 0);
		s.update(mound, frame, false, false, false);
		assertEquals("in the air", 3, s.state);
		s.update(mound, frame, false, false, false);
		assertEquals("on the ramp it faces", speed > 0 ? 1 : 2, s.state);
		return s.speed;
	}

	@Test
	public void aLandingKeepsSpeedByItsAngleAndABadOneReversesIt() {
		// Rightward at 1000 onto the front ramp, frame 3 keeps the full speed, frame 0 keeps 600
		// and frame 12 turns it back to -500.
		assertEquals(1000, landingSpeed(10, 120, 1000, 3));
		assertEquals(600, landingSpeed(10, 120, 1000, 0));
		assertEquals(-500, landingSpeed(10, 120, 1000, 12));
		assertEquals("low on the back ramp", -600, landingSpeed(150, 120, -1000, 0));
		// On the back ramp at -1000, a landing low at y 120 keeps -600, and one near the top at y
		// 95 keeps -400.
		assertEquals("near its top, a third more", -400, landingSpeed(100, 95, -1000, 0));
	}

	/** A truck falling onto obstacle's ramp at x in rotation frame; true if it crashed. */
	private static boolean crashes(Obstacle obstacle, int x, int frame) {
		Track truck = new Track((byte) 0, false);
		truck.body.x = x;
		truck.body.y = 60;
		truck.body.speed = 100;
		truck.body.state = 3;
		// rotation is private, so the landing frame is set by reflection.
		Phone.set(truck, "rotation", frame);
		// The loop makes at most 40 moves and stops as soon as the truck lands in state 1 or 2.
		for (int i = 0; i < 40 && truck.body.state == 3; i++) {
			truck.move(obstacle);
		}
		assertTrue(truck.body.state == 1 || truck.body.state == 2);
		// Lives still at 3 mean the landing was taken without a crash.
		if (truck.lives == 3) {
			return false;
		}
		assertEquals(2, truck.lives);
		assertTrue(truck.crashTimer != 0);
		// Twenty more moves must be enough for crashTimer to return to 0.
		for (int i = 0; i < 20; i++) {
			truck.move(obstacle);
		}
		assertEquals("the truck recovers", 0, truck.crashTimer);
		return true;
	}

	@Test
	public void aFrontRampTakesNoseUpLandingsAndABackRampNoseDown() {
		Obstacle mound = Obstacle.create(0, 1);
		// At x 40 on the front ramp, frames 3 and 0 land and frames 21 and 12 crash. At x 140 on
		// the back ramp, the outcomes for frames 21 and 3 are reversed.
		assertFalse(crashes(mound, 40, 3));
		assertFalse(crashes(mound, 40, 0));
		assertTrue(crashes(mound, 40, 21));
		assertTrue(crashes(mound, 40, 12));
		assertFalse(crashes(mound, 140, 21));
		assertTrue(crashes(mound, 140, 3));
	}

	@Test
	public void aCarIsWreckedFromTheAirAndDamagedThenWreckedByLandings() {
		Track truck = new Track((byte) 0, false);
		truck.body.x = 50;
		truck.body.y = 150;
		// With the truck in state 3 at x 50, speed alone decides the hit: 300 misses, while 400
		// wrecks the car outright into state 3.
		truck.state = 3;
		truck.body.speed = 300;
		Obstacle2 car = (Obstacle2) Obstacle.create(0, 3);
		assertFalse("too slow", car.collidesWith(truck));
		truck.body.speed = 400;
		assertTrue(car.collidesWith(truck));
		assertEquals(3, car.state);

		car = (Obstacle2) Obstacle.create(0, 3);
		// A landing, meaning state 1 with airborne set, only damages a fresh car.
		truck.state = 1;
		truck.airborne = true;
		assertTrue(car.collidesWith(truck));
		assertEquals("damaged", 1, car.state);
		// For the next 10 updates the car ignores the truck. The next hit after that wrecks it.
		for (int i = 0; i < 10; i++) {
			assertFalse(car.collidesWith(truck));
			car.update();
		}
		assertTrue(car.collidesWith(truck));
		assertEquals("wrecked", 3, car.state);
	}

	@Test
	public void aTrackRunsLeftToRightWithAGapAfterEachRecipe() {
		// Gaps inside a recipe are 5 to 149 px and gaps between recipes are 150 to 299 px. So
		// eleven recipes give ten long gaps, plus the first recipe counted at the start.
		Obstacle[] track = LevelBuilder.generateChunk(11);
		int recipes = 1;
		for (int i = 1; i < track.length; i++) {
			int gap = track[i].frontRamp.startX - track[i - 1].backRamp.endX;
			assertTrue(gap >= 5 && gap < 300);
			if (gap >= 150) {
				recipes++;
			}
		}
		assertEquals(11, recipes);
		// nextX also leaves a long gap after the last obstacle, ready for the next chunk.
		int end = LevelBuilder.nextX - track[track.length - 1].backRamp.endX;
		assertTrue(end >= 150 && end < 300);
		assertEquals(67, LevelBuilder.markers.size());
	}

	@Test
	public void theRecordsKeepTheFiveBestBestFirst() {
		Profile profile = new Profile();
		// Of the seven results, only the five best are kept, best first, so 100 and 50 are
		// dropped.
		int[] results = {300, 500, 400, 100, 200, 600, 50};
		for (int i = 0; i < results.length; i++) {
			profile.addRecord(results[i]);
		}
		assertArrayEquals(new int[] {600, 500, 400, 300, 200}, profile.getScores());
	}
}
