package com.garberex.android.musicstudio9;

import android.view.View;

import garberex.music.MusicTrack;

/**
 * The play/pause button of an instrument row. Play gives the part this instrument and sounds its
 * middle C; pause (the part already plays it) ends the part's notes.
 */
class NextPageListener implements View.OnClickListener {
    final InstrumentAdapter adapter;
    final boolean active;
    final int type;
    final String trackList;

    NextPageListener(InstrumentAdapter adapter, boolean active, int type, String trackList) {
        this.adapter = adapter;
        this.active = active;
        this.type = type;
        this.trackList = trackList;
    }

    @Override
    public void onClick(View v) {
        MusicTrack track = adapter.activity.music.findTrack(0, adapter.key);
        if (active) {
            adapter.activity.music.sendTrackCommand(track, (short) 3);
        } else {
            adapter.activity.music.sendTrackEventValue(track, (short) 62, type);
            adapter.activity.music.sendTrackEvent(track, (short) 2, -1, 60, 100);
        }
        adapter.notifyDataSetChanged();
    }
}
