package main;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/** Plays the game's music in a loop through the phone's media player. */
public final class SoundPlayer {

	private Player player;

	/** Makes the player for a MIDI file; a file the phone can't play leaves no player. */
	public void load(String path) {
		try {
			InputStream in = getClass().getResourceAsStream(path);
			player = Manager.createPlayer(in, "audio/midi");
			player.setLoopCount(-1);
			player.realize();
			setVolume(Game.volume);
		} catch (Exception e) {
			player = null;
		}
	}

	public void play() throws MediaException {
		if (player != null) {
			player.start();
		}
	}

	/** Starts the music, loading Game.music first if nothing is loaded. */
	public void enable() throws MediaException {
		if (player == null) {
			load(Game.music);
		}
		play();
	}

	public void disable() throws MediaException {
		if (player != null) {
			player.stop();
		}
	}

	/** 0 to 5, in steps of a fifth of the player's range. */
	public void setVolume(int volume) {
		if (player != null) {
			VolumeControl control = (VolumeControl) player.getControl("VolumeControl");
			if (control != null) {
				control.setLevel(volume * 20);
			}
		}
	}
}
