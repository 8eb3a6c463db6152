/*
 * Opens the track editor for the track named trackNames[13], found with findTrack(0, ...). It
 * passes the row label's text as the title, along with that track's volume envelope and sources,
 * and a last argument of 0. The same track lookup is repeated for each argument.
 */
package com.garberex.android.musicstudio9;

import android.view.View;
import android.widget.TextView;

// --------------------------------------------------------------
class ExportListener implements View.OnClickListener
{
  final TextView label;
  final InstrumentListAdapter adapter;

  ExportListener(InstrumentListAdapter param1,TextView param2)
  {
   adapter = param1;
   label    = param2;
  }

  @Override public void onClick(View view)
  {
   adapter.activity.openTrackEditor(label.getText().toString(),adapter.activity.music.findTrack(0,adapter.activity.trackNames[13]),
     adapter.activity.music.getVolumeEnvelope(adapter.activity.music.findTrack(0,adapter.activity.trackNames[13])),
     adapter.activity.music.getTrackSources(adapter.activity.music.findTrack(0,adapter.activity.trackNames[13])),0);
  }
}
