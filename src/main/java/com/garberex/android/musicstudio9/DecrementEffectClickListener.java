/*
 * Reset button of the value row: it sets this slot's stored value to zero, resends the note when
 * it is sounding and redraws the rows.
 */
package com.garberex.android.musicstudio9;

import android.view.View;

import garberex.music.Music;

class DecrementEffectClickListener implements View.OnClickListener {
    final EffectRowAdapter adapter;

    DecrementEffectClickListener(EffectRowAdapter effectRowAdapter) {
        this.adapter = effectRowAdapter;
    }

    @Override
    public void onClick(View view) {
        InstrumentPickerClickListener slot = this.adapter.slot;
        slot.owner.activity.music.setNoteValue(0, slot.index, 0);
        Music music = this.adapter.slot.owner.activity.music;
        // Only a note that is on in track 0 gets the event pair, code 1 then code 2, which the
        // other row controls also send after a change.
        if (music.isTrackNoteOn(music.getTrack(0), this.adapter.slot.index)) {
            Music music2 = this.adapter.slot.owner.activity.music;
            music2.sendTrackEvent(music2.getTrack(0), (short) 1, this.adapter.slot.index, this.adapter.slot.index, 150);
            Music music3 = this.adapter.slot.owner.activity.music;
            music3.sendTrackEvent(music3.getTrack(0), (short) 2, this.adapter.slot.index, this.adapter.slot.index, 150);
        }
        // Redrawing runs getView again, which turns the stored 0 into progress 500 and the label
        // "0".
        this.adapter.notifyDataSetChanged();
    }
}
