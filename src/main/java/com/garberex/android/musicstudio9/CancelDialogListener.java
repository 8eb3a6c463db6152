/*
 * On click, cancels and then dismisses the activity's active dialog, then calls onDialogClosed on
 * the activity.
 */
package com.garberex.android.musicstudio9;

import android.view.View;

// ------------------------------------------------------------
class CancelDialogListener implements View.OnClickListener
{
  final InstrumentListAdapter adapter;

  CancelDialogListener(InstrumentListAdapter param1) { adapter = param1; }

  @Override public void onClick(View view)
  {
   adapter.activity.activeDialog.cancel();
   adapter.activity.activeDialog.dismiss();
   adapter.activity.onDialogClosed();
  }
}
