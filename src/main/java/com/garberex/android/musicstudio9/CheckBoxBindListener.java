/*
 * Click handler for a settings check box: it copies the box's checked state into the active flag
 * of the adapter's shared audio object, then asks that object to update itself.
 */
package com.garberex.android.musicstudio9;

import android.view.View;
import android.widget.CheckBox;

class CheckBoxBindListener implements View.OnClickListener {
    final SettingsAdapter adapter;
    final CheckBox checkBox;

    CheckBoxBindListener(SettingsAdapter settingsAdapter, CheckBox checkBox) {
        this.adapter = settingsAdapter;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View view) {
        // Set the flag before update, which must see the new state.
        this.adapter.audio.active = this.checkBox.isChecked();
        this.adapter.audio.update();
    }
}
