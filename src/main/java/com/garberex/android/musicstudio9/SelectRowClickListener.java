/*
 * Row click that opens the loop selector at this row's index, but only when the activity's
 * permission check passes; otherwise nothing happens here.
 */
package com.garberex.android.musicstudio9;

import android.view.View;

class SelectRowClickListener implements View.OnClickListener {
    final SoundLoopAdapter holder;
    final int index;
    SelectRowClickListener(SoundLoopAdapter x, int y) {
        holder = x;
        index = y;
    }
    @Override
    public void onClick(View view) {
        if (holder.activity.checkPermissions(MainActivity.requiredPermissions)) {
            holder.activity.loopSelector.showLevel(index);
        }
    }
}
