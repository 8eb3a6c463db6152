/*
 * Opens the tuning editor with argument 0, but only when checkLevel passes for proLevel. Otherwise
 * the click does nothing here.
 */
package com.garberex.android.musicstudio9;

import android.view.View;

// --------------------------------------------------------------
class ShowTuningListener implements View.OnClickListener
{
  final InstrumentListAdapter adapter;

  ShowTuningListener(InstrumentListAdapter param1) { adapter = param1; }

  @Override public void onClick(View view)
  {
   if (adapter.activity.checkLevel(MainActivity.proLevel))
    adapter.activity.showTuningEditor(0);
  }
}
