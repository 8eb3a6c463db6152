package com.garberex.android.musicstudio9;

import android.media.MediaPlayer;

/**
 * When a preview finishes, this listener releases the activity's player, clears the reference,
 * resets previewState to 0 and redraws the catalog list.
 */
class PreviewCompletionListener implements MediaPlayer.OnCompletionListener {

    final PreviewClickListener owner;

    PreviewCompletionListener(PreviewClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        owner.owner.activity.previewPlayer.release();
        owner.owner.activity.previewPlayer = null;
        owner.owner.activity.previewState = 0;
        owner.owner.activity.sampleAdapter.notifyDataSetChanged();
    }
}
