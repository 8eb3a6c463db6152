/*
 * Checks the bundled data.zip asset against the activity's assetVersion on a background thread.
 * The activity is reached through the UpdateTimerTask that starts this thread.
 */
package com.garberex.android.musicstudio9;

import garberex.android.ResourceUtils;

class DataUnzipThread extends Thread
{
  DataUnzipThread(UpdateTimerTask updateTask) {
    starter = updateTask;
  }

  final UpdateTimerTask starter;
  @Override
  public void run()
  {
    ResourceUtils.assetMatches(starter.activity, "data.zip", starter.activity.assetVersion);
  }
}
