/*
 * Polls the download manager for one download id on a background thread, about every 100 ms. Each
 * pass turns the size columns into a message and a percentage on the shared ProgressDialogHelper.
 * Once the status reaches 8 or above, it posts RefreshDialogRunnable to the UI thread, ends the
 * loop and dismisses the progress dialog.
 */
package com.garberex.android.musicstudio9;

import android.app.DownloadManager;
import android.database.Cursor;

import app.util.io.FileUtils;
import app.util.io.SystemUtils;

class DownloadProgressThread extends Thread
{
  DownloadProgressThread(MainActivity activity, long downloadId, ProgressDialogHelper progress2, String p) {
    this.activity = activity;
    this.downloadId = downloadId;
    progress = progress2;
    title=p;
  }

  final MainActivity activity;
  final long downloadId;
  final String title;
  final ProgressDialogHelper progress;
  @Override
  public void run()
  {
    boolean uncompletedStatus;
    do
    {
      uncompletedStatus = false;
      Cursor cursor = activity.downloadManager.query(new DownloadManager.Query().setFilterById(downloadId));
      // A null cursor or an empty result leaves uncompletedStatus false, so the loop ends after
      // that pass.
      if ((cursor != null) && (cursor.moveToFirst()))
      {
        long total = cursor.getLong(cursor.getColumnIndex("total_size"));
        // A total of zero or less keeps the dialog indeterminate and avoids dividing by zero. For
        // 2500000 of 10000000 bytes, 100 * 2500000 / 10000000 = 25, and multiplying first keeps
        // the integer result exact.
        if (total > 0L)
        {
          progress.setIndeterminate(false);
          long soFar = cursor.getLong(cursor.getColumnIndex("bytes_so_far"));
          long percent = 100L * soFar / total;
          progress.showMessageOnUi(title + SystemUtils.lineSeparator + FileUtils.formatSize(soFar) + "/" + FileUtils.formatSize(total) + " (" + percent + "%)");
          progress.setProgress((int)percent);
        }
        // In DownloadManager, pending is 1, running is 2 and paused is 4, all below 8, so the loop
        // continues through those states and stops on success (8) or failure (16).
        uncompletedStatus = cursor.getInt(cursor.getColumnIndex("status")) < 8;
        if (!uncompletedStatus)
          activity.runOnUiThread(new RefreshDialogRunnable(this));
      }
      if (cursor != null)
        cursor.close();
      // one poll a tenth of a second: each one posts its text to the UI thread
      SystemUtils.sleep(100);
    }
    while (uncompletedStatus);
    progress.dismiss();
  }

}
