/*
 * Opens the effects chooser for one pad. It shows a list dialog titled with the pad's label, with
 * Volume, stereo balance and tune/tempo entries, plus a toggle button. The toggle's background
 * shows whether the pad's note group is zero. The button is wired to MuteToggleListener, which
 * flips the group and repaints the button.
 */
package com.garberex.android.musicstudio9;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;

//--------------------------------------------------------------
class InstrumentPickerClickListener implements View.OnClickListener
{
 final int index;
 final TextView label;
 final SoundLoopAdapter owner;

 InstrumentPickerClickListener(SoundLoopAdapter param1,int param2,TextView param3)
 {
  owner = param1;
  index = param2;
  label = param3;
 } 

 @Override public void onClick(View view)
 {
  ArrayList<String> fxList = new ArrayList<String>();
  fxList.add("Volume");
  fxList.add("L/R Balance (Stereo)");
  fxList.add("Tune/Tempo");
  EffectRowAdapter adapter =  new EffectRowAdapter(this,owner.activity,R.layout.listrow,android.R.id.text1,fxList);
  View vw = owner.activity.showListDialog(R.layout.chooserlist,(String) label.getText(),-44896,adapter,2,false,false,false,0);
  final ImageButton btn = (ImageButton) vw.findViewById(R.id.togglebutton);
  // Group 0 shows a transparent background, and any other value shows the buttonbg drawable.
  if (owner.activity.music.getNoteGroup(0,index) == 0)
   btn.setBackgroundColor(Color.TRANSPARENT);
  else
   btn.setBackgroundResource(R.drawable.buttonbg);
  btn.setOnClickListener(new MuteToggleListener(this,btn));
 }
}
