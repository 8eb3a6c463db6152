/*
 * Dialog button handler that makes the activity reapply its unlocks with the argument true,
 * whereas ParseFlagsClickListener passes false.
 */
package com.garberex.android.musicstudio9;

import android.content.DialogInterface;

class ReloadClickListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    ReloadClickListener(MainActivity mainactivity) {
        activity = mainactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        activity.applyUnlocks(true);
    }
}
