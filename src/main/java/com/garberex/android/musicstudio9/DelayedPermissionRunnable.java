/*
 * First step of a two-step delayed start. When run, it posts a PermissionCheckRunnable on a new
 * Handler after the stored delay in milliseconds.
 */
package com.garberex.android.musicstudio9;

import android.os.Handler;

//---------------------------------------------------------
class DelayedPermissionRunnable implements Runnable
{
 final MainActivity activity;
 final int delay;

 DelayedPermissionRunnable(MainActivity param1,int param2)
 {
  activity = param1;
  delay      = param2;
 }

 @Override public void run()
 {
  Handler handler = new Handler();
  handler.postDelayed(new PermissionCheckRunnable(this),delay);
 }
}
