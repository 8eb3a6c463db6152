/*
 * Drags write the balance and its label live; releasing the bar resends the slot's note if it is
 * sounding and redraws all rows.
 */
package com.garberex.android.musicstudio9;

import android.widget.SeekBar;
import android.widget.TextView;

import garberex.music.Music;

/**
 * Drives the balance bar of row 1. Progress 0..200 is stored as -100..100, centred at 100.
 */
class SeekBarPercentListener implements SeekBar.OnSeekBarChangeListener {
    final EffectRowAdapter adapter;
    final TextView valueView;

    SeekBarPercentListener(EffectRowAdapter effectRowAdapter, TextView textView) {
        this.adapter = effectRowAdapter;
        this.valueView = textView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        // Only user drags count, so setProgress from getView does not write back.
        if (z) {
            InstrumentPickerClickListener slot = this.adapter.slot;
            slot.owner.activity.music.setNoteLength(0, slot.index, i - 100);
            // Progress 130 stores 30 and shows 200 - 130 = 70 as "70/F"; progress 40 stores -60
            // and shows "F/40".
            int i2 = 200 - i;
            if (i == 100) {
                this.valueView.setText("= ");
            } else if (i > 100) {
                this.valueView.setText(i2 + "/F");
            } else {
                this.valueView.setText("F/" + i);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        Music music = this.adapter.slot.owner.activity.music;
        // The event pair is sent once per release, not on every drag step, and only while the note
        // is on in track 0.
        if (music.isTrackNoteOn(music.getTrack(0), this.adapter.slot.index)) {
            Music music2 = this.adapter.slot.owner.activity.music;
            music2.sendTrackEvent(music2.getTrack(0), (short) 1, this.adapter.slot.index, this.adapter.slot.index, 150);
            Music music3 = this.adapter.slot.owner.activity.music;
            music3.sendTrackEvent(music3.getTrack(0), (short) 2, this.adapter.slot.index, this.adapter.slot.index, 150);
        }
        // Redrawing makes getView reattach fresh listeners and relabel the rows from stored
        // values.
        this.adapter.notifyDataSetChanged();
    }
}
