/*
 * Enables or disables one track from a row checkbox. It then marks the song modified and refreshes
 * both the activity's tracks and this list.
 */
package com.garberex.android.musicstudio9;

import android.view.View;
import android.widget.CheckBox;

class CheckBoxToggleListener implements View.OnClickListener {
    final InstrumentListAdapter holder;
    final int index;
    CheckBoxToggleListener(InstrumentListAdapter x, int y) {
        holder = x;
        index = y;
    }
    @Override
    public void onClick(View view) {
        // A CheckBox has already toggled when onClick runs, so isChecked gives the new state.
        holder.activity.setTrackEnabled(holder.activity.trackNames[index], ((CheckBox)view).isChecked());
        holder.activity.markModified();
        holder.activity.refreshTracks();
        // Redraws the rows after refreshTracks so they show the new state.
        holder.notifyDataSetChanged();
    }
}
