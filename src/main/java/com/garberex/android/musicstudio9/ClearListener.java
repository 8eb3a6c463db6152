/*
 * Confirm handler that resets the whole song in the music engine, then calls onSongChanged on the
 * activity.
 */
package com.garberex.android.musicstudio9;

import android.content.DialogInterface;

//--------------------------------------------------------------
class ClearListener implements DialogInterface.OnClickListener
{
 final MainActivity activity;

 ClearListener(MainActivity param1) { activity = param1; }

 @Override public void onClick(DialogInterface dialog,int which)
 {
  activity.music.reset();
  activity.onSongChanged();
 }
}
