/*
 * Button handler that stores show_ad as false. It uses commit, which writes synchronously, so the
 * value is saved before the handler returns.
 */
package com.garberex.android.musicstudio9;

import android.content.DialogInterface;

class HideAdClickListener
  implements DialogInterface.OnClickListener {
  HideAdClickListener(MainActivity activity2) {
    activity = activity2;
  }

  final MainActivity activity;
  @Override
  public void onClick(DialogInterface p1, int p2)
  {
    activity.prefsEditor.putBoolean("show_ad", false);
    activity.prefsEditor.commit();
  }
}
