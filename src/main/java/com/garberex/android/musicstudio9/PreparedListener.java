package com.garberex.android.musicstudio9;

import android.media.MediaPlayer;

/** Handles MediaPlayer preparation completion and starts playback. */
class PreparedListener implements MediaPlayer.OnPreparedListener {

    final PlaybackHolder owner;

    PreparedListener(PlaybackHolder owner) {
        this.owner = owner;
    }
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Starts only if playerState is still 1 when preparation ends. State 2 is set
                // before start(), and any other state leaves the player unstarted.
                if (owner.owner.activity.playerState == 1) {
                    owner.owner.activity.playerState = 2;
                    owner.owner.activity.mediaPlayer.start();
                    owner.owner.activity.playlistAdapter.notifyDataSetChanged();
                }
            }
        }
