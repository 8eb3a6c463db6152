/*
 * Adds a picked file as a named track of the current song. The browser position indexes
 * Music.styleIds to choose the style. When a song of that style already exists, it is activated
 * first. The track list is then refreshed and an open file dialog is closed.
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
class LoopFileSelectListener implements FileBrowserDialog.FileBrowserListener {

	/** Activity. */
	final MainActivity activity;

	/**
	 * Default constructor.
	 * 
	 * @param activity
	 *            activity
	 */
	LoopFileSelectListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFileSelected(File file, int position) {
		// When currentSong is -1 the pick is ignored, and the dialog stays open.
		if (activity.currentSong != -1) {
			if (activity.music.
					findSong(activity.currentSong, Music.styleIds[position]) != null) {
				activity.music.activateSong(activity.music.
						findSong(activity.currentSong, Music.styleIds[position]).index);
			}
			activity.music.addTrackNamed(activity.currentSong,
					(byte)Music.styleIds[position], file.getPath());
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
	}

}
