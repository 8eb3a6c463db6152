/*
 * Positive-button handler that finishes setup. It opens audio output with the activity's chosen
 * output id and rate, marks one track of song 0 as playing, refreshes the menu and then signals
 * that setup is done.
 */
package com.garberex.android.musicstudio9;

import android.content.DialogInterface;

class ConfirmSetupListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    ConfirmSetupListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.music.openOutput(activity.outputId, activity.outputRate);
        // The track is looked up by trackIds[12], and it is set playing only after the output has
        // been opened.
        activity.music.getTrackOfSong(0,
                activity.trackIds[12]).playing = true;

        activity.updateMenu();

        activity.onSetupDone();
    }
}
