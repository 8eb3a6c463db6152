package com.garberex.android.musicstudio9;

import app.util.io.FileUtils;

/**
 * Background thread that transfers a file and copies it to its final
 * destination, then updates the UI.
 */
class CopyFileThread extends Thread {

    final MainActivity activity;
    final String sourcePath;
    final String targetPath;
    final String name;
    final ProgressDialogHelper progressDialog;

    CopyFileThread(MainActivity activity, String sourcePath, String targetPath, String name,
            ProgressDialogHelper progressDialog) {

        this.activity = activity;
        this.sourcePath = sourcePath;
        this.targetPath = targetPath;
        this.name = name;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        // Reset before the attempt so an earlier failure does not linger. It becomes true only
        // when the download returns false.
        activity.downloadFailed = false;
        boolean downloaded = FileUtils.downloadFile(sourcePath, targetPath);

        if (downloaded) {
            /* copy the file to the final target */
            FileUtils.copyFile(targetPath, name);
        } else {
            activity.downloadFailed = true;
        }

        /* update the UI on the UI thread */
        activity.runOnUiThread(new ReloadRunnable(this));

        // The refresh is only posted here, so the dialog can be dismissed before the refresh has
        // run.
        progressDialog.dismiss();
    }
}
