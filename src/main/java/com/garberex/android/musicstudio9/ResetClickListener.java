/*
 * Click handler that zeroes the value MixerLevelSeekListener edits, using the same choice on the
 * first types entry: Ma resets volumeEnv.tone, Mi both gains, anything else effectEnv.highGain,
 * then refreshes the adapter.
 */
package com.garberex.android.musicstudio9;

import android.view.View;

class ResetClickListener implements View.OnClickListener {
    final TrackAdapter holder;

    ResetClickListener(TrackAdapter _holder) {
        holder = _holder;
    }

    public void onClick(View v) {
        if (((String) holder.types.get(0)).startsWith("Ma")) {
            holder.activity.music.volumeEnv.tone=0;
        } else if (((String) holder.types.get(0)).startsWith("Mi")) {
            holder.activity.music.panEnv.gain=0;
            holder.activity.music.renderEnv.gain=0;
        } else {
            holder.activity.music.effectEnv.highGain=0;
        }
        holder.notifyDataSetChanged();
    }
}
