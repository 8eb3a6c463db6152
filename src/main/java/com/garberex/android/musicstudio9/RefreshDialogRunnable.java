/*
 * Runs on the UI thread once DownloadProgressThread sees a finished status. It refreshes
 * sampleAdapter only while listDialog exists and is showing.
 */
package com.garberex.android.musicstudio9;

class RefreshDialogRunnable implements Runnable
{
  RefreshDialogRunnable(DownloadProgressThread downloadProgressThread) {
    downloadTask = downloadProgressThread;
  }

  final DownloadProgressThread downloadTask;
  @Override
  public void run()
  {
    if ((downloadTask.activity.listDialog != null) && (downloadTask.activity.listDialog.isShowing()))
      downloadTask.activity.sampleAdapter.notifyDataSetChanged();
  }
}
