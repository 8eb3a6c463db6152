package com.garberex.android.musicstudio9;

import android.view.View;

/**
 * OnClickListener implementation that closes the pending name dialog and applies the name.
 */
class PendingNameDialogClickListener implements View.OnClickListener {

    final MainActivity activity;
    final String name;

    PendingNameDialogClickListener(MainActivity activity, String name) {
        this.activity = activity;
        this.name = name;
    }

    @Override
    public void onClick(View view) {

        // The dialog is closed and its reference cleared before applyName runs, so nameDialog is
        // null during that call.
        activity.nameDialog.cancel();
        activity.nameDialog.dismiss();
        activity.nameDialog = null;

        activity.applyName(this.name, true, false);
    }
}
