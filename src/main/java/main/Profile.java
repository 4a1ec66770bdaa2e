package main;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * The player's records, kept in the phone's record store: the five best race results (600 minus
 * the race seconds, best first, 0 for an empty slot) and named entries such as "mode".
 */
public final class Profile {

	private static final String STORE = "profile";

	private final int[] scores = new int[5];
	private final Hashtable entries = new Hashtable();

	/** Reads the saved profile; with none saved, or one that can't be read, a new one. */
	public static Profile load() {
		Profile profile = new Profile();
		try {
			RecordStore store = RecordStore.openRecordStore(STORE, true);
			try {
				if (store.getNumRecords() > 0) {
					DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
					for (int i = 0; i < profile.scores.length; i++) {
						profile.scores[i] = in.readInt();
					}
					for (int n = in.readInt(); n > 0; n--) {
						profile.entries.put(in.readUTF(), in.readUTF());
					}
				}
			} finally {
				store.closeRecordStore();
			}
		} catch (Exception e) {
		}
		return profile;
	}

	public String get(String key) {
		return (String) entries.get(key);
	}

	public void put(String key, String value) {
		entries.put(key, value);
	}

	/** Puts a result among the five best, if it is one of them. */
	public void addRecord(int result) {
		for (int i = 0; i < scores.length; i++) {
			if (result > scores[i]) {
				System.arraycopy(scores, i, scores, i + 1, scores.length - i - 1);
				scores[i] = result;
				return;
			}
		}
	}

	public int[] getScores() {
		return scores;
	}

	public void save() throws IOException, RecordStoreException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		for (int i = 0; i < scores.length; i++) {
			out.writeInt(scores[i]);
		}
		out.writeInt(entries.size());
		for (Enumeration keys = entries.keys(); keys.hasMoreElements();) {
			String key = (String) keys.nextElement();
			out.writeUTF(key);
			out.writeUTF((String) entries.get(key));
		}
		byte[] data = bytes.toByteArray();
		RecordStore store = RecordStore.openRecordStore(STORE, true);
		try {
			if (store.getNumRecords() == 0) {
				store.addRecord(data, 0, data.length);
			} else {
				store.setRecord(1, data, 0, data.length);
			}
		} finally {
			store.closeRecordStore();
		}
	}
}
