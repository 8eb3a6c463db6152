/*
 * On every click, copies the checkbox's state into the enabled flag of the settings adapter's
 * audio object. Nothing is refreshed or saved here.
 */
package com.garberex.android.musicstudio9;

import android.view.View;
import android.widget.CheckBox;

class FlagCheckBoxListener implements View.OnClickListener {
    final SettingsAdapter owner;
    final CheckBox box;
    FlagCheckBoxListener(SettingsAdapter x, CheckBox y) {
        owner = x;
        box = y;
    }
    @Override
    public void onClick(View view) {
        owner.audio.enabled = box.isChecked();
    }
}
