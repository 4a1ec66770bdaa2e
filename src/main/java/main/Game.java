/*
 * Holds, in static fields, the state every screen shares: the two fonts, the sound settings, the
 * saved profile and one instance of each screen. loadContent fills in the shared parts. It copies
 * the saved unlocked level into ModeSelectScreen and then opens the splash screen.
 */
package main;

import unnamed.BitmapFont;
import unnamed.CarSelectScreen;
import unnamed.GameCanvasBase;
import unnamed.HighScoreScreen;
import unnamed.LeaderboardScreen;
import unnamed.LevelSelectScreen;
import unnamed.MenuScreen;
import unnamed.MenuScreen2;
import unnamed.ModeSelectScreen;
import unnamed.RaceScreen;
import unnamed.ResultScreen;
import unnamed.SplashScreen;
import unnamed.TutorialScreen;

/** The game's canvas and the state its screens share. */
public final class Game extends GameCanvasBase {

	public static BitmapFont font;
	public static BitmapFont dimFont;
	public static boolean soundOn;
	/** 0 to 5. */
	public static int volume = 3;
	public static SoundPlayer audio;
	/**
	 * SoundPlayer.enable loads this MIDI file only when it has no player yet.
	 */
	public static String music = "/music.mid";
	public static Profile profile;

	public static MenuScreen2 menuScreen;
	public static MenuScreen aboutScreen;
	public static ModeSelectScreen modeSelectScreen;
	public static CarSelectScreen carSelectScreen;
	public static RaceScreen raceScreen;
	public static ResultScreen resultScreen;
	public static TutorialScreen tutorialScreen;
	public static HighScoreScreen highScoreScreen;
	public static LeaderboardScreen leaderboardScreen;
	public static LevelSelectScreen levelSelectScreen;

	public void loadContent() {
		font = new BitmapFont(0xFFFFFF);
		dimFont = new BitmapFont(0xAAAAAA);
		// With no saved record, Profile.load returns an empty profile, so get("mode") below gives
		// null and the unlocked level keeps its own value.
		profile = Profile.load();
		String mode = profile.get("mode");
		if (mode != null) {
			// A "mode" entry that is not a decimal number makes parseInt throw
			// NumberFormatException here.
			ModeSelectScreen.unlockedLevel = Integer.parseInt(mode);
		}
		audio = new SoundPlayer();
		switchScreen(new SplashScreen());
	}
}
