/*
 * Dialog button handler that hides progress and shows a storage-error message naming the
 * activity's storagePath, with one Retry button handled by ClearRetryListener.
 */
package com.garberex.android.musicstudio9;

import android.app.AlertDialog;
import android.content.DialogInterface;

class ShowRestartDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    ShowRestartDialogListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.setProgressVisible(false);
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity.dialogContext);
        // The dialog is built without setCancelable(false), so Back closes it without retrying.
        builder.setMessage(String.format(this.activity.getString(R.string.msg_error_storage), this.activity.storagePath)).setPositiveButton(this.activity.getString(R.string.label_retry), new ClearRetryListener(this)).show();
    }
}
