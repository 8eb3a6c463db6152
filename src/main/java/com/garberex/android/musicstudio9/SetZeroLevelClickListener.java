/*
 * Sets one level to 0, redraws the rows and pushes the array to setTuning for the band, and also
 * to band 0 when linked. Entries below 12 are mirrored into index + 12, so index 11 also sets
 * index 23, while index 12 is set alone.
 */
package com.garberex.android.musicstudio9;

import android.view.View;

class SetZeroLevelClickListener implements View.OnClickListener {

    final LevelAdapter parent;
    final int index;

    SetZeroLevelClickListener(LevelAdapter parent, int mul) {
        this.parent = parent;
        this.index = mul;
    }

    @Override
    public void onClick(View v) {
        parent.levels[index] = 0;
        if (index < 12) {
            parent.levels[index + 12] = parent.levels[index];
        }
        parent.activity.music.setTuning(parent.band, parent.levels);
        if (parent.linked) {
            parent.activity.music.setTuning(0, parent.levels);
        }
        parent.notifyDataSetChanged();
    }

}
