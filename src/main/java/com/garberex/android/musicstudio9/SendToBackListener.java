/*
 * Dialog button that moves the activity's task to the back instead of finishing it, so the
 * activity is not closed.
 */
package com.garberex.android.musicstudio9;

import android.content.DialogInterface;

class SendToBackListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    SendToBackListener(MainActivity x) {
        activity = x;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.moveTaskToBack(true);
    }
}
