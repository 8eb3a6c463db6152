/*
 * Delayed task from ClearRetryListener that restarts the activity with restart(true), skipping it
 * when the activity is already finishing so a closing screen is not brought back.
 */
package com.garberex.android.musicstudio9;

class RestartAfterDelayRunnable implements Runnable {
    final ClearRetryListener parent;

    RestartAfterDelayRunnable(ClearRetryListener clearRetryListener) {
        this.parent = clearRetryListener;
    }

    @Override
    public void run() {
        if (!this.parent.parent.activity.isFinishing()) {
            if (!this.parent.parent.activity.isFinishing()) {
                this.parent.parent.activity.restart(true);
            }
        }
    }
}
