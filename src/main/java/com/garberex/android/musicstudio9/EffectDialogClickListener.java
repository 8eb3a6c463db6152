/*
 * Click handler that describes one ModulatorSettings in the activity's dialog host, titled with
 * the matching label plus " Effect".
 */
package com.garberex.android.musicstudio9;

import android.view.View;

import garberex.music.ModulatorSettings;

class EffectDialogClickListener implements View.OnClickListener {
    final ModulatorSettings effect;
    final int position;
    final SettingsAdapter adapter;

    EffectDialogClickListener(SettingsAdapter settingsAdapter, ModulatorSettings modulatorSettings, int i) {
        this.adapter = settingsAdapter;
        this.effect = modulatorSettings;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        ModulatorSettings modulatorSettings = this.effect;
        // Labels are offset by six: position 0 reads labels[6], so the array needs at least
        // position + 7 entries.
        modulatorSettings.describeTo(this.adapter.labels[this.position + 6] + " Effect", this.adapter.activity.dialogHost);
    }
}
