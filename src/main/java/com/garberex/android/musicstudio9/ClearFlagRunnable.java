/*
 * Runnable that clears the activity's refreshPending flag when it runs. It holds no other state.
 */
package com.garberex.android.musicstudio9;

class ClearFlagRunnable implements Runnable {
    final MainActivity activity;

    ClearFlagRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshPending = false;
    }
}
