/*
 * Mirrors a row's checkbox into the pan envelope: on click, the entry at this row's position is
 * made active or inactive from the box's checked state. The track list is then redrawn.
 */
package com.garberex.android.musicstudio9;

import android.view.View;
import android.widget.CheckBox;

class AltOptionCheckListener implements View.OnClickListener {

    final TrackAdapter adapter;
    final int position;
    final CheckBox checkBox;

    AltOptionCheckListener(TrackAdapter adapter, int position, CheckBox checkBox) {
        this.adapter = adapter;
        this.position = position;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.music.panEnv.setActive(position,
                checkBox.isChecked());
        adapter.notifyDataSetChanged();
    }
}
