package com.garberex.android.musicstudio9;

import android.widget.SeekBar;
import android.widget.TextView;

//----------------------------------------------------------------------------------------------
class SeekBarListener implements SeekBar.OnSeekBarChangeListener
{
 final TextView label;
 final SettingsAdapter adapter; 

 SeekBarListener(SettingsAdapter param1,TextView param2)
 {
  adapter = param1;
  label    = param2;
 }
 
 @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
 {
  // Only user drags change volume. Programmatic progress changes leave both volume and label
  // untouched.
  if (fromUser)
  {
   adapter.audio.volume = progress;
   label.setText(progress + "%");
  }
 }
 
 @Override public void onStartTrackingTouch(SeekBar seekBar)
 {
  // called when seekbar has been touched by the user
 }

 /**
  * The rows refresh once, on release, not on every progress step.
  */
 @Override public void onStopTrackingTouch(SeekBar seekBar)
 {
  // called when seekbar has been released by the user 
  adapter.notifyDataSetChanged();
 }
}
