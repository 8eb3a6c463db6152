/*
 * Click handler for the first of two checkboxes that keeps at least one of the pair checked and
 * then forwards the click to a radio group.
 */
package com.garberex.android.musicstudio9;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;

class FirstCheckboxGroupClickListener implements View.OnClickListener {
    final MainActivity activity;
    final CheckBox firstBox;
    final CheckBox secondBox;
    final RadioGroup group;

    FirstCheckboxGroupClickListener(MainActivity a, CheckBox b1, CheckBox b2, RadioGroup g) {
        this.activity=a;
        this.firstBox = b1;
        this.secondBox = b2;
        this.group = g;
    }

    @Override
    public void onClick(View v) {
        // If unchecking this box left both clear, it is checked again, so this click cannot leave
        // the pair with neither selected.
        if (!firstBox.isChecked() && !secondBox.isChecked()) {
            firstBox.setChecked(true);
        }

        group.performClick();
    }
}
