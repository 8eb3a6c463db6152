/*
 * Posted by FileLoadThread2 after a successful load, so that the activity's menu is rebuilt on the
 * UI thread.
 */
package com.garberex.android.musicstudio9;

class RefreshUiRunnable implements Runnable {
    final FileLoadThread2 task;

    RefreshUiRunnable(FileLoadThread2 task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.updateMenu();
    }


}
