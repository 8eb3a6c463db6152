/*
 * Removes the effect at this row's position from the volume envelope, then drops the row from the
 * adapter.
 */
package com.garberex.android.musicstudio9;

import android.view.View;
import android.widget.TextView;

class RemoveItemClickListener2 implements View.OnClickListener {

    final TrackAdapter adapter;
    final int position;
    final TextView label;

    RemoveItemClickListener2(TrackAdapter adapter, int position, TextView label) {
        this.adapter = adapter;
        this.position = position;
        this.label = label;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.music.volumeEnv.removeEffect(position);
        // The adapter entry is removed by value, so the first item whose text equals this label is
        // the one taken out.
        adapter.remove(label.getText().toString());
    }

}
