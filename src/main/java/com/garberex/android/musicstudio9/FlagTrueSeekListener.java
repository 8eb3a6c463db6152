/*
 * Seek-bar listener for a mixer row that sends user-moved positions to music.setVolumeForSong for
 * the adapter's channel with true as the flag argument, and shows the value as a percent label.
 */
package com.garberex.android.musicstudio9;

import android.widget.SeekBar;
import android.widget.TextView;

class FlagTrueSeekListener implements SeekBar.OnSeekBarChangeListener {
    final MixerAdapter parent;
    final TextView label;

    FlagTrueSeekListener(MixerAdapter parent, TextView label) {
        this.parent = parent;
        this.label = label;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags count; setting the bar from code while binding a row does not write the
        // volume back.
        if (fromUser) {
            parent.activity.music.setVolumeForSong(parent.channel, true, progress);
            label.setText(progress + "%");
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The list is refreshed once when the drag ends, not on every step.
        parent.notifyDataSetChanged();
    }
}
