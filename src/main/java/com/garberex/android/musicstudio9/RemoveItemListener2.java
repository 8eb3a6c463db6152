package com.garberex.android.musicstudio9;

import android.view.View;
import android.widget.TextView;

/**
 * Removes this channel from the pan (microphone) envelope and drops the row with a matching label.
 */
class RemoveItemListener2 implements View.OnClickListener {
    final TrackAdapter adapter;
    final int position;
    final TextView label;

    RemoveItemListener2(TrackAdapter adapter, int position, TextView label) {
        this.adapter = adapter;
        this.position = position;
        this.label = label;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.music.panEnv.removeEffect(position);
        adapter.remove(label.getText().toString());
    }
}
