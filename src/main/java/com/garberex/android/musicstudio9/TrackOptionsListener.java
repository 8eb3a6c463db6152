/*
 * Opens the pad options menu, titled with the pad's label, listing mute, rename, change sound font
 * and view effects. The order matters because TrackMenuListener handles items by position 0 to 3.
 * The index, value and label fields are read back by that menu and by the rename handler.
 */
package com.garberex.android.musicstudio9;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

//--------------------------------------------------------------
class TrackOptionsListener implements View.OnClickListener
{
  final int index;
  final int value;
  final TextView label;
  final SoundLoopAdapter owner;

  TrackOptionsListener(SoundLoopAdapter param1,int param2,int param3,TextView param4)
  {
   owner    = param1;
   index    = param2;
   value    = param3;
   label    = param4;
  }

  @Override public void onClick(View view)
  {
   AlertDialog.Builder menu = new AlertDialog.Builder(owner.activity.dialogContext);
   String menuitems[] = {owner.activity.getString(R.string.mutetrack),owner.activity.getString(R.string.renamelabel),owner.activity.getString(R.string.changesoundfont),owner.activity.getString(R.string.viewfx)};
   menu.setItems(menuitems,new TrackMenuListener(this));
   owner.activity.showStyledDialog(label.getText().toString(),-44896,menu,0,false,false,false,0);
  }
}
