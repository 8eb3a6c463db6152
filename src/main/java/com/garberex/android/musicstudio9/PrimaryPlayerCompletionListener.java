/*
 * When the primary player finishes, it releases the player and clears the activity's reference,
 * sets phase to 5 if the song header's type is 30, then refreshes the UI.
 */
package com.garberex.android.musicstudio9;

import android.media.MediaPlayer;

class PrimaryPlayerCompletionListener implements MediaPlayer.OnCompletionListener {
    final MainActivity activity;

    PrimaryPlayerCompletionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.primaryPlayer.release();
        activity.primaryPlayer = null;

        if (activity.songData.header.type == 30) {
            activity.phase = 5;
        }

        activity.refresh();
    }
}
