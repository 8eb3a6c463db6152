/*
 * Row click that opens the instrument selector at this row's index, but only once the activity's
 * permission check passes.
 */
package com.garberex.android.musicstudio9;

import android.view.View;

class EffectSelectClickListener implements View.OnClickListener {
    final InstrumentListAdapter holder;
    final int index;
    EffectSelectClickListener(InstrumentListAdapter x, int y) {
        holder = x;
        index = y;
    }
    @Override
    public void onClick(View view) {
        // When the check fails, nothing else happens here.
        if (holder.activity.checkPermissions(MainActivity.requiredPermissions)) {
            holder.activity.instrumentSelector.showLevel(index);
        }
    }
}
