/*
 * Seek-bar listener for a mixer row that sends user-moved positions to music.setVolumeForSong for
 * the adapter's channel with false as the flag argument, and shows the value as a percent label.
 */
package com.garberex.android.musicstudio9;

import android.widget.SeekBar;
import android.widget.TextView;

class FlagFalseSeekListener implements SeekBar.OnSeekBarChangeListener {
    final MixerAdapter parent;
    final TextView label;

    FlagFalseSeekListener(MixerAdapter parent, TextView label) {
        this.parent = parent;
        this.label = label;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Programmatic progress changes are ignored, so setting the bar while binding a row does
        // not write the volume back.
        if (fromUser) {
            parent.activity.music.setVolumeForSong(parent.channel, false, progress);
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
