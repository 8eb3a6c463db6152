/*
 * Click handler on a list row that switches the activity to page 0, passing false as showPage's
 * second argument.
 */
package com.garberex.android.musicstudio9;

import android.view.View;

class ZeroClickListener implements View.OnClickListener {
    final InstrumentListAdapter holder;

    ZeroClickListener(com.garberex.android.musicstudio9.InstrumentListAdapter instrumentListAdapter) {
        this.holder = instrumentListAdapter;
    }

    @Override
    public void onClick(View view) {
        this.holder.activity.showPage(0, false);
    }
}
