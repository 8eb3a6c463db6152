/*
 * Removes the effect at this row's position from the audio object, then removes the row's label
 * text from the adapter. The audio side is addressed by position and the list by text.
 */
package com.garberex.android.musicstudio9;

import android.view.View;
import android.widget.TextView;

//----------------------------------------------------------------------------------------------
class RemoveItemListener implements View.OnClickListener
{
 final SettingsAdapter adapter;
 final int position;
 final TextView label;

 RemoveItemListener(SettingsAdapter param1,int param2,TextView param3)
 {
  adapter = param1;
  position = param2;
  label = param3;
 }
 
 @Override public void onClick(View v)
 {
  adapter.audio.removeEffect(position);
  adapter.remove(label.getText().toString()); 
 }
 
}
