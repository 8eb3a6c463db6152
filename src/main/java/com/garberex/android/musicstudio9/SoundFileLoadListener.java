/*
 * Loads a chosen audio file into a key of track 0 from the file browser. The key number is offset
 * by 24, and the note group is the key's current group unless the path contains "loop" or "sound".
 * If activity.playing is set, playback is stopped around the load and restarted afterwards. A key
 * marked on in track 0 is sent event 1, plus event 2 with value 150 when its group is not 0. On
 * success the browser dialog is closed and the view restored; otherwise a toast reports the file
 * type as unsupported. Closing the browser reopens the Sound/Loop menu.
 */
package com.garberex.android.musicstudio9;

import java.io.File;
import java.util.Locale;

import garberex.android.AndroidUtils;
import garberex.android.FileBrowserDialog;

class SoundFileLoadListener implements FileBrowserDialog.FileBrowserListener {

    final MainActivity activity;

    SoundFileLoadListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFileSelected(File file, int keyNum) {
        // Browser key 0 maps to track key 24, key 12 to 36, and so on.
        keyNum += 24;
        byte noteType = activity.music.getNoteGroup(0, keyNum);
        // "loop" is tested first, so a path containing both words gets group 3; the whole
        // lowercased path is matched, folder names included.
        if (file.getPath().toLowerCase(Locale.UK).contains("loop")) {
            noteType = 3;
        } else if (file.getPath().toLowerCase(Locale.UK).contains("sound")) {
            noteType = 0;
        }

        if (activity.playing) {
            activity.music.stopPlayback();
        }
        boolean success = activity.music.loadSample(0, keyNum, file.getPath(), 
                                       noteType);
        if (activity.music.isTrackNoteOn(activity.music.getTrack(0), keyNum)) {
            // The group is read again after loadSample rather than taken from noteType.
            if (activity.music.getNoteGroup(0, keyNum) == 0) {
                activity.music.sendTrackEvent(activity.music.getTrack(0), (short) 1, keyNum, keyNum, 0);
            } else {
                activity.music.sendTrackEvent(activity.music.getTrack(0), (short) 1,
                    keyNum, keyNum, 0);
                activity.music.sendTrackEvent(activity.music.getTrack(0), (short) 2, 
                    keyNum, keyNum, 150);
            }
        }
        if (activity.playing) {
            activity.music.startPlayback();
        }
        activity.refreshSounds();
        if (success) {
            // Both cancel and dismiss run, and the field is cleared so a later load with no dialog
            // open skips this block.
            if (activity.fileDialog != null && activity.fileDialog.isShowing()) {
                activity.fileDialog.cancel();
                activity.fileDialog.dismiss();
                activity.fileDialog = null;
                activity.restoreView();
            }
        } else {
            AndroidUtils.showTitledToast(activity, "Sorry",
                                         "This file type is not supported.", R.drawable.ic_stat_error);
        }
    }

    @Override
    public void onClose() {
        activity.showMenu("Sound/Loop", false, true);
    }   
}
