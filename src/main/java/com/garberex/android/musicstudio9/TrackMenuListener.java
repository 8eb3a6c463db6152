/*
 * Handles the four-item pad menu built by TrackOptionsListener, choosing by item position. Item 0
 * toggles mute, item 1 opens a rename dialog confirmed by RenameConfirmListener, item 2 opens a
 * sound font file chooser, and item 3 reuses InstrumentPickerClickListener to show the effects
 * dialog.
 */
package com.garberex.android.musicstudio9;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

//--------------------------------------------------------------
class TrackMenuListener implements DialogInterface.OnClickListener
{
  final TrackOptionsListener owner;

  TrackMenuListener(TrackOptionsListener param1) { owner = param1; }

  @Override public void onClick(DialogInterface dialog,int which)
  {
   switch(which)
   {
    case 0:
	   // Same toggle as MuteToggleListener but with no button to repaint: group 0 becomes 3, and
	   // any other value becomes 0.
	   if (owner.owner.activity.music.getNoteGroup(0,owner.index) == 0)
	   	owner.owner.activity.music.setNoteGroupValue(0,owner.index,(byte) 3);
	   else
	   	owner.owner.activity.music.setNoteGroupValue(0,owner.index,(byte) 0);
           owner.owner.notifyDataSetChanged();
       owner.owner.activity.onSongChanged();
      break;
    case 1:
      // The edit field starts with the current note name. The negative button has no listener, so
      // cancelling only closes the dialog.
      final EditText edit = new EditText(owner.owner.activity);
      edit.setText(owner.owner.activity.music.getNoteName(0,owner.index));
      AlertDialog.Builder builder = new AlertDialog.Builder(owner.owner.activity.dialogContext);
      builder.setView(edit);
      builder.setPositiveButton(owner.owner.activity.getString(R.string.renamebutton),new RenameConfirmListener(this,edit));
      builder.setNegativeButton(owner.owner.activity.getString(R.string.cancel),null);
      owner.owner.activity.showStyledDialog(owner.owner.activity.getString(R.string.renamelabel),-44896,builder,0,false,false,false,0);
      break;
    // Passes the pad's value position and current note name to the chooser along with the
    // instrument folder.
    case 2: owner.owner.activity.showFileChooser(owner.owner.activity.getString(R.string.changesoundfont),owner.owner.activity.instrumentFolder,owner.owner.activity.music.getNoteName(0,owner.index),8,owner.value,-44896); break;
    // The effects editor (the pad's parameter dialog) opens only when checkLevel passes proLevel.
    case 3: if (owner.owner.activity.checkLevel(MainActivity.proLevel)) new InstrumentPickerClickListener(owner.owner,owner.index,owner.label).onClick(null);
   }    
  }
}
