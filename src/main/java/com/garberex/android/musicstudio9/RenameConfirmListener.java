/*
 * Takes the rename dialog's text, trimmed, and applies it in two places. It becomes the note name
 * at the pad's index in the music engine and the adapter entry at the pad's value position. The
 * listener then calls onSongChanged and redraws the list.
 */
package com.garberex.android.musicstudio9;

import android.content.DialogInterface;
import android.widget.EditText;

//--------------------------------------------------------------
class RenameConfirmListener implements DialogInterface.OnClickListener
{
  final TrackMenuListener owner;
  final EditText input;

  RenameConfirmListener(TrackMenuListener param1,EditText param2)
  {
   owner = param1;
   input     = param2;
  }

  @Override public void onClick(DialogInterface dialog,int which)
  {
   owner.owner.owner.activity.music.setNoteName(0,owner.owner.index,input.getText().toString().trim());
   owner.owner.owner.entries.set(owner.owner.value,input.getText().toString().trim());
   owner.owner.owner.activity.onSongChanged();
   owner.owner.owner.notifyDataSetChanged();
  } 
}
