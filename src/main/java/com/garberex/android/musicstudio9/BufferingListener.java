package com.garberex.android.musicstudio9;

import android.media.MediaPlayer;

/** Handles MediaPlayer buffering updates and releases the player when the player state is 0. */
class BufferingListener implements MediaPlayer.OnBufferingUpdateListener {

    final PlaybackHolder owner;

    BufferingListener(PlaybackHolder owner) {
        this.owner = owner;
    }
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                // With playerState 0, the next buffering update releases the player and nulls the
                // field so it is not used again. The playlist is then redrawn.
                if (owner.owner.activity.playerState == 0) {
                    owner.owner.activity.mediaPlayer.release();
                    owner.owner.activity.mediaPlayer = null;
                    owner.owner.activity.playlistAdapter.notifyDataSetChanged();
                }
            }
        }
