/*
 * Starts the MIDlet headless and pauses it through the emulator's host access. It checks that the
 * splash screen's progress value stays the same over 600 ms, then starts the MIDlet again and
 * checks that the value grows.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import unnamed.Phone;
import unnamed.SplashScreen;

public class PauseTest {

	@Test
	public void theHostsPauseStopsTheFramesAndItsStartRunsThemAgain() throws Exception {
		Headless.main(new String[] {"--appclassloader", "system", "main.AppMIDlet", "--propertiesjad", "game.jad"});
		MIDletAccess host = MIDletBridge.getMIDletAccess();
		// AppMIDlet.pauseApp passes this to game.pause.
		host.pauseApp();
		Phone.sleep(200);
		int progress = (Integer) Phone.get(Phone.current(), "progress");
		Phone.sleep(600);
		assertEquals("the loading bar stands while paused", progress, Phone.get(Phone.current(), "progress"));

		// The Game already exists here, so startApp only calls game.resume and keeps the same
		// splash screen.
		host.startApp();
		Phone.sleep(600);
		assertTrue(Phone.current() instanceof SplashScreen);
		assertTrue("the loading bar grows again", (Integer) Phone.get(Phone.current(), "progress") > progress);
	}
}
