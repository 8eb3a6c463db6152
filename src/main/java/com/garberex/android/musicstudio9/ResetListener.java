/*
 * Dialog button handler that calls the activity's resetAll, ignoring which button and index fired
 * it.
 */
package com.garberex.android.musicstudio9;

import android.content.DialogInterface;

class ResetListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    ResetListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.resetAll();
    }
}
