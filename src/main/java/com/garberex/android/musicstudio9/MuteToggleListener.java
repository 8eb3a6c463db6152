/*
 * Toggles a pad's note group between 0 and 3 from the effects dialog's button. Group 0 becomes 3
 * and the button gets the buttonbg drawable. Any other value becomes 0 and the background is
 * cleared. In both cases the adapter redraws and onSongChanged is called.
 */
package com.garberex.android.musicstudio9;

import android.view.View;
import android.widget.ImageButton;

//--------------------------------------------------------------
class MuteToggleListener implements View.OnClickListener
{
 final InstrumentPickerClickListener owner;
 final ImageButton button;

 MuteToggleListener(InstrumentPickerClickListener param1,ImageButton param2)
 {
  owner = param1;
  button = param2;
 }

 @Override public void onClick(View view)
 {
   if (owner.owner.activity.music.getNoteGroup(0,owner.index) == 0)
   {
   	owner.owner.activity.music.setNoteGroupValue(0,owner.index,(byte) 3);
   	button.setBackgroundResource(R.drawable.buttonbg);
   	owner.owner.notifyDataSetChanged();
   }
   else
   {
   	owner.owner.activity.music.setNoteGroupValue(0,owner.index,(byte) 0);
   	button.setBackgroundColor(0);
   	owner.owner.notifyDataSetChanged();
   }
   owner.owner.activity.onSongChanged();
 }
}
