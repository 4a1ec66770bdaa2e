package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import main.AppMIDlet;
import main.Game;

/**
 * Test helper: the game in a headless MicroEmulator, as the README starts it, with the phone's
 * keys. Each test class runs in a JVM of its own, so each starts the phone once.
 */
public final class Phone {

	public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5;
	public static final int SOFT_LEFT = -6, SOFT_RIGHT = -7, STAR = 42, POUND = 35;

	/** Starts the MIDlet with the JAD's properties and waits for the sound question. */
	public static void start(String jad, String... options) {
		String[] args = new String[options.length + 5];
		System.arraycopy(options, 0, args, 0, options.length);
		System.arraycopy(new String[] {"--appclassloader", "system", "main.AppMIDlet", "--propertiesjad", jad}, 0, args,
				options.length, 5);
		Headless.main(args);
		waitUntil(() -> current() instanceof SplashScreen && (Integer) get(SplashScreen.class, "phase") == 1, 10000);
	}

	/** Answers the sound question with soundKey and opens the main menu. */
	public static void toMenu(int soundKey) {
		press(soundKey);
		press(FIRE);
		waitUntil(() -> current() == Game.menuScreen, 5000);
	}

	public static void startToMenu(int soundKey) {
		start("game.jad");
		toMenu(soundKey);
	}

	/** Moves the main menu's bar to row and chooses it. */
	public static void choose(int row) {
		assertEquals(Game.menuScreen, current());
		for (int i = 0; i < 7 && (Integer) get(Game.menuScreen, "selected") != row; i++) {
			press(DOWN);
		}
		press(FIRE);
	}

	public static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	public static Displayable shown() {
		return AppMIDlet.display.getCurrent();
	}

	/** Presses and releases each key once the screen takes keys, then lets a few frames run. */
	public static void press(int... keys) {
		for (int key : keys) {
			waitUntil(() -> current().transitionState == 0, 5000);
			display().keyPressed(key);
			display().keyReleased(key);
			sleep(200);
		}
	}

	/** Runs r between two frames, on the phone's event thread. */
	public static void onPhone(Runnable r) {
		CountDownLatch done = new CountDownLatch(1);
		AppMIDlet.display.callSerially(() -> {
			try {
				r.run();
			} finally {
				done.countDown();
			}
		});
		try {
			done.await();
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	public static Screen current() {
		return (Screen) get(GameCanvasBase.class, "current");
	}

	public static void waitUntil(BooleanSupplier condition, long millis) {
		long end = System.currentTimeMillis() + millis;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting");
			}
			sleep(20);
		}
	}

	public static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	/** A field, private or not, of an object or (given a Class) a static one. */
	public static Object get(Object owner, String name) {
		try {
			return field(owner, name).get(owner instanceof Class ? null : owner);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	public static void set(Object owner, String name, Object value) {
		try {
			field(owner, name).set(owner instanceof Class ? null : owner, value);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	private static Field field(Object owner, String name) {
		Class c = owner instanceof Class ? (Class) owner : owner.getClass();
		for (; c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException e) {
			}
		}
		throw new IllegalArgumentException(name);
	}

	private Phone() {
	}
}
