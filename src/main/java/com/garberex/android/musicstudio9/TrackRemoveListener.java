package com.garberex.android.musicstudio9;

import android.view.View;

import garberex.music.MusicTrack;

/**
 * A row of the instrument list: the part takes this instrument (a program change, event 62); the
 * part that already plays it goes back to the base instrument 0.
 */
class TrackRemoveListener implements View.OnClickListener {
    final InstrumentAdapter adapter;
    final int type;

    TrackRemoveListener(InstrumentAdapter adapter, int type) {
        this.adapter = adapter;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        MusicTrack track = adapter.activity.music.findTrack(0, adapter.key);
        if (track.program == type)
            track.setProgram(0);
        else
            adapter.activity.music.sendTrackEventValue(track, (short) 62, type);
        adapter.activity.markModified();
        adapter.notifyDataSetChanged();
    }
}
