/*
 * Dialog button that just calls the activity's refresh(); the dialog and the chosen button index
 * are not used.
 */
package com.garberex.android.musicstudio9;

import android.content.DialogInterface;

class RefreshClickListener2 implements DialogInterface.OnClickListener {
    final MainActivity activity;
    RefreshClickListener2(MainActivity x) {
        activity = x;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.refresh();
    }
}
