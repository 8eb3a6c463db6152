/*
 * Seek bar handler for one slot. While the user drags, each step stores the value with setNoteSlot
 * and updates the percent label. When the drag ends, two events go to track 0 if its note at that
 * slot is on, and the rows are redrawn. So engine events are sent once per drag, not once per
 * step.
 */
package com.garberex.android.musicstudio9;

import android.widget.SeekBar;
import android.widget.TextView;

class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final EffectRowAdapter holder;
    final TextView label;
    VolumeSeekBarListener(EffectRowAdapter x, TextView y) {
        holder = x;
        label = y;
    }
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Positions set from code are skipped, so they never write the slot.
        if (fromUser) {
            holder.slot.owner.activity.music.setNoteSlot(0, holder.slot.index, progress);
            // For example, progress 75 shows "75%".
            label.setText(progress + "%");
        }
    }
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Uses the value stored by the last drag step; a slot whose note is off only keeps it.
        if (holder.slot.owner.activity.music.isTrackNoteOn(holder.slot.owner.activity.music.getTrack(0), holder.slot.index)) {
            holder.slot.owner.activity.music.sendTrackEvent(holder.slot.owner.activity.music.getTrack(0), (short) 1, holder.slot.index, holder.slot.index, 150);
            holder.slot.owner.activity.music.sendTrackEvent(holder.slot.owner.activity.music.getTrack(0), (short) 2, holder.slot.index, holder.slot.index, 150);
        }
        holder.notifyDataSetChanged();
    }
}
