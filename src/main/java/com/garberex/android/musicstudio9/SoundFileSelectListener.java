/*
 * Imports a picked audio file into the current song, with the style id taken from Music.styleIds
 * at the browser position. It then refreshes the tracks and closes an open file dialog. Closing
 * the browser without a pick reopens the Sound/Loop menu instead.
 */
package com.garberex.android.musicstudio9;

import java.io.File;

import garberex.android.FileBrowserDialog;
import garberex.music.Music;

/**
 * Callback interface for {@link FileBrowserDialog}.
 * 
 * 
 */
class SoundFileSelectListener implements FileBrowserDialog.FileBrowserListener {

	/** Activity. */
	final MainActivity activity;

	/**
	 * Default constructor.
	 * 
	 * @param activity
	 *            activity
	 */
	SoundFileSelectListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFileSelected(File file, int position) {
		// When currentSong is -1 the pick is ignored.
		if (activity.currentSong != -1) {
			// audioImportMode sets the last flag: mode 0 gives false and mode 2 gives true. Mode 1
			// gives true only when the id's high four bits equal 6, so 0x61 >> 4 = 6. Any other
			// mode adds nothing but still refreshes.
			switch (activity.audioImportMode) {
			case 0:
				activity.music.addSongFile(file.getPath(),
						activity.currentSong, Music.styleIds[position], false);
				break;
			case 1:
				activity.music.addSongFile(file.getPath(),
						activity.currentSong, Music.styleIds[position], (Music.styleIds[position] >> 4) == 6);
				break;
			case 2:
				activity.music.addSongFile(file.getPath(),
						activity.currentSong, Music.styleIds[position], true);
				break;
			}
			activity.refreshTracks();
			// Both cancel and dismiss run; the reference is then cleared and onDialogClosed
			// reports the close.
			if (activity.fileDialog != null && activity.fileDialog.isShowing()) {
				activity.fileDialog.cancel();
				activity.fileDialog.dismiss();
				activity.fileDialog = null;
				activity.onDialogClosed();
			}
		}
	}

	@Override
	public void onClose() {
		activity.showMenu("Sound/Loop", false, true);
	}

}
