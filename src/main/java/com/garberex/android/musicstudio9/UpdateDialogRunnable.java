/*
 * Shows an update prompt on the UI thread, posted there by DownloadCheckThread. The prompt cannot
 * be cancelled. Its download and do-not-show-again buttons go to UpdatePromptOkListener and
 * HideDataListener, and cancel only closes it.
 */
package com.garberex.android.musicstudio9;

import android.app.AlertDialog;
import android.widget.Button;

//---------------------------------------------------------
class UpdateDialogRunnable implements Runnable
{
  final DownloadCheckThread owner;

  UpdateDialogRunnable(DownloadCheckThread param1) { owner = param1; }

  @Override public void run()
  {
   if (!owner.owner.owner.activity.isFinishing())
    if (!owner.owner.owner.activity.isFinishing())
    {
     AlertDialog current = owner.owner.owner.activity.updateDialog;
     // The prompt is kept in the activity's updateDialog field. A new one is built only when none
     // exists or the stored one is no longer showing, so repeated checks never show two prompts at
     // once.
     if ((current == null) || (!current.isShowing()))
     {
      AlertDialog.Builder builder = new AlertDialog.Builder(owner.owner.owner.activity.dialogContext);
      builder.setCancelable(false);
      builder.setIcon(R.drawable.install_icon);
      builder.setTitle(owner.owner.owner.activity.getString(R.string.info));
      builder.setMessage(owner.owner.owner.activity.getString(R.string.updatefound));
      builder.setPositiveButton(owner.owner.owner.activity.getString(R.string.download) + " ...",new UpdatePromptOkListener(this));
      builder.setNeutralButton(owner.owner.owner.activity.getString(R.string.donotshow),new HideDataListener(this));
      builder.setNegativeButton(owner.owner.owner.activity.getString(R.string.cancel),null);
      AlertDialog alert = owner.owner.owner.activity.updateDialog = builder.show();
      // getButton is called after show() has created the dialog, then the positive button gets an
      // icon on its right side.
      Button btn = alert.getButton(AlertDialog.BUTTON_POSITIVE);
      btn.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.importicon,0);
     }
    }
  }
}
