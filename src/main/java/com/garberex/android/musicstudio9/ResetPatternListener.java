/*
 * Renames setting 0 to Normal and writes its resulting title into adapter entry 1. It then applies
 * the setting and sets tuning 0 to an array of 24 zero values before redrawing the list.
 */
package com.garberex.android.musicstudio9;

import android.view.View;

//--------------------------------------------------------------
class ResetPatternListener implements View.OnClickListener
{
 final InstrumentListAdapter adapter;

 ResetPatternListener(InstrumentListAdapter param1) { adapter = param1; }
 @Override public void onClick(View view)
 {
   adapter.activity.music.setSettingName(0,"Normal");
   adapter.entries.set(1,adapter.activity.music.getSettingTitle(0));
   adapter.activity.applySetting(true);
   double tuning[] = new double[24];
   adapter.activity.music.setTuning(0,tuning);
   adapter.notifyDataSetChanged();
 }
}
