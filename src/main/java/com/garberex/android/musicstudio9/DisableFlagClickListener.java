/*
 * Click handler that clears the shared audio object's expanded flag and refreshes the settings
 * list so its rows are rebuilt from that flag.
 */
package com.garberex.android.musicstudio9;

import android.view.View;

class DisableFlagClickListener implements View.OnClickListener {
    final SettingsAdapter adapter;

    DisableFlagClickListener(SettingsAdapter settingsAdapter) {
        this.adapter = settingsAdapter;
    }

    @Override
    public void onClick(View view) {
        this.adapter.audio.expanded = false;
        adapter.notifyDataSetChanged();
    }
}
