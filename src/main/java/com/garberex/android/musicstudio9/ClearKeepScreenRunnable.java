package com.garberex.android.musicstudio9;

import android.view.WindowManager;

/**
 * Runnable that clears the FLAG_KEEP_SCREEN_ON window flag so the
 * screen is allowed to sleep.
 */
class ClearKeepScreenRunnable implements Runnable {

    final UpdateTimerTask task;

    ClearKeepScreenRunnable(UpdateTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // UpdateTimerTask posts this to the UI thread, and only when the flag is currently set.
        task.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
