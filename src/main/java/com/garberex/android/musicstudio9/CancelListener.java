package com.garberex.android.musicstudio9;

import android.content.DialogInterface;

import garberex.music.MusicTrack;

/**
 * Cancel listener for the settings panel that reapplies the track and
 * mode settings when the dialog is cancelled.
 */
class CancelListener implements DialogInterface.OnCancelListener {

    final MainActivity activity;
    final MusicTrack track;
    final int index;

    CancelListener(MainActivity activity, MusicTrack track, int index) {
        this.activity = activity;
        this.track = track;
        this.index = index;
    }

    @Override
    public void onCancel(DialogInterface d) {
        // Index 0 or above reapplies the track program when a track is present. Index above 0 also
        // reapplies the mode. A negative index only refreshes the views.
        if (track != null && index >= 0) {
            /* reapply the track's program */
            track.applyProgram();
        }

        if (index > 0) {
            /* reapply the mode with this index */
            activity.music.applyMode(index);
        }

        /* refresh the UI */
        activity.refreshViews();
    }
}
