/*
 * Seek-bar listener whose target depends on the first entry of the adapter's types list: a type
 * starting with Ma sets volumeEnv.tone, one starting with Mi sets the gain of both panEnv and
 * renderEnv, and any other sets effectEnv.highGain.
 */
package com.garberex.android.musicstudio9;

import android.widget.SeekBar;
import android.widget.TextView;

class MixerLevelSeekListener implements SeekBar.OnSeekBarChangeListener {
    final TrackAdapter holder;
    final TextView label;

    MixerLevelSeekListener(TrackAdapter holder, TextView label) {
        this.holder = holder;
        this.label = label;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            if (((String) holder.types.get(0)).startsWith("Ma")) {
                // Progress is shifted down by 250, so progress 250 gives tone 0 and progress 0
                // gives -250; the label shows the shifted value.
                holder.activity.music.volumeEnv.tone = progress - 250;
                label.setText(Integer.toString(progress - 250));
            } else if (((String) holder.types.get(0)).startsWith("Mi")) {
                // For Mi the raw progress is the input gain of both pan and render chains.
                holder.activity.music.panEnv.gain = progress;
                holder.activity.music.renderEnv.gain = progress;
                label.setText(Integer.toString(progress));
            } else {
                // Here the offset is 4: progress 4 means 0 and progress 10 gives 6.
                holder.activity.music.effectEnv.highGain = progress - 4;
                label.setText(Integer.toString(progress - 4));
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The list is redrawn only once the drag ends.
        holder.notifyDataSetChanged();
    }
}
