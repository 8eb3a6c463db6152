/*
 * Dialog button handler that opens the replay list of instrument names with an empty third
 * argument; its call is identical to ReplayClickListener's, so both buttons lead to the same list.
 */
package com.garberex.android.musicstudio9;

import android.content.DialogInterface;

class ReplayDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    ReplayDialogListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        MainActivity mainActivity = this.activity;
        mainActivity.showListDialog(mainActivity.getString(R.string.label_replay), this.activity.instrumentNames, "", 1, 0, -28381);
    }
}
