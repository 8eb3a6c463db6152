/*
 * A button click opens a second confirmation dialog. Yes goes to RemoveItemClickListener, No to
 * CancelButtonListener, and cancelling to CancelDialogListener2, and each receives this listener
 * to reach the stored fields.
 */
package com.garberex.android.musicstudio9;

import android.app.AlertDialog;
import android.content.DialogInterface;

class ErrorDialogClickListener implements DialogInterface.OnClickListener
{
  ErrorDialogClickListener(MainActivity activity, long downloadId, String title, ProgressDialogHelper progress) {
    this.activity = activity;
    // fileSize holds the download id passed in, and fileName holds the title.
    fileSize = downloadId;
    fileName = title;
    this.progress = progress;
  }

  final MainActivity activity;
  final long fileSize;
  final String fileName;
  final ProgressDialogHelper progress;
  @Override
  public void onClick(DialogInterface p1, int p2)
  {
    new AlertDialog.Builder(this.activity.dialogContext)
                .setMessage( this.activity.getString(R.string.promptConfirmation))
                .setPositiveButton(this.activity.getString(R.string.actionYes), new RemoveItemClickListener(this))
                .setNegativeButton(this.activity.getString(R.string.actionNo), new CancelButtonListener(this))
                .setOnCancelListener(new CancelDialogListener2(this))
                .show();


  }

}
