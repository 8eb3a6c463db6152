package com.garberex.android.musicstudio9;

import android.view.View;

/** Sets a level entry to half of its minimum (-50%). */
class SetHalfClickListener implements View.OnClickListener {

    final LevelAdapter owner;
    final int index;

    SetHalfClickListener(LevelAdapter owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    /**
     * An index below 12 is mirrored into index + 12, so levels needs at least 24 entries. Indexes
     * from 12 up are written alone.
     */
    @Override
    public void onClick(View v) {
        /* set the level to -50% */
        owner.levels[index] = -0.5d;

        /* copy to the matching entry 12 positions higher */
        if (index < 12) owner.levels[index + 12] = owner.levels[index];

        // Band tuning is sent first, and slot 0 is also updated only when linked.
        owner.activity.music.setTuning(owner.band, owner.levels);
        if (owner.linked) owner.activity.music.setTuning(0, owner.levels);
        // Redraws the rows so the edited entry shows the new -50% value.
        owner.notifyDataSetChanged();
    }
}
