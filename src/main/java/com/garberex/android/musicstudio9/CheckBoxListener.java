/*
 * Click handler for a checkbox in a settings row. It copies the checkbox's checked state into the
 * audio object's active flag for the row's position, then redraws the list.
 */
package com.garberex.android.musicstudio9;

import android.view.View;
import android.widget.CheckBox;

//----------------------------------------------------------------------------------------------
class CheckBoxListener implements View.OnClickListener
{
 final SettingsAdapter adapter;
 final int position;
 final CheckBox checkBox;

 CheckBoxListener(SettingsAdapter param1,int param2,CheckBox param3)
 {
  adapter = param1;
  position = param2;
  checkBox = param3;
 }
 
 @Override public void onClick(View v)
 {
  adapter.audio.setActive(position,checkBox.isChecked());
  adapter.notifyDataSetChanged();
 }
}
