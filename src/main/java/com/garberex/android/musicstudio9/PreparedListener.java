package com.garberex.android.musicstudio9;

import android.media.MediaPlayer;

/** Handles MediaPlayer preparation completion and starts playback. */
class PreparedListener implements MediaPlayer.OnPreparedListener {

    final PreviewClickListener owner;

    PreparedListener(PreviewClickListener owner) {
        this.owner = owner;
    }
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Starts only if previewState is still 1 when preparation ends. State 2 is set
                // before start(), and any other state leaves the player unstarted.
                if (owner.owner.activity.previewState == 1) {
                    owner.owner.activity.previewState = 2;
                    owner.owner.activity.previewPlayer.start();
                    owner.owner.activity.sampleAdapter.notifyDataSetChanged();
                }
            }
        }
