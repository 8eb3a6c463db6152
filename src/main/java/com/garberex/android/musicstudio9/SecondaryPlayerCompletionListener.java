/*
 * When the secondary player finishes, it releases the player and sets the activity's field to null
 * so later code sees no player, then refreshes the UI.
 */
package com.garberex.android.musicstudio9;

import android.media.MediaPlayer;

class SecondaryPlayerCompletionListener implements MediaPlayer.OnCompletionListener {
    final MainActivity activity;

    SecondaryPlayerCompletionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.secondaryPlayer.release();
        activity.secondaryPlayer = null;
        activity.refresh();
    }
}
