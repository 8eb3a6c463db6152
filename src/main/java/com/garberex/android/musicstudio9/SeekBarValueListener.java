/*
 * Listener for the value bar of row 2: drags store the value and label it live, and release
 * resends a sounding note and redraws the rows.
 */
package com.garberex.android.musicstudio9;

import android.widget.SeekBar;
import android.widget.TextView;

import garberex.music.Music;

class SeekBarValueListener implements SeekBar.OnSeekBarChangeListener {
    final EffectRowAdapter adapter;
    final TextView valueView;

    SeekBarValueListener(EffectRowAdapter effectRowAdapter, TextView textView) {
        this.adapter = effectRowAdapter;
        this.valueView = textView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        // User moves only, so getView's setProgress does not write back.
        if (z) {
            InstrumentPickerClickListener slot = this.adapter.slot;
            // The bar runs 0..1000 around a centre of 500
            slot.owner.activity.music.setNoteValue(0, slot.index, i - 500);
            // Progress 620 stores and shows 120; the ends 0 and 1000 give -500 and 500.
            this.valueView.setText(Integer.toString(i - 500));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        Music music = this.adapter.slot.owner.activity.music;
        // Sent once per release rather than per drag step, and only while this slot's note is on
        // in track 0.
        if (music.isTrackNoteOn(music.getTrack(0), this.adapter.slot.index)) {
            Music music2 = this.adapter.slot.owner.activity.music;
            music2.sendTrackEvent(music2.getTrack(0), (short) 1, this.adapter.slot.index, this.adapter.slot.index, 150);
            Music music3 = this.adapter.slot.owner.activity.music;
            music3.sendTrackEvent(music3.getTrack(0), (short) 2, this.adapter.slot.index, this.adapter.slot.index, 150);
        }
        this.adapter.notifyDataSetChanged();
    }
}
