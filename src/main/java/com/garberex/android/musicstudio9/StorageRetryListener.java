/*
 * Dialog button handler that runs the activity's storage task, but only when checkAccess passes
 * for the shared access level; otherwise the click does nothing.
 */
package com.garberex.android.musicstudio9;

import android.content.DialogInterface;

class StorageRetryListener implements DialogInterface.OnClickListener {
    final com.garberex.android.musicstudio9.MainActivity activity;

    StorageRetryListener(com.garberex.android.musicstudio9.MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (this.activity.checkAccess(MainActivity.accessLevel)) {
            this.activity.storageTask.execute();
        }
    }
}
