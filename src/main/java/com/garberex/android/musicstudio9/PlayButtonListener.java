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
  // Opens the parameter editor of the effect at this row's position.
  adapter.audio.describeEffect(position,adapter.activity.dialogHost);
 }
 
}
