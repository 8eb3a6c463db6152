package com.garberex.android.musicstudio9;

import android.view.View;
import android.widget.CheckBox;

import garberex.music.ModulatorSettings;

class CheckBoxToggleListener2 implements View.OnClickListener {
    final ModulatorSettings effect;
    final CheckBox checkBox;
    final SettingsAdapter adapter;

    CheckBoxToggleListener2(SettingsAdapter settingsAdapter, ModulatorSettings modulatorSettings, CheckBox checkBox) {
        this.adapter = settingsAdapter;
        this.effect = modulatorSettings;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View view) {
        // Store the box state before refreshTracks runs, so the tracks are rebuilt with the new
        // value.
        this.effect.active = this.checkBox.isChecked();
        this.adapter.activity.refreshTracks();
    }
}
