package com.garberex.android.musicstudio9;

import android.view.View;

class ClearClickListener implements View.OnClickListener {
    final InstrumentListAdapter holder;

    ClearClickListener(InstrumentListAdapter listAdapter) {
        this.holder = listAdapter;
    }

    @Override
    public void onClick(View view) {
        // Renames the quarter-tone setting (setting 0) that the row shows.
        this.holder.activity.renameSetting(0);
    }
}
