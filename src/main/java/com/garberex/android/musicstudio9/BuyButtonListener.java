/*
 * Handles a dialog's buy button. With no network connection, it tells the activity and shows a
 * message asking the user to check the connection. Otherwise, store type 1 starts an in-app
 * purchase, and any other store type opens a web page.
 */
package com.garberex.android.musicstudio9;

import android.content.DialogInterface;

import garberex.android.AndroidUtils;

//--------------------------------------------------------------
class BuyButtonListener implements DialogInterface.OnClickListener
{
  final MainActivity activity;

  BuyButtonListener(MainActivity param1) { activity = param1; }

  @Override public void onClick(DialogInterface dialog,int whichButton)
  {
   if (!AndroidUtils.isNetworkConnected(activity))
   {
    activity.onNetworkUnavailable();
    AndroidUtils.showMessage(activity,activity.getString(R.string.checkinternetconnection));
   }
   else
   if (activity.storeType == 1)
   {
    // purchase() runs only when initPurchase(true) returns 0; any other result ends the click
    // here.
    if (activity.initPurchase(true) == 0) activity.purchase();
   }
   else AndroidUtils.openUrl(activity,"http://www.vendor.example/?product=1763");
  }
}
