/*
 * Dialog button that opens the activity's text input dialog with a string resource, the stored
 * enteredName and fixed remaining arguments.
 */
package com.garberex.android.musicstudio9;

import android.content.DialogInterface;

class ShowDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    ShowDialogListener(MainActivity x) {
        activity = x;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.showTextInputDialog(activity.getString(2131493005), activity.enteredName, "", 1, 0, 0xFFFF9123);
    }
}
