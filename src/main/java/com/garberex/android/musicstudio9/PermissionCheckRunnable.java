/*
 * Second step of the delayed start, posted by DelayedPermissionRunnable. Unless the activity is
 * finishing, it starts a DownloadCheckThread. It does so only when the show_data preference is on
 * (it defaults to true), a network is connected and the external storage write permission check
 * passes.
 */
package com.garberex.android.musicstudio9;

import android.Manifest;

import garberex.android.AndroidUtils;

//---------------------------------------------------------
class PermissionCheckRunnable implements Runnable
{
  final DelayedPermissionRunnable owner;

  PermissionCheckRunnable(DelayedPermissionRunnable param1) { owner = param1; }

  @Override public void run()
  {
   if ((!owner.activity.isFinishing()) && (!owner.activity.isFinishing()))
   {
    boolean dataOn = owner.activity.preferences.getBoolean("show_data",true);
    if (dataOn)
     if (AndroidUtils.isNetworkConnected(owner.activity))
      if (AndroidUtils.checkPermission(owner.activity,Manifest.permission.WRITE_EXTERNAL_STORAGE,false,""))
      {
      	Thread downloadCheckThread = new DownloadCheckThread(this);
      	downloadCheckThread.start();
      }
   }
  }
}
