package com.garberex.android.musicstudio9;

import android.view.View;

import garberex.music.MusicTrack;

/**
 * The edit button of an instrument row: opens the part's sound settings with this instrument,
 * which the part takes first when it plays another one.
 */
class PrevPageListener implements View.OnClickListener {
    final InstrumentAdapter adapter;
    final boolean active;
    final int type;

    PrevPageListener(InstrumentAdapter adapter, boolean active, int type) {
        this.adapter = adapter;
        this.active = active;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        MusicTrack track = adapter.activity.music.findTrack(0, adapter.key);
        if (!active)
            adapter.activity.music.sendTrackEventValue(track, (short) 62, type);
        adapter.activity.openTrackEditor(adapter.activity.music.getStyleName(type), track,
                adapter.activity.music.getVolumeEnvelope(track), adapter.activity.music.getTrackSources(track), 0);
    }
}
