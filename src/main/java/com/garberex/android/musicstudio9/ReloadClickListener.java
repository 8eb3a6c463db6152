package com.garberex.android.musicstudio9;

import android.content.DialogInterface;

class ReloadClickListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    ReloadClickListener(MainActivity mainactivity) {
        activity = mainactivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialoginterface, int i) {
        activity.applyUnlocks(true);
    }
}
