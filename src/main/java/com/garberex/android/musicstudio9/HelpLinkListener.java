/*
 * Opens a help page in the browser when the dialog button is clicked. Store type 1 gets one page,
 * and every other store type gets a different one.
 */
package com.garberex.android.musicstudio9;

import android.content.DialogInterface;

import garberex.android.AndroidUtils;

//--------------------------------------------------------------
class HelpLinkListener implements DialogInterface.OnClickListener
{
  final MainActivity activity;

  HelpLinkListener(MainActivity param1) { activity = param1; }

  @Override public void onClick(DialogInterface dialog,int which)
  {
   if (activity.storeType == 1)
    AndroidUtils.openUrl(activity,"http://www.vendor-home.example/?page_id=15");
   else
    AndroidUtils.openUrl(activity,"http://www.vendor.example/?page_id=23");
  }
}
