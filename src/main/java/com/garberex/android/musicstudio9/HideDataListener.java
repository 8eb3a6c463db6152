/*
 * Dialog button handler that turns the "show_data" preference off through the activity's shared
 * editor.
 */
package com.garberex.android.musicstudio9;

import android.content.DialogInterface;

class HideDataListener implements DialogInterface.OnClickListener {
    final UpdateDialogRunnable holder;

    HideDataListener(UpdateDialogRunnable updateDialogRunnable) {
        this.holder = updateDialogRunnable;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.holder.owner.owner.owner.activity.prefsEditor.putBoolean("show_data", false);
        // commit writes the edit synchronously; without it the false flag would not be stored.
        this.holder.owner.owner.owner.activity.prefsEditor.commit();
    }
}
