/*
 * Confirms through the activity by calling onDialogConfirmed(true), then cancels and dismisses the
 * dialog it was built with. The confirm call happens while the dialog is still showing.
 */
package com.garberex.android.musicstudio9;

import android.app.AlertDialog;
import android.view.View;

//--------------------------------------------------------------
class DismissDialogListener implements View.OnClickListener
{
 final AlertDialog dialog;
 final MainActivity activity;

 DismissDialogListener(MainActivity param1,AlertDialog param2)
 {
  activity = param1;
  dialog    = param2;
 }

 @Override public void onClick(View v)
 {
  activity.onDialogConfirmed(true);
  dialog.cancel();
  dialog.dismiss();
 }
}
