/*
 * Row button handler that opens the activity's track dialog for index 13, the same index that
 * InstrumentListAdapter's row kind 4 reads trackNames with.
 */
package com.garberex.android.musicstudio9;

import android.view.View;

class ChordClickListener implements View.OnClickListener {

    final InstrumentListAdapter adapter;

    ChordClickListener(InstrumentListAdapter instrumentlistadapter) {
        adapter = instrumentlistadapter;
    }

    @Override
    public void onClick(View view) {
        adapter.activity.showTrackDialog(13);
    }
}
