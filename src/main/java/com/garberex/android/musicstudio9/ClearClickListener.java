package com.garberex.android.musicstudio9;

import android.view.View;

class ClearClickListener implements View.OnClickListener {
    final InstrumentListAdapter holder;

    ClearClickListener(InstrumentListAdapter listAdapter) {
        this.holder = listAdapter;
    }

    @Override
    public void onClick(View view) {
        // Opens the activity's instrument name handler; nothing else happens here.
        this.holder.activity.instrumentNameHandler.open();
    }
}
