/*
 * Sets sustain on the track named trackNames[13] to the opposite of the clicked checkbox's state,
 * so a checked box turns sustain off. It then redraws the list.
 */
package com.garberex.android.musicstudio9;

import android.view.View;
import android.widget.CheckBox;

import garberex.music.MusicTrack;

// --------------------------------------------------------------
class ToggleCheckListener implements View.OnClickListener
{
  final InstrumentListAdapter adapter;

  ToggleCheckListener(InstrumentListAdapter param1) { adapter = param1; }

  @Override public void onClick(View view)
  {
   MainActivity main = adapter.activity;
   MusicTrack trk = main.music.findTrack(0,main.trackNames[13]);
   trk.sustain = !((CheckBox) view).isChecked();
   adapter.notifyDataSetChanged();
  }
}
