/*
 * When the tertiary player completes, it releases the player and sets the activity's
 * tertiaryPlayer to null before refreshing, so the UI sees that no player is left.
 */
package com.garberex.android.musicstudio9;

import android.media.MediaPlayer;

class TertiaryPlayerCompletionListener implements MediaPlayer.OnCompletionListener {
    final MainActivity activity;

    TertiaryPlayerCompletionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.tertiaryPlayer.release();
        activity.tertiaryPlayer = null;
        activity.refresh();
    }
}
