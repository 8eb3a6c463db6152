/*
 * When the dialog is cancelled, it sets the activity's logView to null, so later code that reaches
 * logView must check for null.
 */
package com.garberex.android.musicstudio9;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {
    final MainActivity activity;

    DialogCancelListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.logView = null;
    }
}
