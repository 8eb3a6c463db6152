package com.garberex.android.musicstudio9;

import android.view.View;

//----------------------------------------------------------------------------------------------
class PlayButtonListener implements View.OnClickListener
{
 final SettingsAdapter adapter;
 final int position;

 PlayButtonListener(SettingsAdapter param1,int param2)
 {
  adapter = param1;
  position = param2;
 }
 
 @Override public void onClick(View v)
 {
  // Plays the item at this row's position through the activity's shared player.
  adapter.audio.play(position,adapter.activity.audioPlayer);
 }
 
}
