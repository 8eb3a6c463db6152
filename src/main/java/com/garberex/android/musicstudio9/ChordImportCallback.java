/*
 * Loads a user-defined chord from a chosen text file, one integer per line, into the last row of
 * the shared chord table. It then switches the chord selection and mini keyboard mode to that user
 * chord, saves everything through prefsEditor with one commit, and redraws the chords.
 */
package com.garberex.android.musicstudio9;

import app.util.io.FileUtils;
import app.util.io.SystemUtils;

import garberex.android.FileBrowserDialog;
import garberex.music.Music;

import java.io.File;

class ChordImportCallback implements FileBrowserDialog.FileBrowserListener {
	final MainActivity activity;
	
	ChordImportCallback(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFileSelected(File file, int position) {
		// Splits on LF or CRLF. In the loop below, a missing line or one that parseIntOr rejects
		// gives 0, and extra lines are ignored.
		String[] lines = FileUtils.readTextFile(file.getPath()).split("\\r?\\n");
		// the last chord table row holds the user-defined chord
		for (int i = 0; i < Music.chordTable[Music.chordTable.length - 1].length; i++)
			Music.chordTable[Music.chordTable.length - 1][i] = i < lines.length ? SystemUtils.parseIntOr(lines[i], 0) : 0;
		// The user chord type is chordTable.length, one past the last row index. Chord type 0 and
		// a type already set to that value are left unchanged.
		if (activity.chordType != 0 && activity.chordType != Music.chordTable.length) {
			activity.chordType = Music.chordTable.length;
			activity.music.setIndex = activity.chordType;
			activity.prefsEditor.putString("chord_type", Integer.toString(activity.music.setIndex));
			activity.showInfo("Chord", "Selection method", "User defined (One-key)");
		}
		if (activity.minikbdMode < Music.chordTable.length - 1) {
			activity.minikbdMode = Music.chordTable.length - 1;
			activity.prefsEditor.putString("minikbd_mode", Integer.toString(activity.minikbdMode));
		}
		// Stores entries 0 to 11 as user_chord_0 to user_chord_11. The commit below writes them
		// together with any mode keys set above.
		for (int i = 0; i < 12; i++)
			activity.prefsEditor.putString("user_chord_" + i,
					Integer.toString(Music.chordTable[Music.chordTable.length - 1][i]));
		activity.prefsEditor.commit();
		activity.updateChords(true);
	}
	
	@Override
	public void onClose() {
	}
}
