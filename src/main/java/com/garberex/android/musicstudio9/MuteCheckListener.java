/*
 * On a checkbox click, sets sustain on track trackIds[12] of song 0 to the opposite of the box's
 * checked state. The view must be a CheckBox or the cast throws.
 */
package com.garberex.android.musicstudio9;

import android.view.View;
import android.widget.CheckBox;

class MuteCheckListener implements View.OnClickListener {
    final InstrumentListAdapter owner;

    MuteCheckListener(InstrumentListAdapter he1) {
        this.owner = he1;
    }

    @Override
    public void onClick(View v) {
        owner.activity.music.getTrackOfSong(
                0,
                owner.activity.trackIds[12])
                .sustain = !((CheckBox) v)
                .isChecked();
    }
}
