/*
 * Background thread that loads a song file from its path. When loadSongFile returns true it posts
 * a menu refresh to the UI thread. It then dismisses the progress dialog, whether that call
 * returned true or false.
 */
package com.garberex.android.musicstudio9;

class FileLoadThread2 extends Thread {

    final MainActivity activity;
    final String path;
    final ProgressDialogHelper dialog;

    FileLoadThread2(MainActivity activity, String path, ProgressDialogHelper dialog) {
        this.activity = activity;
        this.path = path;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (activity.loadSongFile(path)) {
            activity.runOnUiThread(new RefreshUiRunnable(this));
        }
        dialog.dismiss();
    }
}
