/*
 * Item handler for a menu on the selected file: index 0 shares it, 1 exports it, and 2 and 3 load
 * it into the track at trackIds[1] of song 0, then switch that track on and refresh the screen on
 * success. Other indexes are ignored.
 */
package com.garberex.android.musicstudio9;

import android.content.DialogInterface;

import garberex.android.AndroidUtils;
import garberex.music.Music;
import app.util.io.FileUtils;

class InstrumentMenuListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    InstrumentMenuListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        return;
                    }
                } else {
                    FileUtils.deleteFile(this.activity.selectedFile);
                }
                // Items 2 and 3 both load the selected file into the instrument track
                this.activity.music.stopPlayback();
                Music music = this.activity.music;
                // The boolean result decides the rest; on false nothing else changes beyond the
                // restart.
                boolean loadTrackStyleByIndex = music.loadTrackStyleByIndex(music.getTrackOfSong(0, this.activity.trackIds[1]), 60, this.activity.selectedFile, (byte) 0);
                this.activity.music.startPlayback();
                if (loadTrackStyleByIndex) {
                    // On success, every track of the master variation (kind 0) in state 1 is set inactive.
                    for (int i2 = 0; i2 < this.activity.music.getTrackCount(-1); i2++) {
                        if (this.activity.music.getTrack(i2).kind == 0 && this.activity.music.getTrack(i2).state == 1) {
                            this.activity.music.setTrackActive(i2, false);
                        }
                    }
                    // Enables the track by name using index 1 of trackNames, the same index as the
                    // loaded track's id.
                    this.activity.setTrackEnabled(this.activity.trackNames[1], true);
                    this.activity.refreshTracks();
                    this.activity.refreshViews();
                    MainActivity mainActivity = this.activity;
                    // Logs the load with the style name of the loaded track's program as the
                    // label.
                    mainActivity.logEvent("Instrument", mainActivity.music.getStyleName(mainActivity.music.getTrackOfSong(0, mainActivity.trackIds[1]).program), "Loaded");
                    return;
                }
                return;
            }
            MainActivity mainActivity2 = this.activity;
            mainActivity2.exportFile(mainActivity2.selectedFile);
            return;
        }
        MainActivity mainActivity3 = this.activity;
        AndroidUtils.shareFile(mainActivity3, mainActivity3.getString(R.string.msg_sharing_file), this.activity.selectedFile, this.activity.getPackageName() + ".fileprovider", "audio/*");
    }
}
