/*
 * Stores the index picked in the chord-type dialog as the activity's chord type and the music
 * engine's set index. It then saves that index as the chord_type string preference and closes the
 * dialog.
 */
package com.garberex.android.musicstudio9;

import android.content.DialogInterface;

//-------------------------------------------------------------
class ChordTypeDialogListener implements DialogInterface.OnClickListener
{
  final MainActivity activity;

  ChordTypeDialogListener(MainActivity param1) { activity = param1; }

  @Override public void onClick(DialogInterface dialog,int which)
  {
   activity.chordType = which;
   activity.music.setIndex = activity.chordType;
   activity.prefsEditor.putString("chord_type",Integer.toString(activity.music.setIndex));
   activity.prefsEditor.commit();
   dialog.cancel();
   dialog.dismiss();
  }
}
