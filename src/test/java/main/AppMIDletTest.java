/*
 * Starts the game from its JAD through the Phone helper and passes the opening screens with # and
 * then Fire. It checks that the menu arrives with a transition and lists seven rows. It then
 * checks that the selection wraps and that choosing Exit ends the MIDlet.
 */
package main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.microemu.MIDletBridge;

import unnamed.Phone;

public class AppMIDletTest {

	@Test
	public void startsThroughSplashSoundAndIntroToTheMenuAndExits() {
		Phone.start("game.jad");
		Phone.press(Phone.POUND);
		Phone.press(Phone.FIRE);
		Phone.waitUntil(() -> Phone.current() == Game.menuScreen, 5000);
		assertEquals("the menu comes in with a transition", 1, Game.menuScreen.transitionState);
		assertArrayEquals(new String[] {"Start Game", "Instructions", "Sound On", "Top Score", "Global Scorecard",
				"About Fugu", "Exit"}, (String[]) Phone.get(Game.menuScreen, "menuItems"));

		Phone.press(Phone.DOWN);
		assertEquals(1, Phone.get(Game.menuScreen, "selected"));
		// From row 1 the first Up gives row 0, and the second wraps to the last of the seven rows,
		// index 6.
		Phone.press(Phone.UP, Phone.UP);
		assertEquals("Up from the first row wraps to Exit", 6, Phone.get(Game.menuScreen, "selected"));
		Phone.press(Phone.FIRE);
		assertFalse("Exit ends the MIDlet", MIDletBridge.getCurrentMIDlet() instanceof AppMIDlet);
	}
}
