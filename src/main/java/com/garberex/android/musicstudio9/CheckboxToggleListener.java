/*
 * Click handler that copies a checkbox's checked state into the song's volume envelope active
 * flag, recomputes that envelope with update(), then asks the activity to redraw its views.
 */
package com.garberex.android.musicstudio9;

import android.view.View;
import android.widget.CheckBox;

class CheckboxToggleListener implements View.OnClickListener {
    final TrackAdapter holder;
    final CheckBox box;

    CheckboxToggleListener(TrackAdapter holder, CheckBox box) {
        this.holder = holder;
        this.box = box;
    }

    public void onClick(View v) {
        holder.activity.music.volumeEnv.active=box.isChecked();
        holder.activity.music.volumeEnv.update();
        holder.activity.refreshViews();
    }
}
