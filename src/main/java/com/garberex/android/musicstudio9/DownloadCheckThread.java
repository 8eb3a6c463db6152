/*
 * Checks in the background, after PermissionCheckRunnable starts it, whether new download data
 * exists. An update counts as found when the local list file is missing or the remote content is
 * longer than the local file. In that case it posts UpdateDialogRunnable to the UI thread. Any
 * exception ends the check without notice.
 */
package com.garberex.android.musicstudio9;

import java.io.File;

import app.util.io.FileUtils;
import app.util.io.SystemUtils;

//---------------------------------------------------------
class DownloadCheckThread extends Thread
{
  final PermissionCheckRunnable owner;

  DownloadCheckThread(PermissionCheckRunnable param1) { owner = param1; }

  @Override public void run()
  {
   try
   {
    // The server base can be replaced through the musicstudio.data.server system property. The 16
    // random digits make each request URL different.
    String host = System.getProperty("musicstudio.data.server", "http://dl.vendor.example") + "/download/org/download2.en?" + SystemUtils.randomDigits(16);
    String localFile = owner.owner.activity.assetVersion + File.separator + "download.en";
    // no local copy yet, or the remote list is larger than the local one
    boolean b = (!FileUtils.isRegularFile(localFile)) || (FileUtils.getUrlContentLength(host) > FileUtils.getFileSize(localFile));
    if (b) owner.owner.activity.runOnUiThread(new UpdateDialogRunnable(this));
   } catch (Exception e) { /* ignored */ }
  }
}
