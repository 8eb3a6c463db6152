/*
 * Neutral-button handler of the low memory notice. It stores show_low as false through the
 * activity reached via LowMemoryDialogRunnable, then commits.
 */
package com.garberex.android.musicstudio9;

import android.content.DialogInterface;

class HideLowMemoryClickListener
  implements DialogInterface.OnClickListener
{
  HideLowMemoryClickListener(LowMemoryDialogRunnable lowMemoryDialogRunnable) {
    runner = lowMemoryDialogRunnable;
  }

  final LowMemoryDialogRunnable runner;
  @Override
  public void onClick(DialogInterface p1, int p2)
  {
    runner.activity.prefsEditor.putBoolean("show_low", false);
    runner.activity.prefsEditor.commit();
  }
}
