/*
 * Resets the audio balance to 0, the value the offset seek bar maps to its centre position 100,
 * then redraws the list.
 */
package com.garberex.android.musicstudio9;

import android.view.View;

class ResetOffsetClickListener implements View.OnClickListener {

    final SettingsAdapter adapter;

    ResetOffsetClickListener(SettingsAdapter settingsadapter) {
        adapter = settingsadapter;
    }

    @Override
    public void onClick(View view) {
        adapter.audio.balance = 0;
        adapter.notifyDataSetChanged();
    }
}
