package com.garberex.android.musicstudio9;

import android.view.View;

/**
 * Opens the parameter editor of this row's effect in the pan (microphone) envelope.
 */
class ApplyIndexListener implements View.OnClickListener {
    final TrackAdapter adapter;
    final int pos;

    ApplyIndexListener(TrackAdapter adapter, int pos) {
        this.adapter = adapter;
        this.pos = pos;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.music.panEnv.describeEffect(pos, adapter.activity.dialogHost);
    }
}
