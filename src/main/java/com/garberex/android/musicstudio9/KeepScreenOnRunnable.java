package com.garberex.android.musicstudio9;

import android.view.WindowManager;

/**
 * Runnable that sets the FLAG_KEEP_SCREEN_ON window flag to prevent the
 * screen from turning off.
 */
class KeepScreenOnRunnable implements Runnable {

    final UpdateTimerTask task;

    KeepScreenOnRunnable(UpdateTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // UpdateTimerTask posts this to the UI thread, and only when the flag is currently clear.
        task.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
