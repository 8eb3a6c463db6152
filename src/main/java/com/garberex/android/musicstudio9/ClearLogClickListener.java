/*
 * Empties the activity's log view by setting its text to the empty string, so logView must be
 * non-null when clicked.
 */
package com.garberex.android.musicstudio9;

import android.view.View;

class ClearLogClickListener implements View.OnClickListener {
    final MainActivity activity;

    ClearLogClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.logView.setText("");
    }
}
