/*
 * Loads an instrument onto a track on a background thread. It pauses playback if the activity is
 * playing, loads the file, and resumes playback. If the load succeeds, it adjusts which tracks are
 * active, logs the load and posts LoadCompleteRunnable to the UI thread. The progress dialog is
 * dismissed whether or not the load succeeded.
 */
package com.garberex.android.musicstudio9;

import app.util.io.FileUtils;

//-----------------------------------------------------------------------------------------------------------
class InstrumentLoadThread extends Thread
{
  final FileSelectListener2 owner;
  final int index;
  final String name;
  final ProgressDialogHelper dialog;

  InstrumentLoadThread(FileSelectListener2 param1,int param2,String param3,ProgressDialogHelper param4)
  {
   owner    = param1;
   index    = param2;
   name     = param3;
   dialog   = param4;
  }

  @Override public void run()
  {
   // Index 0 targets the track named trackNames[13], not trackNames[0].
   String track = (index == 0) ? owner.activity.trackNames[13] : owner.activity.trackNames[index];
   boolean success;
   if (owner.activity.playing) owner.activity.music.stopPlayback();
   // Names ending in .Instrument load as a track style. Anything else loads by index with the
   // value 60.
   if (FileUtils.matchesExtension(name,".Instrument"))
    success = owner.activity.music.loadTrackStyle(owner.activity.music.findTrack(0,track),name,false);
   else
    success = owner.activity.music.loadTrackStyleByIndex(owner.activity.music.findTrack(0,track),60,name,(byte) 0);
   if (owner.activity.playing) owner.activity.music.startPlayback();
   if (success)
   {
    // For indexes 1 to 4, every track from 1 upward whose state is 1 is deactivated, this one
    // included, and then this track is enabled again. The result is that only this one stays on
    // among them.
    if ((index >= 1) && (index <= 4))
    {
     for(int i = 1; i < owner.activity.trackNames.length; i++)
      if (owner.activity.music.getTrackOfSong(0,i).state == 1)
       owner.activity.music.setActive(owner.activity.music.getTrackOfSong(0,i),false);
	owner.activity.setTrackEnabled(owner.activity.trackNames[index],true);
    }
    if (index != 0) owner.activity.logEvent("Instrument",owner.activity.music.getStyleName(owner.activity.music.findTrack(0,owner.activity.trackNames[index]).program),"Loaded");
    owner.activity.runOnUiThread(new LoadCompleteRunnable(this));
   }
   dialog.dismiss();
  }
}
