/*
 * Sets note slot holder.slot.index of group 0 back to 100, which VolumeSeekBarListener would show
 * as 100%. If track 0's note at that slot is on, it sends two events of types 1 and 2 with value
 * 150, then redraws the rows. This is the same sequence VolumeSeekBarListener runs when a drag
 * ends.
 */
package com.garberex.android.musicstudio9;

import android.view.View;

class ToggleTrackClickListener implements View.OnClickListener {
    final EffectRowAdapter holder;
    ToggleTrackClickListener(EffectRowAdapter x) {
        holder = x;
    }
    @Override
    public void onClick(View view) {
        holder.slot.owner.activity.music.setNoteSlot(0, holder.slot.index, 100);
        // Events go out only when isTrackNoteOn reports the slot active; otherwise only the new
        // value is stored.
        if (holder.slot.owner.activity.music.isTrackNoteOn(holder.slot.owner.activity.music.getTrack(0), holder.slot.index)) {
            holder.slot.owner.activity.music.sendTrackEvent(holder.slot.owner.activity.music.getTrack(0), (short) 1, holder.slot.index, holder.slot.index, 150);
            holder.slot.owner.activity.music.sendTrackEvent(holder.slot.owner.activity.music.getTrack(0), (short) 2, holder.slot.index, holder.slot.index, 150);
        }
        holder.notifyDataSetChanged();
    }
}
