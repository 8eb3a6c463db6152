/*
 * Opens the track editor for one instrument row. The row label's text is passed along with the
 * track found by findTrack(0, trackNames[index]), that track's volume envelope and its sources.
 */
package com.garberex.android.musicstudio9;

import android.view.View;
import android.widget.TextView;

class ApplyPresetClickListener implements View.OnClickListener {
    final InstrumentListAdapter holder;
    final TextView label;
    final int index;
    ApplyPresetClickListener(InstrumentListAdapter x, TextView y, int z) {
        holder = x;
        label = y;
        index = z;
    }
    @Override
    public void onClick(View view) {
        // The same lookup runs three times, once per argument. All three must return the same
        // track for the editor to get matching data.
        holder.activity.openTrackEditor(label.getText().toString(), holder.activity.music.findTrack(0, holder.activity.trackNames[index]), holder.activity.music.getVolumeEnvelope(holder.activity.music.findTrack(0, holder.activity.trackNames[index])), holder.activity.music.getTrackSources(holder.activity.music.findTrack(0, holder.activity.trackNames[index])), 0);
    }
}
