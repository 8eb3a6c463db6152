/*
 * On click, opens the track editor for track trackIds[12] of song 0, titled with the label's
 * current text, and passes that track's volume envelope, its sources and a final 0. Each of these
 * arguments repeats the getTrackOfSong lookup with the same song and track id.
 */
package com.garberex.android.musicstudio9;

import android.view.View;
import android.widget.TextView;

class SoundCreateClickListener implements View.OnClickListener {

    final InstrumentListAdapter owner;
    final TextView label;

    SoundCreateClickListener(InstrumentListAdapter he1, TextView text) {
        this.owner = he1;
        label = text;
    }

    @Override
    public void onClick(View v) {
        owner.activity.openTrackEditor(label.getText().toString(),
                owner.activity.music.getTrackOfSong(0,
                        owner.activity.trackIds[12]),
                owner.activity.music.getVolumeEnvelope(owner.activity.music
                        .getTrackOfSong(0, owner.activity.trackIds[12])),
                owner.activity.music.getTrackSources(owner.activity.music
                        .getTrackOfSong(0, owner.activity.trackIds[12])), 0);
    }
}
