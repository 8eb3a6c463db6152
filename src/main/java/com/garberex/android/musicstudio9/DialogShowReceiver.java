/*
 * Broadcast receiver that brings back the activity's menu dialog: an existing hidden dialog is
 * shown again, a showing one is left alone, and a missing one is built through showMenu.
 */
package com.garberex.android.musicstudio9;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DialogShowReceiver extends BroadcastReceiver {
    final MainActivity activity;

    DialogShowReceiver(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AlertDialog alertDialog = this.activity.menuDialog;
        if (alertDialog != null) {
            if (!alertDialog.isShowing()) {
                this.activity.menuDialog.show();
            }
        } else {
            this.activity.showMenu("", false, false);
        }
    }
}
