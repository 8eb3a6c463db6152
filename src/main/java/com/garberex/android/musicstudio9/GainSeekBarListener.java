/*
 * Writes a seek bar's value into the audio settings as highGain and shows it on a label. The
 * adapter is refreshed only when the touch ends.
 */
package com.garberex.android.musicstudio9;

import android.widget.SeekBar;
import android.widget.TextView;

class GainSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final SettingsAdapter owner;
    final TextView label;
    GainSeekBarListener(SettingsAdapter x, TextView y) {
        owner = x;
        label = y;
    }
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Changes not made by the user are ignored, so setting the bar from code leaves highGain
        // alone.
        if (fromUser) {
            // progress 0..n maps to a gain starting at -4
            owner.audio.highGain = progress - 4;
            label.setText(Integer.toString(owner.audio.highGain));
        }
    }
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        owner.notifyDataSetChanged();
    }
}
