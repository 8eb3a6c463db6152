/*
 * When run, posts an AutoSaveRunnable 750 ms later on a Handler created on the calling thread.
 * That runnable restarts playback.
 */
package com.garberex.android.musicstudio9;

import android.os.Handler;

//---------------------------------------------------------
class DelayedStartRunnable2 implements Runnable
{
  final MainActivity activity;

  DelayedStartRunnable2(MainActivity param1) { activity = param1; }

  @Override public void run()
  {
   Handler handler = new Handler();
   handler.postDelayed(new AutoSaveRunnable(this),750);
  }
}
