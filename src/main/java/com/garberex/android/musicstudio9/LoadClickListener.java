/*
 * Calls the activity's load from whichever dialog button this is attached to, and ignores the
 * which index.
 */
package com.garberex.android.musicstudio9;

import android.content.DialogInterface;

class LoadClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    LoadClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.load();
    }
}
