/*
 * Restarts audio playback, stopping and then starting the music engine 250 ms apart.
 * DelayedStartRunnable2 posts it after a delay. It acts only while the activity is not finishing
 * and the engine is running on output driver 1 or 2 without OpenSL.
 */
package com.garberex.android.musicstudio9;

import app.util.io.SystemUtils;

//---------------------------------------------------------
class AutoSaveRunnable implements Runnable
{
  final DelayedStartRunnable2 owner;

  AutoSaveRunnable(DelayedStartRunnable2 param1) { owner = param1; }

  @Override public void run()
  {
   if ((!owner.activity.isFinishing()) && (!owner.activity.isFinishing()))
     if ((owner.activity.music.running) && ((owner.activity.music.outputDriver == 1) || (owner.activity.music.outputDriver == 2)) && (!owner.activity.music.useOpenSL))
     {
       owner.activity.music.stopPlayback();
       SystemUtils.sleep(250);
       owner.activity.music.startPlayback();
     }
  }
}
