/*
 * Click handler that puts a confirmation dialog in front of setPreset: the click only shows the
 * dialog, and ConfirmRemoveListener later performs the change with the stored settings and
 * position.
 */
package com.garberex.android.musicstudio9;

import android.app.AlertDialog;
import android.view.View;

import garberex.music.ModulatorSettings;

class ConfirmResetClickListener implements View.OnClickListener {
    final ModulatorSettings effect;
    final int position;
    final SettingsAdapter adapter;

    ConfirmResetClickListener(SettingsAdapter settingsAdapter, ModulatorSettings modulatorSettings, int i) {
        this.adapter = settingsAdapter;
        this.effect = modulatorSettings;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        // Cancel gets a null listener, so it only closes the dialog and the settings stay as they
        // were.
        new AlertDialog.Builder(this.adapter.activity.dialogContext).setTitle(this.adapter.activity.getString(R.string.menu_remove)).setMessage(this.adapter.activity.getString(R.string.msg_confirm_action)).setPositiveButton(this.adapter.activity.getString(R.string.label_ok), new ConfirmRemoveListener(this)).setNegativeButton(this.adapter.activity.getString(R.string.label_cancel), null).show();
    }
}
