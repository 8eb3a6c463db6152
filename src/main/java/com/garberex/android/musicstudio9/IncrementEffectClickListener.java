/*
 * Reset button of the balance row: it stores a balance of zero for this slot, resends a sounding
 * note and redraws the rows.
 */
package com.garberex.android.musicstudio9;

import android.view.View;

import garberex.music.Music;

class IncrementEffectClickListener implements View.OnClickListener {
    final EffectRowAdapter slot;

    IncrementEffectClickListener(EffectRowAdapter effectRowAdapter) {
        this.slot = effectRowAdapter;
    }

    @Override
    public void onClick(View view) {
        InstrumentPickerClickListener slot = this.slot.slot;
        // Resets this slot's balance to zero, which the balance bar shows at its centre, progress
        // 100.
        slot.owner.activity.music.setNoteLength(0, slot.index, 0);
        Music music = this.slot.slot.owner.activity.music;
        // The event pair, code 1 then code 2, goes out only while the slot's note is on in track
        // 0.
        if (music.isTrackNoteOn(music.getTrack(0), this.slot.slot.index)) {
            Music music2 = this.slot.slot.owner.activity.music;
            music2.sendTrackEvent(music2.getTrack(0), (short) 1, this.slot.slot.index, this.slot.slot.index, 150);
            Music music3 = this.slot.slot.owner.activity.music;
            music3.sendTrackEvent(music3.getTrack(0), (short) 2, this.slot.slot.index, this.slot.slot.index, 150);
        }
        // Redrawing makes getView rebuild row 1 from the new stored value.
        this.slot.notifyDataSetChanged();
    }
}
