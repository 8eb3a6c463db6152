/*
 * Positive-button handler of the update prompt. It follows the owner chain back to the activity
 * and calls startDownload with an empty string and the flags true and false.
 */
package com.garberex.android.musicstudio9;

import android.content.DialogInterface;

//--------------------------------------------------------------
class UpdatePromptOkListener implements DialogInterface.OnClickListener
{
 final UpdateDialogRunnable owner;

 UpdatePromptOkListener(UpdateDialogRunnable param1) { owner = param1; }

 @Override public void onClick(DialogInterface dialog,int which)
 {
  owner.owner.owner.owner.activity.startDownload("",true,false);
 }
}
