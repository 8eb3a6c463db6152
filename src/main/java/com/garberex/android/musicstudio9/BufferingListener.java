package com.garberex.android.musicstudio9;

import android.media.MediaPlayer;

/** Handles MediaPlayer buffering updates and releases the player when the preview state is 0. */
class BufferingListener implements MediaPlayer.OnBufferingUpdateListener {

    final PreviewClickListener owner;

    BufferingListener(PreviewClickListener owner) {
        this.owner = owner;
    }
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                // With previewState 0, the next buffering update releases the player and nulls the
                // field so it is not used again. The catalog is then redrawn.
                if (owner.owner.activity.previewState == 0) {
                    owner.owner.activity.previewPlayer.release();
                    owner.owner.activity.previewPlayer = null;
                    owner.owner.activity.sampleAdapter.notifyDataSetChanged();
                }
            }
        }
