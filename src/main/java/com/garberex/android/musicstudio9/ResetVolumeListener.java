/*
 * Resets the audio object's volume to 100, the same scale the seek bar writes as a percentage, and
 * redraws the settings list.
 */
package com.garberex.android.musicstudio9;

import android.view.View;

//----------------------------------------------------------------------------------------------
class ResetVolumeListener implements View.OnClickListener
{
 final SettingsAdapter adapter;

 ResetVolumeListener(SettingsAdapter param1) { adapter = param1; }

 @Override public void onClick(View v)
 {
  adapter.audio.volume = 100;
  adapter.notifyDataSetChanged();
 }
}
