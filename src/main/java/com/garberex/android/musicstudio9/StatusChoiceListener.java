package com.garberex.android.musicstudio9;

import android.content.DialogInterface;

import app.util.io.SystemUtils;

/**
 * Saves each checkbox change to the engine's recallOptions at once; which must be within it.
 */
class StatusChoiceListener  implements DialogInterface.OnMultiChoiceClickListener
{
  StatusChoiceListener(MainActivity activity) {
    this.activity = activity;
  }
  final MainActivity activity;

  @Override
  public void onClick(DialogInterface dialog, int which, boolean isChecked)
  {
    activity.music.recallOptions[which] = isChecked;
    // The whole mask is packed into an int and stored as its decimal string under sts_changes.
    activity.prefsEditor.putString("sts_changes", Integer.toString(SystemUtils.packBits(activity.music.recallOptions)));
    activity.prefsEditor.commit();
  }
}
