/*
 * Retry handler for the storage-error dialog: it drops the billing helper, hides progress and,
 * three seconds later, restarts the activity through RestartAfterDelayRunnable.
 */
package com.garberex.android.musicstudio9;

import android.content.DialogInterface;
import android.os.Handler;

class ClearRetryListener implements DialogInterface.OnClickListener {
    final ShowRestartDialogListener parent;

    ClearRetryListener(ShowRestartDialogListener showRestartDialogListener) {
        this.parent = showRestartDialogListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.parent.activity.billingHelper = null;
        this.parent.activity.setProgressVisible(false);
        // The no-argument Handler runs the task on the thread of this click, the UI thread.
        new Handler().postDelayed(new RestartAfterDelayRunnable(this), 3000);
    }
}
