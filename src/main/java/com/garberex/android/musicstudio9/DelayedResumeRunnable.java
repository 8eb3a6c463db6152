package com.garberex.android.musicstudio9;

import android.os.Handler;

/**
 * Runnable that schedules an engine restart after a short delay.
 */
class DelayedResumeRunnable implements Runnable {

    final MainActivity activity;

    DelayedResumeRunnable(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Handler() binds to the calling thread's Looper, so run() must be called on a looper thread.
     */
    @Override
    public void run() {
        /* post the restart with a delay */
        new Handler().postDelayed(new ResumePlaybackTask(this), 750);
    }
}
