/*
 * Play button for one song part: a click on the part now playing stops playback, any other click
 * starts that part by its style id. The activity views and the list are then refreshed so the
 * buttons show the new state.
 */
package com.garberex.android.musicstudio9;

import android.view.View;

class SongToggleListener implements View.OnClickListener {

    final SongListAdapter adapter;
    final int songId;

    SongToggleListener(SongListAdapter adapter, int songId) {
        this.adapter = adapter;
        this.songId = songId;
    }

    @Override
    public void onClick(View view) {
        if (adapter.activity.playState != 0 && adapter.activity.currentPart == songId) {
            adapter.activity.stopSong(-1);
        } else {
            adapter.activity.music.syncStart = false;
            // currentPart is set before playSong so the next click on this row matches it and
            // stops playback.
            adapter.activity.currentPart = songId;
            adapter.activity.playSong(songId, false);
        }

        adapter.activity.refreshViews();
        adapter.notifyDataSetChanged();
    }
}
