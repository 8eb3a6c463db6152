package com.garberex.android.musicstudio9;

import android.view.View;

// --------------------------------------------------------------
class CancelAndStopListener implements View.OnClickListener
{
  final InstrumentListAdapter adapter;

  CancelAndStopListener(InstrumentListAdapter param1) { adapter = param1; }

  @Override public void onClick(View view)
  {
   // The dialog closes on every click. The mixer (the sound of rhythm and chord) opens only when checkLevel passes
   // proLevel.
   adapter.activity.activeDialog.cancel();
   adapter.activity.activeDialog.dismiss();
   if (adapter.activity.checkLevel(MainActivity.proLevel))
    adapter.activity.showMixer();
  }
}
